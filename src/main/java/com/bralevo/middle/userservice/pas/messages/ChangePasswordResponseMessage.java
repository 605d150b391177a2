package com.bralevo.middle.userservice.pas.messages;

/**
 * Message: ChangePassword <br/>
 * Input fields: username, oldPassword, newPassword, repeatNewPassword<br/>
 * Output fields: none<br/>
 */
public class ChangePasswordResponseMessage extends LoginResponseMessage {

}
