/*
 * Checks whether app operations are allowed for this package by calling
 * AppOpsManager.checkOpNoThrow through reflection with a raw integer op code. The opCode constants
 * only name the integers -1 through 61. checkOp does the actual check, and the two convenience
 * methods pass fixed codes to it. Any failure along the way yields false instead of an exception.
 */
package com.bravavik.android.device;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

public class AppOpsHelper {
    // Op codes passed to AppOpsManager.checkOpNoThrow
    public final static int opCodeNone = -1;
    public final static int opCode0 = 0;
    public final static int opCode1 = 1;
    public final static int opCode2 = 2;
    public final static int opCode3 = 3;
    public final static int opCode4 = 4;
    public final static int opCode5 = 5;
    public final static int opCode6 = 6;
    public final static int opCode7 = 7;
    public final static int opCode8 = 8;
    public final static int opCode9 = 9;
    public final static int opCode10 = 10;
    public final static int opCode11 = 11;
    public final static int opCode12 = 12;
    public final static int opCode13 = 13;
    public final static int opCode14 = 14;
    public final static int opCode15 = 15;
    public final static int opCode16 = 16;
    public final static int opCode17 = 17;
    public final static int opCode18 = 18;
    public final static int opCode19 = 19;
    public final static int opCode20 = 20;
    public final static int opCode21 = 21;
    public final static int opCode22 = 22;
    public final static int opCode23 = 23;
    public final static int opCode24 = 24;
    public final static int opCode25 = 25;
    public final static int opCode26 = 26;
    public final static int opCode27 = 27;
    public final static int opCode28 = 28;
    public final static int opCode29 = 29;
    public final static int opCode30 = 30;
    public final static int opCode31 = 31;
    public final static int opCode32 = 32;
    public final static int opCode33 = 33;
    public final static int opCode34 = 34;
    public final static int opCode35 = 35;
    public final static int opCode36 = 36;
    public final static int opCode37 = 37;
    public final static int opCode38 = 38;
    public final static int opCode39 = 39;
    public final static int opCode40 = 40;
    public final static int opCode41 = 41;
    public final static int opCode42 = 42;
    public final static int opCode43 = 43;
    public final static int opCode44 = 44;
    public final static int opCode45 = 45;
    public final static int opCode46 = 46;
    public final static int opCode47 = 47;
    public final static int opCode48 = 48;
    public final static int opCode49 = 49;
    public final static int opCode50 = 50;
    public final static int opCode51 = 51;
    public final static int opCode52 = 52;
    public final static int opCode53 = 53;
    public final static int opCode54 = 54;
    public final static int opCode55 = 55;
    public final static int opCode56 = 56;
    public final static int opCode57 = 57;
    public final static int opCode58 = 58;
    public final static int opCode59 = 59;
    public final static int opCode60 = 60;
    public final static int opCode61 = 61;

    /**
     * Returns true only when checkOpNoThrow reports MODE_ALLOWED; a null result, any other mode or
     * any reflection failure gives false. getDeclaredMethod searches only the runtime class, so
     * the method must be declared on that exact class with the signature (int, int, String).
     */
    public static boolean checkOp(Context context, int op) {
        boolean result = false;
        String pkg = context.getPackageName();
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, String.class};
        // Binder.getCallingUid gives the UID of the IPC caller during a binder transaction and
        // this process's own UID otherwise; it is paired with this app's package name.
        Object[] args = new Object[]{op, Binder.getCallingUid(), pkg};
        try {
            Object obj = manager.getClass().getDeclaredMethod("checkOpNoThrow", parameterTypes).invoke(manager, args);
            if (obj != null && ((Integer) obj).intValue() == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks about op code 24; what that code means is set by the platform's op table, not by this
     * class.
     */
    public static boolean canDrawOverlays(Context context) {
        return checkOp(context, opCode24);
    }

    /**
     * Same check with op code 11.
     */
    public static boolean canPostNotifications(Context context) {
        return checkOp(context, opCode11);
    }
}
