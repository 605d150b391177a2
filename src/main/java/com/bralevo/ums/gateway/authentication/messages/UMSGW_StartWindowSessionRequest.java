package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IStartWindowSession;

import java.util.List;

/**
 * The Class UMSGW_StartWindowSessionRequest.
 */
public class UMSGW_StartWindowSessionRequest extends AbstractCorrelationIdGalaxyRequest implements IStartWindowSession {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5774477547107914726L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartWindowSessionRequest.getId();

	/**
	 * All fields may be null. The no-argument constructor sets none of them, and the full
	 * constructor does not set subscribeGoldenChipsBalanceType.
	 */
	private String windowSessionId;
	private String name;
	private String gameType;
	private List<String> subscriptionBalanceTypes;
	private List<String> subscriptionActionTypes;
	private List<Integer> subscriptionRequestedPlayerData;
	private List<String> subscriptionBonusEvents;
	/**
	 * A Boolean is used so that null, meaning not given, stays distinct from false.
	 */
	private Boolean subscribeGoldenChipsBalanceType;

	/**
	 * Instantiates a new UMSGW start window session request.
	 */
	public UMSGW_StartWindowSessionRequest() {
		super(ID);
	}

	/**
	 * Instantiates a new UMSGW start window session request.
	 *
	 * @param windowSessionId
	 *            the window session id
	 * @param name
	 *            the name
	 * @param gameType
	 *            the game type
	 * @param subscriptionActionTypes
	 *            the subscription action types
	 * @param subscriptionBalanceTypes
	 *            the subscription balance types
	 * @param subscriptionRequestedPlayerData
	 *            the subscription requested player data
	 * @param subscriptionBonusEvents
	 *            the subscription bonus events
	 */
	public UMSGW_StartWindowSessionRequest(String windowSessionId, String name, String gameType,
			List<String> subscriptionActionTypes, List<String> subscriptionBalanceTypes,
			List<Integer> subscriptionRequestedPlayerData, List<String> subscriptionBonusEvents) {
		// The parameter order lists action types before balance types, the reverse of the field
		// order, so swapped arguments still compile but put each list in the wrong field.
		super(ID);
		this.windowSessionId = windowSessionId;
		this.name = name;
		this.gameType = gameType;
		// Lists are stored by reference and not copied, so later changes made by the caller show
		// in this request.
		this.subscriptionBalanceTypes = subscriptionBalanceTypes;
		this.subscriptionActionTypes = subscriptionActionTypes;
		// Player data entries are Integers while the other subscriptions are Strings, so the two
		// kinds of list cannot be merged.
		this.subscriptionRequestedPlayerData = subscriptionRequestedPlayerData;
		this.subscriptionBonusEvents = subscriptionBonusEvents;
	}

	/**
	 * Gets the window session id.
	 *
	 * @return the window session id
	 */
	@Override
	public String getWindowSessionId() {
		return windowSessionId;
	}

	/**
	 * Sets the window session id.
	 *
	 * @param windowSessionId
	 *            the new window session id
	 */
	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the game type.
	 *
	 * @return the game type
	 */
	@Override
	public String getGameType() {
		return gameType;
	}

	/**
	 * Sets the game type.
	 *
	 * @param gameType
	 *            the new game type
	 */
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	/**
	 * Gets the subscription balance types.
	 *
	 * @return the subscription balance types
	 */
	@Override
	public List<String> getSubscriptionBalanceTypes() {
		// The stored list is returned directly, so callers can change the request's contents
		// through it.
		return subscriptionBalanceTypes;
	}

	/**
	 * Sets the subscription balance types.
	 *
	 * @param subscriptionBalanceTypes
	 *            the new subscription balance types
	 */
	public void setSubscriptionBalanceTypes(List<String> subscriptionBalanceTypes) {
		this.subscriptionBalanceTypes = subscriptionBalanceTypes;
	}

	/**
	 * Gets the subscription action types.
	 *
	 * @return the subscription action types
	 */
	@Override
	public List<String> getSubscriptionActionTypes() {
		return subscriptionActionTypes;
	}

	/**
	 * Sets the subscription action types.
	 *
	 * @param subscriptionActionTypes
	 *            the new subscription action types
	 */
	public void setSubscriptionActionTypes(List<String> subscriptionActionTypes) {
		this.subscriptionActionTypes = subscriptionActionTypes;
	}

	/**
	 * Gets the subscription requested player data.
	 *
	 * @return the subscription requested player data
	 */
	@Override
	public List<Integer> getSubscriptionRequestedPlayerData() {
		// The returned list may be null if it was never set, so callers must check before
		// iterating.
		return subscriptionRequestedPlayerData;
	}

	/**
	 * Sets the subscription requested player data.
	 *
	 * @param subscriptionRequestedPlayerData
	 *            the new subscription requested player data
	 */
	public void setSubscriptionRequestedPlayerData(List<Integer> subscriptionRequestedPlayerData) {
		this.subscriptionRequestedPlayerData = subscriptionRequestedPlayerData;
	}

	/**
	 * Gets the subscription bonus events.
	 *
	 * @return the subscription bonus events
	 */
	@Override
	public List<String> getSubscriptionBonusEvents() {
		return subscriptionBonusEvents;
	}

	/**
	 * Sets the subscription bonus events.
	 *
	 * @param subscriptionBonusEvents
	 *            the new subscription bonus events
	 */
	public void setSubscriptionBonusEvents(List<String> subscriptionBonusEvents) {
		this.subscriptionBonusEvents = subscriptionBonusEvents;
	}

	/**
	 * Gets the subscribe golden chips balance type.
	 *
	 * @return the subscribe golden chips balance type
	 */
	@Override
	public Boolean getSubscribeGoldenChipsBalanceType() {
		// This may return null. Unboxing it straight into a boolean would throw a
		// NullPointerException.
		return subscribeGoldenChipsBalanceType;
	}

	/**
	 * Sets the subscribe golden chips balance type.
	 *
	 * @param subscribeGoldenChipsBalanceType
	 *            the new subscribe golden chips balance type
	 */
	public void setSubscribeGoldenChipsBalanceType(Boolean subscribeGoldenChipsBalanceType) {
		this.subscribeGoldenChipsBalanceType = subscribeGoldenChipsBalanceType;
	}

	/**
	 * The printed label drops the UMSGW prefix, and the output does not include the parent
	 * request's fields.
	 */
	@Override
	public String toString() {
		return "StartWindowSessionRequest [windowSessionId=" + windowSessionId + ", name=" + name + ", gameType="
				+ gameType + ", subscriptionBalanceTypes=" + subscriptionBalanceTypes + ", subscriptionActionTypes="
				+ subscriptionActionTypes + ", subscriptionRequestedPlayerData=" + subscriptionRequestedPlayerData
				+ ", subscriptionBonusEvents=" + subscriptionBonusEvents + ", subscribeGoldenChipsBalanceType="
				+ subscribeGoldenChipsBalanceType + "]";
	}
}
