/*
 * Retrofit endpoint declarations; each path is resolved against the base URL given to the Retrofit
 * builder. Every call returns the raw ResponseBody, so callers parse the reply themselves.
 */
package com.app.socialserver.net.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * This is the only call that sends a JSON body, so it alone declares the JSON content and
     * accept headers.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"

    })//需要添加头
    @POST("PlatformWTB/Add_DoctorDevices")
    Call<ResponseBody> addDevice(@Body RequestBody json);

    @GET("XLCSgjh/GetImage")
    Call<ResponseBody> GetImage( @Query("openid")String openid);

    @GET("XLCSgjh/GetRoomState")
    Call<ResponseBody> GetRoomState( @Query("doctorid")String doctorid);

    @GET("XLCSgjh/DoctorQuitRoom")
    Call<ResponseBody> DoctorQuitRoom( @Query("doctorid")String doctorid);


    /**
     * All three values go out as query parameters; Retrofit leaves out any that are null.
     */
    @GET("XLCSgjh/SetInOutState")
    Call<ResponseBody> SetInOutState( @Query("value")String value, @Query("state")String state, @Query("roomid")String roomid);

}
