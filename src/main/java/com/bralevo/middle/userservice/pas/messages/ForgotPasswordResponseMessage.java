package com.bralevo.middle.userservice.pas.messages;

/**
 * Message: ForgotPassword <br/>
 * Input fields: username, email, securityCode<br/>
 * Output fields: none<br/>
 */
public class ForgotPasswordResponseMessage extends LoginResponseMessage {

}
