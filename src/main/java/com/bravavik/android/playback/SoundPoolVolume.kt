/*
 * Pairs left and right channel volumes as one mutable value.
 */
package com.bravavik.android.playback

data class SoundPoolVolume(var leftVolume: Float, var rightVolume: Float)
