package com.bralevo.ums.common.types.responsiblegaming.request;

import java.util.List;

/**
 * Fields of the UMS gateway "Invite Friends Request" message, read by the gateway through this interface.
 */
public interface IInviteFriendsRequest {

	/**
	 * One address per entry; nothing here checks their form or duplicates.
	 */
	List<String> getEmails();

	String getMode();

	String getSecretKey();

	String getRemoteCreate();

	String getPokerNickName();

}
