/*
 * Holds, as static constants, the numbers and characters that game-server messages are built from:
 * field positions, top-level command codes, codes for live tables, the poker server and each game
 * family, error codes, game type ids and debug switches. The class has no methods. Its static
 * initializer builds two String arrays and the ERR_RESPONSIBLE_GAMING set, and assigns
 * DEFAULT_GAME_VERSION. That set is a HashSet holding all sixteen ERR_RG_ codes, so one contains
 * call tests membership. Codes are grouped by family and mostly numbered in runs, but the groups
 * are not disjoint: several names share one value, both across groups and inside one group, so a
 * bare number cannot always be mapped back to a single name.
 */
package com.bralevo.system.common.types.api.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Final and made only of static members, so it cannot be subclassed and is used through
 * GameServerConstants.NAME or a static import; with no declared constructor the compiler still
 * supplies a public no-argument one. Every static final primitive or String here that is set from
 * a constant expression is a compile-time constant. javac copies such values into each class that
 * reads them, so a changed value reaches other classes only after they are recompiled too.
 */
public final class GameServerConstants
{
	/**
	 * A false compile-time constant: an if (SYNCH_DEBUG) block elsewhere still compiles, because
	 * Java allows an if on a constant, and javac may leave that block out of the class file.
	 * Turning this on therefore needs the reading classes rebuilt, not only this one.
	 */
	public static final boolean SYNCH_DEBUG = false;

	/**
	 * FS, X, CHS and EOS are the chars 0xfc, 0xfb, 0xfd and 0xfe, that is 252, 251, 253 and 254.
	 * The four are consecutive and distinct, and all lie above 0x7F, so none equals a 7-bit ASCII
	 * character. Being char values, they compare directly with String.charAt results and can be
	 * passed to String.indexOf(int).
	 */
	public static final char FS = 0xfc; // \u00fc

	public static final char X = 0xfb; // \u00fb

	public static final char CHS = 0xfd; // \u00fd

	public static final char EOS = 0xfe; // \u00fe

	/**
	 * The seven INDEX_ values are 0, 1, 2, 2, 3, 4, 5. Read by these names, a game message has its
	 * command code at 0, its error code at 1 and a window id at 2, then the game command code,
	 * game error code and game data at 3, 4 and 5. A plain command's data starts at 2 instead, the
	 * same slot as the window id.
	 */
	public static final int INDEX_COMMAND_CODE = 0;

	public static final int INDEX_ERROR_CODE = 1;

	/**
	 * This and INDEX_COMMAND_DATA_START below both equal 2, so code using either name addresses
	 * the same field, and a switch keyed on these indexes cannot list both as separate case
	 * labels.
	 */
	public static final int INDEX_WINDOW_ID = 2;

	public static final int INDEX_COMMAND_DATA_START = 2;

	public static final int INDEX_GAME_COMMAND_CODE = 3;

	public static final int INDEX_GAME_ERROR_CODE = 4;

	/**
	 * Equals INDEX_GAME_ERROR_CODE + 1 (4 + 1 = 5), so a message needs at least six fields,
	 * indexes 0 to 5, before any game data exists. If such a message is held in an array of five
	 * fields, an access at index 5 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int INDEX_GAME_COMMAND_DATA_START = 5;

	/**
	 * Top-level command codes follow, declared out of numeric order. Zero here is also ERR_OK,
	 * PRACTICE, ID_BJACK, INDEX_COMMAND_CODE and both PASSWORD_AUTHENTICATE codes, so a 0 only
	 * means this command when the value is known to come from the command group.
	 */
	public static final int COMMAND_LOGIN = 0;

	public static final int COMMAND_LOGOUT = 1;

	public static final int COMMAND_IPADDRESS = 7;

	public static final int COMMAND_GAMECOMMAND = 8;

	public static final int COMMAND_GAMELOGIN = 9;

	public static final int COMMAND_INFO = 10;

	public static final int COMMAND_CREDIT = 5;

	/**
	 * Shares 18 with COMMAND_CLIENTSTATE below. Java rejects two case labels of equal value in one
	 * switch, so code branching on the number can name only one of the two, and a received 18
	 * cannot by itself say which was meant.
	 */
	public static final int COMMAND_DEPOSIT = 18;

	/**
	 * 14 is also COMMAND_LOBBY_VERSION. Like COMMAND_SHUTDOWN and COMMAND_SHARED_VERSION at 13,
	 * the two names cannot be told apart once sent as numbers.
	 */
	public static final int COMMAND_RESTART = 14;

	/**
	 * COMMAND_KILLUSER below is defined as this constant rather than as a literal, so both names
	 * always hold 16 and would change together if this value changed.
	 */
	public static final int COMMAND_ALIVETIMEOUT = 16;

	public static final int COMMAND_CHAT = 2;

	public static final int COMMAND_ALLOWDEPOSIT = 200;

	public static final int COMMAND_SERVERTIME = 202;

	/**
	 * 1015 lies inside EVENT_RANGE_BEGIN to EVENT_RANGE_END (1000–1999), as do COMMAND_CLOSEGAME
	 * 1010, the COMMAND_CR codes and the live roulette, sic bo, baccarat and blackjack runs. A
	 * plain test on those bounds cannot separate these commands from EVENT_ codes.
	 */
	public static final int COMMAND_LIVEGAMES = 1015;

	public static final int COMMAND_ERROR_NOTIFICATION = 199;

	public static final int COMMAND_ENABLECHAT = 23;

	public static final int COMMAND_SERVERGOINGDOWN = 222;

	public static final int COMMAND_ALERT = 12;

	public static final int COMMAND_ADDUSER = 3;

	/**
	 * 0x16 is 22, written in hex where its neighbours are decimal. It is the same number as
	 * COMMAND_BJ_BET and lies in the 20–27 run that the top-level codes share one for one with the
	 * COMMAND_BJ_ codes.
	 */
	public static final int COMMAND_DEPOSITSTATUS = 0x16;

	/**
	 * Shares 13 with COMMAND_SHARED_VERSION two lines down, so a handler that matches 13 runs the
	 * same branch for both names.
	 */
	public static final int COMMAND_SHUTDOWN = 13;

	public static final int COMMAND_SHARED_VERSION = 13;

	public static final int COMMAND_LOBBY_VERSION = 14;

	public static final int COMMAND_TEXTFILESVERSION = 17;

	public static final int COMMAND_WAITING = 19;

	/**
	 * 17 is also COMMAND_TEXTFILESVERSION just above, another pair of names for one top-level
	 * value.
	 */
	public static final int COMMAND_NONEWCONNECTIONS = 17;

	/**
	 * COMMAND_LOADINITS through COMMAND_SENDMESSAGE use 20 to 27, the exact values of
	 * COMMAND_BJ_LOGIN through COMMAND_BJ_SIDEBET. For example, COMMAND_ENABLECHAT and
	 * COMMAND_BJ_DEAL are both 23, so the two groups can only be told apart by the context in
	 * which the number is read.
	 */
	public static final int COMMAND_LOADINITS = 20;

	public static final int COMMAND_RELOADBINGOBANNER = 21;

	public static final int COMMAND_KILLPLAYERSANDSLEEP = 26;

	public static final int COMMAND_TABLESANDTOURNAMENTSINFO = 28;

	public static final int COMMAND_SENDMESSAGE = 27;

	public static final int COMMAND_UPDATEPLAYERCREDIT = 24;

	public static final int COMMAND_REMOTEBONUS = 25;

	public static final int COMMAND_ADDSESSIONREQUEST = 10614;

	/**
	 * Defined by reference to COMMAND_WAITING, so it is still a compile-time constant, equal to
	 * 19, and cannot drift from that code. The same holds for COMMAND_KILLUSER and
	 * COMMAND_ALIVETIMEOUT on the next line.
	 */
	public static final int COMMAND_STATUS = COMMAND_WAITING;

	public static final int COMMAND_KILLUSER = COMMAND_ALIVETIMEOUT;

	public static final int COMMAND_CLIENTSTATE = 18;

	public static final int COMMAND_REMOVEUSER = 4;

	/**
	 * The slots codes 60, 61 and 62 run login, logout, spin. Later families mostly repeat this
	 * shape, with logout at login + 1 and a play or bonus code at login + 2.
	 */
	public static final int COMMAND_SLOTS_LOGIN = 60;

	public static final int COMMAND_SLOTS_LOGOUT = 61;

	public static final int COMMAND_SLOTS_SPIN = 62;

	/**
	 * A String constant, so it is interned: == against another literal of the same text is true,
	 * but a string built at run time, by concatenation or parsed from a message, must be compared
	 * with equals.
	 */
	public static final String LIVE_COMMON_SESSION = ".$live_common";

	/**
	 * The 140–144 run is declared out of order: COMMAND_PG_DEAL 142 comes last in the file but
	 * sits between COMMAND_PG_LOGOUT 141 and COMMAND_PG_SPLIT 143.
	 */
	public static final int COMMAND_PG_LOGIN = 140;

	public static final int COMMAND_PG_LOGOUT = 141;

	public static final int COMMAND_PG_SPLIT = 143;

	public static final int COMMAND_PG_SPLIT2 = 144;

	public static final int COMMAND_PG_DEAL = 142;

	/**
	 * 130–132 keeps the login, logout, action shape. From 100 to 199 each decade belongs to one
	 * family: CRAPS 100, CAR 110, SLOTS2 120, FR 130, PG 140, DW 150, MS 160, REDDOG 170, CWAR 180
	 * and SICBO 190.
	 */
	public static final int COMMAND_FR_LOGIN = 130;

	public static final int COMMAND_FR_LOGOUT = 131;

	public static final int COMMAND_FR_SPIN = 132;

	public static final int COMMAND_DW_LOGIN = 150;

	public static final int COMMAND_DW_LOGOUT = 151;

	/**
	 * 120 is the first code after the COMMAND_CAR_ run 110–119. COMMAND_CAR_PLAYERSORDER, which
	 * the OASIS and THREECARDPOKER runs place at login + 10, is 1200 here and so is not adjacent
	 * to its family.
	 */
	public static final int COMMAND_SLOTS2_LOGIN = 120;

	public static final int COMMAND_SLOTS2_LOGOUT = 121;

	public static final int COMMAND_SLOTS2_SPIN = 122;

	/**
	 * The 500s hold one family per decade: DINOSAURSLOTS 0x1F4 (500), MJ 510 with
	 * COMMAND_POKER_JACKPOT 512 beside it, TENSORBETTER 520, JOKERPOKER 0x212 (530), STANDARDSLOTS
	 * 0x21C (540), this pair at 550, ALCHEMISTSLAB 560, CASHROLLER 570, AF4L 580 and DW4L 590.
	 */
	public static final int COMMAND_STANDARDFIVEREEL_LOGIN = 550;

	public static final int COMMAND_STANDARDFIVEREEL_LOGOUT = 551;

	/**
	 * Uses the same offsets as COMMAND_ROULETTE_ 40–47 and COMMAND_BIGANDSMALL_ 880–887: ADDCOIN
	 * at + 2, REMOVECOIN + 3, ADDPLAYER + 4, DEAL + 5, CLEARBETS + 6 and REBET + 7. For example,
	 * 195 - 190 = 5 matches 45 - 40 for the deal.
	 */
	public static final int COMMAND_SICBO_LOGIN = 190;

	public static final int COMMAND_SICBO_LOGOUT = 191;

	public static final int COMMAND_SICBO_ADDCOIN = 192;

	public static final int COMMAND_SICBO_REMOVECOIN = 193;

	public static final int COMMAND_SICBO_ADDPLAYER = 194;

	public static final int COMMAND_SICBO_DEAL = 195;

	public static final int COMMAND_SICBO_CLEARBETS = 196;

	public static final int COMMAND_SICBO_REBET = 197;

	/**
	 * COMMAND_CWAR_ 180–186 and COMMAND_REDDOG_ 170–176 use the same seven offsets: login, logout,
	 * add player, bet, deal, action, finish. 187 is the one extra code in this run.
	 */
	public static final int COMMAND_CWAR_LOGIN = 180;

	public static final int COMMAND_CWAR_LOGOUT = 181;

	public static final int COMMAND_CWAR_ADDPLAYER = 182;

	public static final int COMMAND_CWAR_BET = 183;

	public static final int COMMAND_CWAR_DEAL = 184;

	public static final int COMMAND_CWAR_ACTION = 185;

	public static final int COMMAND_CWAR_FINISH = 186;

	public static final int COMMAND_CWAR_TIEBET = 187;

	public static final int COMMAND_REDDOG_LOGIN = 170;

	public static final int COMMAND_REDDOG_LOGOUT = 171;

	public static final int COMMAND_REDDOG_ADDPLAYER = 172;

	public static final int COMMAND_REDDOG_BET = 173;

	public static final int COMMAND_REDDOG_DEAL = 174;

	public static final int COMMAND_REDDOG_ACTION = 175;

	public static final int COMMAND_REDDOG_FINISH = 176;

	public static final int COMMAND_MS_LOGIN = 160;

	public static final int COMMAND_MS_LOGOUT = 161;

	public static final int COMMAND_MS_SPIN = 162;

	public static final int COMMAND_MS_JACKPOT = 163;

	public static final int COMMAND_MS_BONUS = 164;

	public static final int COMMAND_MS_WANDS = 165;

	/**
	 * 860–870 repeat the offsets of COMMAND_THREECARDPOKER_ 820–830 exactly, from login to players
	 * order at + 10. COMMAND_CAR_ matches them up to + 9 (119). 871–873 extend this run past + 10.
	 */
	public static final int COMMAND_OASIS_LOGIN = 860;

	public static final int COMMAND_OASIS_LOGOUT = 861;

	public static final int COMMAND_OASIS_ADDPLAYER = 862;

	public static final int COMMAND_OASIS_ANTE = 863;

	public static final int COMMAND_OASIS_JACKPOTBET = 864;

	public static final int COMMAND_OASIS_DEAL = 865;

	public static final int COMMAND_OASIS_CALL = 866;

	public static final int COMMAND_OASIS_FOLD = 867;

	public static final int COMMAND_OASIS_FINISH = 868;

	public static final int COMMAND_OASIS_UPDATEJACKPOT = 869;

	public static final int COMMAND_OASIS_PLAYERSORDER = 870;

	public static final int COMMAND_OASIS_CHANGECARD = 871;

	public static final int COMMAND_OASIS_CHANGEDEALERCARD = 872;

	public static final int COMMAND_OASIS_DEALERCARDS = 873;

	/**
	 * 850 and 851 are also COMMAND_FISHORAMA_LOGIN/LOGOUT and COMMAND_SANTASGIFTS_LOGIN/LOGOUT,
	 * declared further down, giving three names per value. A received 850 cannot choose among the
	 * three on its own.
	 */
	public static final int COMMAND_CHERRYMASTER_LOGIN = 850;

	public static final int COMMAND_CHERRYMASTER_LOGOUT = 851;
	
	public static final int COMMAND_BIGANDSMALL_LOGIN = 880;
	
	public static final int COMMAND_BIGANDSMALL_LOGOUT = 881;
	
	public static final int COMMAND_BIGANDSMALL_ADDCOIN = 882;
	
	public static final int COMMAND_BIGANDSMALL_REMOVECOIN = 883;
	
	public static final int COMMAND_BIGANDSMALL_ADDPLAYER = 884;
	
	public static final int COMMAND_BIGANDSMALL_DEAL = 885;
	
	public static final int COMMAND_BIGANDSMALL_CLEARBETS = 886;
	
	public static final int COMMAND_BIGANDSMALL_REBET = 887;
	
	/**
	 * 890–892. The neighbouring 800s hold LETITRIDE 800–809, THREECARDPOKER 820–830, EGGROLL
	 * 840/841, the shared 850/851, OASIS 860–873 and BIGANDSMALL 880–887, while 810–819 carry no
	 * command name.
	 */
	public static final int COMMAND_MILLIONDOLLARSLOT_LOGIN = 890;
	
	public static final int COMMAND_MILLIONDOLLARSLOT_LOGOUT = 891;
	
	public static final int COMMAND_MILLIONDOLLARSLOT_BONUS = 892;
	
	/**
	 * Declared before COMMAND_BINGO_REQUEST 11000 on the next line; the response value is the
	 * request value + 1.
	 */
	public static final int COMMAND_BINGO_RESPONSE = 11001;
	public static final int COMMAND_BINGO_REQUEST = 11000;

	/**
	 * Decimal 30 and 31 continue in hex: 0x20 to 0x24 are 32 to 36, so the COMMAND_POK_ run covers
	 * 30 to 36 without gaps.
	 */
	public static final int COMMAND_POK_LOGIN = 30;

	public static final int COMMAND_POK_LOGOUT = 31;

	public static final int COMMAND_POK_DEAL = 0x20;

	public static final int COMMAND_POK_FINISH = 0x21;

	public static final int COMMAND_POK_DOUBLE = 0x22;

	public static final int COMMAND_POK_DOUBLESELECT = 0x23;

	public static final int COMMAND_POK_COLLECT = 0x24;

	/**
	 * The 20–27 run is declared out of order, with 26, 27, 25 and 24 after 23. Each value is used
	 * once in this family, and all eight are also top-level codes 20 to 27.
	 */
	public static final int COMMAND_BJ_LOGIN = 20;

	public static final int COMMAND_BJ_LOGOUT = 21;

