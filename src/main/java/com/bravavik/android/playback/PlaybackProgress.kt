/*
 * Holds one mutable snapshot of playback progress, and reset puts every field back to its starting
 * value so the object can be reused.
 */
package com.bravavik.android.playback

/**
 * 播放进度实体类
 */
class PlaybackProgress {
    /**
     * 是否开始播放
     */
    var isStarted: Boolean = false

    /**
     * 当前播放位置
     */
    var position: Long = 0

    /**
     * 当前播放时长
     */
    var duration: Long = 0

    /**
     * 缓冲位置
     */
    var bufferedPosition: Long = 0

    /**
     * 恢复默认值
     */
    fun reset() {
        isStarted = false
        position = 0
        duration = 0
        bufferedPosition = 0
    }
}
