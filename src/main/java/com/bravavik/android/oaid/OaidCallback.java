package com.bravavik.android.oaid;

/**
 * 获取 OAID 后的接口回调
 */
public interface OaidCallback {

    /**
     * 获取到 OAID 后的回调接口
     * @param oaid 获取到的oaid
     */
    void onOaidLoaded(String oaid);
}