	public static final int COMMAND_BJ_BET = 22;

	public static final int COMMAND_BJ_DEAL = 23;

	public static final int COMMAND_BJ_FINISH = 26;

	public static final int COMMAND_BJ_SIDEBET = 27;

	public static final int COMMAND_BJ_INPUT = 25;

	public static final int COMMAND_BJ_ADDPLAYER = 24;

	/**
	 * 40–49, with 48 used by no ROULETTE_ name; HISTORY is 49.
	 */
	public static final int COMMAND_ROULETTE_LOGIN = 40;

	public static final int COMMAND_ROULETTE_LOGOUT = 41;

	public static final int COMMAND_ROULETTE_ADDCOIN = 42;

	public static final int COMMAND_ROULETTE_REMOVECOIN = 43;

	public static final int COMMAND_ROULETTE_ADDPLAYER = 44;

	public static final int COMMAND_ROULETTE_DEAL = 45;

	public static final int COMMAND_ROULETTE_CLEARBETS = 46;

	public static final int COMMAND_ROULETTE_REBET = 47;

	public static final int COMMAND_ROULETTE_HISTORY = 49;

	/**
	 * 50–55, with 54 unassigned. COMMAND_BACC_ADDPLAYER is 55, at login + 5, where the roulette
	 * and sic bo runs put add-player at login + 4.
	 */
	public static final int COMMAND_BACC_LOGIN = 50;

	public static final int COMMAND_BACC_LOGOUT = 51;

	public static final int COMMAND_BACC_DEAL = 52;

	public static final int COMMAND_BACC_ADDCOIN = 53;

	public static final int COMMAND_BACC_ADDPLAYER = 55;

	/**
	 * 80–82: login, logout, and deal in the login + 2 slot.
	 */
	public static final int COMMAND_KENO_LOGIN = 80;

	public static final int COMMAND_KENO_LOGOUT = 81;

	public static final int COMMAND_KENO_DEAL = 82;

	public static final int COMMAND_CAR_LOGIN = 110;

	public static final int COMMAND_CAR_LOGOUT = 111;

	public static final int COMMAND_CAR_ADDPLAYER = 112;

	public static final int COMMAND_CAR_ANTE = 113;

	public static final int COMMAND_CAR_JACKPOTBET = 114;

	public static final int COMMAND_CAR_DEAL = 115;

	public static final int COMMAND_CAR_CALL = 116;

	public static final int COMMAND_CAR_FOLD = 117;

	public static final int COMMAND_CAR_FINISH = 118;

	public static final int COMMAND_CAR_UPDATEJACKPOT = 119;

	/**
	 * 1200 is also COMMAND_POKERPURSUIT_LOGIN, declared further down, and it lies inside the
	 * 1000–1999 event range.
	 */
	public static final int COMMAND_CAR_PLAYERSORDER = 1200;

	/**
	 * 3062 sits between COMMAND_P6DBJ_LOGIN/LOGOUT 3060/3061 and COMMAND_BINGO_DISABLECHAT 3063.
	 */
	public static final int COMMAND_INSURANCEROUNDOVER = 3062;

	/**
	 * The COMMAND_BINGO_ codes 90–99 are declared roughly high to low and out of order. 0x60 below
	 * is 96, which completes the run, so each value from 90 to 99 has exactly one name.
	 */
	public static final int COMMAND_BINGO_BANNER = 99;

	public static final int COMMAND_BINGO_CARDSNEXTROUND = 98;

	public static final int COMMAND_BINGO_WIN = 97;

	/**
	 * 0x60 = 6·16 = 96, between COMMAND_BINGO_NUMBER 95 and COMMAND_BINGO_WIN 97.
	 */
	public static final int COMMAND_BINGO_DISABLE = 0x60;

	public static final int COMMAND_BINGO_NEWROUND = 94;

	public static final int COMMAND_BINGO_ADDPLAYER = 92;

	public static final int COMMAND_BINGO_REMOVEPLAYER = 93;

	public static final int COMMAND_BINGO_NUMBER = 95;

	public static final int COMMAND_BINGO_LOGIN = 90;

	public static final int COMMAND_BINGO_LOGOUT = 91;

	/**
	 * The bingo server codes 4000–4008 each have one name, up to YOUWIN 4008. As numbers, 4002 is
	 * also ERR_CONTAINER_NOT_FOUND, and ERR_WAITLIST_INVALID 4010 equals COMMAND_INFOBARS, though
	 * both belong to the error group.
	 */
	public static final int COMMAND_BINGO_SERVERINFO = 4004;

	public static final int COMMAND_BINGO_CHANGEPRIZE = 4000;

	public static final int COMMAND_BINGO_SERVERLIST = 4003;

	/**
	 * COMMAND_BINGO_ names fill 3030–3039 completely, from BONUSBALANCE 3030 to BALLSTART 3039.
	 * They fill 3063–3069 too, from DISABLECHAT 3063 to NEXTGAMEDATA 3069.
	 */
	public static final int COMMAND_BINGO_JOINCHANNEL = 3036;

	public static final int COMMAND_BINGO_PARTCHANNEL = 3037;

	public static final int COMMAND_BINGO_ADMINCHAT = 3034;

	/**
	 * COMMAND_BINGO_CHAT 3038 and COMMAND_BINGO_ADMINCHAT 3034 are distinct from COMMAND_ADMINCHAT
	 * 3040 and COMMAND_CHATHISTORY 3041, which follow straight after the bingo run.
	 */
	public static final int COMMAND_BINGO_CHAT = 3038;

	public static final int COMMAND_BINGO_DISABLECHAT2 = 3068;

	public static final int COMMAND_BINGO_NEXTCARDS = 3035;

	public static final int COMMAND_BINGO_CHATKICKLIST = 4001;

	public static final int COMMAND_BINGO_GETGAMESINFO = 3031;

	public static final int COMMAND_BINGO_CMONDUTY = 4005;

	public static final int COMMAND_BINGO_CHATDISABLELIST = 4002;

	public static final int COMMAND_BINGO_JACKPOTWIN = 4007;

	public static final int COMMAND_BINGO_SERVERLIST2 = 4006;

	public static final int COMMAND_BINGO_BUYCARDS = 3032;

	public static final int COMMAND_BINGO_GETCARDSINFO = 3033;

	public static final int COMMAND_BINGO_MESSAGE = 3065;

	public static final int COMMAND_BINGO_DISABLECHAT = 3063;

	public static final int COMMAND_BINGO_BALLSTART = 3039;

	public static final int COMMAND_BINGO_BONUSBALANCE = 3030;

	public static final int COMMAND_BINGO_BONUSLIST = 3066;

	/**
	 * 932 comes right after COMMAND_BINGO_SLOTS_SPIN 0x3A2 (930) and COMMAND_CHATALL_STATUS 0x3A3
	 * (931), declared further down.
	 */
	public static final int COMMAND_BINGO_CHANGENICKNAME = 932;

	public static final int COMMAND_BINGO_CURRENTCARDSCOUNTS = 3064;

	public static final int COMMAND_BINGO_GIVEBONUS = 3067;

	public static final int COMMAND_BINGO_YOUWIN = 4008;

	/**
	 * 218 is the highest code of the slot-machine run that starts at COMMAND_SLOTMACHINE_SPIN 210.
	 */
	public static final int COMMAND_BONUS_FREESPIN_COINSIZE = 218;
	
	public static final int COMMAND_INTRODUCE_CLIENT = 10007;
	
	/**
	 * 4050 is also COMMAND_CHANGECOIN, so a comparison against either name matches both.
	 */
	public static final int COMMAND_GET_JACKPOT = 4050;

	/**
	 * PRACTICE and REAL_MONEY are 0 and 1; a value other than these two has no name in this pair.
	 */
	public static final int PRACTICE = 0;

	public static final int REAL_MONEY = 1;

	/**
	 * ERR_OK is the only ERR_ constant equal to 0. The other error codes range from 1 to 20003 in
	 * no declared order. Four are written in hex: ERR_TABLEFULL, ERR_NOVIDEOSETTINGS,
	 * ERR_BETS_NOT_ACCEPTED and ERR_UNKNOWN_ERROR_CODE.
	 */
	public static final int ERR_OK = 0;

	public static final int ERR_INVALID_TABLE_LIMITS = 807;

	public static final int ERR_ILLEGAL_LOGINNAME = 1;

	public static final int ERR_ILLEGAL_PASSWORD = 2;

	public static final int ERR_TOO_MANY_USERS = 3;

	public static final int ERR_TOO_MANY_GAMES = 4;

	/**
	 * ERR_WRONG_VERSION 5 and ERR_WRONG_VERSION_SUGGEST 8 are separate values, so a check against
	 * one never matches the other.
	 */
	public static final int ERR_WRONG_VERSION = 5;

	public static final int ERR_ILLEGAL_NICKNAME = 9;

	public static final int ERR_SYSTEM = 6;

	public static final int ERR_CONNECTION_OPEN = 12;

	/**
	 * ERR_INSUFFICIENT_BALANCE 501, ERR_BALANCE_LOW 108, ERR_CASINO_BALANCE_TOO_LOW 210 and
	 * ERR_JACKPOTBALANCE 13 are four distinct numbers, so a handler covering one must list the
	 * others separately.
	 */
	public static final int ERR_INSUFFICIENT_BALANCE = 501;

	public static final int ERR_MAX_BET_LIMIT_EXCEEDED = 701;

	public static final int ERR_BALANCE_LOW = 108;

	public static final int ERR_LIVEGAME_FULL = 21;

	public static final int ERR_SYSTEM_DEPRICATED = 2027;

	public static final int ERR_NICKNAME_INUSE = 10;

	public static final int ERR_SERVERFULL = 44;

	/**
	 * 45 is also ERR_CALL_ME_BACK_NOT_SUPPORTED, just above ERR_SERVERFULL 44. The pair cannot
	 * both be case labels in one switch, and a received 45 gives no way to choose between them.
	 */
	public static final int ERR_CHAT_SUPPORT_UNAVAILABLE = 45;

	public static final int ERR_CREDIT = 27;

	public static final int ERR_ILLEGAL_ROUND = 31;

	public static final int ERR_SERIAL_INUSE = 32;

	public static final int ERR_REAL_CREDIT = 33;

	public static final int ERR_INVALID = 105;

	public static final int ERR_USER_NOT_FOUND = 107;

	public static final int ERR_GAMEINPROGRESS = 207;

	/**
	 * Several similarly named codes differ in value: ERR_TABLE_FULL 203, ERR_TABLEFULL 0x241
	 * (577), ERR_LIVEGAME_FULL 21, ERR_GROUP_FULL 7, ERR_SERVERFULL 44 and
	 * ERR_TABLE_INTR_ACCOUNT_LIMIT_FULL 219. Matching 203 does not catch 577.
	 */
	public static final int ERR_TABLE_FULL = 203;

	public static final int ERR_ALREADY_JOINED = 202; // user has already joined table
		
	public static final int ERR_PROGRESSIVE_GAMES_UNAVAILABLE = 209;

	public static final int ERR_MPS_PROTOCOL = 1669;

	public static final int ERR_CASINO_BALANCE_TOO_LOW = 210;

	public static final int ERR_AUTH = 104;

	/**
	 * Table and bet errors cluster in 202–221. Of these values, 206, 208 and 213 carry no name,
	 * and 214 to 221 run without a break.
	 */
	public static final int ERR_TABLE_CLOSED = 204;

	public static final int ERR_BET_INTR_PLAYER_NOT_PLACED = 220;

	public static final int ERR_JOIN_TWICE = 29;

	public static final int ERR_CALL_ME_BACK_NOT_SUPPORTED = 45;

	public static final int ERR_FROZEN = 23;

	public static final int ERR_DISABLED = 40;

	public static final int ERR_BET_NOT_PLACED = 211;

	public static final int ERR_BADUSER = 25;

	public static final int ERR_BADIP = 26;

	public static final int ERR_BADSERIAL = 24;

	public static final int ERR_WRONG_GAMETYPE = 212;

	public static final int ERR_AUTOCONFIRM_MODE_CHANGE = 1023;

	/**
	 * ERR_BANKER_BET_REJECTED 214, ERR_PLAYER_BET_REJECTED 215 and ERR_PLAYER_BANKER_BETS_REJECTED
	 * 216 are consecutive values. The combined case is a code of its own, not a sum or bit mask of
	 * the first two.
	 */
	public static final int ERR_BANKER_BET_REJECTED = 214;

	public static final int ERR_FINAL_BET_CONFIRMATION_NOT_ARRIVED = 1022;

	/**
	 * Declared short, unlike the int codes around it. It widens to int in comparisons and in case
	 * labels of an int switch, but autoboxing yields a Short:
	 * Short.valueOf(ERR_LOGOUT).equals(2003) is false, and a Set<Integer> never reports containing
	 * it.
	 */
	public static final short ERR_LOGOUT = 2003;

	/**
	 * The position and table minimum errors run 1019–1023: 1019 and 1020 for position minimums,
	 * 1021 for the table minimum, then 1022 and 1023. ERR_BETS_BELOW_TABLE_TOTAL_MIN_LIMIT is
	 * separately 506.
	 */
	public static final int ERR_ALL_BETS_BELOW_POSITION_MINIMUM = 1020;

	public static final int ERR_SEATOCCUPIED = 205;

	public static final int ERR_PLAYER_BET_REJECTED = 215;

	public static final int ERR_PLAYER_BANKER_BETS_REJECTED = 216;

	public static final int ERR_GAMEUNAVAILABLE = 610;

	public static final int ERR_LIVE_CDN_AUTHKEY = 217;

	public static final int ERR_ONLYREALMONEY = 615;

	public static final int ERR_OPEN_GAMESESSION_EXISTS = 147;

	public static final int ERR_SOME_BETS_BELOW_POSITION_MINIMUM = 1019;

	public static final int ERR_BETS_BELOW_TABLE_TOTAL_MIN_LIMIT = 506;

	public static final int ERR_ILLEGAL_NEWPASSWORD = 616;

	public static final int ERR_GROUP_FULL = 7;

	public static final int ERR_USERNAME_INUSE = 11;

	public static final int ERR_CANNOTCHANGESEAT = 18;

	public static final int ERR_WRONGCURRENCYCODE = 19;

	public static final int ERR_NOITALIANSUPPORT = 334;

	public static final int ERR_USER_NOT_REGISTERED = 111;

	public static final int ERR_ONLY_ONE_NET_LIMIT = 221;

	public static final int ERR_LIVEGAME_CLOSED = 16;

	public static final int ERR_WRONG_VERSION_SUGGEST = 8;

	public static final int ERR_NOTFOUND = 17;

	public static final int ERR_CONTAINER_NOT_FOUND = 4002;

	/**
	 * The ERR_MPS_ codes fill 1666–1671 with one value each: CLOSED 1666, USR_KILLED 1667, ENCODE
	 * 1668, PROTOCOL 1669, SESSION_INVALID 1670 and DUBLICATE_SESSION 1671.
	 */
	public static final int ERR_MPS_SESSION_INVALID = 1670;

	public static final int ERR_WRONG_SPIN_TYPE = 20003;
	
	public static final int ERR_MPS_ENCODE = 1668;

	public static final int ERR_SUPPORTNOTAVAILABLE = 15;

	public static final int ERR_BLOCKED = 22;

	public static final int ERR_ALREADY_LOGIN = 20001;

	public static final int ERR_USER_DID_NOT_CONFIRM_BETS = 620;

	public static final int ERR_MPS_CLOSED = 1666;

	public static final int ERR_RESTRICTED_VERSION = 335;

	/**
	 * 0x241 = 2·256 + 4·16 + 1 = 577, a different code from ERR_TABLE_FULL 203.
	 */
	public static final int ERR_TABLEFULL = 0x241;

	public static final int ERR_ALL_BETS_BELOW_TABLE_MINIMUM = 1021;
	
	/**
	 * ERR_TIMEOUT 10000 is separate from ERR_SERVER_TIMEOUT 103 and
	 * ERR_SERVER_COMMUNICATION_TIMEOUT 630. As a number it also equals COMMAND_SET_JPCOINAGE in
	 * the command group, so only the field it comes from tells them apart.
	 */
	public static final int ERR_TIMEOUT = 10000;
	
	/**
	 * Also short, so it widens to int where an int is expected but boxes to Short. As bare
	 * numbers, 2002 and 2003 equal COMMAND_POKERSERVER_LOGOUT and COMMAND_POKERSERVER_TABLESINFO.
	 */
	public static final short ERR_LOGIN = 2002;

	public static final int ERR_JACKPOTBALANCE = 13;

	public static final int ERR_JPSERROR = 14;

	public static final int ERR_SERVERGOINGDOWN = 20;

	public static final int ERR_WAITLIST_EMPTY = 4009;

	public static final int ERR_WAITLIST_INVALID = 4010;

	// Climit groups codes
	public static final int ERR_RG_SESSION_TIMER = 710;

	/**
	 * The ERR_RG_ codes cover 710–719 and 724–729 with no gap inside either span. 720 to 723 have
	 * no name, so ERR_RESPONSIBLE_GAMING.contains(720) is false. As a number, 710 is also
	 * COMMAND_GOBLINSCAVE_LOGIN.
	 */
	public static final int ERR_RG_SESSION_LOSS_LIMIT = 711;

