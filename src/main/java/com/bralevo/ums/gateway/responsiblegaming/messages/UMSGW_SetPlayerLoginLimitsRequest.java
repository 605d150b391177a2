/*
 * Carries five optional login limits as Long values in a request message typed by a MessagesEnum
 * id: daily, weekly and monthly login time, a monthly login count, and a timeout after logout. The
 * no-arg constructor leaves all five null. Setters fill them and the interface getters return them
 * unchanged. No check relates the values, so a daily time larger than the weekly one passes
 * through as given.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerLoginLimitsRequest;

public class UMSGW_SetPlayerLoginLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerLoginLimitsRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLoginLimitsRequest.getId();
    /**
     * Each limit is boxed so it can be absent. This class does not fix the units.
     */
    private Long dailyLoginTime;
    private Long weeklyLoginTime;
    private Long monthlyLoginTime;
    private Long monthlyLoginCount;
    /**
     * Read through its own getter like the others, and likewise null until set.
     */
    private Long timeOutPeriodAfterLogout;

    public UMSGW_SetPlayerLoginLimitsRequest() {
        super(ID);
    }

    @Override
    public Long getDailyLoginTime() {
        return dailyLoginTime;
    }

    public void setDailyLoginTime(Long dailyLoginTime) {
        this.dailyLoginTime = dailyLoginTime;
    }

    @Override
    public Long getWeeklyLoginTime() {
        return weeklyLoginTime;
    }

    public void setWeeklyLoginTime(Long weeklyLoginTime) {
        this.weeklyLoginTime = weeklyLoginTime;
    }

    @Override
    public Long getMonthlyLoginTime() {
        return monthlyLoginTime;
    }

    public void setMonthlyLoginTime(Long monthlyLoginTime) {
        this.monthlyLoginTime = monthlyLoginTime;
    }

    @Override
    public Long getMonthlyLoginCount() {
        return monthlyLoginCount;
    }

    public void setMonthlyLoginCount(Long monthlyLoginCount) {
        this.monthlyLoginCount = monthlyLoginCount;
    }

    @Override
    public Long getTimeOutPeriodAfterLogout() {
        return timeOutPeriodAfterLogout;
    }

    public void setTimeOutPeriodAfterLogout(Long timeOutPeriodAfterLogout) {
        this.timeOutPeriodAfterLogout = timeOutPeriodAfterLogout;
    }

    @Override
    public String toString() {
        // Every unset field prints as "null". A request with only dailyLoginTime=60 set shows
        // "dailyLoginTime=60" followed by four null entries.
        return (
                    "UMSGW_SetPlayerLoginLimitsRequest [dailyLoginTime=" + dailyLoginTime + ", weeklyLoginTime="
                    + weeklyLoginTime + ", monthlyLoginTime=" + monthlyLoginTime + ", monthlyLoginCount="
                    + monthlyLoginCount + ", timeOutPeriodAfterLogout=" + timeOutPeriodAfterLogout + "]"
               );
    }
}
