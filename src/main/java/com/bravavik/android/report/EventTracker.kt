/*
 * Turns tracking calls into events for ReportSender, each keyed by an event name and a sub-name.
 * Most helpers fix the event name to a constant from another object and pass through reportEvent,
 * which logs before sending. No state is kept between calls.
 */
package com.bravavik.android.report

import com.bravavik.android.sender.ReportSender
import com.bravavik.android.util.ListUtils
import kotlin.jvm.JvmStatic

object EventTracker {
	
	/**
	 * JvmStatic lets Java callers invoke this and the next two methods statically, without going
	 * through INSTANCE.
	 */
	@JvmStatic
	fun reportEvent(en: String, subEn: String, params: List<String?>) {
		ReportLogger.log("en=$en,subEn=$subEn,params=$params")
		ReportSender.sendEvent(en, subEn, params)
	}
	
	@JvmStatic
	fun reportSimple(en: String, subEn: String) {
		reportEvent(en, subEn, ListUtils.toList(null))
	}
	
	/**
	 * Always builds a two-element list, so a missing p2 stays as a null entry: reportYk("a", "b")
	 * sends ["b", null].
	 */
	@JvmStatic
	fun reportEventPair(en: String, subEn: String, p1: String? = null, p2: String? = null) {
		reportEvent(en, subEn, listOf(p1, p2))
	}
	
	/**
	 * Unlike reportEvent, this path writes no log line and hands the list to sendArrayEvent.
	 */
	fun reportEventArray(en: String, subEn: String, vararg params: String) {
		ReportSender.sendArrayEvent(en, subEn, params.toList())
	}
	
	fun reportNr(sub_en: String, p1: String, p2: String? = null) {
		reportEventPair(CodeKeys.NR_KEY, sub_en, p1, p2)
	}
	
	/**
	 * The log names UiEventCodes.on as the event, but only subEn and params go to sendOnEvent.
	 */
	fun reportOnList(subEn: String, params: List<String>) {
		ReportLogger.log("en=${UiEventCodes.on},subEn=$subEn,params=$params")
		ReportSender.sendOnEvent(subEn, params)
	}
	
	fun reportYk(sub_en: String, p1: String) {
		reportEventPair(SourceCodes.codeYk, sub_en, p1)
	}
	
	fun reportSh(sub_en: String, p1: String) {
		reportEventPair(ShKeys.SH_KEY, sub_en, p1)
	}
	
	fun reportFd(sub_en: String) {
		reportSimple(FileKeys.FD_KEY, sub_en)
	}
	
	fun reportPk(sub_en: String) {
		reportSimple(PkConfig.PK_KEY, sub_en)
	}
	
	fun reportWdP(sub_en: String) {
		reportSimple(WdCodes.wdP, sub_en)
	}
	
	fun reportQp(sub_en: String) {
		reportSimple(MediaEventCodes.qp, sub_en)
	}
	
	fun reportZzP(sub_en: String) {
		reportSimple(ZzCodes.zzP, sub_en)
	}
	
	fun reportDdP(sub_en: String) {
		reportSimple(DownloadKeys.DD_PAUSE, sub_en)
	}
}
