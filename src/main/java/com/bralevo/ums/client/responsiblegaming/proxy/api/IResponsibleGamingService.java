package com.bralevo.ums.client.responsiblegaming.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.common.types.responsiblegaming.request.DepositLimit;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_GetPlayerLimitsInfoRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_GetPlayerLimitsInfoResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_GetSelfExclusionErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_GetSelfExclusionRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_GetSelfExclusionResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_InviteFriendsErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_InviteFriendsRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_InviteFriendsResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_PlayerLimitsInfoErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SelfExclusionErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SelfExclusionRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SelfExclusionResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerBetLimitRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerBetLimitResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerDepositLimitRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerDepositLimitResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerLossLimitRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerLossLimitResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerRemainderRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerRemainderResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerSessionTimerRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerSessionTimerResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerSingleBetLimitRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.CASHIER_SetPlayerSingleBetLimitResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_AcceptPendingLimitsSubmitDialogRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_AcceptPendingLimitsSubmitDialogResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_AcceptPlayerDepositLimitsRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_AcceptPlayerDepositLimitsResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_CommonResponsibleGamingNewErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerDepositLimitGalaxyErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerDepositLimitGalaxyNewRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerDepositLimitGalaxyNewResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerDepositLimitGalaxyRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerDepositLimitGalaxyResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerRealityCheckSettingsRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerRealityCheckSettingsResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerTimeoutRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetPlayerTimeoutResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetRemainingLimitsErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetRemainingLimitsRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetRemainingLimitsResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetRgConfigurationErrorResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetRgConfigurationRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_GetRgConfigurationResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SetPlayerDepositLimitGalaxyNewRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SetPlayerDepositLimitGalaxyNewResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SetPlayerRealityCheckSettingsRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SetPlayerRealityCheckSettingsResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SetPlayerTimeoutRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SetPlayerTimeoutResponse;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SubmitRealityCheckDialogChoiceRequest;
import com.bralevo.ums.gateway.responsiblegaming.messages.UMSGW_SubmitRealityCheckDialogChoiceResponse;

import java.util.List;

@ResolverTypes(messages = {   CASHIER_SetPlayerDepositLimitRequest.class, CASHIER_SetPlayerDepositLimitResponse.class, CASHIER_GetPlayerLimitsInfoRequest.class,
                              CASHIER_GetPlayerLimitsInfoResponse.class, CASHIER_PlayerLimitsInfoErrorResponse.class, CASHIER_SetPlayerLossLimitRequest.class,
                              CASHIER_SetPlayerLossLimitResponse.class, CASHIER_SetPlayerRemainderRequest.class, CASHIER_SetPlayerRemainderResponse.class,
                              CASHIER_SetPlayerSessionTimerRequest.class, CASHIER_SetPlayerSessionTimerResponse.class, CASHIER_SetPlayerBetLimitRequest.class,
                              CASHIER_SetPlayerBetLimitResponse.class, CASHIER_SetPlayerSingleBetLimitRequest.class, CASHIER_SetPlayerSingleBetLimitResponse.class,
                              CASHIER_SelfExclusionRequest.class, CASHIER_SelfExclusionResponse.class, CASHIER_SelfExclusionErrorResponse.class,
                              CASHIER_GetSelfExclusionRequest.class, CASHIER_GetSelfExclusionResponse.class, CASHIER_GetSelfExclusionErrorResponse.class,
                              CASHIER_InviteFriendsRequest.class, CASHIER_InviteFriendsResponse.class, CASHIER_InviteFriendsErrorResponse.class, UMSGW_AcceptPlayerDepositLimitsRequest.class, UMSGW_GetPlayerRealityCheckSettingsResponse.class,
                              UMSGW_GetPlayerRealityCheckSettingsRequest.class, UMSGW_AcceptPlayerDepositLimitsResponse.class, UMSGW_GetPlayerDepositLimitGalaxyRequest.class,
                              UMSGW_AcceptPendingLimitsSubmitDialogResponse.class, UMSGW_AcceptPendingLimitsSubmitDialogRequest.class, UMSGW_GetPlayerDepositLimitGalaxyResponse.class,
                              UMSGW_GetPlayerDepositLimitGalaxyErrorResponse.class, UMSGW_CommonResponsibleGamingNewErrorResponse.class, UMSGW_GetPlayerDepositLimitGalaxyNewResponse.class,
                              UMSGW_GetPlayerDepositLimitGalaxyNewRequest.class, UMSGW_SetPlayerDepositLimitGalaxyNewResponse.class, UMSGW_GetPlayerTimeoutRequest.class, UMSGW_GetRgConfigurationRequest.class,
                              UMSGW_GetPlayerTimeoutResponse.class, UMSGW_GetRgConfigurationResponse.class, UMSGW_GetRgConfigurationErrorResponse.class,
                              UMSGW_SetPlayerRealityCheckSettingsRequest.class, UMSGW_SetPlayerRealityCheckSettingsResponse.class, UMSGW_SubmitRealityCheckDialogChoiceRequest.class,
                              UMSGW_SubmitRealityCheckDialogChoiceResponse.class, UMSGW_SetPlayerDepositLimitGalaxyNewRequest.class, UMSGW_SetPlayerTimeoutRequest.class,
                              UMSGW_SetPlayerTimeoutResponse.class, UMSGW_GetRemainingLimitsResponse.class, UMSGW_GetRemainingLimitsRequest.class, UMSGW_GetRemainingLimitsErrorResponse.class, UMSGW_CommonResponsibleGamingNewErrorResponse.class
})

