package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IChangePlayerLoginInfoRequest;

import java.util.Map;

/**
 * The Class ChangePlayerLoginInfoRequest.
 */
public class UMSGW_ChangePlayerLoginInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IChangePlayerLoginInfoRequest {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 5640704632858526966L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerLoginInfoRequest.getId();
	
	/** The data version. */
	private Long dataVersion;
	
	/** The change id. */
	private Long changeId;
	
	/** The player data map. */
	private Map<String, String> playerDataMap;
	
	/** The change date. */
	private String changeDate;

	/**
	 * Instantiates a new change player login info request.
	 */
	public UMSGW_ChangePlayerLoginInfoRequest() {
		// The message ID is fixed per class from MessagesEnum, so every instance of this type
		// carries the same ID whichever constructor or deserializer creates it.
		super(ID);
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IChangePlayerLoginInfoRequest#getDataVersion()
	 */
	@Override
	public Long getDataVersion() {
		// May be null; nothing here checks or defaults the fields, and the setters accept null.
		return dataVersion;
	}

	/**
	 * Sets the data version.
	 *
	 * @param dataVersion the new data version
	 */
	public void setDataVersion(Long dataVersion) {
		this.dataVersion = dataVersion;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IChangePlayerLoginInfoRequest#getChangeId()
	 */
	@Override
	public Long getChangeId() {
		return changeId;
	}

	/**
	 * Sets the change id.
	 *
	 * @param changeId the new change id
	 */
	public void setChangeId(Long changeId) {
		this.changeId = changeId;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IChangePlayerLoginInfoRequest#getPlayerDataMap()
	 */
	@Override
	public Map<String, String> getPlayerDataMap() {
		// Returns the held map itself rather than a copy, so changes made through this reference
		// show up in the request.
		return playerDataMap;
	}

	/**
	 * Sets the player data map.
	 *
	 * @param playerDataMap the player data map
	 */
	public void setPlayerDataMap(Map<String, String> playerDataMap) {
		// Keeps the caller's map by reference; later changes the caller makes to it are visible
		// here.
		this.playerDataMap = playerDataMap;
	}
	
	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IChangePlayerLoginInfoRequest#getChangeDate()
	 */
	@Override
	public String getChangeDate() {
		return changeDate;
	}

	/**
	 * Sets the change date.
	 *
	 * @param changeDate the new change date
	 */
	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Unlike several sibling requests, this does not append super.toString(), so fields held
		// by the base request do not appear in the output.
		return "ChangePlayerLoginInfoRequest [dataVersion=" + dataVersion
				+ ", changeId=" + changeId + ", playerDataMap=" + playerDataMap + ", changeDate=" + changeDate + "]";
	}
	

}
