/*
 * Declares a marker interface that adds no members to BaseMessage.
 */
package com.bravavik.android.message;

import com.bravavik.android.messagebase.BaseMessage;

public  interface ExtMessageEight extends
        BaseMessage {
}
