/*
 * Base message with a command ID fixed at construction, which is 0 with the deprecated no-argument
 * constructor, and a umid left null until setUmid; toString prints both.
 */
package com.bralevo.core.messages.api;

public class Message implements IMessage {

	private static final long serialVersionUID = -4145363512746090727L;

	private Integer umid = null;
	public final Integer ID;

	@Deprecated
	public Message() {
		this.ID = 0;
	}

	public Message(Integer ID) {
		this.ID = ID;
	}

	@Override
	public Integer getUmid() {
		return umid;
	}

	public void setUmid(Integer umid) {
		this.umid = umid;
	}

	@Override
	public Integer getID() {
		return ID;
	}

	@Override
	public String toString() {
		return "Message [ID=" + ID + ", umid=" + umid + "]";
	}
}
