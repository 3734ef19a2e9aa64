// Stand-in for the MSA identifier SDK (com.bun.miitmdid), the device's identifier service, which no
// registry serves. The stand-in device has no identifiers until a test gives it some.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /**
     * The device's identifiers; null while the device offers none.
     */
    public static IdSupplier deviceIds;

    /**
     * Answers at once through the listener: supported with the device's identifiers, or
     * unsupported with none. Returns 0.
     */
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        listener.OnSupport(deviceIds != null, deviceIds);
        return 0;
    }
}
