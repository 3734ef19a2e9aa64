package com.bravavik.android.messagebase;

/**
 * Marker interface shared by the ExtMessage interfaces.
 */
public interface BaseMessage {
}
