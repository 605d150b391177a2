/*
 * Maps the numeric error codes exchanged with the server to named constants and back. The static
 * block fills a lookup table from every constant when the enum loads, and get resolves a code
 * through it, falling back to ERR_UNKNOWN_ERROR_CODE instead of returning null. Codes mix hex and
 * decimal literals; only the int value matters.
 */
package com.bralevo.system.common.types.api.error;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {

    ERR_OK(0x00000),
    ERR_ALREADY_LOGIN(0x4E21),
    ERR_ILLEGAL_LOGINNAME(0x01),
    ERR_ILLEGAL_PASSWORD(0x02),
    ERR_TOO_MANY_USERS(0x03),
    ERR_TOO_MANY_GAMES(0x04),
    ERR_WRONG_VERSION(0x05),
    ERR_SYSTEM(0x06),
    ERR_GROUP_FULL(0x07),
    ERR_WRONG_VERSION_SUGGEST(0x08),
    
    ERR_ILLEGAL_NICKNAME(0x09),
    ERR_NICKNAME_INUSE(0x0A),
    ERR_USERNAME_INUSE(0x0B),
    /**
     * ERR_CONNECTION_OPEN and ERR_JACKPOTBALANCE share 0x0C; because the table is filled in
     * declaration order, get(0x0C) returns ERR_JACKPOTBALANCE.
     */
    ERR_CONNECTION_OPEN(0x0C),
    ERR_JACKPOTBALANCE(0x0C),
    ERR_JPSERROR(0x0E),
    ERR_SUPPORTNOTAVAILABLE(0x0F),
    ERR_LIVEGAME_CLOSED(0x10),
    ERR_NOTFOUND(0x11),
    ERR_CANNOTCHANGESEAT(0x12),
    ERR_WRONGCURRENCYCODE(0x13),
    ERR_SERVERGOINGDOWN(0x14),
    ERR_LIVEGAME_FULL(0x15),
    ERR_BLOCKED(0x16),
    ERR_FROZEN(0x17),
    ERR_BADSERIAL(0x18),
    ERR_BADUSER(0x19),
    ERR_BADIP(0x1A),
    ERR_CREDIT(0x1B),
    
    ERR_DISABLED(0x28),
    ERR_SERVERFULL(0x2C),
    /**
     * Shares 0x2D with ERR_CHAT_SUPPORT_UNAVAILABLE, which is declared later, so get(0x2D)
     * resolves to that constant and never to this one.
     */
    ERR_CALL_ME_BACK_NOT_SUPPORTED(0x2D),
    ERR_GAMEUNAVAILABLE(0x262),
    ERR_TABLEFULL(0x241),
    ERR_ONLYREALMONEY(0x267),
    
    ERR_JOIN_TWICE(0x1D),
    ERR_ILLEGAL_ROUND(0x1F),
    ERR_SERIAL_INUSE(0x20),
    ERR_REAL_CREDIT(0x21),
    ERR_NO_MESSAGE(0x30),
    ERR_CHAT_SUPPORT_UNAVAILABLE(0x2D),
    LIVENETWORK_LOGIN_FAILED(0x66),
    ERR_SERVER_TIMEOUT(0x67),
    ERR_AUTH(0x68),
    ERR_BALANCE_LOW(0x6C),
    ERR_CUSTOM(0x81),
    
    ERR_ALREADY_JOINED(0xCA),
    ERR_TABLE_FULL(0xCB),
    ERR_TABLE_CLOSED(0xCC),
    ERR_SEATOCCUPIED(0xCD),
    ERR_GAMEINPROGRESS(0xCF),
    ERR_PROGRESSIVE_GAMES_UNAVAILABLE(0xD1),
    ERR_CASINO_BALANCE_TOO_LOW(0xD2),
    ERR_BET_NOT_PLACED(0xD3),
    ERR_WRONG_GAMETYPE(0xD4),
    ERR_BANKER_BET_REJECTED(0xD6),
    ERR_PLAYER_BET_REJECTED(0xD7),
    ERR_PLAYER_BANKER_BETS_REJECTED(0xD8),
    ERR_LIVE_CDN_AUTHKEY(0xD9),
    ERR_TABLE_INTR_ACCOUNT_NOTALLOWED(0xDA),
    ERR_TABLE_INTR_ACCOUNT_LIMIT_FULL(0xDB),
    ERR_BET_INTR_PLAYER_NOT_PLACED(0xDC),
    ERR_ONLY_ONE_NET_LIMIT(0xDD),
    ERR_NOVIDEOSETTINGS(0xDF),
    ERR_NOITALIANSUPPORT(0x14E),
    ERR_INSUFFICIENT_BALANCE(0x1F5),
    ERR_BETS_BELOW_TABLE_TOTAL_MIN_LIMIT(0x1FA),
    ERR_USER_DID_NOT_CONFIRM_BETS(0x26C),
    ERR_SERVER_COMMUNICATION_TIMEOUT(0x276),
    ERR_BETS_NOT_ACCEPTED(0x287),
    ERR_MAX_BET_LIMIT_EXCEEDED(0x2BD),
    ERR_INVALID_TABLE_LIMITS(0x327),
    ERR_SOME_BETS_BELOW_POSITION_MINIMUM(0x3FB),
    ERR_ALL_BETS_BELOW_POSITION_MINIMUM(0x3FC),
    ERR_ALL_BETS_BELOW_TABLE_MINIMUM(0x3FD),
    ERR_FINAL_BET_CONFIRMATION_NOT_ARRIVED(0x3FE),
    ERR_AUTOCONFIRM_MODE_CHANGE(0x3FF),
    ERR_SYSTEM_DEPRICATED(0x7EB),
    ERR_WAITLIST_EMPTY(0xFA9),
    ERR_CONTAINER_NOT_FOUND(0xFA2),
    ERR_WAITLIST_INVALID(0xFAA),
    
    /**
     * Written in decimal, unlike most of its neighbours; the value is compared exactly as written.
     */
    ERR_TIMEOUT(10000),
    
    ERR_ILLEGAL_AUTHENTICATION_TOKEN(2002),
    ERR_UNKNOWN_ERROR_CODE(20002),
    ERR_WRONG_SPIN_TYPE(20003),
    
    ERR_RESTRICTED_VERSION(0x14F),
    
    ERR_ALREADY_WATCHING(0x321),
    ERR_WATCHER_LIMIT(0x322),
    ERR_MPCG_TABLE_FULL(0x323),
    ERR_SITDOWN_FAILED(0x324),
    ERR_ROUND_NOT_ACTIVE(0x325),
    ERR_INVALID_ACTION(0x326),
    ERR_DUPLICATE_BET(0x328),
    ERR_IDLE_ROUND_LIMIT(0x329),
    ERR_VIEWER_ROUND_LIMIT(0x32A),
    ERR_ALREADY_PLAYING(0x32B),
    ERR_NOT_SEATED(0x32C),
    ERR_SEAT_TAKEN(0x32D),
    ERR_INVALID_BET(0x32E),
    ERR_ACTIVE_GAME_NOT_FOUND(0x332),
    
    ERR_RESERVED_TABLE(0x333),
    ERR_END_TIME_REACHED(0x334),
    ERR_INVITATION_CODE(0x335),
    ERR_BAD_WORD_NAME(0x336),
    ERR_INVALID_NAME(0x337),
    ERR_TOO_MANY_TABLES(0x338),
    ERR_DUPLICATE_NAME(0x339),
    ERR_TEMPLATE_CLOSED(0x33A),
    ERR_BAD_WORD_INVITE(0x33B),
    ERR_INVALID_INVITE(0x33C);
    
    /**
     * Keyed by code; filled once in the static initializer and only read afterwards.
     */
    private static final Map<Integer, ErrorCode> lookup = new HashMap<Integer, ErrorCode>();
    static {
        // EnumSet.allOf iterates in declaration order and put overwrites, so for a duplicated code
        // the last declared constant wins.
        for (ErrorCode value : EnumSet.allOf(ErrorCode.class)) {
            lookup.put(value.getCode(), value);
        }
    }

    private int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Same as name(): the constant's identifier, not its numeric code.
     */
    public String getName() {
        return name();
    }

    /**
     * Never returns null. Any code absent from the table, such as 12345, yields
     * ERR_UNKNOWN_ERROR_CODE, whose own code 20002 also maps back to it. BaseError relies on this
     * when it calls name() on the result.
     */
    public static ErrorCode get(int code) {
        ErrorCode value = lookup.get(code);
        if (value == null) {
            // All unknown error codes should be lookup to some error code
            value = ERR_UNKNOWN_ERROR_CODE;
        }
        return value;
    }
}
