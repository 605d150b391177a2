/*
 * Shared constants for the alert dialogs. ALERT_ID_ values name each dialog and are the kind of
 * int passed as id to AlertButtonListener, AlertCheckBoxListener and AlertUrlListener. BUTTON_
 * values are the buttonId values, and the strings are dialog tags and keys. Dialog ids run from 1
 * to 53 and button ids from 101 to 108, so the two ranges do not overlap and a single int can be
 * read as only one kind. The class holds nothing but static final fields.
 */
package com.bralevo.unified.commons.dialogs;

/**
 * Every value is a compile-time constant, so code that uses or switches on these fields has the
 * numbers inlined, and changing a value means recompiling each user.
 */
public class AlertDialogConstants {

    // Dialog ids
    public static final int ALERT_ID_NO_INET                        = 1;
    /**
     * Connection and session dialogs take ids 1 to 9, starting with ALERT_ID_NO_INET at 1.
     */
    public static final int ALERT_ID_CANNOT_CONNECT                 = 2;
    public static final int ALERT_ID_WINDOW_SESSION                 = 3;
    public static final int ALERT_ID_HTML_GAME_ERROR                = 4;
    public static final int ALERT_ID_WAITING_MESSAGE                = 5;
    public static final int ALERT_ID_CLOSE_GAME                     = 6;
    public static final int ALERT_ID_LOGOUT                         = 7;
    public static final int ALERT_ID_CONNECTION_LOST                = 8;
    public static final int ALERT_ID_REMOTE_MESSENGER               = 9;

    /**
     * Balance and bonus dialogs take the block 10 to 13.
     */
    public static final int ALERT_ID_INSUFFICIENT_BALANCE           = 10;
    public static final int ALERT_ID_BONUS_MESSAGE                  = 11;
    public static final int ALERT_ID_BONUS_ACCEPTABLE_MESSAGE       = 12;
    public static final int ALERT_ID_BONUS_MESSAGE_WITH_GAMES       = 13;

    /**
     * Fingerprint dialogs take ids 14 to 17.
     */
    public static final int ALERT_ID_SETUP_FINGERPRINT              = 14;
    /**
     * Holds the same value, 14, as ALERT_ID_SETUP_FINGERPRINT, so a listener cannot tell the two
     * apart by id. A switch cannot use both as case labels, because Java rejects duplicate case
     * constants.
     */
    public static final int ALERT_ID_FINGERPRINT_SET_UP             = 14;
    public static final int ALERT_ID_CONFIRMATION_FINGERPRINT       = 15;
    public static final int ALERT_ID_LOGIN_FINGERPRINT              = 16;
    public static final int ALERT_ID_ERROR_FINGERPRINT              = 17;

    /**
     * Ids 18 to 30 continue the same numbering for terms, the Italy dialogs, reality check, login
     * and game-launch dialogs; the Italy ids share this sequence rather than having a separate
     * range.
     */
    public static final int ALERT_ID_TERMS_AND_CONDITIONS           = 18;
    public static final int ALERT_ID_ITALY_TRANSACTION_RESULT       = 19;
    public static final int ALERT_ID_ITALY_REACHED_LIMIT            = 20;
    public static final int ALERT_ID_REALITY_CHECK                  = 21;
    public static final int ALERT_ID_OPEN_LOGIN                     = 22;
    public static final int ALERT_ID_AUTO_PLAY_CONFIRM_DIALOG       = 23;
    public static final int ALERT_ID_ITALY_ERROR_DIALOG             = 24;
    public static final int ALERT_ID_ITALY_INSUFFICIENT_BALANCE     = 25;
    public static final int ALERT_ID_ITALY_EMPTY_BONUS_BALANCE      = 26;
    public static final int ALERT_ID_BLOCKING_GAME_DIALOG           = 27;
    public static final int ALERT_ID_MAIN_SCREEN_MESSAGE            = 28;
    public static final int ALERT_ID_MULTIPLE_GAME_LAUNCH_GAME_CONFIRMATION = 29;
    public static final int ALERT_ID_CONTINUE                       = 30;

