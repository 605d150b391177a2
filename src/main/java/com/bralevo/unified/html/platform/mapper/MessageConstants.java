/*
 * Holds the ID values that identify inbound message kinds; MessageMapper keys its class table on
 * these exact strings, so they must match the incoming "ID" field character for character.
 */
package com.bralevo.unified.html.platform.mapper;

public interface MessageConstants {
    /**
     * Kept as strings, not numbers, because the leading zeros are part of the ID; "0301" and "301"
     * would not match.
     */
    String GAME_LOADING_PERCENT = "0301";
    String AUTOPLAY = "0302";
    String BUSY_STATE = "0303";
    String WINDOW_ID = "0304";
    String SHOW_PAGE = "0030";
    String ON_GAME_READY = "0060";
    String ON_GAME_READY_TAKE_MESSAGE = "0064";
    String ON_GAME_PROMPT_RELOAD = "0070";
    String GET_ALL_LOCAL_STORAGE_VALUES_REQUEST = "0201";
    String SET_LOCAL_STORAGE_VALUE = "0203";
    String PLAY_FOR_REAL = "0010";
    String GAME_LOG_OUT = "0041";
    String LAUNCH_GAME = "0037";
}
