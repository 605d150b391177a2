/*
 * Decodes one inbound JSON message into the model class registered for its ID. The constructor
 * fills a table from MessageConstants values to model classes. map reads the ID with org.json,
 * looks up the class, and has Gson build the whole object from the same JSON text, so the string
 * is parsed twice. Any exception along the way is printed and turns into a null result rather than
 * propagating to ClientPlatformMessageHandler.
 */
package com.bralevo.unified.html.platform.mapper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.bralevo.unified.html.platform.model.AutoplayMessage;
import com.bralevo.unified.html.platform.model.BusyStateMessage;
import com.bralevo.unified.html.platform.model.GameLoadingProgressNotification;
import com.bralevo.unified.html.platform.model.GameLogOut;
import com.bralevo.unified.html.platform.model.GetAllLocalStorageValuesRequest;
import com.bralevo.unified.html.platform.model.LaunchGame;
import com.bralevo.unified.html.platform.model.Message;
import com.bralevo.unified.html.platform.model.OnGamePromptReload;
import com.bralevo.unified.html.platform.model.OnGameReady;
import com.bralevo.unified.html.platform.model.OnGameReadyTakeMessage;
import com.bralevo.unified.html.platform.model.PlayForRealRequest;
import com.bralevo.unified.html.platform.model.SetLocalStorageValue;
import com.bralevo.unified.html.platform.model.ShowPage;
import com.bralevo.unified.html.platform.model.WindowIdMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import static com.bralevo.unified.html.platform.mapper.MessageConstants.AUTOPLAY;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.BUSY_STATE;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.GAME_LOADING_PERCENT;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.GAME_LOG_OUT;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.GET_ALL_LOCAL_STORAGE_VALUES_REQUEST;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.LAUNCH_GAME;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.ON_GAME_PROMPT_RELOAD;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.ON_GAME_READY;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.ON_GAME_READY_TAKE_MESSAGE;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.PLAY_FOR_REAL;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.SET_LOCAL_STORAGE_VALUE;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.SHOW_PAGE;
import static com.bralevo.unified.html.platform.mapper.MessageConstants.WINDOW_ID;

public class MessageMapper {
    /**
     * Name of the JSON field whose value selects the model class.
     */
    private static final String ID = "ID";

    /**
     * Raw Class values because each entry is a different Message subclass; the result is cast back
     * to Message in map.
     */
    private Map<String, Class> messageTypes = new HashMap<>();
    private Gson gson = new Gson();

    /**
     * Thirteen IDs are registered; an incoming ID not listed here has no class to decode into.
     */
    public MessageMapper() {
        messageTypes.put(GAME_LOADING_PERCENT, GameLoadingProgressNotification.class);
        messageTypes.put(ON_GAME_READY, OnGameReady.class);
        messageTypes.put(AUTOPLAY, AutoplayMessage.class);
        messageTypes.put(BUSY_STATE, BusyStateMessage.class);
        messageTypes.put(WINDOW_ID, WindowIdMessage.class);
        messageTypes.put(SHOW_PAGE, ShowPage.class);
        messageTypes.put(ON_GAME_READY_TAKE_MESSAGE, OnGameReadyTakeMessage.class);
        messageTypes.put(GET_ALL_LOCAL_STORAGE_VALUES_REQUEST, GetAllLocalStorageValuesRequest.class);
        messageTypes.put(PLAY_FOR_REAL, PlayForRealRequest.class);
        messageTypes.put(GAME_LOG_OUT, GameLogOut.class);
        messageTypes.put(LAUNCH_GAME, LaunchGame.class);
        messageTypes.put(SET_LOCAL_STORAGE_VALUE, SetLocalStorageValue.class);
        messageTypes.put(ON_GAME_PROMPT_RELOAD, OnGamePromptReload.class);
    }

    /**
     * Example: {"ID":"0303","busy":true} yields ID "0303", finds BusyStateMessage, and Gson sets
     * its busy field to true. Gson fills private fields by JSON key name; the model classes
     * declare only a long-argument constructor, so Gson does not run it. Malformed JSON or a
     * missing ID field throws inside the try and returns null.
     */
    public Message map(String messageJson) {
        Message message = null;
        try {
            String messageId = new JSONObject(messageJson).getString(ID);
            Class type = messageTypes.get(messageId);
            message = (Message) gson.fromJson(messageJson, type);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return message;
    }

}
