/*
 * Deprecated set of string key constants, each value being the lower-case form of its field name.
 */
package com.bralevo.nativeclient.context.helper;

@Deprecated
public interface AndroidKey {
    String PREFIX_PATH = "prefix_path";
    String LOGIN = "login";
    String PWD = "pwd";
    String IFRAME_ID = "iframe_id";
    String VOLUME_CONTROL_STREAM = "volume_control_stream";
    String ACTIVITY = "activity";
    String VIDEO_ACTIVITY_ACTION = "video_activity_action";
    String MESSAGE_EXECUTOR = "message_executor";
    String CONTEXT = "context";
}