	public static final int ERR_RG_DAY_LOSS_LIMIT = 712;

	public static final int ERR_RG_WEEK_LOSS_LIMIT = 713;

	public static final int ERR_RG_MONTH_LOSS_LIMIT = 714;

	public static final int ERR_RG_SESSION_BET_LIMIT = 715;

	public static final int ERR_RG_DAY_BET_LIMIT = 716;

	public static final int ERR_RG_WEEK_BET_LIMIT = 717;

	public static final int ERR_RG_MONTH_BET_LIMIT = 718;

	public static final int ERR_RG_SELF_EXCLUDE = 719;

	/**
	 * 724 follows the gap after 719, and ERR_RG_FORCED_LIMIT_MISSING 725 comes next. The group
	 * loss limits take 726–729 in session, day, week, month order, the same order the single loss
	 * limits use at 711–714.
	 */
	public static final int ERR_RG_SINGLE_BET_LIMIT = 724;

	public static final int ERR_RG_FORCED_LIMIT_MISSING = 725;

	public static final int ERR_RG_GROUP_SESSION_LOSS_LIMIT = 726;

	public static final int ERR_RG_GROUP_DAY_LOSS_LIMIT = 727;

	public static final int ERR_RG_GROUP_WEEK_LOSS_LIMIT = 728;

	public static final int ERR_RG_GROUP_MONTH_LOSS_LIMIT = 729;

	public static final int ERR_MPS_DUBLICATE_SESSION = 1671;

	public static final int ERR_CUSTOM = 129;

	public static final int ERR_SERVER_TIMEOUT = 103;

	public static final int ERR_MPS_USR_KILLED = 1667;

	public static final int ERR_TABLE_INTR_ACCOUNT_NOTALLOWED = 218;

	/**
	 * ERR_SINGLESESSIONGAME 650 is in the error group; COMMAND_SINGLESESSIONGAME_LOGIN_ELSEWHERE
	 * 14061 is the command-group value with a similar name.
	 */
	public static final int ERR_SINGLESESSIONGAME = 650;

	public static final int ERR_SERVER_COMMUNICATION_TIMEOUT = 630;

	public static final int ERR_NO_MESSAGE = 48;

	/**
	 * 0xdf is 223, the same number as COMMAND_BALANCE (0xDF) in the command group.
	 */
	public static final int ERR_NOVIDEOSETTINGS = 0xdf;
	
	/**
	 * 0x0287 = 2·256 + 8·16 + 7 = 647.
	 */
	public static final int ERR_BETS_NOT_ACCEPTED = 0x0287;
	
	public static final int ERR_TABLE_INTR_ACCOUNT_LIMIT_FULL = 219;
	
	/**
	 * 0x4E22 = 4·4096 + 14·256 + 2·16 + 2 = 20002. It lies between ERR_ALREADY_LOGIN 20001 and
	 * ERR_WRONG_SPIN_TYPE 20003, forming a run of three although only this one is written in hex.
	 */
	public static final int ERR_UNKNOWN_ERROR_CODE = 0x4E22;
	
	//Live gaming stuff
	public static final int LIVENETWORK_LOGIN_FAILED = 102;

	/**
	 * 840 and 841 are also COMMAND_VACATIONSTATION_LOGIN/LOGOUT, written in hex a few lines down.
	 */
	public static final int COMMAND_EGGROLL_LOGIN = 840;

	public static final int COMMAND_EGGROLL_LOGOUT = 841;
	
	/**
	 * 0x0348 = 3·256 + 4·16 + 8 = 840 and 0x0349 = 841, so this pair equals the COMMAND_EGGROLL_
	 * pair above.
	 */
	public static final int COMMAND_VACATIONSTATION_LOGIN = 0x0348;
	public static final int COMMAND_VACATIONSTATION_LOGOUT = 0x0349;

	/**
	 * 250 and 251 pair login with logout = login + 1, as the game families in this file usually
	 * do. COMMAND_POKERSERVER_LOGIN 2000 with LOGOUT 2002 is one pair that does not.
	 */
	public static final int COMMAND_WALLSTREETFEVER_LOGIN = 250;

	public static final int COMMAND_WALLSTREETFEVER_LOGOUT = 251;
	
	public static final int COMMAND_CASHROLLER_LOGIN = 570;
	
	public static final int COMMAND_CASHROLLER_LOGOUT = 571;
	
	/**
	 * 4190–4192. In the 4000s each decade from 4020 to 4240 starts one family, from PONTOON 4020,
	 * BROKENGAMES 4030 and HR 4040 up to SBALLS 4200, SFR2 4210, HK2 4220, HK3 4230 and HEAD 4240;
	 * 4050 is held by two names.
	 */
	public static final int COMMAND_DARTS180_LOGIN = 4190;
	public static final int COMMAND_DARTS180_LOGOUT = 4191;
	public static final int COMMAND_DARTS180_THROW_DARTS = 4192;
	
	/**
	 * 400 and 401. COMMAND_SEASOFBATTLE2_ uses 910/911, and 410 is taken by 0x019A just below.
	 */
	public static final int COMMAND_SEASOFBATTLE_LOGIN = 400;
	public static final int COMMAND_SEASOFBATTLE_LOGOUT = 401;

	public static final int COMMAND_FARMERSMARKET_BONUS = 11095;

	/**
	 * 0x019A and 0x019B are 410 and 411. With 0x01AE (430) and 0x01C2 (450) below, these hex pairs
	 * interleave with SEASOFBATTLE 400, ROCKNROLLER 420, BERMUDATRIANGLE 0x1B8 (440) and
	 * GEMSTONESLOTS 460, one family per decade.
	 */
	public static final int COMMAND_FOUNTAINOFYOUTH_LOGIN = 0x019A;
	public static final int COMMAND_FOUNTAINOFYOUTH_LOGOUT = 0x019B;

	public static final int COMMAND_HAUNTEDHOUSE_LOGIN = 0x01AE;
	public static final int COMMAND_HAUNTEDHOUSE_LOGOUT = 0x01AF;
	
	public static final int COMMAND_NEPTUNESKINGDOM_LOGIN = 0x01C2;
	public static final int COMMAND_NEPTUNESKINGDOM_LOGOUT = 0x01C3;
	
	/**
	 * 1070–1079 are all used but declared out of order: NEWGAME 1074, NOMOREBETS 1075 and
	 * FINISHGAME 1076 come after CARD 1077 and HISTORY 1078 in the file.
	 */
	public static final int COMMAND_BACCLIVE_LOGIN = 1070;
	public static final int COMMAND_BACCLIVE_LOGOUT = 1071;
	public static final int COMMAND_BACCLIVE_ADDCOIN = 1072;
	public static final int COMMAND_BACCLIVE_ADDPLAYER = 1073;
	public static final int COMMAND_BACCLIVE_CARD = 1077;
	public static final int COMMAND_BACCLIVE_HISTORY = 1078;
	public static final int COMMAND_BACCLIVE_FINISHGAME = 1076;
	public static final int COMMAND_BACCLIVE_NOMOREBETS = 1075;	
	public static final int COMMAND_BACCLIVE_NEWGAME = 1074;
	public static final int COMMAND_BACCLIVE_CONFIRMBETS = 1079;

	
	/**
	 * 30145 lies in the COMMAND_LIVE_ 301xx run declared further down, between
	 * COMMAND_LIVE_LIMITS_ENABLED 30144 and COMMAND_LIVE_CDN_AUTHKEY 30146.
	 */
	public static final int COMMAND_LIVE_HOUSE_RISK = 30145;
	
	public static final int COMMAND_CHANGEPASSWORD = 10004;
	
	/**
	 * 1100–1109 overlap COMMAND_CRBLACKJACK_ 1102–1110. NEWGAME, NOMOREBETS, ACTION, FINISHGAME
	 * and CANCELHAND match in both name and number. But 1106, 1107 and 1108 are ADDPLAYER, BET and
	 * HISTORY here, against BETINFO, ASKACTION and PLAYERACTION there.
	 */
	public static final int COMMAND_BJLIVE_LOGIN = 1100;
	public static final int COMMAND_BJLIVE_LOGOUT = 1101;
	public static final int COMMAND_BJLIVE_ADDPLAYER = 1106;
	public static final int COMMAND_BJLIVE_HISTORY = 1108;
	public static final int COMMAND_BJLIVE_NEWGAME = 1102;
	public static final int COMMAND_BJLIVE_NOMOREBETS = 1103;
	public static final int COMMAND_BJLIVE_FINISHGAME = 1105;
	public static final int COMMAND_BJLIVE_ACTION = 1104;
	public static final int COMMAND_BJLIVE_BET = 1107;
	public static final int COMMAND_BJLIVE_CANCELHAND = 1109;
	
	/**
	 * The EVENT_ codes run 1000–1004 in order. 1000 and 1001 are also COMMAND_SDMBJ_LOGIN and
	 * COMMAND_SDMBJ_LOGOUT.
	 */
	public static final int EVENT_DEALERLOGIN = 1000;
	public static final int EVENT_DEALERLOGOUT = 1001;
	public static final int EVENT_DEALERTIMEOUT = 1002;
	public static final int EVENT_DEALERCONNECTIONLOST = 1003;
	public static final int EVENT_LIVEGAMECANCELED = 1004;
	
	/**
	 * Read as inclusive, the bounds span 1000 values, of which the EVENT_ names use only
	 * 1000–1004. Many COMMAND_ codes, in 1010–1034, 1040–1092, 1100–1121 and 1200–1242, also fall
	 * inside.
	 */
	public static final int EVENT_RANGE_BEGIN = 1000;
	public static final int EVENT_RANGE_END = 1999;
	
	/**
	 * Five entries in the order of EVENT_DEALERLOGIN to EVENT_LIVEGAMECANCELED, so subtracting
	 * EVENT_RANGE_BEGIN from an event code gives its entry: 1003 - 1000 = 3 selects the
	 * lost-connection text. Any code above 1004 has no entry; 1005 - 1000 = 5 would throw
	 * ArrayIndexOutOfBoundsException. Only the reference is final, so elements can still be
	 * overwritten.
	 */
	public static final String[] EVENT_STRINGS = 
	{
		"Live game dealer logged in",
		"Live game dealer logged out",
		"Live game dealer connection timed out",
		"Live game dealer lost connection",
		"Live game canceled",			
	};
	
	/**
	 * Wheel Commands
	 */		
	public static final int COMMAND_LUCKYWHEEL_LOGIN = 4160;
	/**
	 * 4160–4162: login, logout, and play at login + 2.
	 */
	public static final int COMMAND_LUCKYWHEEL_LOGOUT = 4161;
	public static final int COMMAND_LUCKYWHEEL_PLAY = 4162; 
	
	/**
	 * ROLETTE GOLD LIST COMMANDS
	 */
	 public static final int COMMAND_EUROPEANROULETTEGOLD_LOGIN = 4310;
	 /**
	  * The 4310/4311 pair sits apart from the 4360–4390 roulette pairs declared further down. The
	  * COMMAND_AROUNDTHEWORLD_ lines that follow use 4170–4175, inside the 4000s decade sequence.
	  */
	 public static final int COMMAND_EUROPEANROULETTEGOLD_LOGOUT = 4311;	
	 public static final int COMMAND_AROUNDTHEWORLD_LOGIN = 4170;
	 public static final int COMMAND_AROUNDTHEWORLD_LOGOUT = 4171;
	 public static final int COMMAND_AROUNDTHEWORLD_BET = 4172;
	 public static final int COMMAND_AROUNDTHEWORLD_GUESS = 4173;
	 public static final int COMMAND_AROUNDTHEWORLD_CASHOUT = 4174;
	 public static final int COMMAND_AROUNDTHEWORLD_FINISH = 4175;
	 
	 /**
	  * KHL takes 4120–4124 and KHLJ the next decade, 4130–4132, each starting with login and
	  * logout.
	  */
	 public static final int COMMAND_KHL_LOGIN = 4120;
	 public static final int COMMAND_KHL_LOGOUT = 4121;
	 public static final int COMMAND_KHL_DEAL = 4122;
	 public static final int COMMAND_KHL_GUESS = 4123;
	 public static final int COMMAND_KHL_FINISH = 4124;
	 public static final int COMMAND_KHLJ_LOGIN = 4130;
	 public static final int COMMAND_KHLJ_LOGOUT = 4131;
	 public static final int COMMAND_KHLJ_JACKPOT = 4132;
	 
	/**
    *
    * Mobile PB Blackjack stuff
    *
    */
	public static final int COMMAND_MBJ_LOGIN = 600;
	/**
	 * 600 and 601; 602 to 609 carry no name, and COMMAND_BJS_ starts the next decade at 610.
	 */
	public static final int COMMAND_MBJ_LOGOUT = 601;

	/*
	 * pokerserver commands
	 */
	public final static int POKERSERVER_COMMANDRANGE_BEGIN = 2000;
	/**
	 * Every COMMAND_POKERSERVER_ value, from COMMAND_POKERSERVER_LOGIN 2000 to
	 * COMMAND_POKERSERVER_TOURNAMENT_FREEZE 2338, lies between these bounds. ERR_LOGIN 2002,
	 * ERR_LOGOUT 2003 and ERR_SYSTEM_DEPRICATED 2027 also fall inside as plain numbers but belong
	 * to the error group.
	 */
	public final static int POKERSERVER_COMMANDRANGE_END = 2999;

	/**
	 * Poker commands
	 */
	public final static int COMMAND_POKERSERVER_LOGIN = 2000;
	/**
	 * Logout is 2002, not login + 1, because 2001 is COMMAND_POKERSERVER_ADDUSER. The client codes
	 * 2000–2062 are all taken except 2059, followed by 2064, 2073, 2095 and 2097.
	 */
	public final static int COMMAND_POKERSERVER_LOGOUT = 2002;
	public final static int COMMAND_POKERSERVER_AUTHORIZE = 2052;
	public final static int COMMAND_POKERSERVER_USERSINFO = 2004;
	public final static int COMMAND_POKERSERVER_REMOVETABLE = 2031;
	public final static int COMMAND_POKERSERVER_KEEPALIVE = 2060;
	public final static int COMMAND_POKERSERVER_INTERNAL_OLD_ACCOUNTINGUPDATE = 2223;
	public final static int COMMAND_POKERSERVER_INTERNAL_ACCOUNTINGUPDATE = 2225;
	public final static int COMMAND_POKERSERVER_TOKENINFO = 2073;
	public final static int COMMAND_POKERSERVER_BANNERSINFO = 2033;
	public final static int COMMAND_POKERSERVER_CHANGEAVATAR = 2034;
	public final static int COMMAND_POKERSERVER_UPDATETABLE = 2030;
	public final static int COMMAND_POKERSERVER_STANDUP = 2012;
	/**
	 * The COMMAND_POKERSERVER_ADMIN_ codes fill 2100–2130 with one name per value, spread through
	 * the declarations; ADMIN_LOGIN 2100 and ADMIN_LOGOUT 2101 appear far apart.
	 */
	public final static int COMMAND_POKERSERVER_ADMIN_STATS = 2123;
	public final static int COMMAND_POKERSERVER_ADMIN_SERVERINFO = 2122;
	public final static int COMMAND_POKERSERVER_ADMIN_USERINFO = 2120;
	public final static int COMMAND_POKERSERVER_JOINWAITLIST = 2007;
	public final static int COMMAND_POKERSERVER_TABLEUSERSINFO = 2038;
	public final static int COMMAND_POKERSERVER_ADMIN_LOGIN = 2100;
	public final static int COMMAND_POKERSERVER_ADMIN_UPDATETABLE = 2103;
	public final static int COMMAND_POKERSERVER_CREDIT = 2046;
	public final static int COMMAND_POKERSERVER_ADMIN_TABLEUSERS = 2105;
	public final static int COMMAND_POKERSERVER_CHANGENICKNAME = 2057;
	
