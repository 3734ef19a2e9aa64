package com.bravavik.android.sender

import com.bravavik.android.report.UiEventCodes
import com.bravavik.android.report2.Report
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Posts events as JSON (en, sub_en, params) to the URL set by Report.init; the post runs on
 * OkHttp's own threads, so callers on the main thread are never blocked. Events sent before
 * Report.init are dropped.
 */
object ReportSender {

    /**
     * Every body is sent as UTF-8 JSON.
     */
    private val JSON = MediaType.get("application/json; charset=utf-8")

    /**
     * One shared client, so every post uses the same connection pool and threads.
     */
    private val client = OkHttpClient()

    /**
     * Null entries in params are allowed here, unlike the other two senders.
     */
    fun sendEvent(en: String, subEn: String, params: List<String?>) {
        post(en, subEn, params)
    }

    fun sendArrayEvent(en: String, subEn: String, params: List<String>) {
        post(en, subEn, params)
    }

    fun sendOnEvent(subEn: String, params: List<String>) {
        post(UiEventCodes.on, subEn, params)
    }

    private fun post(en: String, subEn: String, params: List<String?>) {
        // The URL is read once per event. Without it the event is dropped, not queued.
        val url = Report.url ?: return
        // Body layout: {"en": ..., "sub_en": ..., "params": [...]}.
        val json = JSONObject()
            .put("en", en)
            .put("sub_en", subEn)
            .put("params", JSONArray(params))
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(JSON, json.toString()))
            .build()
        // enqueue returns at once; the callback runs on an OkHttp thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // There is no retry, so a failed event is lost.
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing the response frees the connection for the pool. The body is never read.
                response.close()
            }
        })
    }
}
