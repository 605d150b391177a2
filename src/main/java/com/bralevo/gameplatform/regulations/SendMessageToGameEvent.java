package com.bralevo.gameplatform.regulations;

/**
 * Message to be delivered to the game
 */
public class SendMessageToGameEvent {

    private String msg;

    public SendMessageToGameEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