	public final static int COMMAND_POKERSERVER_ADMIN_ADDTABLE = 2102;
	public final static int COMMAND_POKERSERVER_JOINTABLE = 2005;
	public final static int COMMAND_POKERSERVER_ADDPLAYER = 2016;
	public final static int COMMAND_POKERSERVER_INPUT = 2019;
	public final static int COMMAND_POKERSERVER_INPUTWAKEUP = 2020;
	public final static int COMMAND_POKERSERVER_CARDS = 2022;
	public final static int COMMAND_POKERSERVER_START = 2025;
	public final static int COMMAND_POKERSERVER_FINISH = 2026;
	public final static int COMMAND_POKERSERVER_EMOTION = 2032;
	public final static int COMMAND_POKERSERVER_SITDOWN = 2011;
	public final static int COMMAND_POKERSERVER_REMOVEPLAYER = 2017;
	public final static int COMMAND_POKERSERVER_ADDTABLE = 2029;
	/**
	 * INTERNAL_RANGEBEGIN and INTERNAL_GETCREDIT are both 2200. Every
	 * COMMAND_POKERSERVER_INTERNAL_ value lies in 2200–2228, below INTERNAL_RANGEEND 2299, and
	 * 2222 is the only number in 2200–2228 without a name.
	 */
	public final static int COMMAND_POKERSERVER_INTERNAL_RANGEBEGIN = 2200;
	public final static int COMMAND_POKERSERVER_INTERNAL_GETCREDIT = 2200;
	public final static int COMMAND_POKERSERVER_INTERNAL_DISCOUNTCREDIT = 2201;
	public final static int COMMAND_POKERSERVER_INTERNAL_ADDCREDIT = 2202;
	public final static int COMMAND_POKERSERVER_INTERNAL_GETSTATE = 2203;
	public final static int COMMAND_POKERSERVER_INTERNAL_SETSTATE = 2211;
	public final static int COMMAND_POKERSERVER_INTERNAL_USERSINFO = 2213;
	public final static int COMMAND_POKERSERVER_INTERNAL_TABLESINFO = 2212;
	public final static int COMMAND_POKERSERVER_INTERNAL_RANGEEND = 2299;
	public final static int COMMAND_POKERSERVER_ADMIN_EVENT = 2118;
	public final static int COMMAND_POKERSERVER_ADMIN_CHAT = 2117;
	public final static int COMMAND_POKERSERVER_ASKSITDOWN = 2010;
	public final static int COMMAND_POKERSERVER_ASKJOINTABLE = 2037;
	public final static int COMMAND_POKERSERVER_REQUESTDISCONNECTION = 2053;
	/**
	 * 2054 is the client-range code. COMMAND_POKERSERVER_INTERNAL_GETCURRENCYRATE below is 2227,
	 * inside the internal range, so the two are distinct values.
	 */
	public final static int COMMAND_POKERSERVER_GETCURRENCYRATE = 2054;
	public final static int COMMAND_POKERSERVER_ADMIN_LOGOUT = 2101;
	public final static int COMMAND_POKERSERVER_SINGLE_PS_TABLESINFO = 2051;
	public final static int COMMAND_POKERSERVER_REGISTER = 2035;
	public final static int COMMAND_POKERSERVER_CHANGETABLE = 2045;
	
	public final static int COMMAND_POKERSERVER_INTERNAL_GETCURRENCYRATE = 2227;
	public final static int COMMAND_POKERSERVER_INTERNAL_ADDPLAYER = 2218;
	public final static int COMMAND_POKERSERVER_INTERNAL_NOTIFY_OF_CS_RESTART = 2221;
	public final static int COMMAND_POKERSERVER_WAITLISTINFO = 2042;
	public final static int COMMAND_POKERSERVER_CHAT = 2027;
	
	public final static int COMMAND_POKERSERVER_PLAYER_RANK = 2097;
		
	public final static int COMMAND_POKERSERVER_ADMIN_SEARCHUSER = 2124;
	public final static int COMMAND_POKERSERVER_CANCELACTION = 2041;

	public final static int COMMAND_POKERSERVER_SET_BUDDIES_AND_PLAYERNOTES = 2044;
	public final static int COMMAND_POKERSERVER_ADMIN_ADDTOURNAMENT = 2106;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTTABLEINFO = 2112;
	public final static int COMMAND_POKERSERVER_PRESELECTED_GAME_ACTION = 2061;
	public final static int COMMAND_POKERSERVER_TABLESINFO = 2003;

	public final static int COMMAND_POKERSERVER_INTERNAL_POKERINTERCHANGE = 2228;
	public final static int COMMAND_POKERSERVER_ADMIN_HIGHLIGHTWORDS = 2125;
	public final static int COMMAND_POKERSERVER_ADMIN_FREEZETOURNAMENT = 2128;
	public final static int COMMAND_POKERSERVER_INTERNAL_LOGIN = 2216;
	public final static int COMMAND_POKERSERVER_BUDDIES_AND_PLAYERNOTES = 2043;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTTABLESINFO = 2111;
	public final static int COMMAND_POKERSERVER_SENDALERT = 2049;
	public final static int COMMAND_POKERSERVER_INTERNAL_TABLEUSERSINFO = 2215;
	public final static int COMMAND_POKERSERVER_ADMIN_JOINTABLE = 2114;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTREGISTRATIONSINFO = 2109;
	public final static int COMMAND_POKERSERVER_UPDATELOBBYTABLESINFO = 2048;
	public final static int COMMAND_POKERSERVER_BUYCHIPS = 2013;
	public final static int COMMAND_POKERSERVER_SITIN = 2014;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTPLAYERLIST = 2129;
	public final static int COMMAND_POKERSERVER_NEXTROUND = 2023;
	public final static int COMMAND_POKERSERVER_ADMIN_REMOVEHIGHLIGHTWORD = 2127;
	public final static int COMMAND_POKERSERVER_ADMIN_SERVERSINFO = 2121;
	public final static int COMMAND_POKERSERVER_ADMIN_REMOVETABLE = 2104;
	public final static int COMMAND_POKERSERVER_UPDATEUSER = 2028;
	public final static int COMMAND_POKERSERVER_MARKETING_MESSAGE = 2095;
	/**
	 * 2300 and 2303 open the tournament run declared separately further down. Counting those two,
	 * each value from 2300 to 2338 has exactly one name.
	 */
	public final static int COMMAND_POKERSERVER_TOURNAMENTSINFO = 2300;
	public final static int COMMAND_POKERSERVER_REMOVETOURNAMENT = 2303;
	public final static int COMMAND_POKERSERVER_ADMIN_UPDATETOURNAMENT = 2107;
	public final static int COMMAND_POKERSERVER_ADMIN_LEAVETABLE = 2115;
	/**
	 * COMMAND_POKERSERVER_REQUESTDC 2056 and COMMAND_POKERSERVER_REQUESTDISCONNECTION 2053 are
	 * separate codes. AUTHENTICATEDC 2055 and CLOSEDC 2058 sit beside REQUESTDC.
	 */
	public final static int COMMAND_POKERSERVER_REQUESTDC = 2056;
	public final static int COMMAND_POKERSERVER_SHOWORMUCK = 2024;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTLEADERSINFO = 2110;
	public final static int COMMAND_POKERSERVER_CLOSEDC = 2058;
	public final static int COMMAND_POKERSERVER_INTERNAL_GETDEPOSITAMOUNT = 2207;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTFREEZESTATUS = 2130;
	public final static int COMMAND_POKERSERVER_AUTHENTICATEDC = 2055;
	public final static int COMMAND_POKERSERVER_INTERNAL_BONUSFROMADMIN = 2206;
	public final static int COMMAND_POKERSERVER_ADMIN_MESSAGE = 2119;
	public final static int COMMAND_POKERSERVER_LEAVETABLE = 2006;
	public final static int COMMAND_POKERSERVER_INTERNAL_KEEPALIVE = 2224;
	public final static int COMMAND_POKERSERVER_ADMIN_TOURNAMENTTABLEDROPPED = 2113;
	public final static int COMMAND_POKERSERVER_INTERNAL_MESSAGE = 2209;
	public final static int COMMAND_POKERSERVER_REMOVE_TABLES_FROM_LOBBY = 2047;
	
	public final static int COMMAND_POKERSERVER_CLEAR_PRESELECTED_ACTION = 2062;
	public final static int COMMAND_POKERSERVER_INTERNAL_APPROVECREDITUPDATE = 2210;

	public final static int COMMAND_POKERSERVER_INTERNAL_EMAILMESSAGE = 2205;
	public final static int COMMAND_POKERSERVER_INTERNAL_SERVERCONNECT = 2204;

	public final static int COMMAND_POKERSERVER_UPDATELOBBYINFO = 2040;

	public final static int COMMAND_POKERSERVER_ADMINCHAT = 2036;

	public final static int COMMAND_POKERSERVER_AUTO_POST_BLINDS = 2064;

	public final static int COMMAND_POKERSERVER_ACTION = 2021;
	public final static int COMMAND_POKERSERVER_ACTIONTIMEOUT = 2050;
	public final static int COMMAND_POKERSERVER_ADDUSER = 2001;
	public final static int COMMAND_POKERSERVER_ADMIN_ADDHIGHLIGHTWORD = 2126;
	public final static int COMMAND_POKERSERVER_ADMIN_ENABLECHAT = 2116;
	public final static int COMMAND_POKERSERVER_ADMIN_REMOVETOURNAMENT = 2108;
	public final static int COMMAND_POKERSERVER_INTERNAL_BUDDIES_AND_PLAYERNOTES = 2217;
	/**
	 * 2220 is also COMMAND_POKERSERVER_INTERNAL_NOTIFY_OF_TABLE_REMOVAL on the next line. The two
	 * names cannot both be case labels of one switch, and a received 2220 does not say which was
	 * meant.
	 */
	public final static int COMMAND_POKERSERVER_INTERNAL_LOGOUT = 2220;
	public final static int COMMAND_POKERSERVER_INTERNAL_NOTIFY_OF_TABLE_REMOVAL = 2220;
	public final static int COMMAND_POKERSERVER_LEAVEWAITLIST = 2008;
	public final static int COMMAND_POKERSERVER_RESERVESEAT = 2009;
	public final static int COMMAND_POKERSERVER_SEARCHUSERS = 2039;
	public final static int COMMAND_POKERSERVER_SITOUT = 2015;
	public final static int COMMAND_POKERSERVER_UPDATEPLAYER = 2018;
	
	// TOURNAMENT
	public final static int  COMMAND_POKERSERVER_TOURNAMENTREGISTER                  = 2304;	
	/**
	 * Declared out of numeric order. The tournament run is 2301–2338 here plus 2300 and 2303
	 * above. The two INTERNAL_ tournament codes at the end of this block, 2219 and 2226, sit in
	 * the internal range instead.
	 */
	public final static int  COMMAND_POKERSERVER_ADDTOURNAMENT                       = 2301;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_PLAYERREGISTRATIONS      = 2325;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_REJOIN                   = 2318;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_LEADERSINFO              = 2320;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_TABLESINFO               = 2321;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_TABLEINFO                = 2323;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_TABLE_DROPPPED           = 2324;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_REGISTRATIONSINFO        = 2319;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_STARTUPCOMING            = 2322;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_REBUYDONE                = 2328;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_WAITINGFORADDON          = 2329;
	public final static int  COMMAND_POKERSERVER_UPDATETOURNAMENT                    = 2302;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_WAITINGFORREBUY          = 2327;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_STAKECHANGE              = 2326;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTCANCEL                    = 2317;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_DROPOUT                  = 2316;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_BREAKUPCOMING            = 2315;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_STATUSUPDATE             = 2314;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTFINISH                    = 2313;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTADDON                     = 2312;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTASKADDON                  = 2311;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTREBUY                     = 2310;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTASKREBUY                  = 2309;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTBREAK                     = 2308;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTSTART                     = 2306;
	public final static int  COMMAND_POKERSERVER_TOURNAMENTUNREGISTER                = 2305;

	public final static int  COMMAND_POKERSERVER_TOURNAMENT_BREAKWAITINGFORTABLES    = 2331;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_ADDONDONE                = 2330;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_TIMINGS                  = 2333;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_INTERRUPTED              = 2332;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_PROGRESSUPDATE           = 2334;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_PRIZETEMPLATESINFO       = 2335;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_STAKECHANGEUPCOMING      = 2307;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_PRIZETEMPLATE            = 2336;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_FREEZE                   = 2338;
	public final static int  COMMAND_POKERSERVER_TOURNAMENT_PLAYERLIST               = 2337;
	public final static int  COMMAND_POKERSERVER_INTERNAL_TOURNAMENTTABLES           = 2219; 
	public final static int  COMMAND_POKERSERVER_INTERNAL_TOURNAMENTPRIZETEMPLATES  = 2226;
	
	public final static int COMMAND_POKERSERVER_INTERNAL_SENDBONUSBALANCE = 2208;
	public final static int COMMAND_POKERSERVER_INTERNAL_TOURNAMENTSINFO = 2214;
	
	public final static int COMMAND_POKER_JACKPOT = 512;

	/**
	 * 620–628, each used once: buy, sell, request, confirm and cancel balls, then confirm and
	 * cancel slots. As a number, 620 is also ERR_USER_DID_NOT_CONFIRM_BETS.
	 */
	public static final int COMMAND_PACHINKO_LOGIN = 620;

	public static final int COMMAND_PACHINKO_LOGOUT = 621;

	public static final int COMMAND_PACHINKO_BUY_BALLS = 622;

	public static final int COMMAND_PACHINKO_SELL_BALLS = 623;

	public static final int COMMAND_PACHINKO_REQUEST_BALLS = 624;

	public static final int COMMAND_PACHINKO_CONFIRM_BALLS = 625;

	public static final int COMMAND_PACHINKO_CANCEL_BALLS = 626;

	public static final int COMMAND_PACHINKO_CONFIRM_SLOTS = 627;

	public static final int COMMAND_PACHINKO_CANCEL_SLOTS = 628;

	/**
	 * 
	 * Mobile Texas Holdem commands
	 *
	 */		  

	public static final int COMMAND_HOLDEM_LOGIN = 10280;
	/**
	 * 10280–10285 are declared out of order, with FINISH 10283 before DEAL 10282.
	 * COMMAND_CASINOHOLDEMAA_NATIVE_ below starts at 0x2832, which is 10290, the next decade.
	 */
	public static final int COMMAND_HOLDEM_LOGOUT = 10281;
	public static final int COMMAND_HOLDEM_FINISH = 10283;
	public static final int COMMAND_HOLDEM_DEAL = 10282;
	public static final int COMMAND_HOLDEM_CALL = 10284;
	public static final int COMMAND_HOLDEM_FOLD = 10285;
	
	/**
	 * The bonus code 10252 lies below login 10255 and logout 10256 rather than at login + 2.
	 */
	public static final int COMMAND_HOOTYBOOTY_LOGIN = 10255;
	public static final int COMMAND_HOOTYBOOTY_LOGOUT = 10256;
	public static final int COMMAND_HOOTYBOOTY_BONUS = 10252;
	
	/**
	 * 7300–7302 are declared high to low. The two codes after them, 7204 and 7205, are a
	 * login/logout pair in the 7200s.
	 */
	public static final int COMMAND_POPUP = 7302;
	public static final int COMMAND_PICK_BONUS = 7301;
	public static final int COMMAND_START_BONUSGAME = 7300;
	public static final int COMMAND_XMEN_LOGIN_50L = 7204;
	public static final int COMMAND_XMEN_LOGOUT_50L = 7205;
	
	public static final int COMMAND_DRLOVEMORE_LOGIN = 10230;
	public static final int COMMAND_DRLOVEMORE_LOGOUT = 10231;
	
	/**
	 * 0x2832 = 2·4096 + 8·256 + 3·16 + 2 = 10290, and 0x2833 is 10291.
	 */
	public static final int COMMAND_CASINOHOLDEMAA_NATIVE_LOGIN = 0x2832;
	public static final int COMMAND_CASINOHOLDEMAA_NATIVE_LOGOUT = 0x2833;
	
	public static final int COMMAND_LOGINMESSAGE = 10301;


	/**
	 * DEBUG and BANDWIDTH_DEBUG are true compile-time constants, so an if (DEBUG) block elsewhere
	 * is compiled in and runs. Changing either takes effect only when the reading classes are
	 * recompiled.
	 */
	public static final boolean DEBUG = true;
	
	public static final boolean BANDWIDTH_DEBUG = true;
	
	/**
	 * 0x3AFC is 15100 and 0x3AFD is 15101, the same values as COMMAND_PAJATSO_LOGIN and
	 * COMMAND_PAJATSO_LOGOUT declared further down.
	 */
	public static final int COMMAND_PAYAZZO_LOGIN = 0x3AFC;
	public static final int COMMAND_PAYAZZO_LOGOUT = 0x3AFD;
	
	
	/**
	 * 0x75E7 = 7·4096 + 5·256 + 14·16 + 7 = 30183. Like COMMAND_DIGITAL_MASK 30174, it falls
	 * inside the COMMAND_LIVE_ 301xx span.
	 */
	public static final int COMMAND_BRANDED_TABLE_TEXTURES = 0x75E7;
	public static final int COMMAND_DIGITAL_MASK = 30174;
	
	/**
	 * 0x2EE is 750. In the 700s each decade 700–790 holds one family: OCEANPRINCESS 0x2BC (700),
	 * GOBLINSCAVE 710, GOLFSLOT 720, HIGHWAYKINGS 0x2DA (730), TRIPLEPROFITS 0x2E4 (740), this
	 * pair, JB10 760, AF25 770, SILVERBULLET 780 and ROULETTEDZ 790.
	 */
	public static final int COMMAND_TROPICREELS_LOGIN = 0x2EE;
	public static final int COMMAND_TROPICREELS_LOGOUT = 0x2EF;
	
	public static final int COMMAND_TRIPLEPROFITS_LOGIN = 0x2E4;
	public static final int COMMAND_TRIPLEPROFITS_LOGOUT = 0x2E5;
	/**
	 * 0x2E6 is 742, the bonus code at login + 2.
	 */
	public static final int COMMAND_TRIPLEPROFITS_BONUS = 0x2E6;
	
	public static final int COMMAND_OCEANPRINCESS_LOGIN = 0x2BC;
	public static final int COMMAND_OCEANPRINCESS_LOGOUT = 0x2BD;
	
	public static final int COMMAND_HIGHWAYKINGS_LOGIN = 0x2DA;
	public static final int COMMAND_HIGHWAYKINGS_LOGOUT = 0x2DB;
	