    /**
     * Spain dialogs take the contiguous block 31 to 38.
     */
    public static final int ALERT_ID_SPAIN_TIME_LIMIT_PROXIMITY     = 31;
    public static final int ALERT_ID_SPAIN_TIMEOUT_DIALOG           = 32;
    public static final int ALERT_ID_SPAIN_LOSS_LIMIT_PROXIMITY     = 33;
    public static final int ALERT_ID_SPAIN_LOSS_DIALOG              = 34;
    public static final int ALERT_ID_SPAIN_GAME_INTERVAL_DIALOG     = 35;
    public static final int ALERT_ID_SPAIN_INFO_MESSAGE_DIALOG      = 36;
    public static final int ALERT_ID_SPAIN_RESP_GAMING_WARNING      = 37;
    public static final int ALERT_ID_SPAIN_BET_IS_TO_HIGH           = 38;

    /**
     * Ids 39 to 53 complete the sequence. A new dialog needs an unused value, such as 54, to stay
     * distinct from every id here.
     */
    public static final int ALERT_ID_PANIC                          = 39;
    public static final int ALERT_ID_NETWORK_RESP_GAMING_DIALOG     = 40;
    public static final int ALERT_ID_SPAIN_EXIT_DIALOG              = 41;
    public static final int ALERT_ID_LAST_LOGIN_DIALOG              = 42;
    public static final int ALERT_ID_SELF_EXCLUSION_DIALOG          = 43;
    public static final int ALERT_ID_NICKNAME_MESSAGE               = 44;
    public static final int ALERT_ID_GAME_ADVISER_ERROR             = 45;
    public static final int ALERT_ID_EXTENDED_SESSION               = 46;
    public static final int ALERT_ID_AGE_VERIFICATION               = 47;
    public static final int ALERT_ID_SPAIN_ANOTHER_GAME_ACTIVE      = 48;
    public static final int ALERT_ID_REMOVE_GAME                    = 49;
    public static final int ALERT_ID_SHARE_APPLICATION              = 50;
    public static final int ALERT_ID_BROKEN_GAME                    = 51;
    public static final int ALERT_ID_GDPR                           = 52;
    public static final int ALERT_ID_PORTUGAL_EXIT_DIALOG           = 53;

    // Dialog buttons
    public static final int BUTTON_RETRY_ID                         = 101;
    /**
     * Button ids start at 101 with BUTTON_RETRY_ID, keeping them outside the 1 to 53 dialog range.
     */
    public static final int BUTTON_CLOSE_ID                         = 102;
    public static final int BUTTON_OK_ID                            = 103;
    public static final int BUTTON_RETRYING_ID                      = 104;
    public static final int BUTTON_ACCEPT_ID                        = 105;
    public static final int BUTTON_DECLINE_ID                       = 106;
    public static final int BUTTON_POSITIVE_ID                      = 107;
    public static final int BUTTON_NEGATIVE_ID                      = 108;

    // Dialog tags
    public static final String AGE_VERIFICATION_DIALOG_TAG          = "ageVerificationDialogTag";
    /**
     * Tag strings are the kind of value CommonDialogs.hideDialog and isDialogShown take to find a
     * shown dialog, so each tag must differ from every other tag or one lookup could match the
     * wrong dialog.
     */
    public static final String NICKNAME_DIALOG_TAG                  = "nicknameMessageDialogTag";
    public static final String NICKNAME_KEY                         = "nicknameKey";
    public static final String LAST_LOGIN_DIALOG_TAG                = "lastLoginDialogTag";
    public static final String BROKEN_GAME_DIALOG_TAG               = "wbrokenGameDialogTag";
    public static final String BROKEN_GAME_KEY                      = "brokenGameKey";
}
