/*
 * Declares what a playback engine must offer: loading a song or URL, driving it with play, pause,
 * stop, seek and release, and reading state, position, buffer, duration, volume, speed and audio
 * session. Preparation, errors, state changes, completion and info updates go back through the one
 * Callback given to setCallback. After stop a song has to be prepared again before it can play.
 */
package com.bravavik.android.playback

import com.lzx.starrysky.SongInfo

/**
 * 每个 AudioPlayer 的实现类都必须要实现以下这些功能
 */
interface AudioPlayer {
    /**
     * 获取当前状态
     */
    val playbackState: Int

    /*
     * 是否处于播放状态,不是播放状态就是播放结束、出错、停止、暂停、未准备的
     */
    val isPlaying: Boolean

    /**
     * 获取当前播放的位置
     */
    val currentPosition: Long

    /**
     * 获取当前缓冲的位置，针对网络歌曲
     */
    val bufferedPosition: Long

    /**
     * 获取当前播放的歌曲信息
     */
    val currentSong: SongInfo?

    /**
     * 获取当前歌曲的总时长
     */
    val duration: Long

    /**
     * 设置数据源
     */
    fun setDataSource(url: String)

    /**
     * 播放歌曲
     */
    fun play()

    /**
     * 准备歌曲
     * @param isPlayWhenReady 准备完成之后是否直接播放歌曲
     */
    fun playSong(songInfo: SongInfo, isPlayWhenReady: Boolean)

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 停止播放，需要重新准备歌曲才能播放
     */
    fun stop()

    /**
     * 释放播放器需要的资源
     */
    fun release()

    /**
     * seek到指定的播放位置
     */
    fun seekTo(position: Long)

    /**
     * 获取音量
     */
    /**
     * 设置音量
     */
    var volume: Float

    /**
     * 获取播放器的 url
     */
    val url: String

    /**
     * 获取 AudioSessionId
     */
    val audioSessionId: Int

    /**
     * 设置回调监听
     */
    fun setCallback(callback: Callback?)

    interface Callback {
        /**
         * 准备完成
         */
        fun onPrepared()

        /**
         * 播放错误
         */
        fun onError(songInfo: SongInfo?, error: String)

        /**
         * 播放 state 改变了
         */
        fun onPlayerStateChanged(
            songInfo: SongInfo?, playWhenReady: Boolean,
            playbackState: Int
        )

        /**
         * 播放完成
         */
        fun onCompletion()

        fun onInfoChanged(info: PlayerInfo)
    }

    /**
     * How refer changes the way the multiple is applied is up to each implementation.
     */
    fun setSpeedMultiple(refer: Boolean, multiple: Float)

    fun setPitch(speed: Float)

    fun setPlaybackSpeed(speed: Float)

    val playbackSpeed: Float

    /**
     * These values come from playbackState and onPlayerStateChanged. They are not consecutive, so
     * compare against the names, not numeric ranges.
     */
    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
        const val STATE_ERROR = 6
    }
}
