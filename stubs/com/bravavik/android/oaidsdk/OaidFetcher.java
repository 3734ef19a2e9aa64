// Stand-in for the OAID wrapper SDK (com.bravavik.android.oaidsdk) over the device's identifier
// service, which no registry serves; it asks the MSA identifier SDK stand-in.
package com.bravavik.android.oaidsdk;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

public class OaidFetcher {

    public static boolean isSupported(Context context) {
        final boolean[] supported = {false};
        MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> supported[0] = isSupport);
        return supported[0];
    }

    public static void fetchOaid(Context context, final OaidFetchCallback callback) {
        MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> {
            if (isSupport && supplier != null) {
                callback.onSuccess(supplier.getOAID());
            } else {
                callback.onError(new Exception("OAID not supported"));
            }
        });
    }
}