	/**
	 * 0x1E0 is 480 and 0x1EA is 490. With FRUITMANIA 0x1D6 (470) and DINOSAURSLOTS 0x1F4 (500),
	 * these hex pairs continue the decimal decades of the 400s and 500s.
	 */
	public static final int COMMAND_SAFECRACKER_LOGIN = 0x1E0;
	public static final int COMMAND_SAFECRACKER_LOGOUT = 0x1E1;
	public static final int COMMAND_SAFECRACKER_BONUS = 0x1E2;
	
	public static final int COMMAND_BOUNTYHUNTER_LOGIN = 0x1EA;
	public static final int COMMAND_BOUNTYHUNTER_LOGOUT = 0x1EB;
	public static final int COMMAND_BOUNTYHUNTER_BONUS = 0x1EC;
	
	public static final int COMMAND_FRUITMANIA_LOGIN = 0x1D6;
	public static final int COMMAND_FRUITMANIA_LOGOUT = 0x1D7;
	public static final int COMMAND_FRUITMANIA_BONUS = 0x1D8;
	
	/**
	 * 0x212 is 530 and 0x21C is 540.
	 */
	public static final int COMMAND_JOKERPOKER_LOGIN = 0x212;
	public static final int COMMAND_JOKERPOKER_LOGOUT = 0x213;
	
	public static final int COMMAND_STANDARDSLOTS_LOGIN = 0x21C;
	public static final int COMMAND_STANDARDSLOTS_LOGOUT = 0x21D;
	
	public static final int COMMAND_DINOSAURSLOTS_LOGIN = 0x1F4;
	public static final int COMMAND_DINOSAURSLOTS_LOGOUT = 0x1F5;
	
	/**
	 * 0xBB8 is 3000 and 0xBC2 is 3010. The 3000s continue by decade: SCRATCHCARD 3020, the bingo
	 * codes from 3030, COMMAND_PSDMBJ 3050, P6DBJ 3060, BALLS 3070 and HLJB 0xC08 (3080).
	 */
	public static final int COMMAND_STANDARDSLOTS2_LOGIN = 0xBB8;
	public static final int COMMAND_STANDARDSLOTS2_LOGOUT = 0xBB9;
	
	public static final int COMMAND_TRESAMIGOS2_LOGIN = 0xBC2;
	public static final int COMMAND_TRESAMIGOS2_LOGOUT = 0xBC3;	
	
	/**
	 * 3020–3024 in order: login, logout, buy, take win, client state.
	 */
	public static final int COMMAND_SCRATCHCARD_LOGIN = 3020;
	public static final int COMMAND_SCRATCHCARD_LOGOUT = 3021;
	public static final int COMMAND_SCRATCHCARD_BUY = 3022;
	public static final int COMMAND_SCRATCHCARD_TAKEWIN = 3023;
	public static final int COMMAND_SCRATCHCARD_CLIENTSTATE = 3024;

	/**
	 * 0xC08 = 12·256 + 8 = 3080, the decade after COMMAND_BALLS_ 3070–3079.
	 */
	public static final int COMMAND_HLJB_LOGIN = 0xC08;
	public static final int COMMAND_HLJB_LOGOUT = 0xC09;
	
	public static final int COMMAND_PSO_LOGIN = 4080;
	public static final int COMMAND_PSO_LOGOUT = 4081;
	public static final int COMMAND_PSO_SHOOT = 4082;
	
	/**
	 * 4140/4141 is a separate pair from COMMAND_PSDMBJ_ 3050/3051 on the next lines.
	 */
	public static final int COMMAND_PSDMBJ2_LOGIN = 4140;
	public static final int COMMAND_PSDMBJ2_LOGOUT = 4141;
	
	public static final int COMMAND_PSDMBJ_LOGIN = 0xBEA;	//3050
	public static final int COMMAND_PSDMBJ_LOGOUT = 0xBEB;	//3051
	
	/**
	 * 0x3A2 is 930 and 0x3A3 is 931. With COMMAND_BINGO_CHANGENICKNAME 932 they form a run of
	 * three.
	 */
	public static final int COMMAND_BINGO_SLOTS_SPIN = 0x3A2;
	
	public static final int COMMAND_CHATALL_STATUS = 0x3A3;

	public static final int COMMAND_JBFL_LOGIN =  205;
	public static final int COMMAND_JBFL_LOGOUT = 206;
	
	/**
	 * 12110–12112: login, logout, and hand selection at login + 2.
	 */
	public static final int COMMAND_JBMH_LOGIN = 12110;
	public static final int COMMAND_JBMH_LOGOUT = 12111;
	public static final int COMMAND_JBMH_SELECT_HAND = 12112;

	public static final int COMMAND_CHAT_SENDPOPUPMESSAGE = 10621;
	
	/**
	 * The blackjack variants use separate pairs at 13350, 10350, 10120, 10340 and 10410, each with
	 * logout at login + 1. The perfect and regular MH5 pairs differ by exactly 3000.
	 */
	public static final int COMMAND_BJ_PERFECT_MH5_LOGIN = 13350;
	public static final int COMMAND_BJ_PERFECT_MH5_LOGOUT = 13351;

	public static final int COMMAND_BJ_REGULAR_MH5_LOGIN = 10350;
	public static final int COMMAND_BJ_REGULAR_MH5_LOGOUT = 10351;
	
	public static final int COMMAND_BJ_REGULAR_LOGIN = 10120;
	public static final int COMMAND_BJ_REGULAR_LOGOUT = 10121;
	
	public static final int COMMAND_BJ_REGULAR_MH3_LOGIN = 10340;
	public static final int COMMAND_BJ_REGULAR_MH3_LOGOUT = 10341;
	
	public static final int COMMAND_BJ_SURRENDER_MH5_LOGIN = 10410;
	public static final int COMMAND_BJ_SURRENDER_MH5_LOGOUT = 10411;
	
	/**
	 * 11185/11186 end in 5 and 6 rather than 0 and 1; 11180 to 11184 carry no name.
	 */
	public static final int COMMAND_ROULETTEFRENCHGOLD_LOGIN = 11185;
	public static final int COMMAND_ROULETTEFRENCHGOLD_LOGOUT = 11186;
	
	/**
	 * 217 sits in the slot-machine run 210–218, between COMMAND_SLOTMACHINE_RESPIN 216 and
	 * COMMAND_BONUS_FREESPIN_COINSIZE 218.
	 */
	public static final int COMMAND_SLOTMACHINE_BONUS_FREESPIN = 217;
	
	
	//regulation commands
	public static final int COMMAND_REGULATOR_LOGIN = 0x2B17;
	/**
	 * 0x2B17, 0x2B18 and 0x2B1A are 11031, 11032 and 11034; 11033 has no name.
	 */
	public static final int COMMAND_TABLE_BALANCE = 0x2B18;
	public static final int COMMAND_TABLE_MONEY_TRANSACTION = 0x2B1A;
	
	 /**
	  * 0x2BB6 to 0x2BB9 are 11190 to 11193, with the free-spins code at login + 3, as in the
	  * AZTECA, PANTHER_MOON and SAFARI_HEAT runs.
	  */
	 public static final int COMMAND_ARCTICTREASUE_LOGIN = 0x2BB6;
	 public static final int COMMAND_ARCTICTREASUE_LOGOUT = 0x2BB7;
	 public static final int COMMAND_ARCTICTREASUE_BONUS = 0x2BB8;
	 public static final int COMMAND_ARCTICTREASUE_INIT_FREE_SPINS = 0x2BB9;

	 //GAME STATUS CHECK
	 public static final int COMMAND_GAME_LOGIN_CODE = 9000;
	 public static final int COMMAND_GAME_LOGOUT_CODE = 9001;

	 // Sunset Beach
	 public static final int COMMAND_SUNSET_BEACH_BONUS = 14112;

	 /**
	  * 13683 continues COMMAND_EVERYBODY_JACKPOT_ 13680–13682, declared further down, as the next
	  * number of that run.
	  */
	 public static final int COMMAND_COMMUNITY_JACKPOT_GAME = 13683;

	 /**
	  * Each of 13890, 13891 and 13892 is declared twice in this block under two names. Either name
	  * of a pair compares equal to the other, and one switch cannot list both.
	  */
	 public static final int COMMAND_AVENGERS_LOGIN = 13890;
	 public static final int COMMAND_AVENGERS_LOGIN1 = 13890;
	 public static final int COMMAND_AVENGERS_LOGOUT = 13891;
	 public static final int COMMAND_AVENGERS_LOGOUT2 = 13891;
	 public static final int COMMAND_AVENGERS_BONUS = 13892;
	 public static final int COMMAND_AVENGERS_BONUS3 = 13892;
	 
	 /**
	  * 11210–11213, with the bonus at login + 2 and free spins at + 3.
	  */
	 public static final int COMMAND_AZTECA_LOGIN = 11210;
	 public static final int COMMAND_AZTECA_LOGOUT = 11211;
	 public static final int COMMAND_AZTECA_BONUS = 11212;
	 public static final int COMMAND_AZTECA_INIT_FREE_SPINS = 11213;
	 
	 /**
	  * 13870–13872: login, logout, bonus. The two-name block above starts 20 higher, at 13890.
	  */
	 public static final int COMMAND_CAPTAIN_AMERICA_LOGIN = 13870;
	 public static final int COMMAND_CAPTAIN_AMERICA_LOGOUT = 13871;
	 public static final int COMMAND_CAPTAIN_AMERICA_BONUS = 13872;

	 // Bingo game
	 public static final int COMMAND_BINGO_NEXTGAMEDATA = 3069;

	/**
	 * 0x118 is 280, and ALIENINVASION 0x122 is 290. Both are hex pairs in the decimal decades
	 * beside HAPPYFRUITS 270 and GARDENOFEDEN 300.
	 */
	public static final int COMMAND_JUNGLEBOOGIE_LOGIN = 0x118;
	public static final int COMMAND_JUNGLEBOOGIE_LOGOUT = 0x119;
	
	/**
	 * Irish Luck
	 */
	public static final int COMMAND_IRISHLUCK_LOGIN = 11340;
	/**
	 * 11340–11342: login, logout, bonus.
	 */
	public static final int COMMAND_IRISHLUCK_LOGOUT = 11341;
	public static final int COMMAND_IRISHLUCK_BONUS = 11342;
	
	/**
	 * 13203–13209 are declared out of order; 13204 and 13208 carry no name.
	 */
	public static final int COMMAND_SHOW_PANIC_BUTTON = 13207;
	public static final int COMMAND_USED_PANIC_BUTTON = 13203;
	public static final int COMMAND_NOTIFY_CLIENTCONFIGURATION = 13209;
	public static final int COMMAND_REDIRECT2 = 13205;
	public static final int COMMAND_SETSESSIONPARAMETERS = 13206;
	
	/**
	 * 0x1B8 = 256 + 11·16 + 8 = 440.
	 */
	public static final int COMMAND_BERMUDATRIANGLE_LOGIN = 0x1B8;
	public static final int COMMAND_BERMUDATRIANGLE_LOGOUT = 0x1B9;
	
	public static final int COMMAND_ONLINESUPPORTREQUEST = 10009;
    
    /**
     * 850 and 851 again, the same values as the COMMAND_CHERRYMASTER_ and COMMAND_SANTASGIFTS_
     * pairs.
     */
    public static final int COMMAND_FISHORAMA_LOGIN = 850;
    public static final int COMMAND_FISHORAMA_LOGOUT = 851;

	/**
	 * 0x2BE8, 0x2BE9 and 0x2BEB are 11240, 11241 and 11243. 11242 has no name, which leaves free
	 * spins at login + 3.
	 */
	public static final int COMMAND_SAFARI_HEAT_LOGIN = 0x2BE8;
	public static final int COMMAND_SAFARI_HEAT_LOGOUT = 0x2BE9;
	public static final int COMMAND_SAFARI_HEAT_INIT_FREESPINS = 0x2BEB;
	
	/**
	 * The ID_ values run from ID_BJACK 0 to ID_JBFL 19, then ID_SLOTSBASE 20, then ID_ANYTHING 21
	 * to ID_ROULETTEPRO 39. Each integer from 0 to 39 has exactly one ID_ name, so a 40-slot array
	 * indexed by id covers every one.
	 */
	public static final int ID_SLOTSBASE = 20;
	public static final int ID_BJACK = 0;
	public static final int ID_POKER = 1;
	public static final int ID_SLOTS = 2;
	public static final int ID_SZROULETTE = 3;
	public static final int ID_DZROULETTE = 4;
	public static final int ID_BACCARAT = 5;
	public static final int ID_SOLITAIRE = 6;
	public static final int ID_KENO = 7;
	public static final int ID_BINGO = 8;
	public static final int ID_CRAPS = 9;
	public static final int ID_CARIBBEAN = 10;
	public static final int ID_SLOTS2 = 11;
	public static final int ID_FIVEREEL = 12;
	public static final int ID_PAIGOW = 13;
	public static final int ID_DEUCES = 14;
	public static final int ID_MAGICSLOTS = 15;
	public static final int ID_REDDOG = 16;
	public static final int ID_CWAR = 17;
	public static final int ID_SICBO = 18;
	public static final int ID_JBFL = 19;
	public static final int ID_ANYTHING = 21;
	public static final int ID_MBJACK = 22;
	public static final int ID_BJSWITCH = 23;
	public static final int ID_PACHINKO = 24;
	public static final int ID_LETITRIDE = 25;
	public static final int ID_THREECARDPOKER = 26;
	public static final int ID_BJACKSINGLEDECK = 27;
	public static final int ID_OASIS = 28;
	public static final int ID_BJACK2 = 29;
	public static final int ID_ROULETTESZLIVE = 30;
	public static final int ID_ROULETTEDZLIVE = 31;
	public static final int ID_SICBOLIVE = 32;
	public static final int ID_BACCARATLIVE = 33;
	public static final int ID_BJACKLIVE = 34;
	public static final int ID_BIGANDSMALL = 35;
	public static final int ID_POKERPURSUIT = 36;
	public static final int ID_P6DBJACK = 37;
	public static final int ID_BALLS = 38;
	public static final int ID_ROULETTEPRO = 39;
	
    /**
     * 1120 and 1121 lie inside the event range 1000–1999, just after COMMAND_CRBLACKJACK_CARDS
     * 1110.
     */
    public static final int COMMAND_LIVEGAMECHANGESEAT = 1120;
    public static final int COMMAND_LIVEGAMETIMEOUT = 1121;
    
    /**
     * 50000–50004 each have one name, declared out of order. COMMAND_GAME_SERVER_REDIRECT_HINT in
     * this block is 10023 instead, next to NGLOGIN_WITH_TOKEN 10022.
     */
    public static final int COMMAND_AVAILABLE_LOBBY = 50004;
    public static final int COMMAND_CHANNEL_SERVER_DISCONNECT = 50002;
    public static final int COMMAND_GAME_SERVER_DISCONNECT = 50000;
    public static final int COMMAND_GAME_SERVER_REDIRECT_HINT = 10023;
    public static final int COMMAND_CLEAR_CLIENT_CONTEXT = 50001;
    public static final int POKER_GAME_ACTION_ERROR = 50003;

	
	/**
	 * 14040–14042. From 14000 the families take decades: FUNKY_FRUITS_J 14000, ZHAOCAIJINBAO
	 * 14020, THREE_MUSKETEERS 14030, this one, PIGGIESANDWOLF 14050 and the single-session codes
	 * 14060/14061. 14010 is unused.
	 */
	public final static int COMMAND_FORTUNE_HILL_LOGIN = 14040;
	public final static int COMMAND_FORTUNE_HILL_LOGOUT = 14041;
	public final static int COMMAND_FORTUNE_HILL_BONUS = 14042;
	
	/**
	 * 13960–13963, with the raffle as the extra code at login + 3.
	 */
	public static final int COMMAND_LOVEBOAT_LOGIN = 13960;
	public static final int COMMAND_LOVEBOAT_LOGOUT = 13961;
	public static final int COMMAND_LOVEBOAT_BONUS = 13962;
	public static final int COMMAND_LOVEBOAT_RAFFLE = 13963;	
		
	public static final int COMMAND_SFR2_LOGIN = 4210;
	public static final int COMMAND_SFR2_LOGOUT = 4211;	
	
	/**
	 * 13553 and COMMAND_ITALY_FUN_BONUS_GAME_LIST 13554 are consecutive.
	 */
	public static final int COMMAND_GAME_MODE = 13553;
	
	public static final int COMMAND_WRITE_TO_CAGS_LOG = 10015;

	public static final int COMMAND_LIVE_PUBLISHER_LIST = 12640;

