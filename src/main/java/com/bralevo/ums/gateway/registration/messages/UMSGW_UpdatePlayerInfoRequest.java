/*
 * Carries a player-info update made of several parts: a free-form string map of field values, a
 * change timestamp, an optional list of custom key-value entries, and structured address and
 * contact data. Every constructor chains to the no-argument one, so the message id is set first;
 * the other constructors then replace the default empty map with the caller's map. toString builds
 * a log form in which the password entry is replaced by its length.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.AddressDetailsData;
import com.bralevo.ums.common.types.registration.requests.ContactAddressData;
import com.bralevo.ums.common.types.registration.requests.IUpdatePlayerInfoRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSGW_UpdatePlayerInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IUpdatePlayerInfoRequest {

	private static final long serialVersionUID = -3210426631776593091L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSUpdatePlayerInfoRequest.getId();

	private AddressDetailsData addressDetails;
	private ContactAddressData contactAddress;
	/**
	 * This empty map is kept only when the no-argument constructor runs alone. The other
	 * constructors and setDataMap replace the reference, so the field can become null.
	 */
	private Map<String, String> dataMap = new HashMap<String, String>();
	private String changeTimestamp; 
	private List<KeyValue> customData;

	public UMSGW_UpdatePlayerInfoRequest() {
		super(ID);
	}

	public UMSGW_UpdatePlayerInfoRequest(String changeTimestamp, Map<String, String> dataMap){
		this();
		this.changeTimestamp = changeTimestamp;
		this.dataMap = dataMap;
	}
	
	public UMSGW_UpdatePlayerInfoRequest(String changeTimestamp, Map<String, String> dataMap, List<KeyValue> customData){
		this();
		this.changeTimestamp = changeTimestamp;
		this.dataMap = dataMap;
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

	@Override
	public List<KeyValue> getCustomData() {
		return customData;
	}
	
	public void setCustomData(List<KeyValue> customData) {
		this.customData = customData;
	}
	
	@Override
	public AddressDetailsData getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(AddressDetailsData addressDetails) {
		this.addressDetails = addressDetails;
	}

	@Override
	public ContactAddressData getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(ContactAddressData contactAddress) {
		this.contactAddress = contactAddress;
	}

	@Override
	public String toString() {
		// dataMap must be non-null here, because both this lookup and the copy below dereference
		// it. A missing password key returns null, which counts as length 0.
		String password = dataMap.get("password");
		// For example, a 7-character password yields pass-**7**, and an absent one yields
		// pass-**0**.
		String maskedPassword = "pass-**"
				+ Integer.valueOf(password == null ? 0 : password.length()) + "**";
		// The mask goes into a copy, so the request's own map keeps the real value. The password
		// key is added to the copy even when the original map had none.
		Map<String, String> maskedDataMap = new HashMap<String, String>(dataMap);
		maskedDataMap.put("password", maskedPassword);
		return "UpdatePlayerInfoRequest [changeTimestamp=" + changeTimestamp
				+ ", dataMap=" + maskedDataMap + ", customData=" + customData +", addressDetails=" + addressDetails 
				+ ", contactAddress=" + contactAddress + ", " + super.toString() + "]";
	}
}