public interface IResponsibleGamingService extends IService {

   /**
    * Sets player deposit limit.
    *
    * @param amount           the amount
    * @param timePeriod       the time period
    * @param depositLimitDay  the deposit limit day
    * @param depositLimitWeek the deposit limit week
    * @param depositLimitMonth the deposit limit month
    */
   @RequestPOJO(CASHIER_SetPlayerDepositLimitRequest.class)
   public void setPlayerDepositLimit(
           @BindToMethod("setAmount") Double amount,
           @BindToMethod("setTimePeriod") String timePeriod,
           @BindToMethod("setDepositLimitDay") String depositLimitDay,
           @BindToMethod("setDepositLimitWeek") String depositLimitWeek,
           @BindToMethod("setDepositLimitMonth") String depositLimitMonth);

   /**
    * Gets player limits info.
    *
    */
   @RequestPOJO(CASHIER_GetPlayerLimitsInfoRequest.class)
   public void getPlayerLimitsInfo();

   /**
    * Sets player loss limit.
    *
    * @param lossLimitSession the loss limit session
    * @param lossLimitDay     the loss limit day
    * @param lossLimitWeek    the loss limit week
    * @param lossLimitMonth   the loss limit month
    * @param lossLimitAction  the loss limit action
    */
   @RequestPOJO(CASHIER_SetPlayerLossLimitRequest.class)
   public void setPlayerLossLimit(
           @BindToMethod("setLossLimitSession") String lossLimitSession,
           @BindToMethod("setLossLimitDay") String lossLimitDay,
           @BindToMethod("setLossLimitWeek") String lossLimitWeek,
           @BindToMethod("setLossLimitMonth") String lossLimitMonth,
           @BindToMethod("setLossLimitAction") String lossLimitAction);

   /**
    * Sets player remainder.
    *
    * @param remindGameLimitsOnLogin              the remind game limits on login
    * @param remindGameLimitsDuringSession        the remind game limits during session
    * @param remindGameLimitsDuringSessionRecur   the remind game limits during session recur
    */
   @RequestPOJO(CASHIER_SetPlayerRemainderRequest.class)
   public void setPlayerRemainder(
           @BindToMethod("setRemindGameLimitsOnLogin") boolean remindGameLimitsOnLogin,
           @BindToMethod("setRemindGameLimitsDuringSession") boolean remindGameLimitsDuringSession,
           @BindToMethod("setRemindGameLimitsDuringSessionRecur") boolean remindGameLimitsDuringSessionRecur);

   /**
    * Sets player session timer.
    *
    * @param sessionDuration       the session duration
    * @param sessionDurationAction the session duration action
    * @param sessionActivationPeriod the session activation period
    */
   @RequestPOJO(CASHIER_SetPlayerSessionTimerRequest.class)
   public void setPlayerSessionTimer(
           @BindToMethod("setSessionDuration") Integer sessionDuration,
           @BindToMethod("setSessionDurationAction") String sessionDurationAction,
           @BindToMethod("setSessionActivationPeriod") String sessionActivationPeriod);

   /**
    * Sets player bet limit.
    *
    * @param betLimitSession the bet limit session
    * @param betLimitDay     the bet limit day
    * @param betLimitWeek    the bet limit week
    * @param betLimitMonth   the bet limit month
    * @param betLimitAction  the bet limit action
    */
   @RequestPOJO(CASHIER_SetPlayerBetLimitRequest.class)
   public void setPlayerBetLimit(
           @BindToMethod("setBetLimitSession") String betLimitSession,
           @BindToMethod("setBetLimitDay") String betLimitDay,
           @BindToMethod("setBetLimitWeek") String betLimitWeek,
           @BindToMethod("setBetLimitMonth") String betLimitMonth,
           @BindToMethod("setBetLimitAction") String betLimitAction);

   /**
    * Sets player single bet limit.
    *
    * @param singleBetAmount the single bet amount
    * @param singleBetPeriod the single bet period
    */
   @RequestPOJO(CASHIER_SetPlayerSingleBetLimitRequest.class)
   public void setPlayerSingleBetLimit(
           @BindToMethod("setSingleBetAmount") String singleBetAmount,
           @BindToMethod("setSingleBetPeriod") String singleBetPeriod);

   /**
    * Self Exclusion.
    *
    * @param period         the period
    * @param endDate        the end date
    * @param productname    product name
    * @param periodtype     the period type
    * @param timezone       timezone
    * @param action         required action
    */
   @RequestPOJO(CASHIER_SelfExclusionRequest.class)
   public void CASHIER_SelfExclusionRequest(
           @BindToMethod("setPeriod") String period,
           @BindToMethod("setEnddate") String endDate,
           @BindToMethod("setProduct") String productname,
           @BindToMethod("setPeriodtype") Integer periodtype,
           @BindToMethod("setTimezone") String timezone,
           @BindToMethod("setAction") String action);

