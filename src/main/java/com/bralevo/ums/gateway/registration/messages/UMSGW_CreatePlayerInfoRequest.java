/*
 * Request message for creating player info. It carries a flat string map of player data alongside
 * a timestamp, casino name, optional custom key-value data, address and contact objects and a
 * token. Every value constructor chains through the no-argument one, so the MessagesEnum ID is set
 * before any field is assigned, and the getters satisfy ICreatePlayerInfoRequest. toString builds
 * a log line in which the password entry of the map and the token are reduced to their lengths.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.AddressDetailsData;
import com.bralevo.ums.common.types.registration.requests.ContactAddressData;
import com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSGW_CreatePlayerInfoRequest extends AbstractCorrelationIdGalaxyRequest implements ICreatePlayerInfoRequest {
	private static final long serialVersionUID = 8156410518025958682L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSCreatePlayerInfoRequest.getId();

	private AddressDetailsData addressDetails;
	private ContactAddressData contactAddress;
	private String token;

	/**
	 * Starts as an empty HashMap, so the no-argument path has a map to read. Both value
	 * constructors and the setter replace it with whatever reference they receive, including null.
	 */
	private Map<String, String> dataMap = new HashMap<>();
	private String changeTimestamp;
	private String casinoName;
	private List<KeyValue> customData;

	public UMSGW_CreatePlayerInfoRequest() {
		super(ID);
	}

	public UMSGW_CreatePlayerInfoRequest(String changeTimestamp, Map<String, String> dataMap, String casinoName) {
		// Calling this() first sets the message ID through the superclass before the fields are
		// assigned; the four-argument constructor follows the same pattern.
		this();
		this.changeTimestamp = changeTimestamp;
		this.dataMap = dataMap;
		this.casinoName = casinoName;
	}

	/**
	 * Same as the three-argument form plus customData; when the other constructors are used,
	 * customData stays null until it is set.
	 */
	public UMSGW_CreatePlayerInfoRequest(String changeTimestamp, Map<String, String> dataMap, String casinoName, List<KeyValue> customData) {
		this();
		this.changeTimestamp = changeTimestamp;
		this.dataMap = dataMap;
		this.casinoName = casinoName;
		this.customData = customData;
	}

	@Override
	public String getChangeTimestamp() {
		return changeTimestamp;
	}

	public void setChangeTimestamp(String changeTimestamp) {
		this.changeTimestamp = changeTimestamp;
	}

	@Override
	public Map<String, String> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, String> dataMap) {
		this.dataMap = dataMap;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest#getCasinoName()
	 */
	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest#getCustomData()
	 */
	@Override
	public List<KeyValue> getCustomData() {
		return customData;
	}

	public void setCustomData(List<KeyValue> customData) {
		this.customData = customData;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest#getAddressDetails()
	 */
	@Override
	public AddressDetailsData getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(AddressDetailsData addressDetails) {
		this.addressDetails = addressDetails;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest#getContactAddress()
	 */
	@Override
	public ContactAddressData getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(ContactAddressData contactAddress) {
		this.contactAddress = contactAddress;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest#getToken()
	 */
	@Override
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// Reads the real password only to measure it. A password of eight characters prints as
		// pass-**8**, and a missing one prints as pass-**0**.
		String password = dataMap.get("password");
		String maskedPassword = new StringBuilder("pass-**").append(password == null ? 0 : password.length()).append("**").toString();
		// Masking works on a copy, so the request's own map keeps the real password. The copy
		// always gets a password key, even when the original map had none.
		Map<String, String> maskedDataMap = new HashMap<String, String>(dataMap);
		maskedDataMap.put("password", maskedPassword);
		StringBuilder builder = new StringBuilder();
		builder.append("CreatePlayerInfoRequest [casinoName=");
		builder.append(casinoName);
		builder.append(", changeTimestamp=");
		builder.append(changeTimestamp);
		builder.append(", customData=");
		builder.append(customData);
		builder.append(", addressDetails=");
		builder.append(addressDetails);
		builder.append(", contactAddress=");
		builder.append(contactAddress);
		builder.append(", token=");
		// Only the length of the token is written, as with the password.
		builder.append(token == null ? null : "token-**" + token.length() + "**");
		builder.append(", dataMap=");
		builder.append(maskedDataMap);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
