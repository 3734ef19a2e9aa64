package com.bravavik.android.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel from the application's manifest meta-data "CHANNEL".
 */
public class ChannelReader {

    /**
     * @return the channel, "" when none is set
     */
    public static String readChannel(Context context) {
        try {
            // Without GET_META_DATA, metaData would be null and "" returned.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric value is stored as a number, so it is read as an Object.
            Object channel = metaData == null ? null : metaData.get("CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package also gives "", the same as no channel.
            return "";
        }
    }
}