   /**
    * Self Exclusion.
    *
    */
    @RequestPOJO(CASHIER_GetSelfExclusionRequest.class)
    public void CASHIER_GetSelfExclusionRequest();

   /**
    * Invite friends
    * 
    * @param emails           e-mails
    * @param mode             term mode
    * @param secretKey        secret key
    * @param remoteCreate     remote create flag
    * @param pokerNickName    poker nickname
    */
   @RequestPOJO(CASHIER_InviteFriendsRequest.class)
   public void inviteFriends (
           @BindToMethod("setEmails") List<String> emails,
           @BindToMethod("setMode") String mode,
           @BindToMethod("setSecretKey") String secretKey,
           @BindToMethod("setRemoteCreate") String remoteCreate,
           @BindToMethod("setPokerNickName") String pokerNickName
   );

    /**
     *    Gets player deposit limits for GalaxyStyle Flow
     */
    @RequestPOJO(UMSGW_GetPlayerDepositLimitGalaxyRequest.class)
    public void getPlayerDepositLimitGalaxy();

   /**
    *    Gets player deposit limits for GalaxyStyle Flow
    */
   @RequestPOJO(UMSGW_GetPlayerDepositLimitGalaxyNewRequest.class)
   public void getPlayerDepositLimitGalaxyNew();

   /**
    *    Sets/upsert player deposit limit for GalaxyStyle Flow
    */
   @RequestPOJO(UMSGW_SetPlayerDepositLimitGalaxyNewRequest.class)
   public void setPlayerDepositLimitGalaxyNew(
           @BindToMethod("setAmount") String amount,
           @BindToMethod("setTimePeriod") String timePeriod,
           @BindToMethod("setLimits") List<DepositLimit> limits
   );



    /**
    *    Gets player limits which need the reconfirmation
    * @param limitDescriptions list of limits which should be changed
    */
   @RequestPOJO(UMSGW_GetRemainingLimitsRequest.class)
   public void getRemainingLimits (
           @BindToMethod("setLimitDescriptions") List<LimitDescription> limitDescriptions
   );

   /**
    *    Accept limits which need the reconfirmation
    * @param action type of reconfirmation action
    */
   @RequestPOJO(UMSGW_AcceptPendingLimitsSubmitDialogRequest.class)
   public void acceptPendingLimitsSubmitDialog (
           @BindToMethod("setAction") String action
   );

   /**
    *    Accept player deposit limits
    * @param action type of reconfirmation action
    * @param timePeriods periods that will be accepted
    */
   @RequestPOJO(UMSGW_AcceptPlayerDepositLimitsRequest.class)
   public void acceptPlayerDepositLimits (
           @BindToMethod("setAction") String action,
           @BindToMethod("setTimePeriods") List<String> timePeriods
   );

   /**
    *    Get player timeout
    * @param count the count
    */
   @RequestPOJO(UMSGW_GetPlayerTimeoutRequest.class)
   public void getPlayerTimeout(
           @BindToMethod("setCount") Integer count
   );

   /**
    *    Reality Check get rgconfig
    * @param type configuration types
    */
   @RequestPOJO(UMSGW_GetRgConfigurationRequest.class)
   public void getRgConfiguration(
           @BindToMethod("setType") List<Integer> type
   );

   /**
    *    Reality Check set player settings
    * @param isEnabled - is reality check enabled
    * @param timePeriod  - the time period
    */
   @RequestPOJO(UMSGW_SetPlayerRealityCheckSettingsRequest.class)
   public void setPlayerRealityCheckSettings(
           @BindToMethod("setIsEnabled") Boolean isEnabled,
           @BindToMethod("setTimePeriod") Long timePeriod
   );

   /**
    *    Reality Check submit dialog choice
    * @param actionId	parameter that uniquely identifies dialog
    * @param action dialog action
    */
   @RequestPOJO(UMSGW_SubmitRealityCheckDialogChoiceRequest.class)
   public void submitRealityCheckDialogChoice(
           @BindToMethod("setActionId") String actionId,
           @BindToMethod("setAction") String action
   );

   /**
    *    Reality Check get player settings
    */
   @RequestPOJO(UMSGW_GetPlayerRealityCheckSettingsRequest.class)
   public void getPlayerRealityCheckSettings ();

   /**
    *    Set player timeout
    *  @param timeoutId Timeout identificator
    *  @param startTime Start date and time
    *  @param period Player timeout period
    *  @param emailNotificationType Email notification types
    */
   @RequestPOJO(UMSGW_SetPlayerTimeoutRequest.class)
   public void setPlayerTimeout (
           @BindToMethod("setTimeoutId") Long timeoutId,
           @BindToMethod("setStartTime") String startTime,
           @BindToMethod("setPeriod") Long period,
           @BindToMethod("setEmailNotificationType") List<String> emailNotificationType
          );

}
