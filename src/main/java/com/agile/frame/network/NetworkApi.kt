/*
 * Builds Retrofit services that all share one OkHttp client, held by a singleton made on first
 * use. Each service gets a JSON body converter and a scalars converter. A JSONObject parameter is
 * sent as its JSON text, and String and primitive bodies go through the scalars converter. The
 * ApiCall adapter lets an interface method return ApiCall<T> in place of Call<T>, with T taken as
 * the response type.
 */
package com.agile.frame.network

import com.bravavik.android.http.ApiCall
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Makes Retrofit services on one shared OkHttp client: String answers, JSONObject bodies sent as
 * JSON, and ApiCall return types.
 */
class NetworkApi private constructor() {
    private val client = OkHttpClient()

    /**
     * A new Retrofit is built on each call; only the client is shared between the services.
     */
    fun <T> createService(service: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(JsonBodyConverterFactory)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(ApiCallAdapterFactory)
        .build()
        .create(service)

    /** Sends a JSONObject body as application/json. */
    private object JsonBodyConverterFactory : Converter.Factory() {
        private val json = MediaType.get("application/json; charset=UTF-8")

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? =
            if (type == JSONObject::class.java) Converter<JSONObject, RequestBody> { RequestBody.create(json, it.toString()) }
            else null
    }

    /** Adapts retrofit2.Call to ApiCall. */
    private object ApiCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != ApiCall::class.java) return null
            // The first type argument, for example String for ApiCall<String>, is the type the
            // converters must produce from the body.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, ApiCall<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): ApiCall<Any> = ApiCall(call)
            }
        }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create only
         * one instance.
         */
        private val shared by lazy { NetworkApi() }

        fun getInstance(): NetworkApi = shared
    }
}
