package com.bravavik.android.report

/**
 * log has an empty body, so calls print nothing, yet callers still build msg before calling.
 */
object ReportLogger {
    
    /**
     * 默认标签
     */
    const val DEFAULT_TAG = "BigDataReportV2Log"
    
    /**
     * 日志入口，当前不输出任何内容
     * @param msg 日志内容
     * @param tag 日志标签（默认：BigDataReportV2Log）
     */
    fun log(msg: String, tag: String = DEFAULT_TAG) {
    }
}
