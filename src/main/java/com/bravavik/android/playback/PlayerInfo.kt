package com.bravavik.android.playback

/**
 * Player information handed to AudioPlayer.Callback.onInfoChanged.
 */
class PlayerInfo
