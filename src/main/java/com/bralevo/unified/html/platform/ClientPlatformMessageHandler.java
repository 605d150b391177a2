/*
 * Turns raw JSON strings from the game into message models and builds the JSON replies sent back
 * to it. handleMessage hands parsing to MessageMapper on a background scheduler and delivers the
 * resulting Message on the Android main thread. The caller can then run its execute method against
 * a ClientPlatform. The remaining methods only format outgoing strings and keep no state.
 */
package com.bralevo.unified.html.platform;

import android.text.TextUtils;

import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.html.platform.mapper.MessageMapper;
import com.bralevo.unified.html.platform.model.Message;
import com.bralevo.unified.utils.Logger;

import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClientPlatformMessageHandler {

    private static final String TAG = ClientPlatformMessageHandler.class.getSimpleName();

    private static final String SOUND_ENABLE_PLACEHOLDER = "[sound_placeholder]";
    private static final String PLATFORM_SOUND_MESSAGE_JS = "{\"soundEnabled\":%s, \"ID\":\"0401\",\"messageType\":\"launchSettingsNotification\"}";

    /**
     * Package-private so a different scheduler can be set in its place; parsing runs here rather
     * than on the UI thread.
     */
    Scheduler scheduler = Schedulers.computation();
    private MessageMapper messageMapper = new MessageMapper();

    /**
     * Defer postpones parsing until subscription, so mapping runs on the scheduler, not the
     * caller's thread. Empty or null input emits a null Message, and so does a message the mapper
     * cannot decode, so subscribers must check for null before calling execute.
     */
    public Observable<Message> handleMessage(final String messageJson) {
        return Observable.defer(() -> {
            Observable<Message> result;
            if (!TextUtils.isEmpty(messageJson)) {
                Logger.v(TAG, "CP message: " + messageJson);
                result = Observable.just(messageMapper.map(messageJson));
            } else {
                result = Observable.just(null);
            }
            return result;
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    public String getLoginResponseMessage(String login, String token) {
        // JSONObject.quote adds the surrounding quotes and escapes characters, so a login
        // containing a quote still yields valid JSON.
        return "{\"ID\":\"0011\",\"userName\":" + JSONObject.quote(login) + ",\"tempToken\":" + JSONObject.quote(token) + "}";
    }

    public String getAllLocalStorageValuesResponse(String frameId, String data) {
        // The frame id becomes a key whose value is "platform", and data is inserted unquoted, so
        // it must already be a JSON value such as an object.
        return "{ \"ID\": \"0202\", \"messageType\" : \"-\", " + JSONObject.quote(frameId) + ":\"platform\", \"data\":" + data + " }";
    }

    public String getSoundChangeNotificationMessage(boolean soundEnabled) {
        return "{\"ID\":\"0402\",\"enabled\":" + soundEnabled + ",\"messageType\":\"soundChangeNotification\"}";
    }

    public String getSoundEnablingMessage(GamesLobbyInterface gamesLobbyInterface) {
        // The %s slot in the template receives true or false, giving for example
        // "soundEnabled":true.
        return String.format(PLATFORM_SOUND_MESSAGE_JS, gamesLobbyInterface.isSoundEnabled() ? true : false);
    }

}
