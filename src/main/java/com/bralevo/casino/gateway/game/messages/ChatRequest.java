/*
 * Game request that carries one chat message text along with the inherited window id, sent under
 * the CasinoChatRequest id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IChatRequest;

public class ChatRequest extends AbstractGameRequest implements IChatRequest {
    private static final long serialVersionUID = -418546283163963985L;

    public static final int ID = MessagesEnumCasino.CasinoChatRequest.getId();

    /**
     * Null until it is set; the setter stores the text as given, with no length or content check.
     */
    private String chatMessage;

    public ChatRequest() {
        super(ID);
    }

    @Override
    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints the message text, then the parent's text with the window id.
        return "ChatRequest [chatMessage=" + chatMessage + ", " + super.toString() + "]";
    }

}
