/*
 * Declares the push server's four POST endpoints for Retrofit, each sending its request object as
 * a JSON body and returning an RxJava Single of the parsed response.
 */
package com.bralevo.middle.push.ezpush.sdk;

import com.bralevo.middle.push.ezpush.sdk.gson.messages.DeviceRegistrationRequest;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.NotificationOpenedRequest;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateLocationRequest;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags;
import com.bralevo.middle.push.ezpush.sdk.gson.response.NotificationOpenedResponse;
import com.bralevo.middle.push.ezpush.sdk.gson.response.RegisterDeviceResponse;
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateDeviceLocationResponse;
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateTagsResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EzPushAPI {
    /**
     * The leading slash makes each path resolve from the host root, so any path in the base URL is
     * dropped.
     */
    @POST("/pt.openapi.push.devreg/updateLocation")
    Single<UpdateDeviceLocationResponse> updateLocation(@Body UpdateLocationRequest body);

    @POST("/pt.openapi.push/notificationOpened/1.0")
    Single<NotificationOpenedResponse> notificationOpened(@Body NotificationOpenedRequest body);

    /**
     * Called by PushMessageService.registerDevice once EzPushSDK has obtained a Firebase token.
     */
    @POST("/pt.openapi.push.devreg/registerDevice/1.0")
    Single<RegisterDeviceResponse> registerDevice(@Body DeviceRegistrationRequest deviceRegistrationRequest);

    @POST("/pt.openapi.push.devreg/updateTags")
    Single<UpdateTagsResponse> updateTags(@Body UpdateUserTags deviceRegistrationRequest);
}
