/*
 * Holds a player's deposit-limit request: an amount as a Double, a time period, and day, week and
 * month limit strings. The interface getters getDepositLimitAmount and getDepositLimitTimePeriod
 * read the same fields as the plain getAmount and getTimePeriod, so a value set through setAmount
 * or setTimePeriod is what both pairs return. Fields are stored as given, with no parsing or range
 * check.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerDepositLimitRequest;

public class CASHIER_SetPlayerDepositLimitRequest extends AbstractCorrelationIdHttpRequest implements ISetPlayerDepositLimitRequest {
    private static final long serialVersionUID = 4568762088207478503L;

    /**
     * Returned by getType; kept as a named constant, where the other requests in this package
     * return an inline literal.
     */
    private static final String type = "depositlimit";

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerDepositLimitRequest.getId();

    /**
     * Boxed, so an unset amount is null rather than zero.
     */
    private Double amount;
    private String timePeriod;
    private String depositLimitDay;
    private String depositLimitWeek;
    private String depositLimitMonth;

    public CASHIER_SetPlayerDepositLimitRequest() {
        super(ID);
    }

    public CASHIER_SetPlayerDepositLimitRequest(Double amount, String timePeriod, String depositLimitDay, String depositLimitWeek,
            String depositLimitMonth) {
        super(ID);
        this.amount = amount;
        this.timePeriod = timePeriod;
        this.depositLimitDay = depositLimitDay;
        this.depositLimitWeek = depositLimitWeek;
        this.depositLimitMonth = depositLimitMonth;
    }

    @Override
    public Double getDepositLimitAmount() {
        return amount;
    }

    @Override
    public String getDepositLimitTimePeriod() {
        return timePeriod;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getDepositLimitDay() {
        return depositLimitDay;
    }

    public void setDepositLimitDay(String depositLimitDay) {
        this.depositLimitDay = depositLimitDay;
    }

    @Override
    public String getDepositLimitWeek() {
        return depositLimitWeek;
    }

    @Override
    public String getDepositLimitMonth() {
        return depositLimitMonth;
    }
    
    public void setDepositLimitWeek(String depositLimitWeek) {
        this.depositLimitWeek = depositLimitWeek;
    }

    public void setDepositLimitMonth(String depositLimitMonth) {
        this.depositLimitMonth = depositLimitMonth;
    }

    @Override
    public String toString() {
        // Prints amount through string concatenation, so 50.0 shows as 50.0 and an unset amount as
        // null; the superclass text follows at the end.
        return "SetPlayerDepositLimitRequest [amount=" + amount + ", timePeriod=" + timePeriod + ", depositLimitDay=" + depositLimitDay
                + ", depositLimitWeek=" + depositLimitWeek + ", depositLimitMonth=" + depositLimitMonth + ", " + super.toString() + "]";
    }

}
