// Stand-in for the OAID wrapper SDK (com.bravavik.android.oaidsdk) over the device's identifier
// service, which no registry serves.
package com.bravavik.android.oaidsdk;

public interface OaidFetchCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
