// Stand-in for the OAID wrapper SDK (com.bravavik.android.oaidsdk), which no registry serves: the
// device checks. The stand-in device is in no restricted case.
package com.bravavik.android.oaidsdk;

public class DeviceChecks {
    public static boolean isFirstRestrictedCase() {
        return false;
    }

    public static boolean isSecondRestrictedCase() {
        return false;
    }

    public static boolean isThirdRestrictedCase() {
        return false;
    }

    public static boolean isFourthRestrictedCase() {
        return false;
    }

    public static boolean isFifthRestrictedCase() {
        return false;
    }

    public static boolean isSixthRestrictedCase() {
        return false;
    }

    public static boolean isSeventhRestrictedCase() {
        return false;
    }

    public static boolean isEighthRestrictedCase() {
        return false;
    }

    public static boolean isNinthRestrictedCase() {
        return false;
    }
}
