/*
 * Gets device identifiers from the Mdid SDK and passes only the OAID to a LegacyOaidCallback.
 * requestOaid starts MdidSdkHelper with this object as its listener and logs the SDK's return
 * code. The SDK then calls OnSupport with a supplier, and the OAID string from it goes to the
 * callback.
 */
package com.bravavik.android.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

@Deprecated
public class DeprecatedOaidListener implements IIdentifierListener {
    /**
     * May be null. OnSupport then still reads the identifiers but notifies no one.
     */
    private LegacyOaidCallback callback;

    public DeprecatedOaidListener(LegacyOaidCallback callback) {
        this.callback = callback;
    }

    private int initSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier ends the call, so the callback never sees a null supplier.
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

        // Only the OAID is forwarded, and the isSupport flag does not change whether the callback
        // runs.
        if (callback != null) {
            callback.onOaidLoaded(oaid);
        }
    }

    public void requestOaid(Context cxt) {
        long timeCost = -System.currentTimeMillis();
        // The integer returned by InitSdk is logged under this class's simple name.
        int res = initSdk(cxt);
        timeCost += System.currentTimeMillis();
        String retDescriptor = "return value: " + res;
        Log.d(getClass().getSimpleName(), retDescriptor);
    }

}
