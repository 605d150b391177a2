package com.bralevo.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.common.types.game.notification.RespGamingLimitInfo;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.LoginWithTokenUmsRequest;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionOpenInfo;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionShowSessionTimerInfo;
import com.bralevo.ums.common.types.authentication.response.LoginResponseInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByCredentialsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionOpenNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;

import java.util.Arrays;

import org.junit.Test;

/** UMS gateway messages through the project's JSON serializer and back: login, login error, limit and action notifications. */
public class UmsProtocolTest {

    private static final GsonMessageSerializer SERIALIZER = GsonMessageSerializer.getInstance();

    private static Object decode(String json) throws Exception {
        ClientTypeResolver resolver = new ClientTypeResolver();
        resolver.addType(UMSGW_LoginByCredentialsRequest.class);
        resolver.addType(UMSGW_UMSLoginResponse.class);
        resolver.addType(UMSGW_UMSLoginErrorResponse.class);
        resolver.addType(UMSGW_NotifyActionOpenNotification.class);
        resolver.addType(RespGamingLimitNotification.class);
        return new GsonMessageDeserializer(resolver).deserialize(json);
    }

    @Test
    public void loginRequestRoundTripsAndKeepsThePasswordOutOfLogs() throws Exception {
        UMSGW_LoginByCredentialsRequest request = new UMSGW_LoginByCredentialsRequest();
        request.setUserName("ann");
        request.setPassword("s3cret-pw");
        request.setRealMode(1);
        request.setDeviceId("dev-7");
        request.setDeviceFamily("phone");
        request.setErrorLevel(2);
        request.setGetWaitingMessages(Boolean.TRUE);
        request.setCustomData(Arrays.asList(new KeyValue("affiliate", "x1")));

        UMSGW_LoginByCredentialsRequest back = (UMSGW_LoginByCredentialsRequest) decode(SERIALIZER.serialize(request));
        assertEquals(MessagesEnumCore.UMSGW_UMSLoginRequest.getId(), back.getID());
        assertEquals("ann", back.getUserName());
        assertEquals("s3cret-pw", back.getPassword());
        assertEquals(1, back.getRealMode());
        assertEquals("dev-7", back.getDeviceId());
        assertEquals("phone", back.getDeviceFamily());
        assertEquals(Integer.valueOf(2), back.getErrorLevel());
        assertEquals(Boolean.TRUE, back.getWaitingMessages());
        assertEquals("x1", back.getCustomData().get(0).getValue());
        assertFalse(request.toString().contains("s3cret-pw"));
    }

    @Test
    public void tokenLoginSendsTheDeviceIdAndFamilyItWasGiven() throws Exception {
        String line = SERIALIZER.serialize(new LoginWithTokenUmsRequest("ann", null, "tok-1", "android", "native", "1.0", 1,
                null, "en", null, null, null, "casino", 2, "phone", "app", null, "Android", "14", "dev-7", "tablet",
                null, null, null, Boolean.TRUE));
        assertTrue(line, line.contains("\"deviceId\":\"dev-7\""));
        assertTrue(line, line.contains("\"deviceFamily\":\"tablet\""));
    }

    @Test
    public void loginResponseRoundTripsWithEscapedCorrelationIdAndMaskedToken() throws Exception {
        LoginResponseInfo info = new LoginResponseInfo();
        info.setUsername("ann");
        info.setSessionToken("ABCDEFGHIJKL");
        info.setPlayerCode(9007199254740993L);
        info.setRealMode(Boolean.TRUE);
        info.setCorrelationId("<c&1>");

        UMSGW_UMSLoginResponse back = (UMSGW_UMSLoginResponse) decode(SERIALIZER.serialize(new UMSGW_UMSLoginResponse(info)));
        assertEquals(MessagesEnumCore.UMSGW_UMSLoginResponse.getId(), back.getID());
        assertEquals("ABCDEFGHIJKL", back.getData().getSessionToken());
        assertEquals(Long.valueOf(9007199254740993L), back.getData().getPlayerCode());
        assertEquals(Boolean.TRUE, back.getData().getRealMode());
        assertEquals("&lt;c&amp;1&gt;", back.getData().getCorrelationId());
        assertFalse(info.toString().contains("ABCDEFGHIJKL"));
    }

    @Test
    public void loginErrorFromTheServerCarriesCodeMessageAndActions() throws Exception {
        UMSGW_UMSLoginErrorResponse error = (UMSGW_UMSLoginErrorResponse) decode("{\"ID\":"
                + MessagesEnumCore.UMSGW_UMSLoginErrorResponse.getId()
                + ",\"data\":{\"errorCode\":1001,\"errorMessage\":\"Wrong password\",\"actions\":[{\"actionCloseSessionInfo\":{}}]}}");
        assertEquals(1001, error.getData().getErrorCode());
        assertEquals("Wrong password", error.getData().getMessage());
        assertNotNull(error.getData().getActions().get(0).getActionCloseSessionInfo());
    }

    @Test
    public void limitNotificationReadsTheLogoutFlagLenientlyAndRoundTrips() throws Exception {
        String line = "{\"ID\":" + RespGamingLimitNotification.ID
                + ",\"data\":{\"errorCode\":5,\"errorText\":\"Daily loss limit reached\",\"logout\":1,\"limitAmount\":10000,\"remainingAmount\":0}}";
        RespGamingLimitNotification notification = (RespGamingLimitNotification) decode(line);
        RespGamingLimitInfo info = notification.getData();
        assertTrue(info.getLogout());
        assertEquals(5, info.getErrorCode());
        assertEquals(Long.valueOf(10000), info.getLimitAmount());
        assertEquals(Long.valueOf(0), info.getRemainingAmount());
        assertFalse(((RespGamingLimitNotification) decode(line.replace("\"logout\":1", "\"logout\":\"no\""))).getData().getLogout());

        RespGamingLimitNotification back = (RespGamingLimitNotification) decode(SERIALIZER.serialize(notification));
        assertTrue(back.getData().getLogout());
        assertEquals("Daily loss limit reached", back.getData().getErrorText());
    }

    @Test
    public void actionNotificationKeepsGalaxyRoutingFieldsOffTheWire() throws Exception {
        ActionDataWrapper action = new ActionDataWrapper();
        action.setActionShowSessionTimerInfo(new ActionShowSessionTimerInfo());
        NotifyActionOpenInfo info = new NotifyActionOpenInfo(action, "a1", "ws-9");
        info.setGalaxyMessageId(77L);
        info.setReplyToAddress(new byte[] {1, 2});

        String json = SERIALIZER.serialize(new UMSGW_NotifyActionOpenNotification(info));
        assertFalse(json, json.contains("galaxyMessageId") || json.contains("replyToAddress"));
        NotifyActionOpenInfo back = ((UMSGW_NotifyActionOpenNotification) decode(json)).getData();
        assertEquals("a1", back.getActionId());
        assertEquals("ws-9", back.getWindowSessionId());
        assertNotNull(back.getAction().getActionShowSessionTimerInfo());
        assertNull(back.getGalaxyMessageId());
    }
}