	/**
	 * The COMMAND_LIVE_ codes span 30102–30199, declared out of order, with gaps such as 30113 and
	 * 30115. 30100 and 30101 are COMMAND_LGN_CLIENT_LOGIN/LOGOUT. COMMAND_LIVE_HOUSE_RISK 30145,
	 * COMMAND_DIGITAL_MASK 30174 and COMMAND_BRANDED_TABLE_TEXTURES 30183 sit in the same span.
	 */
	public static final int COMMAND_LIVE_LIMITS_ENABLED = 30144;
	public static final int COMMAND_LIVE_SHOE_BET_STATS = 30143;
	public static final int COMMAND_LIVE_TABLE_BETINFO = 30140;
	public static final int COMMAND_LIVE_CANCEL_GAME = 30111;
	public static final int COMMAND_LIVE_REMOVEPLAYER = 30110;
	public static final int COMMAND_LIVE_UPDATEPLAYER = 30109;
	public static final int COMMAND_LIVE_WAITLIST_CANCEL_SEAT = 30108;
	public static final int COMMAND_LIVE_WAITLIST_REQUEST_SEAT = 30107;
	public static final int COMMAND_LIVE_FINISHGAME = 30106;
	public static final int COMMAND_LIVE_STARTNEWGAME = 30102;
	public static final int COMMAND_LIVE_NOMOREBETS = 30104;
	public static final int COMMAND_LIVE_CONFIRMBETS = 30103;
	public static final int COMMAND_LIVE_CARD = 30105;
	public static final int COMMAND_LIVE_PLAYER_ACTION = 30117;
	public static final int COMMAND_LIVE_NETWORK_LOGGEDIN = 30116;
	public static final int COMMAND_LIVE_WAITLIST_SEAT_OFFER = 30114;
	public static final int COMMAND_LIVE_LUCKY_CARD = 30193;
	public static final int COMMAND_LIVE_DEALERINFO = 30112;
	public static final int COMMAND_LIVE_CDN_AUTHKEY = 30146;
	public static final int COMMAND_LIVE_GAMES_AVAILABLE = 30121;
	public static final int COMMAND_LIVE_PLAYER_MAX_HANDS = 30167;
	public static final int COMMAND_LIVE_MULTIPOSITION_INFO = 30172;
	public static final int COMMAND_LIVE_VIDEO_SETTINGS = 30158;
	public static final int COMMAND_LIVE_REPORT_ISSUE = 30192;
	public static final int COMMAND_LIVE_CLOSE_GAME = 30199;
	public static final int COMMAND_LIVE_CANCELHAND = 30119;
	public static final int COMMAND_LIVE_CAPABILITIES_MESSAGE = 30176;
	public static final int COMMAND_LIVE_CHANGESEAT = 30118;
	public static final int COMMAND_LIVE_CHANGESHOE = 30123;
	public static final int COMMAND_LIVE_CHAT = 30120;
	public static final int COMMAND_LIVE_COMMUNITY_CHIPS = 30160;
	public static final int COMMAND_LIVE_COMMUNITY_CHIPS_ENABLE = 30164;
	public static final int COMMAND_LIVE_DEALER_CHANGE = 30154;
	public static final int COMMAND_LIVE_DEALER_TIP = 30124;
	public static final int COMMAND_LIVE_FULL_STATS = 30169;
	public static final int COMMAND_LIVE_GAME_STATE_INFO = 30153;
	public static final int COMMAND_LIVE_INVITE = 30122;
	public static final int COMMAND_LIVE_MULTI_NET_INFO = 30147;
	public static final int COMMAND_LIVE_ROULETTE_LIMITS = 30157;
	public static final int COMMAND_LIVE_SHOWBETS = 30159;
	public static final int COMMAND_LIVE_SKIPWINNING = 30131;
	public static final int COMMAND_LIVE_SPIN_DEAL_REQUEST = 30188;
	public static final int COMMAND_LIVE_TAKE_ADDITIONAL_SEAT = 30165;
	public static final int COMMAND_LIVE_WAITLIST_JOINED = 30129;
	public static final int COMMAND_LIVE_WINNER_LIST = 30178;
	/**
	 * COMMAND_BROKENGAMES 4030 takes the 4030 decade. COMMAND_CLOSEGAME 1010 lies in the event
	 * range 1000–1999. COMMAND_RESERVE_BROKEN_GAMES 13385 and COMMAND_CLEAR_BRKOEN_GAMES 10030 use
	 * further unrelated numbers.
	 */
	public static final int COMMAND_BROKENGAMES = 4030;
	public static final int COMMAND_CLOSEGAME = 1010;

	/**
	 * 0x2800 = 10·1024 = 10240, so this run is 10240–10242. COMMAND_MOBILE_DESERTTREASURE_ uses
	 * 14300/14301.
	 */
	public static final int COMMAND_DESERTTREASURE_LOGIN = 0x2800;
	public static final int COMMAND_DESERTTREASURE_LOGOUT = 0x2801;
	public static final int COMMAND_DESERTTREASURE_BONUS = 0x2802;
	

	public static final int COMMAND_DOLPHINREEF_LOGIN = 11230;
	public static final int COMMAND_DOLPHINREEF_LOGOUT = 11231;

	/**
	 * The general codes run 10000–10016, with 10010 and 10014 unused and 10003 taken twice, by
	 * COMMAND_SERVERINFO and COMMAND_BETLIMITS_ALL. NGLOGIN_WITH_TOKEN 10022,
	 * COMMAND_GAME_SERVER_REDIRECT_HINT 10023 and COMMAND_CLEAR_BRKOEN_GAMES 10030 follow.
	 */
	public static final int COMMAND_MESSAGEOFTHEDAY = 10002;
	public static final int COMMAND_JACKPOT_UPDATE = 10016;
	
	/**
	 * 0x186 = 256 + 8·16 + 6 = 390. COMMAND_SPEEDOMETER2_ is 900/901.
	 */
	public static final int COMMAND_SPEEDOMETER_LOGIN = 0x186;
	public static final int COMMAND_SPEEDOMETER_LOGOUT = 0x187;
	
	/**
	 * 0xDF is 223, the same number as ERR_NOVIDEOSETTINGS in the error group.
	 */
	public static final int COMMAND_BALANCE = 0xDF;
	
	/**
	 * Each decade from 220 to 390 holds one login/logout pair with logout = login + 1. The run
	 * goes GOLDRALLY 220, AF 230, CINERAMA 240 and so on through TRESAMIGOS 370, 8BALLSLOTS 380
	 * and SPEEDOMETER 0x186 (390). JUNGLEBOOGIE 0x118 (280) and ALIENINVASION 0x122 (290) are
	 * written in hex.
	 */
	public static final int COMMAND_GOLDRALLY_LOGIN = 220;
	public static final int COMMAND_GOLDRALLY_LOGOUT = 221;
	
	public static final int COMMAND_AF_LOGIN = 230;
	public static final int COMMAND_AF_LOGOUT = 231;
	
	public static final int COMMAND_CINERAMA_LOGIN = 240;
	public static final int COMMAND_CINERAMA_LOGOUT = 241;
	

	public static final int COMMAND_HAPPYFRUITS_LOGIN = 270;
	public static final int COMMAND_HAPPYFRUITS_LOGOUT = 271;
	
	public static final int COMMAND_CRAZY7_LOGIN = 320;
	public static final int COMMAND_CRAZY7_LOGOUT = 321;
	
	public static final int COMMAND_LOSTCONTINENT_LOGIN = 340;
	public static final int COMMAND_LOSTCONTINENT_LOGOUT = 341;
	

	public static final int COMMAND_FUNKYMONKEY_LOGIN = 350;
	public static final int COMMAND_FUNKYMONKEY_LOGOUT = 351;
	
	public static final int COMMAND_SULTANSFORTUNE_LOGIN = 360;
	public static final int COMMAND_SULTANSFORTUNE_LOGOUT = 361;
	

	/**
	 * 370/371 is a separate pair from COMMAND_TRESAMIGOS2_ 0xBC2 (3010).
	 */
	public static final int COMMAND_TRESAMIGOS_LOGIN = 370;
	public static final int COMMAND_TRESAMIGOS_LOGOUT = 371;
	
	public static final int COMMAND_PARTYLINE_LOGIN = 330;
	public static final int COMMAND_PARTYLINE_LOGOUT = 331;
	
	public static final int COMMAND_TEMPLEOFTREASURES_LOGIN = 310;
	public static final int COMMAND_TEMPLEOFTREASURES_LOGOUT = 311;
	
	public static final int COMMAND_GARDENOFEDEN_LOGIN = 300;
	public static final int COMMAND_GARDENOFEDEN_LOGOUT = 301;
	
	/**
	 * 210–213 and 216 are declared here. 214 and 215 have no name, and 217 and 218 are declared
	 * elsewhere.
	 */
	public static final int COMMAND_SLOTMACHINE_SPIN = 210;
	public static final int COMMAND_SLOTMACHINE_JACKPOT = 211;
	public static final int COMMAND_SLOTMACHINE_FINISH = 212;
	public static final int COMMAND_SLOTMACHINE_FREESPIN = 213;
	public static final int COMMAND_SLOTMACHINE_RESPIN = 216;
	
	public static final int COMMAND_FDT_LOGIN = 13190;
	public static final int COMMAND_FDT_LOGOUT = 13191;
	public static final int COMMAND_FDT_BONUS = 13192;
	
	/**
	 * 11641–11643 start at …1, right after COMMAND_UPDATE_CASINOPLAYER_NICKNAME 11640 a few lines
	 * down.
	 */
	public static final int COMMAND_PGV_LOGIN = 11641;
	public static final int COMMAND_PGV_LOGOUT = 11642;
	public static final int COMMAND_PGV_BONUS = 11643;
	
	public static final int COMMAND_UPDATE_CASINOPLAYER_NICKNAME = 11640;

	public static final int COMMAND_LOGIN_TOKEN = 11020;
	
	/**
	 * 11610, 11612 and 11622 are not adjacent. 11611 has no name, and 11622 follows the
	 * 11620/11621 login/logout pair declared further down.
	 */
	public static final int COMMAND_MARVEL_JACKPOT_GAME = 11610;
	public static final int COMMAND_MARVEL_FINISH_ROUND = 11612;
	public static final int COMMAND_MARVEL_HULK_BONUS = 11622;
	
	/**
	 * 11040–11043: login, logout, bonus, and the extra tree code.
	 */
	public static final int COMMAND_BONUSBEARS_LOGIN = 11040;
	public static final int COMMAND_BONUSBEARS_LOGOUT = 11041;
	public static final int COMMAND_BONUSBEARS_BONUS = 11042;
	public static final int COMMAND_BONUSBEARS_TREE = 11043;

	public static final int COMMAND_GEISHASTORY_LOGIN = 11100;
	public static final int COMMAND_GEISHASTORY_LOGOUT = 11101;
	public static final int COMMAND_GEISHASTORY_BONUS = 11102;

	public static final int COMMAND_SILENTSAMURAI_LOGIN = 11110;
	public static final int COMMAND_SILENTSAMURAI_LOGOUT = 11111;

	/**
	 * 0x2B70 = 11120, the decade after COMMAND_SILENTSAMURAI_ 11110.
	 */
	public static final int COMMAND_WILDSPIRIT_LOGIN = 0x2B70;
	public static final int COMMAND_WILDSPIRIT_LOGOUT = 0x2B71;
	
	public static final int COMMAND_GOLDENGAMES_LOGIN = 11170;
	public static final int COMMAND_GOLDENGAMES_LOGOUT = 11171;
	
	/**
	 * 0x3408 to 0x340A are 13320 to 13322, numerically unrelated to COMMAND_IRMN3_ 13950–13952.
	 */
	public static final int COMMAND_IRM3_LOGIN = 0x3408;
	public static final int COMMAND_IRM3_LOGOUT = 0x3409;
	public static final int COMMAND_IRM3_FREEGAMES = 0x340A;
	
	/**
	 * 11250–11253, with two bonus codes at + 2 and + 3.
	 */
	public static final int COMMAND_GLR_LOGIN = 11250;
	public static final int COMMAND_GLR_LOGOUT = 11251;
	public static final int COMMAND_GLR_BONUS = 11252;
	public static final int COMMAND_GLR_COLISEUM_BONUS = 11253;
	
	/**
	 * 11670–11674, where the two XTRAWIN codes follow the bonus at + 3 and + 4.
	 */
	public static final int COMMAND_PHARAOHSSECRETS_LOGIN = 11670;
	public static final int COMMAND_PHARAOHSSECRETS_LOGOUT = 11671;
	public static final int COMMAND_PHARAOHSSECRETS_BONUS = 11672;
	public static final int COMMAND_PHARAOHSSECRETS_XTRAWIN = 11673;
	public static final int COMMAND_PHARAOHSSECRETS_XTRAWIN_STATUS = 11674;
	
	public static final int COMMAND_ROCKY_LOGIN = 11590;
	public static final int COMMAND_ROCKY_LOGOUT = 11591;
	public static final int COMMAND_ROCKY_FIGHT_BONUS = 11592;

	/**
	 * 11570–11573: login, logout, play, gamble.
	 */
	public static final int COMMAND_PBRO_LOGIN = 11570;
	public static final int COMMAND_PBRO_LOGOUT = 11571;
	public static final int COMMAND_PBRO_PLAY = 11572;
	public static final int COMMAND_PBRO_GAMBLE = 11573;
	
	/**
	 * Login and logout are 10990/10991, but the bonus is 10772, outside their decade.
	 */
	public static final int COMMAND_LOTTOMADNESS_LOGIN = 10990;
	public static final int COMMAND_LOTTOMADNESS_LOGOUT = 10991;
	public static final int COMMAND_LOTTOMADNESS_BONUS = 10772;
	
	/**
	 * Also 4050, the value of COMMAND_GET_JACKPOT.
	 */
	public static final int COMMAND_CHANGECOIN = 4050;
    
    public static final int COMMAND_SSP_LOGIN = 13300;
	public static final int COMMAND_SSP_LOGOUT = 13301;
	public static final int COMMAND_SSP_BONUS = 13302;

    public static final int COMMAND_IRMN3_LOGIN = 13950;
    public static final int COMMAND_IRMN3_LOGOUT = 13951;
    public static final int COMMAND_IRMN3_BONUS = 13952;
    
	/**
	 * Both PASSWORD_AUTHENTICATE codes are 0, equal to COMMAND_LOGIN, so none of the three can be
	 * told from the others by value.
	 */
	public static final int COMMAND_PASSWORD_AUTHENTICATE = 0;
	public static final int COMMAND_GTS_PASSWORD_AUTHENTICATE = 0;

	public static final int COMMAND_ALCHEMISTSLAB_LOGIN = 560;
	public static final int COMMAND_ALCHEMISTSLAB_LOGOUT = 561;
	public static final int COMMAND_ALCHEMISTSLAB_BONUS = 562;
	
	public static final int COMMAND_BONUSBOWLING_LOGIN = 4150;
	public static final int COMMAND_BONUSBOWLING_LOGOUT = 4151;
	public static final int COMMAND_BONUSBOWLING_PLAY = 4152;
	
	/**
	 * 820–830 match COMMAND_OASIS_ 860–870 offset for offset: deal at + 5 (825 and 865) and
	 * players order at + 10 (830 and 870).
	 */
	public static final int COMMAND_THREECARDPOKER_LOGIN = 820;
	public static final int COMMAND_THREECARDPOKER_LOGOUT = 821;
	public static final int COMMAND_THREECARDPOKER_ADDPLAYER = 822;
	public static final int COMMAND_THREECARDPOKER_ANTE = 823;
	public static final int COMMAND_THREECARDPOKER_JACKPOTBET = 824;
	public static final int COMMAND_THREECARDPOKER_DEAL = 825;
	public static final int COMMAND_THREECARDPOKER_CALL = 826;
	public static final int COMMAND_THREECARDPOKER_FOLD = 827;
	public static final int COMMAND_THREECARDPOKER_FINISH = 828;
	public static final int COMMAND_THREECARDPOKER_UPDATEJACKPOT = 829;
	public static final int COMMAND_THREECARDPOKER_PLAYERSORDER = 830;
	
	public final static int COMMAND_TTWFS_LOGIN = 14240;
	public final static int COMMAND_TTWFS_LOGOUT = 14241;
	public final static int COMMAND_TTWFS_BONUS = 14242;

	public static final int COMMAND_ALIENINVASION_LOGIN = 0x122;
	public static final int COMMAND_ALIENINVASION_LOGOUT = 0x123;

	public static final int COMMAND_CHERRYLOVE_LOGIN = 11390;
	public static final int COMMAND_CHERRYLOVE_LOGOUT = 11391;
	public static final int COMMAND_CHERRYLOVE_BONUS = 11392;
	
	/**
	 * 4070–4074, with START 4072 declared after GUESS 4073; COLLECT 4074 ends the run.
	 */
	public static final int COMMAND_RCD_LOGIN = 4070;
	public static final int COMMAND_RCD_LOGOUT = 4071;
	public static final int COMMAND_RCD_GUESS =  4073;
	public static final int COMMAND_RCD_START =  4072;
	public static final int COMMAND_RCD_COLLECT= 4074;
	
	public static final int COMMAND_RESERVE_BROKEN_GAMES = 13385;
	
	public static final int COMMAND_GETSUPPORT = 203;
	
	/**
	 * COMMAND_SELFEXCLUDE 14501 pairs numerically with COMMAND_SET_SESSION_LIMITS 14500. The
	 * responsible gaming commands 11310/11311 are command values, not the ERR_RG_ error codes
	 * 710–729.
	 */
	public static final int COMMAND_SELFEXCLUDE = 14501;
	public static final int COMMAND_RESPONSIBLE_GAMING = 11310;
	public static final int COMMAND_RESPONSIBLE_GAMING_SESSIONTIMER = 11311;
	
	public static final int COMMAND_SET_JPCOINAGE = 10000;

	public static final int COMMAND_SET_SESSION_LIMITS = 14500;
	
	/**
	 * BONUS 11362 lies below LOGIN_v2 11363 and LOGOUT_v2 11364; 11360 and 11361 carry no name.
	 */
	public static final int COMMAND_ROMEANDGLORY_LOGIN_v2 = 11363;
	public static final int COMMAND_ROMEANDGLORY_LOGOUT_v2 = 11364;
	public static final int COMMAND_ROMEANDGLORY_BONUS = 11362;
	
