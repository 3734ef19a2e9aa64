/*
 * Uses the same SDK flow as DeprecatedOaidListener but reports all three identifiers. requestOaid
 * starts MdidSdkHelper with this object as its listener and logs the return code. OnSupport then
 * packs the OAID, VAID and AAID from the supplier into a map and hands it to an IdsCallback.
 */
package com.bravavik.android.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.HashMap;
import java.util.Map;

public class OaidSdkListener implements IIdentifierListener {
    /**
     * May be null. In that case the identifiers are read and then discarded.
     */
    private IdsCallback callback;

    public OaidSdkListener(IdsCallback callback) {
        this.callback = callback;
    }

    private int initSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With no supplier there are no identifiers, so the callback is not invoked at all.
        if (supplier == null) {
            return;
        }

        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport).append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        // The keys are "oaid", "vaid" and "aaid". Each value is whatever the supplier returned,
        // passed on unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("oaid", oaid);
        map.put("vaid", vaid);
        map.put("aaid", aaid);

        if (callback != null) {
            // The map is new on each OnSupport call, so the callback may keep it.
            callback.onIdsLoaded(map);
        }
    }

    public void requestOaid(Context cxt) {
        long timeCost = -System.currentTimeMillis();
        int res = initSdk(cxt);
        timeCost += System.currentTimeMillis();
        String retDescriptor = "return value: " + res;
        Log.d(getClass().getSimpleName(), retDescriptor);
    }

}
