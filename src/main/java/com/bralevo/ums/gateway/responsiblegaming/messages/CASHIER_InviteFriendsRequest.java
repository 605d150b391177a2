/*
 * Carries an invite-friends request: a list of target emails, a mode, a secret key, a
 * remote-create flag and a poker nickname. Every constructor reaches the no-argument one first, so
 * the message id is set before any field is assigned. The three-argument form fills the mode with
 * real and remote-create with 1. Getters return the stored references unchanged.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IInviteFriendsRequest;

import java.util.ArrayList;
import java.util.List;

public class CASHIER_InviteFriendsRequest extends AbstractCorrelationIdHttpRequest implements IInviteFriendsRequest {

	private static final long serialVersionUID = 2195419478048024940L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSInviteFriendsRequest.getId();

	/**
	 * This empty list, with room for four entries, is kept only on the no-argument path. The other
	 * constructors replace it with the caller's list, which may be null.
	 */
	private List<String> emails = new ArrayList<String>(4);
	/**
	 * Defaults to 1 on the no-argument path, but the full constructor overwrites it, even with
	 * null.
	 */
	private String remoteCreate = "1";
	private String mode;
	private String secretKey;
	private String pokerNickName;

	public CASHIER_InviteFriendsRequest() {
		super(ID);
	};

	public CASHIER_InviteFriendsRequest(List<String> emails, String mode, String secretKey,
			String remoteCreate, String pokerNickName) {
		this();
		this.emails = emails;
		this.mode = mode;
		this.secretKey = secretKey;
		this.remoteCreate = remoteCreate;
		this.pokerNickName = pokerNickName;
	}

	/**
	 * Convenience form. For example, passing two emails, a key and a nickname gives mode real and
	 * remote-create 1.
	 */
	public CASHIER_InviteFriendsRequest(List<String> emails, String secretKey, String pokerNickName) {
		this(emails, "real", secretKey, "1", pokerNickName);
	}

	@Override
	public List<String> getEmails() {
		return emails;
	}
	
	public void setEmails(List<String> emails) {
		this.emails = emails;
	}
	
	@Override
	public String getMode() {
		return mode;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	@Override
	public String getSecretKey() {
		return secretKey;
	}
	
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	
	@Override
	public String getRemoteCreate() {
		return remoteCreate;
	}
	
	public void setRemoteCreate(String remoteCreate) {
		this.remoteCreate = remoteCreate;
	}
	
	@Override
	public String getPokerNickName() {
		return pokerNickName;
	}
	
	public void setPokerNickName(String pokerNickName) {
		this.pokerNickName = pokerNickName;
	}

	@Override
	public String toString() {
		// The secret key is masked; the other fields are printed as they are.
		return "InviteFriendsRequest [emails=" + emails + ", mode=" + mode + ", secretKey="
				+ "****" + ", remoteCreate=" + remoteCreate + ", pokerNickName=" + pokerNickName
				+ ", " + super.toString() + "]";
	}
}
