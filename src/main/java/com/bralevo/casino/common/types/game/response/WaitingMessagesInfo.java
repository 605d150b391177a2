/*
 * Groups the messages waiting for a client into five separate lists, one per kind of message,
 * returned as a single IInfo response. Each list is stored by reference through its setter and
 * handed back unchanged by its getter, so the object never copies, merges or filters entries.
 * Lists nobody sets stay null, which lets a receiver tell an absent group from an empty one.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class WaitingMessagesInfo implements IInfo 
{
	/**
	 * Fixed so Java serialization keeps matching across builds; changing it makes previously
	 * serialized forms fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -705601525640132112L;

	/**
	 * No list is created by default, so a caller must check for null before iterating any of
	 * these.
	 */
	private List<WaitingLoginData> waitingLogins;
	private List<WaitingAlertData> waitingAlerts;
	private List<WaitingDialogData> waitingDialogs;
	private List<WaitingDialogMessageData> waitingDialogMessages;
	private List<WaitingToasterData> waitingToasterMessages;
	
	/**
	 * Leaves all five lists null; they are filled only through the setters.
	 */
	public WaitingMessagesInfo() 
	{
	}

	public List<WaitingLoginData> getWaitingLogins() 
	{
		return waitingLogins;
	}

	public void setWaitingLogins(List<WaitingLoginData> waitingLogins) 
	{
		this.waitingLogins = waitingLogins;
	}

	public List<WaitingAlertData> getWaitingAlerts() 
	{
		return waitingAlerts;
	}

	public void setWaitingAlerts(List<WaitingAlertData> waitingAlerts) 
	{
		this.waitingAlerts = waitingAlerts;
	}

	public List<WaitingDialogData> getWaitingDialogs() 
	{
		return waitingDialogs;
	}

	public void setWaitingDialogs(List<WaitingDialogData> waitingDialogs) 
	{
		this.waitingDialogs = waitingDialogs;
	}

	public List<WaitingDialogMessageData> getWaitingDialogMessages() 
	{
		return waitingDialogMessages;
	}

	public void setWaitingDialogMessages(List<WaitingDialogMessageData> waitingDialogMessages) 
	{
		this.waitingDialogMessages = waitingDialogMessages;
	}

	public List<WaitingToasterData> getWaitingToasterMessages()
	{
		return waitingToasterMessages;
	}

	public void setWaitingToasterMessages(List<WaitingToasterData> waitingToasterMessages)
	{
		this.waitingToasterMessages = waitingToasterMessages;
	}

	@GwtIncompatible
	@Override
	public String toString()
	{
		// Prints each list through its own toString, so an unset list appears as null and an empty
		// one as [].
		return
			"WaitingMessagesInfo" +
			"[waitingLogins=" + waitingLogins +
			", waitingAlerts=" + waitingAlerts +
			", waitingDialogs=" + waitingDialogs +
			", waitingDialogMessages=" + waitingDialogMessages +
			", waitingToasterMessages=" + waitingToasterMessages +
			"]";
	}
	
}