	public static final int COMMAND_PIGGIESANDWOLF_LOGIN = 14050;
	public static final int COMMAND_PIGGIESANDWOLF_LOGOUT = 14051;
	public static final int COMMAND_PIGGIESANDWOLF_BONUS = 14052;
	
	
	public static final int COMMAND_ZHAOCAIJINBAO_LOGIN = 14020;
	public static final int COMMAND_ZHAOCAIJINBAO_LOGOUT = 14021;
	public static final int COMMAND_ZHAOCAIJINBAO_BONUS = 14022;
	
	public static final int COMMAND_THREE_MUSKETEERS_LOGIN = 14030;
	public static final int COMMAND_THREE_MUSKETEERS_LOGOUT = 14031;
	public static final int COMMAND_THREE_MUSKETEERS_BONUS = 14032;

	/**
	 * 13900–13904: the WRAPPER pair 13900/13901, then 13902/13903, then COMMAND_GTS 13904.
	 */
	public static final int COMMAND_GTS_LOGIN = 13902;
	public static final int COMMAND_GTS_LOGOUT = 13903;
	public static final int COMMAND_GTSWRAPPER_LOGIN = 13900;
	public static final int COMMAND_GTSWRAPPER_LOGOUT = 13901;
	public static final int COMMAND_GTS = 13904;

	public static final int COMMAND_EXTENDED_GAME_ADVISOR_REQUEST = 11697;
	
	/**
	 * Lobby 13831 and game 13833 differ by two; 13832 has no name.
	 */
	public static final int COMMAND_GAME_DYNAMIC_BALANCE = 13833;
	public static final int COMMAND_LOBBY_DYNAMIC_BALANCE = 13831;

	public static final int COMMAND_8BALLSLOTS_LOGIN = 380;
	public static final int COMMAND_8BALLSLOTS_LOGOUT = 381;

	public static final int COMMAND_ADMINCHAT = 3040;

	public static final int COMMAND_ADV_JACKPOT_GAME = 11893;
	public static final int COMMAND_ADV_JACKPOT_WIN = 11894;

	public static final int COMMAND_AF25_LOGIN = 770;
	public static final int COMMAND_AF25_LOGOUT = 771;

	public static final int COMMAND_AF4L_LOGIN = 580;
	public static final int COMMAND_AF4L_LOGOUT = 581;

	/**
	 * 3070–3079, with 3074 and 3078 unnamed. COMMAND_BALLS_BET 3079 and COMMAND_BALLS_BETOLD 3072
	 * are distinct codes.
	 */
	public static final int COMMAND_BALLS_LOGIN = 3070;
	public static final int COMMAND_BALLS_LOGOUT = 3071;
	public static final int COMMAND_BALLS_BETOLD = 3072;
	public static final int COMMAND_BALLS_DRAW = 3073;
	public static final int COMMAND_BALLS_SYNC = 3075;
	public static final int COMMAND_BALLS_LISTBETS = 3076;
	public static final int COMMAND_BALLS_REMOVEBET = 3077;
	public static final int COMMAND_BALLS_BET = 3079;

	public static final int COMMAND_BANANARAMA_LOGIN = 650;
	public static final int COMMAND_BANANARAMA_LOGOUT = 651;
	public static final int COMMAND_BANANARAMA_BONUS = 652;

	public static final int COMMAND_BEACHLIFE_LOGIN = 10810;
	public static final int COMMAND_BEACHLIFE_LOGOUT = 10811;
	public static final int COMMAND_BEACHLIFE_BONUS = 10812;

	public static final int COMMAND_BETLIMITS = 10001;
	public static final int COMMAND_BETLIMITS_ALL = 10003;

	/**
	 * 610–612 here, plus a separate PEEKRULE pair at 10550/10551.
	 */
	public static final int COMMAND_BJS_LOGIN = 610;
	public static final int COMMAND_BJS_LOGOUT = 611;
	public static final int COMMAND_BJS_SUPERMATCHBET = 612;
	public static final int COMMAND_BJS_PEEKRULE_LOGIN = 10550;
	public static final int COMMAND_BJS_PEEKRULE_LOGOUT = 10551;

	public static final int COMMAND_BLD_50L_LOGIN = 14140;
	public static final int COMMAND_BLD_50L_LOGOUT = 14141;
	public static final int COMMAND_BLD_50L_BONUS = 14142;

	public static final int COMMAND_BURNINGCHERRY_LOGIN = 14120;
	public static final int COMMAND_BURNINGCHERRY_LOGOUT = 14121;

	public static final int COMMAND_CANDY_PARTY_LOGIN = 14190;
	public static final int COMMAND_CANDY_PARTY_LOGOUT = 14191;

	public static final int COMMAND_CAPTAINSTREASURE_LOGIN = 640;
	public static final int COMMAND_CAPTAINSTREASURE_LOGOUT = 641;

	public static final int COMMAND_CATQUEEN_LOGIN = 14210;
	public static final int COMMAND_CATQUEEN_LOGOUT = 14211;
	public static final int COMMAND_CATQUEEN_INIT_FREE_SPINS = 14212;

	/**
	 * 201 sits in the 200–206 run: ALLOWDEPOSIT 200, SERVERTIME 202, GETSUPPORT 203, SUPPORTSTATUS
	 * 204 and JBFL 205/206.
	 */
	public static final int COMMAND_CHATALL = 201;

	public static final int COMMAND_CHATHISTORY = 3041;

	public static final int COMMAND_CINERAMA5REEL_LOGIN = 1210;
	public static final int COMMAND_CINERAMA5REEL_LOGOUT = 1211;
	public static final int COMMAND_CINERAMA5REEL_BONUS = 1212;

	public static final int COMMAND_CLEAR_BRKOEN_GAMES = 10030;

	/**
	 * 15 is also COMMAND_SHOWCONNECTIONS.
	 */
	public static final int COMMAND_CLIENT_ERROR = 15;

	public static final int COMMAND_CLOSE_SINGLE_INSTANCE_GAME_DUPLICATE = 14060;

	public static final int COMMAND_CLOVER_GOLD_LOGIN = 14130;
	public static final int COMMAND_CLOVER_GOLD_LOGOUT = 14131;
	public static final int COMMAND_CLOVER_GOLD_BONUS = 14132;

	/**
	 * 1013 and 1023. 1023 is also COMMAND_ROULETTELIVE_REMOVECOIN.
	 */
	public static final int COMMAND_CRADDUSER = 1013;
	public static final int COMMAND_CRADDREMOTEUSER = 1023;

	/**
	 * 100–104. COMMAND_CRAPS_LOGOUT 101 and COMMAND_CRAPS_LOGOUT2 104 are two values, so a check
	 * for one does not catch the other.
	 */
	public static final int COMMAND_CRAPS_LOGIN = 100;
	public static final int COMMAND_CRAPS_LOGOUT = 101;
	public static final int COMMAND_CRAPS_ROLL = 102;
	public static final int COMMAND_CRAPS_ADDREMOVECOIN = 103;
	public static final int COMMAND_CRAPS_LOGOUT2 = 104;

	/**
	 * The COMMAND_CR table families take a decade each: ROULETTE 1040–1043, SICBO 1050–1053 and
	 * BACCARAT 1060–1064. The shared COMMAND_CR codes sit at 1011–1023.
	 */
	public static final int COMMAND_CRBACCARAT_NEWGAME = 1060;
	public static final int COMMAND_CRBACCARAT_NOMOREBETS = 1061;
	public static final int COMMAND_CRBACCARAT_BETINFO = 1062;
	public static final int COMMAND_CRBACCARAT_FINISHROUND = 1063;
	public static final int COMMAND_CRBACCARAT_CARD = 1064;

	/**
	 * 1102–1110. The first eight share their numbers with COMMAND_BJLIVE_ codes, and CARDS 1110 is
	 * the only one beyond the BJLIVE run.
	 */
	public static final int COMMAND_CRBLACKJACK_NEWGAME = 1102;
	public static final int COMMAND_CRBLACKJACK_NOMOREBETS = 1103;
	public static final int COMMAND_CRBLACKJACK_ACTION = 1104;
	public static final int COMMAND_CRBLACKJACK_FINISHGAME = 1105;
	public static final int COMMAND_CRBLACKJACK_BETINFO = 1106;
	public static final int COMMAND_CRBLACKJACK_ASKACTION = 1107;
	public static final int COMMAND_CRBLACKJACK_PLAYERACTION = 1108;
	public static final int COMMAND_CRBLACKJACK_CANCELHAND = 1109;
	public static final int COMMAND_CRBLACKJACK_CARDS = 1110;

	/**
	 * 1011–1023, with COMMAND_LIVEGAMES 1015 and COMMAND_LIVEGAMETIME 1019 in between. 1020, 1021
	 * and 1022 are also COMMAND_ROULETTELIVE_LOGIN, _LOGOUT and _ADDCOIN.
	 */
	public static final int COMMAND_CRLOGIN = 1011;
	public static final int COMMAND_CRLOGOUT = 1012;
	public static final int COMMAND_CRREMOVEUSER = 1014;
	public static final int COMMAND_CRDEALERNICKNAME = 1016;
	public static final int COMMAND_CRDEALERTIP = 1017;
	public static final int COMMAND_CRDEALERMESSAGE = 1018;
	public static final int COMMAND_CRUSERSINFO = 1020;
	public static final int COMMAND_CRCHAT = 1021;
	public static final int COMMAND_CRRESERVEPOS = 1022;

	public static final int COMMAND_CRROULETTE_NEWGAME = 1040;
	public static final int COMMAND_CRROULETTE_NOMOREBETS = 1041;
	public static final int COMMAND_CRROULETTE_BETINFO = 1042;
	public static final int COMMAND_CRROULETTE_FINISHROUND = 1043;

	public static final int COMMAND_CRSICBO_NEWGAME = 1050;
	public static final int COMMAND_CRSICBO_NOMOREBETS = 1051;
	public static final int COMMAND_CRSICBO_BETINFO = 1052;
	public static final int COMMAND_CRSICBO_FINISHROUND = 1053;

	public static final int COMMAND_DIALOG = 11400;

	/**
	 * Two runs, 11130–11132 and 11141–11143; 11133 to 11140 carry no name here.
	 */
	public static final int COMMAND_DOUBLEUP_REDBLACK = 11130;
	public static final int COMMAND_DOUBLEUP_HIGHCARD = 11131;
	public static final int COMMAND_DOUBLEUP_COLORSUIT = 11132;
	public static final int COMMAND_DOUBLEUP_COLLECT = 11141;
	public static final int COMMAND_DOUBLEUP_HIGHCARD_PICK = 11142;
	public static final int COMMAND_DOUBLEUP_CHECK = 11143;

	public static final int COMMAND_DRAGON_JACKPOT_GAME = 14410;

	public static final int COMMAND_DW4L_LOGIN = 590;
	public static final int COMMAND_DW4L_LOGOUT = 591;

	public static final int COMMAND_EAS_LOGIN = 13510;
	public static final int COMMAND_EAS_LOGOUT = 13511;
	public static final int COMMAND_EAS_BONUS = 13512;

	public static final int COMMAND_ELEKTRA_LOGIN = 11410;
	public static final int COMMAND_ELEKTRA_LOGOUT = 11411;
	public static final int COMMAND_ELEKTRA_BONUS = 11412;

	public static final int COMMAND_ESMERALDA_LOGIN = 14250;
	public static final int COMMAND_ESMERALDA_LOGOUT = 14251;

	public static final int COMMAND_EVERYBODY_JACKPOT_LOGIN = 13680;
	public static final int COMMAND_EVERYBODY_JACKPOT_LOGOUT = 13681;
	public static final int COMMAND_EVERYBODY_JACKPOT_BONUS = 13682;

	public static final int COMMAND_FNF50_LOGIN = 11445;
	public static final int COMMAND_FNF50_LOGOUT = 11446;
	public static final int COMMAND_FNF50_FREEGAMES = 11447;

	public static final int COMMAND_FOOTBALLRULES_LOGIN = 10895;
	public static final int COMMAND_FOOTBALLRULES_LOGOUT = 10896;

	/**
	 * 11060–11065, with bonus codes at + 3, + 4 and + 5 whose suffixes match their last digit.
	 * COMMAND_GREATESTODYSSEY_ uses the same suffixes at 11073–11075 but starts at 11071.
	 */
	public static final int COMMAND_FORESTOFWONDER_LOGIN = 11060;
	public static final int COMMAND_FORESTOFWONDER_LOGOUT = 11061;
	public static final int COMMAND_FORESTOFWONDER_SCATTERS = 11062;
	public static final int COMMAND_FORESTOFWONDER_BONUS_3 = 11063;
	public static final int COMMAND_FORESTOFWONDER_BONUS_4 = 11064;
	public static final int COMMAND_FORESTOFWONDER_BONUS_5 = 11065;

	public static final int COMMAND_FORGOTPASSWORD = 10013;

	public static final int COMMAND_FOSL_LOGIN = 4180;
	public static final int COMMAND_FOSL_LOGOUT = 4181;
	public static final int COMMAND_FOSL_SPIN = 4182;

	public static final int COMMAND_FRTF_JACKPOT_GAME = 14420;

	public static final int COMMAND_FUNKY_FRUITS_FARM_LOGIN = 13930;
	public static final int COMMAND_FUNKY_FRUITS_FARM_LOGOUT = 13931;
	public static final int COMMAND_FUNKY_FRUITS_FARM_BONUS = 13932;

	/**
	 * 14000–14004: login, logout, then client response, play and popup.
	 */
	public static final int COMMAND_FUNKY_FRUITS_J_LOGIN = 14000;
	public static final int COMMAND_FUNKY_FRUITS_J_LOGOUT = 14001;
	public static final int COMMAND_FUNKY_FRUITS_J_CLIENT_RESPONSE = 14002;
	public static final int COMMAND_FUNKY_FRUITS_J_PLAY = 14003;
	public static final int COMMAND_FUNKY_FRUITS_J_POPUP = 14004;

	public static final int COMMAND_GEMSTONESLOTS_LOGIN = 460;
	public static final int COMMAND_GEMSTONESLOTS_LOGOUT = 461;
	public static final int COMMAND_GEMSTONESLOTS_BONUS = 462;

	public static final int COMMAND_GETURLS = 10005;

	public static final int COMMAND_GLADIATOR_JP_LOGIN = 13660;
	public static final int COMMAND_GLADIATOR_JP_LOGOUT = 13661;

	public static final int COMMAND_GOBLINSCAVE_LOGIN = 710;
	public static final int COMMAND_GOBLINSCAVE_LOGOUT = 711;
	public static final int COMMAND_GOBLINSCAVE_BONUS = 712;

	public static final int COMMAND_GOLDRALLY8LINE_LOGIN = 1220;
	public static final int COMMAND_GOLDRALLY8LINE_LOGOUT = 1221;
	public static final int COMMAND_GOLDRALLY8LINE_BONUS = 1222;

	public static final int COMMAND_GOLFSLOT_LOGIN = 720;
	public static final int COMMAND_GOLFSLOT_LOGOUT = 721;
	public static final int COMMAND_GOLFSLOT_BONUS = 722;

	public static final int COMMAND_GREATBLUE_LOGIN = 11160;
	public static final int COMMAND_GREATBLUE_LOGOUT = 11161;
	public static final int COMMAND_GREATBLUE_BONUS = 11162;

	public static final int COMMAND_GREATESTODYSSEY_LOGIN = 11071;
	public static final int COMMAND_GREATESTODYSSEY_LOGOUT = 11072;
	public static final int COMMAND_GREATESTODYSSEY_BONUS_3 = 11073;
	public static final int COMMAND_GREATESTODYSSEY_BONUS_4 = 11074;
	public static final int COMMAND_GREATESTODYSSEY_BONUS_5 = 11075;

	public static final int COMMAND_GSB_BREAKDOWN = 13811;
	public static final int COMMAND_GSB_BONUS = 13813;

	public static final int COMMAND_HALLOWEENFORTUNE_LOGIN = 13604;
	public static final int COMMAND_HALLOWEENFORTUNE_LOGOUT = 13605;
	public static final int COMMAND_HALLOWEENFORTUNE_BONUS = 13606;

	/**
	 * 4240–4242, the last decade of the 4020–4240 sequence.
	 */
	public static final int COMMAND_HEAD_LOGIN = 4240;
	public static final int COMMAND_HEAD_LOGOUT = 4241;
	public static final int COMMAND_HEAD_FLIP = 4242;

	public static final int COMMAND_HK2_LOGIN = 4220;
	public static final int COMMAND_HK2_LOGOUT = 4221;

	public static final int COMMAND_HK3_LOGIN = 4230;
	public static final int COMMAND_HK3_LOGOUT = 4231;

	public static final int COMMAND_HR_LOGIN = 4040;
	public static final int COMMAND_HR_LOGOUT = 4041;
	public static final int COMMAND_HR_RACE = 4042;

	public static final int COMMAND_HULK_LOGIN = 11620;
	public static final int COMMAND_HULK_LOGOUT = 11621;

	public static final int COMMAND_INFOBARS = 4010;

