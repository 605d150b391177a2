/*
 * Builds a Retrofit client over OkHttp with Gson conversion and an RxJava 2 call adapter, and
 * turns plain arguments from EzPushSDK into the request objects of EzPushAPI. Each method only
 * builds its request and returns the Single, which runs the HTTP call when subscribed, once per
 * subscription. The constructor and methods are package-private, so calls go through EzPushSDK.
 */
package com.bralevo.middle.push.ezpush.sdk;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.DeviceRegistrationRequest;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.NotificationOpenedRequest;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateLocationRequest;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags;
import com.bralevo.middle.push.ezpush.sdk.gson.response.NotificationOpenedResponse;
import com.bralevo.middle.push.ezpush.sdk.gson.response.RegisterDeviceResponse;
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateDeviceLocationResponse;
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateTagsResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PushMessageService {

    public static final String TAG = "ezPush";

    private final EzPushAPI ezPushAPI;

    /**
     * Sent as the platform value in every device registration request.
     */
    private static final int ANDROID_PLATFORM_ID = 2;

    /**
     * Create the client for the push server.
     *
     * @param baseUrl - base url of the push server
     */
    PushMessageService(@NotNull String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, so request bodies carrying tokens and
        // device ids are not printed.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        // Retrofit rejects a base URL whose path does not end in a slash with an
        // IllegalArgumentException, so a bad value fails here, at construction.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build();

        ezPushAPI = retrofit.create(EzPushAPI.class);
    }

    /**
     * Time zone, language and user name are set after construction and are sent as passed.
     */
    Single<RegisterDeviceResponse> registerDevice(String token, String hwid, String applicationId, int timeZone, String lang, String userName) {
        DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest(hwid, ANDROID_PLATFORM_ID, token, applicationId);
        deviceRegistrationRequest.setTimeZone(timeZone);
        deviceRegistrationRequest.setLanguage(lang);
        deviceRegistrationRequest.setUserName(userName);
        return ezPushAPI.registerDevice(deviceRegistrationRequest);
    }

    Single<UpdateDeviceLocationResponse> updateLocation(double longitude, double latitude, String hwid) {
        UpdateLocationRequest updateLocationRequest = new UpdateLocationRequest(hwid, longitude, latitude);
        return ezPushAPI.updateLocation(updateLocationRequest);
    }

    Single<UpdateTagsResponse> updateUserTags(List<UpdateUserTags.Tag> tags, String hwid, String applicationId) {
        UpdateUserTags userTags = new UpdateUserTags(hwid, applicationId, tags);
        return ezPushAPI.updateTags(userTags);
    }

    /**
     * Takes the application id the notification carried, not the one given to init.
     */
    Single<NotificationOpenedResponse> sendNotificationOpenedRequest(String appCode, String notificationId, String hwid) {
        NotificationOpenedRequest notificationOpenedRequest = new NotificationOpenedRequest(hwid, appCode, notificationId);
        return ezPushAPI.notificationOpened(notificationOpenedRequest);

    }
}
