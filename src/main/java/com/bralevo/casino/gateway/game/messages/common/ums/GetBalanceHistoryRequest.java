/*
 * Request message holding the filters for a balance-history query: client platform and type, a
 * start and end date, transaction groups, paging, date ordering, product and two flags. Callers
 * fill it through the setters after the no-argument constructor, which fixes the message ID.
 * Nothing is validated here, so each field stays null until it is set. toString lists every field
 * and then appends super.toString() for the inherited request data.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.requests.PagerRequest;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class GetBalanceHistoryRequest extends RequestMessage {
    public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryRequest.getId();
     
    private String clientPlatform;
    private String clientType;
    /**
     * endDate and startDate are held as plain strings, and this class checks neither their format
     * nor their order.
     */
    private String endDate;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so later changes to it show up in this request.
     */
    private List<String> transactionGroups;
    private String startDate;
    /**
     * Boxed Booleans, so each flag has three states: true, false, or null when never set.
     */
    private Boolean ignoreStartingEndingBalances;
    private Boolean ignorePlayerViewConf;

    /**
     * Paging parameters for the query; null when the caller sets none.
     */
    private PagerRequest pagerRequest;

    private String orderByDate;
    
    private String product; 

    public GetBalanceHistoryRequest() {
        super(ID);
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getTransactionGroups() {
        return transactionGroups;
    }

    public String getStartDate() {
        return startDate;
    }

    public Boolean getIgnoreStartingEndingBalances() {
        return ignoreStartingEndingBalances;
    }

    public Boolean getIgnorePlayerViewConf() {
        return ignorePlayerViewConf;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTransactionGroups(List<String> transactionGroups) {
        this.transactionGroups = transactionGroups;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setIgnoreStartingEndingBalances(Boolean ignoreStartingEndingBalances) {
        this.ignoreStartingEndingBalances = ignoreStartingEndingBalances;
    }

    public void setIgnorePlayerViewConf(Boolean ignorePlayerViewConf) {
        this.ignorePlayerViewConf = ignorePlayerViewConf;
    }

    public PagerRequest getPagerRequest() {
        return pagerRequest;
    }

    public void setPagerRequest(PagerRequest pagerRequest) {
        this.pagerRequest = pagerRequest;
    }

    public String getOrderByDate() {
        return orderByDate;
    }

    public void setOrderByDate(String orderByDate) {
        this.orderByDate = orderByDate;
    }

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

    
	/**
	 * Prints null for any unset field; the list and pagerRequest appear through their own
	 * toString.
	 */
	@GwtIncompatible
    @Override
    public String toString() {
        return "GetBalanceHistoryRequest [clientPlatform=" + clientPlatform + ", clientType=" + clientType + ", endDate=" + endDate + ", transactionGroups=" + transactionGroups + ", startDate=" + startDate + ", ignoreStartingEndingBalances=" + ignoreStartingEndingBalances + ", ignorePlayerViewConf=" + ignorePlayerViewConf + ", pagerRequest=" + pagerRequest + ", orderByDate=" + orderByDate + ", product=" + product + ", " + super.toString() + "]";
    }
}
