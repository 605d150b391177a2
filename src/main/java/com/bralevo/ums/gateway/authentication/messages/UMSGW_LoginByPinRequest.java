/*
 * Models a login by PIN, as a message on top of OGPSystemBaseLoginRequest. It carries a user name,
 * two token codes, a PIN, a phone number and the waiting-messages flag. Only the no-argument
 * constructor exists, so all values, base client details included, must be set through setters.
 * The ILoginByPinRequest getters expose them to consumers. In toString, the mask helper replaces
 * each secret value with a fixed marker.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByPinRequest;

public class UMSGW_LoginByPinRequest extends OGPSystemBaseLoginRequest implements
        ILoginByPinRequest {
    /**
     * Comes from the UMSGW_LoginByPinRequest enum constant, which the constructor passes to the
     * base class.
     */
    public static final Integer ID = MessagesEnum.UMSGW_LoginByPinRequest.getId();

    private String userName;
    private String tokenCode;
    private String printedTokenCode;
    private String pin;
    private String phone;
    private Boolean waitingMessages;

    public UMSGW_LoginByPinRequest() {
        super(ID);
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    @Override
    public String getPrintedTokenCode() {
        return printedTokenCode;
    }

    public void setPrintedTokenCode(String printedTokenCode) {
        this.printedTokenCode = printedTokenCode;
    }

    @Override
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public Boolean getWaitingMessages() {
        return waitingMessages;
    }

    public void setWaitingMessages(Boolean waitingMessages) {
        this.waitingMessages = waitingMessages;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with no base class part; PIN and token codes are masked.
        return "UMSGW_LoginByPinRequest [userName=" + userName + ", tokenCode=" + mask(tokenCode) + ", printedTokenCode=" + mask(printedTokenCode) + ", pin=" + mask(pin) + ", phone=" + phone + ", waitingMessages=" + waitingMessages + "]";
    }

    /**
     * Null stays null, so the output still shows whether a value was supplied. Any other value,
     * the empty string included, becomes the same "****", so neither content nor length is
     * revealed; for example, both "1234" and "987654" print as "****".
     */
    private static String mask(String value) {
        return value == null ? null : "****";
    }
}