	public static final int COMMAND_ITALY_FUN_BONUS_GAME_LIST = 13554;

	public static final int COMMAND_JB10_LOGIN = 760;
	public static final int COMMAND_JB10_LOGOUT = 761;

	public static final int COMMAND_KKG_LOGIN = 13310;
	public static final int COMMAND_KKG_LOGOUT = 13311;
	public static final int COMMAND_KKG_BONUS = 13312;
	public static final int COMMAND_KONG_GAME_MODE = 13313;

	/**
	 * 800–809 in order. As a number, 807 is also ERR_INVALID_TABLE_LIMITS.
	 */
	public static final int COMMAND_LETITRIDE_LOGIN = 800;
	public static final int COMMAND_LETITRIDE_LOGOUT = 801;
	public static final int COMMAND_LETITRIDE_ADDPLAYER = 802;
	public static final int COMMAND_LETITRIDE_BET = 803;
	public static final int COMMAND_LETITRIDE_COMMUNITYCARD = 804;
	public static final int COMMAND_LETITRIDE_DEAL = 805;
	public static final int COMMAND_LETITRIDE_CALL = 806;
	public static final int COMMAND_LETITRIDE_FOLD = 807;
	public static final int COMMAND_LETITRIDE_FINISH = 808;
	public static final int COMMAND_LETITRIDE_PLAYERSORDER = 809;

	/**
	 * 30100 and 30101 sit just below the COMMAND_LIVE_ run that starts at 30102.
	 */
	public static final int COMMAND_LGN_CLIENT_LOGIN = 30100;
	public static final int COMMAND_LGN_CLIENT_LOGOUT = 30101;

	public static final int COMMAND_LIVEGAMETIME = 1019;

	public static final int COMMAND_LOG_USER_PREFERENCES = 10200;

	public static final int COMMAND_MAYA_LOGIN = 14150;
	public static final int COMMAND_MAYA_LOGOUT = 14151;
	public static final int COMMAND_MAYA_BONUS = 14152;

	public static final int COMMAND_MJ_LOGIN = 510;
	public static final int COMMAND_MJ_LOGOUT = 511;

	public static final int COMMAND_MOBILEDOWNLOADID = 10714;

	public static final int COMMAND_MOBILE_DESERTTREASURE_LOGIN = 14300;
	public static final int COMMAND_MOBILE_DESERTTREASURE_LOGOUT = 14301;

	public static final int COMMAND_MOBILE_EUROPEAN_ROULETTE_LOGIN = 4380;
	public static final int COMMAND_MOBILE_EUROPEAN_ROULETTE_LOGOUT = 4381;

	public static final int COMMAND_MOBILE_NATIVE_BACCARAT_LOGIN = 13725;
	public static final int COMMAND_MOBILE_NATIVE_BACCARAT_LOGOUT = 13726;

	public static final int COMMAND_MOBILE_NATIVE_ROULETTE_LOGIN = 4370;
	public static final int COMMAND_MOBILE_NATIVE_ROULETTE_LOGOUT = 4371;

	public static final int COMMAND_MOBILE_ROYAL_ROULETTE_LOGIN = 4390;
	public static final int COMMAND_MOBILE_ROYAL_ROULETTE_LOGOUT = 4391;

	public static final int COMMAND_MRCASHBACK_LOGIN = 13570;
	public static final int COMMAND_MRCASHBACK_LOGOUT = 13571;
	public static final int COMMAND_MRCASHBACK_BONUS = 13572;

	/**
	 * Three login codes far apart: 6, 10006 and 10022. The third has no COMMAND_ prefix.
	 */
	public static final int COMMAND_NGLOGIN = 6;
	public static final int COMMAND_NGLOGINASYNC = 10006;
	public static final int NGLOGIN_WITH_TOKEN = 10022;

	public static final int COMMAND_P6DBJ_LOGIN = 3060;
	public static final int COMMAND_P6DBJ_LOGOUT = 3061;

	public static final int COMMAND_PAJATSO_LOGIN = 15100;
	public static final int COMMAND_PAJATSO_LOGOUT = 15101;
	public static final int COMMAND_PAJATSO_SHOOT = 15102;

	public static final int COMMAND_PANTHER_MOON_LOGIN = 11260;
	public static final int COMMAND_PANTHER_MOON_LOGOUT = 11261;
	public static final int COMMAND_PANTHER_MOON_INIT_FREE_SPINS = 11263;

	public static final int COMMAND_PLAYERLOCATION = 3042;

	public static final int COMMAND_PNP_LOGIN = 11890;
	public static final int COMMAND_PNP_LOGOUT = 11891;
	public static final int COMMAND_PNP_BONUS = 11892;
	public static final int COMMAND_PNP_VERSION_BONUS = 11895;

	/**
	 * 1200–1203. 1200 is also COMMAND_CAR_PLAYERSORDER.
	 */
	public static final int COMMAND_POKERPURSUIT_LOGIN = 1200;
	public static final int COMMAND_POKERPURSUIT_LOGOUT = 1201;
	public static final int COMMAND_POKERPURSUIT_DOUBLE = 1202;
	public static final int COMMAND_POKERPURSUIT_HOLD = 1203;

	public static final int COMMAND_PONTOON_LOGIN = 4020;
	public static final int COMMAND_PONTOON_LOGOUT = 4021;

	public static final int COMMAND_POP_LOGIN = 4110;
	public static final int COMMAND_POP_LOGOUT = 4111;
	public static final int COMMAND_POP_DEAL = 4112;

	public static final int COMMAND_PREMIUM_ROULETTE_LOGIN = 4360;
	public static final int COMMAND_PREMIUM_ROULETTE_LOGOUT = 4361;

	public static final int COMMAND_PUNTO_Y_BANCA_LOGIN = 13720;
	public static final int COMMAND_PUNTO_Y_BANCA_LOGOUT = 13721;

	public static final int COMMAND_PYRAMIDS_LOGIN = 1240;
	public static final int COMMAND_PYRAMIDS_LOGOUT = 1241;
	public static final int COMMAND_PYRAMIDS_BONUS = 1242;

	/**
	 * 11 completes the top-level run. Together with COMMAND_NGLOGIN 6, every integer from 0 to 28
	 * has at least one command name, and 13, 14, 15, 17 and 18 each have two distinct literal
	 * declarations.
	 */
	public static final int COMMAND_RESETTIMEOUT = 11;

	public static final int COMMAND_ROCKNROLLER_LOGIN = 420;
	public static final int COMMAND_ROCKNROLLER_LOGOUT = 421;

	/**
	 * 1030 and 1031 sit in the gap of the COMMAND_ROULETTELIVE_ run below, between FINISHGAME 1029
	 * and HISTORY 1032.
	 */
	public static final int COMMAND_ROULETTEDZLIVE_LOGIN = 1030;
	public static final int COMMAND_ROULETTEDZLIVE_LOGOUT = 1031;

	public static final int COMMAND_ROULETTEDZ_LOGIN = 790;
	public static final int COMMAND_ROULETTEDZ_LOGOUT = 791;

	/**
	 * The coin, player, clear and rebet codes keep the order of the non-live roulette run but have
	 * no deal code. So CLEARBETS is login + 5 (1025), where COMMAND_ROULETTE_CLEARBETS is login +
	 * 6 (46).
	 */
	public static final int COMMAND_ROULETTELIVE_LOGIN = 1020;
	public static final int COMMAND_ROULETTELIVE_LOGOUT = 1021;
	public static final int COMMAND_ROULETTELIVE_ADDCOIN = 1022;
	public static final int COMMAND_ROULETTELIVE_REMOVECOIN = 1023;
	public static final int COMMAND_ROULETTELIVE_ADDPLAYER = 1024;
	public static final int COMMAND_ROULETTELIVE_CLEARBETS = 1025;
	public static final int COMMAND_ROULETTELIVE_REBET = 1026;
	public static final int COMMAND_ROULETTELIVE_NEWGAME = 1027;
	public static final int COMMAND_ROULETTELIVE_NOMOREBETS = 1028;
	public static final int COMMAND_ROULETTELIVE_FINISHGAME = 1029;
	public static final int COMMAND_ROULETTELIVE_HISTORY = 1032;
	public static final int COMMAND_ROULETTELIVE_BETSINFO = 1033;
	public static final int COMMAND_ROULETTELIVE_CANCELGAME = 1034;

	public static final int COMMAND_ROULETTEPRO_LOGIN = 4060;
	public static final int COMMAND_ROULETTEPRO_LOGOUT = 4061;

	public static final int COMMAND_RPS_LOGIN = 4090;
	public static final int COMMAND_RPS_LOGOUT = 4091;
	public static final int COMMAND_RPS_PLAY = 4092;

	/**
	 * 850/851 a third time, shared with COMMAND_CHERRYMASTER_ and COMMAND_FISHORAMA_.
	 */
	public static final int COMMAND_SANTASGIFTS_LOGIN = 850;
	public static final int COMMAND_SANTASGIFTS_LOGOUT = 851;

	public static final int COMMAND_SBALLS_LOGIN = 4200;
	public static final int COMMAND_SBALLS_LOGOUT = 4201;

	/**
	 * 1000 and 1001 equal EVENT_DEALERLOGIN and EVENT_DEALERLOGOUT, so a range check on
	 * EVENT_RANGE_BEGIN/END treats them as events.
	 */
	public static final int COMMAND_SDMBJ_LOGIN = 1000;
	public static final int COMMAND_SDMBJ_LOGOUT = 1001;

	public static final int COMMAND_SEASOFBATTLE2_LOGIN = 910;
	public static final int COMMAND_SEASOFBATTLE2_LOGOUT = 911;

	/**
	 * 10003, also COMMAND_BETLIMITS_ALL.
	 */
	public static final int COMMAND_SERVERINFO = 10003;

	public static final int COMMAND_SHERLOCK_MYSTERY_LOGIN = 13910;
	public static final int COMMAND_SHERLOCK_MYSTERY_LOGOUT = 13911;
	public static final int COMMAND_SHERLOCK_MYSTERY_BONUS = 13912;

	public static final int COMMAND_SHOWCONNECTIONS = 15;

	/**
	 * Offsets 0–9 match COMMAND_ROULETTELIVE_, with NEWGAME at + 7 and FINISHGAME at + 9. After
	 * that sic bo continues at + 10, + 11 and + 12, where roulette steps over the 1030/1031 pair
	 * and uses + 12 to + 14.
	 */
	public static final int COMMAND_SICBOLIVE_LOGIN = 1080;
	public static final int COMMAND_SICBOLIVE_LOGOUT = 1081;
	public static final int COMMAND_SICBOLIVE_ADDCOIN = 1082;
	public static final int COMMAND_SICBOLIVE_REMOVECOIN = 1083;
	public static final int COMMAND_SICBOLIVE_ADDPLAYER = 1084;
	public static final int COMMAND_SICBOLIVE_CLEARBETS = 1085;
	public static final int COMMAND_SICBOLIVE_REBET = 1086;
	public static final int COMMAND_SICBOLIVE_NEWGAME = 1087;
	public static final int COMMAND_SICBOLIVE_NOMOREBETS = 1088;
	public static final int COMMAND_SICBOLIVE_FINISHGAME = 1089;
	public static final int COMMAND_SICBOLIVE_HISTORY = 1090;
	public static final int COMMAND_SICBOLIVE_BETSINFO = 1091;
	public static final int COMMAND_SICBOLIVE_CANCELGAME = 1092;

	public static final int COMMAND_SILVERBULLET_LOGIN = 780;
	public static final int COMMAND_SILVERBULLET_LOGOUT = 781;

	public static final int COMMAND_SINGLESESSIONGAME_LOGIN_ELSEWHERE = 14061;

	/**
	 * 70–73: login, logout, deal, move.
	 */
	public static final int COMMAND_SOL_LOGIN = 70;
	public static final int COMMAND_SOL_LOGOUT = 71;
	public static final int COMMAND_SOL_DEAL = 72;
	public static final int COMMAND_SOL_MOVE = 73;

	public static final int COMMAND_SPAMALOT_SLOT_LOGIN = 13650;
	public static final int COMMAND_SPAMALOT_SLOT_LOGOUT = 13651;
	public static final int COMMAND_SPAMALOT_SLOT_BONUS = 13652;

	public static final int COMMAND_SPEEDOMETER2_LOGIN = 900;
	public static final int COMMAND_SPEEDOMETER2_LOGOUT = 901;

	public static final int COMMAND_SPIDERMAN_LOGIN = 13780;
	public static final int COMMAND_SPIDERMAN_LOGOUT = 13781;
	public static final int COMMAND_SPIDERMAN_BONUS = 13782;

	public static final int COMMAND_SPUDOREILLY_LOGIN = 14200;
	public static final int COMMAND_SPUDOREILLY_LOGOUT = 14201;

	public static final int COMMAND_STAT_COLLECT = 13810;

	public static final int COMMAND_STREAKOFLUCK_LOGIN = 14160;
	public static final int COMMAND_STREAKOFLUCK_LOGOUT = 14161;
	public static final int COMMAND_STREAKOFLUCK_BONUS = 14162;

	public static final int COMMAND_SUPPORTSTATUS = 204;

	public static final int COMMAND_TCVERSION_ACCEPT = 10008;

	public static final int COMMAND_TDS_LOGIN = 4100;
	public static final int COMMAND_TDS_LOGOUT = 4101;
	public static final int COMMAND_TDS_PLAY = 4102;

	public static final int COMMAND_TENSORBETTER_LOGIN = 520;
	public static final int COMMAND_TENSORBETTER_LOGOUT = 521;

	/**
	 * The bonus code 11382 is declared with the second pair 11386/11387; 11380 and 11381 carry no
	 * name here.
	 */
	public static final int COMMAND_THAI_PARADISE_BONUS = 11382;
	public static final int COMMAND_THAI_PARADISE_2_LOGIN = 11386;
	public static final int COMMAND_THAI_PARADISE_2_LOGOUT = 11387;

	public static final int COMMAND_TOMBOFPHARAOH_LOGIN = 260;
	public static final int COMMAND_TOMBOFPHARAOH_LOGOUT = 261;

	public static final int COMMAND_TST_LOGIN = 13420;
	public static final int COMMAND_TST_LOGOUT = 13421;
	public static final int COMMAND_TST_BONUS = 13422;

	public static final int COMMAND_TTC_LOGIN = 13410;
	public static final int COMMAND_TTC_LOGOUT = 13411;
	public static final int COMMAND_TTC_BONUS = 13412;

	/**
	 * COMMAND_UPDATEJACKPOT 10011 and COMMAND_JACKPOT_UPDATE 10016 are different values; 10012 is
	 * the all-jackpots code.
	 */
	public static final int COMMAND_UPDATEJACKPOT = 10011;
	public static final int COMMAND_UPDATEALLJACKPOTS = 10012;

	public static final int COMMAND_WALLSTREETFEVER5REEL_LOGIN = 1230;
	public static final int COMMAND_WALLSTREETFEVER5REEL_LOGOUT = 1231;
	public static final int COMMAND_WALLSTREETFEVER5REEL_BONUS = 1232;

	public static final int COMMAND_WOLVERINE_LOGIN = 13940;
	public static final int COMMAND_WOLVERINE_LOGOUT = 13941;
	public static final int COMMAND_WOLVERINE_BONUS = 13942;

	public static final int COMMAND_WU_LONG_LOGIN = 14180;
	public static final int COMMAND_WU_LONG_LOGOUT = 14181;

	/**
	 * Not final, so it is not a compile-time constant. Readers get its current value at run time
	 * rather than an inlined copy, and an assignment from any code changes it for every later
	 * reader in the same class loader.
	 */
	public static String DEFAULT_GAME_VERSION = "30";

	/**
	 * Seventeen tags, each a lower-case word in angle brackets. No tag occurs inside another:
	 * "<bonusbalance>" does not contain "<balance>" because of the bracket, so a search for one
	 * tag never hits a second. Only the array reference is final, so elements can be replaced.
	 */
	public static final String[] messagetags = {"<supportemail>", "<casinourl>", "<username>", "<balance>",
		"<bonusbalance>", "<email>", "<firstname>", "<lastname>", "<viplevel>", "<address>", "<city>", "<state>",
		"<country>", "<zip>", "<currencycode>", "<casinolongname>", "<casinoemail>"};

	// Error codes raised by responsible gaming limits
	public static final Set<Integer> ERR_RESPONSIBLE_GAMING = new HashSet<>(Arrays.asList(
		ERR_RG_SESSION_TIMER, ERR_RG_SESSION_LOSS_LIMIT, ERR_RG_DAY_LOSS_LIMIT, ERR_RG_WEEK_LOSS_LIMIT,
		ERR_RG_MONTH_LOSS_LIMIT, ERR_RG_SESSION_BET_LIMIT, ERR_RG_DAY_BET_LIMIT, ERR_RG_WEEK_BET_LIMIT,
		ERR_RG_MONTH_BET_LIMIT, ERR_RG_SELF_EXCLUDE, ERR_RG_SINGLE_BET_LIMIT, ERR_RG_GROUP_SESSION_LOSS_LIMIT,
		ERR_RG_GROUP_DAY_LOSS_LIMIT, ERR_RG_GROUP_WEEK_LOSS_LIMIT, ERR_RG_GROUP_MONTH_LOSS_LIMIT,
		ERR_RG_FORCED_LIMIT_MISSING));
}
