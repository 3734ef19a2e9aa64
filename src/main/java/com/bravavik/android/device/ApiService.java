/*
 * Declares the Retrofit endpoints for app registration, start and stay reports, device save and
 * register calls, channel lookup and info upload. Each endpoint returns an ApiCall of the raw
 * String body and takes JSON objects as request bodies. Most paths begin with a segment the caller
 * supplies, which is substituted into the URL. Every method carries SkipCallbackExecutor, so
 * Retrofit delivers results on the thread that completes the call instead of the platform callback
 * executor.
 */
package com.bravavik.android.device;

import com.bravavik.android.http.ApiCall;

import org.json.JSONObject;

import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {
    @SkipCallbackExecutor
    @POST("{app}/action/register")
    ApiCall<String> registerApp(@Path("app")String app, @Body JSONObject body);
    @SkipCallbackExecutor
    @POST("{app}/action/start_app")
    ApiCall<String> startApp(@Path("app")String app, @Body JSONObject body);
    @SkipCallbackExecutor
    @POST("{app}/action/stay")
    ApiCall<String> reportStay(@Path("app")String app, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{path}/save_device_v3")
    ApiCall<String> saveDeviceV3(@Path("path")String path, @Body JSONObject body);
    @Deprecated
    @SkipCallbackExecutor
    @POST("common/get_channel_no")
    ApiCall<String> getCommonChannelNo(@Body JSONObject body);
    @SkipCallbackExecutor
    @POST("{path}/regist_device_v3")
    ApiCall<String> registerDeviceV3(@Path("path") String path, @Body JSONObject body);
    /**
     * The caller supplies the whole path here, and with encoded = true any slashes and escapes are
     * inserted as given instead of being percent-encoded.
     */
    @SkipCallbackExecutor
    @POST("{path}")
    ApiCall<String> postEncodedPathAlt(@Path(value = "path",encoded = true) String path, @Body JSONObject body);

    /**
     * Same shape as postEncodedPathAlt: the whole relative path comes from the caller and is not
     * percent-encoded.
     */
    @SkipCallbackExecutor
    @POST("{path}")
    ApiCall<String> postEncodedPath(@Path(value = "path",encoded = true) String path, @Body JSONObject body);
    @Deprecated
    @SkipCallbackExecutor
    @GET("api/get_channel_no")
    ApiCall<String> getChannelNo(@Header("udi")String udi,@Header("wareId")String wareId);

    @SkipCallbackExecutor
    @POST("{path}/backhaul/info/v2")
    ApiCall<String> backhaulInfo(@Path("path")String path, @Body JSONObject appInfo);

    @SkipCallbackExecutor
    @POST("{path}/save_device")
    ApiCall<String> saveDevice(@Path("path") String path, @Body JSONObject singleMap);
}
