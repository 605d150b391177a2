package com.bralevo.casino.common.types.game;

// Message type ids of casino games.
public class MessagesEnumCasino {

    /**
     * Ids are not listed in numeric order, and the game blocks interleave. A new id must be
     * checked against the whole file, not just its neighbours. No two constants here share a
     * value. The values run from 0xBD88 (48520, Sonkin) to 0xC0F9 (49401, Bigsh). Each constant is
     * one instance, created once when the class is initialised.
     */
    public static final MessagesEnumCasino CasinoGrsBonusWonNotification           = new MessagesEnumCasino(0xC017);
    public static final MessagesEnumCasino CasinoGrsChooseBonusResponse            = new MessagesEnumCasino(0xC018);

    public static final MessagesEnumCasino CasinoTotlSpinResponse                  = new MessagesEnumCasino(0xC008);
    public static final MessagesEnumCasino CasinoTotlGenieTriggeredNotification    = new MessagesEnumCasino(0xC009);
    public static final MessagesEnumCasino CasinoTotlFreeGamesWonNotification      = new MessagesEnumCasino(0xC00A);
    public static final MessagesEnumCasino CasinoTotlBonusWonNotification          = new MessagesEnumCasino(0xC00B);
    public static final MessagesEnumCasino CasinoTotlClickToStartRequest           = new MessagesEnumCasino(0xC00C);
    public static final MessagesEnumCasino CasinoTotlPickBonusResponse             = new MessagesEnumCasino(0xC00D);
    public static final MessagesEnumCasino CasinoTotlClientStateNotification       = new MessagesEnumCasino(0xC00E);
    //Superman Roulette
    public static final MessagesEnumCasino CasinoRosupPickBonusRequest             = new MessagesEnumCasino(0xBFF4);
    public static final MessagesEnumCasino CasinoRosupPickBonusResponse            = new MessagesEnumCasino(0xBFF5);
    public static final MessagesEnumCasino CasinoRosupClientStateNotification      = new MessagesEnumCasino(0xBFF6);

    public static final MessagesEnumCasino CasinoDragonRouletteConfigNotification  = new MessagesEnumCasino(0xBFF7);
    /**
     * This Superman Roulette error id sits after the Dragon config id 0xBFF7, not inside the Rosup
     * run 0xBFF4 to 0xBFF6.
     */
    public static final MessagesEnumCasino CasinoSupermanRoulettePickBonusErrorResponse = new MessagesEnumCasino(0xBFF8);

    // Dragon
    public static final MessagesEnumCasino CasinoDragonPlayJackpotRequest          = new MessagesEnumCasino(0xBFF9);
    public static final MessagesEnumCasino CasinoDragonPlayJackpotResponse         = new MessagesEnumCasino(0xBFFA);
    public static final MessagesEnumCasino CasinoDragonBonusPositionsRequest       = new MessagesEnumCasino(0xBFFB);
    public static final MessagesEnumCasino CasinoDragonBonusPositionsResponse      = new MessagesEnumCasino(0xBFFC);

    public static final MessagesEnumCasino CasinoRoosSpinResponse                  = new MessagesEnumCasino(0xBFEA);
    public static final MessagesEnumCasino CasinoRoosClickToStartRequest           = new MessagesEnumCasino(0xBFEB);
    public static final MessagesEnumCasino CasinoRoosPickBonusRequest              = new MessagesEnumCasino(0xBFEC);
    public static final MessagesEnumCasino CasinoRoosPickBonusResponse             = new MessagesEnumCasino(0xBFED);
    public static final MessagesEnumCasino CasinoRoosClientStateNotification       = new MessagesEnumCasino(0xBFEE);

    /**
     * Each Pisa request sits on an even id with its response on the next odd id. The client state
     * notification ends the run at 0xBFE6.
     */
    public static final MessagesEnumCasino CasinoPisaPopupRequest                  = new MessagesEnumCasino(0xBFE0);
    public static final MessagesEnumCasino CasinoPisaPopupResponse                 = new MessagesEnumCasino(0xBFE1);
    public static final MessagesEnumCasino CasinoPisaPlayRequest                   = new MessagesEnumCasino(0xBFE2);
    public static final MessagesEnumCasino CasinoPisaPlayResponse                  = new MessagesEnumCasino(0xBFE3);
    public static final MessagesEnumCasino CasinoPisaContinueRequest               = new MessagesEnumCasino(0xBFE4);
    public static final MessagesEnumCasino CasinoPisaContinueResponse              = new MessagesEnumCasino(0xBFE5);
    public static final MessagesEnumCasino CasinoPisaClientStateNotification       = new MessagesEnumCasino(0xBFE6);

    /**
     * These two error ids carry no game prefix. They take 0xBFE7 and 0xBFE8, right after the last
     * Pisa id. The Roos run starts at 0xBFEA, and nothing here holds 0xBFE9.
     */
    public static final MessagesEnumCasino CasinoClientResponseErrorResponse       = new MessagesEnumCasino(0xBFE7);
    public static final MessagesEnumCasino CasinoBonusGameCompleteErrorResponse    = new MessagesEnumCasino(0xBFE8);

    public static final MessagesEnumCasino CasinoFdtslSpinResponse                 = new MessagesEnumCasino(0xBFD6);
    public static final MessagesEnumCasino CasinoFdtslBonusWonNotification         = new MessagesEnumCasino(0xBFD7);
    /**
     * This id lies at 0xBFD8, inside the Fdtsl run 0xBFD6 to 0xBFDD. Not every value in that range
     * carries the Fdtsl prefix.
     */
    public static final MessagesEnumCasino CasinoSportingJegendsJackpotNotification= new MessagesEnumCasino(0xBFD8);
    public static final MessagesEnumCasino CasinoFdtslPickBonusRequest             = new MessagesEnumCasino(0xBFD9);
    public static final MessagesEnumCasino CasinoFdtslPickBonusResponse            = new MessagesEnumCasino(0xBFDA);
    public static final MessagesEnumCasino CasinoFdtslClientStateNotification      = new MessagesEnumCasino(0xBFDB);
    public static final MessagesEnumCasino CasinoFdtslFinishBonusRequest           = new MessagesEnumCasino(0xBFDC);
    public static final MessagesEnumCasino CasinoFdtslFinishBonusResponse          = new MessagesEnumCasino(0xBFDD);

    public static final MessagesEnumCasino CasinoThedkSpinResponse                 = new MessagesEnumCasino(0xBFC2);
    public static final MessagesEnumCasino CasinoThedkClickToStartRequest          = new MessagesEnumCasino(0xBFC3);
    public static final MessagesEnumCasino CasinoThedkClientStateNotification      = new MessagesEnumCasino(0xBFC4);

    public static final MessagesEnumCasino CasinoTinboxClientStateNotification     = new MessagesEnumCasino(0xBFAE);
    public static final MessagesEnumCasino CasinoTinboxSpinResponse                = new MessagesEnumCasino(0xBFAF);
    public static final MessagesEnumCasino CasinoTinboxPickBonusRequest            = new MessagesEnumCasino(0xBFB0);
    public static final MessagesEnumCasino CasinoTinboxPickBonusResponse           = new MessagesEnumCasino(0xBFB1);

    /**
     * Fmjp's single id 0xBFB7 lies just above the Tinbox run 0xBFAE to 0xBFB1.
     */
    public static final MessagesEnumCasino CasinoFmjpSpinResponse                  = new MessagesEnumCasino(0xBFB7);

    public static final MessagesEnumCasino CasinoPhtdSpinResponse                  = new MessagesEnumCasino(0xBF0E);
    public static final MessagesEnumCasino CasinoPhtdPickRequest                   = new MessagesEnumCasino(0xBF0F);
    public static final MessagesEnumCasino CasinoPhtdPickResponse                  = new MessagesEnumCasino(0xBF10);
    public static final MessagesEnumCasino CasinoPhtdClientStateNotification       = new MessagesEnumCasino(0xBF11);

    public static final MessagesEnumCasino CasinoTorBonusWonNotification           = new MessagesEnumCasino(0xBEFA);
    public static final MessagesEnumCasino CasinoTorClickToStartRequest            = new MessagesEnumCasino(0xBEFB);
    public static final MessagesEnumCasino CasinoTorPickBonusRequest               = new MessagesEnumCasino(0xBEFC);
    public static final MessagesEnumCasino CasinoTorPickBonusResponse              = new MessagesEnumCasino(0xBEFD);
    public static final MessagesEnumCasino CasinoTorClientStateNotification        = new MessagesEnumCasino(0xBEFE);

    public static final MessagesEnumCasino CasinoPotshSpinResponse                 = new MessagesEnumCasino(0xBED2);
    public static final MessagesEnumCasino CasinoPotshClickToStartRequest          = new MessagesEnumCasino(0xBED3);
    public static final MessagesEnumCasino CasinoPotshJackpotResponse              = new MessagesEnumCasino(0xBED4);
    public static final MessagesEnumCasino CasinoPotshClientStateNotification      = new MessagesEnumCasino(0xBED5);
    /**
     * From here on, blocks follow each other without blank lines and mostly run downward in value.
     * Bigsh (0xC0F8) and Anwild (0xC0BC) break that order.
     */
    public static final MessagesEnumCasino CasinoDrgchSpinResponse                  = new MessagesEnumCasino(0xBEB4);
    public static final MessagesEnumCasino CasinoDrgchBonusWonResponse             = new MessagesEnumCasino(0xBEB5);
    public static final MessagesEnumCasino CasinoDrgchClickToStartRequest          = new MessagesEnumCasino(0xBEB6);
    public static final MessagesEnumCasino CasinoDrgchClientStateNotification       = new MessagesEnumCasino(0xBEB7);
    /**
     * The Lmr run fills 0xBEA0 to 0xBEA9 without gaps. The client state notification takes the
     * last value.
     */
    public static final MessagesEnumCasino CasinoLmrFreeGamesWonResponse                = new MessagesEnumCasino(0xBEA0);
    public static final MessagesEnumCasino CasinoLmrOnReelFeatureStatusResponse                = new MessagesEnumCasino(0xBEA1);
    public static final MessagesEnumCasino CasinoLmrOnReelFeatureResponse                = new MessagesEnumCasino(0xBEA2);
    public static final MessagesEnumCasino CasinoLmrBonusWonResponse                = new MessagesEnumCasino(0xBEA3);
    public static final MessagesEnumCasino CasinoLmrPickBonusResponse                = new MessagesEnumCasino(0xBEA4);
    public static final MessagesEnumCasino CasinoLmrDoubleStartRequest                = new MessagesEnumCasino(0xBEA5);
    public static final MessagesEnumCasino CasinoLmrDoubleStartResponse                   = new MessagesEnumCasino(0xBEA6);
    public static final MessagesEnumCasino CasinoLmrDoublePickRequest                   = new MessagesEnumCasino(0xBEA7);
    public static final MessagesEnumCasino CasinoLmrDoublePickResponse                        = new MessagesEnumCasino(0xBEA8);
    public static final MessagesEnumCasino CasinoLmrClientStateNotification        = new MessagesEnumCasino(0xBEA9);
    /**
     * These two Lmr ids sit at 0xBDA0 and 0xBDA1, which is 0x100 (256) below the main Lmr run
     * 0xBEA0 to 0xBEA9 (48800 against 48544). A lookup of Lmr messages by value range has to cover
     * both places.
     */
    public static final MessagesEnumCasino CasinoLmrOnReelFeatureStakeStatusRequest  = new MessagesEnumCasino(0xBDA0);
    public static final MessagesEnumCasino CasinoLmrOnReelFeatureStakeStatusResponse = new MessagesEnumCasino(0xBDA1);
    public static final MessagesEnumCasino CasinoGemheatSpinResponse           = new MessagesEnumCasino(0xBE78);
    public static final MessagesEnumCasino CasinoGemheatBonusWonResponse       = new MessagesEnumCasino(0xBE79);
    public static final MessagesEnumCasino CasinoGemheatClickToStartRequest    = new MessagesEnumCasino(0xBE7A);
    public static final MessagesEnumCasino CasinoGemheatClientStateNotification = new MessagesEnumCasino(0xBE7B);
    public static final MessagesEnumCasino CasinoOldmqSpinResponse              = new MessagesEnumCasino(0xBDCE);
    public static final MessagesEnumCasino CasinoOldmqClickToStartRequest       = new MessagesEnumCasino(0xBDCF);
    public static final MessagesEnumCasino CasinoOldmqReplaceSymbolRequest      = new MessagesEnumCasino(0xBDD0);
    public static final MessagesEnumCasino CasinoOldmqReplaceSymbolResponse     = new MessagesEnumCasino(0xBDD1);
    public static final MessagesEnumCasino CasinoOldmqJackpotTriggeredResponse  = new MessagesEnumCasino(0xBDD2);
    public static final MessagesEnumCasino CasinoOldmqJackpotPickRequest        = new MessagesEnumCasino(0xBDD3);
    public static final MessagesEnumCasino CasinoOldmqJackpotResultResponse     = new MessagesEnumCasino(0xBDD4);
    public static final MessagesEnumCasino CasinoOldmqJackpotSeenRequest        = new MessagesEnumCasino(0xBDD5);
    public static final MessagesEnumCasino CasinoOldmqClientStateNotification   = new MessagesEnumCasino(0xBDD6);

    /**
     * Aeolus starts at 0xBDD8, one past a gap after the last Oldmq id 0xBDD6. No constant here
     * holds 0xBDD7.
     */
    public static final MessagesEnumCasino CasinoAeolusSpinResponse                 = new MessagesEnumCasino(0xBDD8);
    public static final MessagesEnumCasino CasinoAeolusClientStateNotification      = new MessagesEnumCasino(0xBDD9);
    /**
     * 0xC0F9 is 49401. Every value in this class is above 32767 and below 65536. Each fits an
     * unsigned 16-bit field, but any of them would turn negative if narrowed to a Java short; for
     * example, 0xC017 (49175) becomes -16361.
     */
    public static final MessagesEnumCasino CasinoBigshSpinResponse                  = new MessagesEnumCasino(0xC0F8);
    public static final MessagesEnumCasino CasinoBigshClientStateNotification       = new MessagesEnumCasino(0xC0F9);
    public static final MessagesEnumCasino CasinoAnwildSpinResponse                 = new MessagesEnumCasino(0xC0BC);
    public static final MessagesEnumCasino CasinoAnwildClientStateNotification      = new MessagesEnumCasino(0xC0BD);
    public static final MessagesEnumCasino CasinoJdloSpinResponse                   = new MessagesEnumCasino(0xBF4A);
    public static final MessagesEnumCasino CasinoJdloBonusWonNotification           = new MessagesEnumCasino(0xBF4B);
    public static final MessagesEnumCasino CasinoJdloClickToStartRequest            = new MessagesEnumCasino(0xBF4C);
    public static final MessagesEnumCasino CasinoJdloPickBonusResponse              = new MessagesEnumCasino(0xBF4D);
    public static final MessagesEnumCasino CasinoJdloClientStateNotification        = new MessagesEnumCasino(0xBF4E);
    public static final MessagesEnumCasino CasinoJlaSpinResponse                    = new MessagesEnumCasino(0xBF5E);
    public static final MessagesEnumCasino CasinoJlaBonusWonNotification            = new MessagesEnumCasino(0xBF5F);
    public static final MessagesEnumCasino CasinoJlaPickCharacterRequest            = new MessagesEnumCasino(0xBF60);
    public static final MessagesEnumCasino CasinoJlaClientStateNotification         = new MessagesEnumCasino(0xBF61);
    public static final MessagesEnumCasino CasinoBatbegLastPlayedStateNotification  = new MessagesEnumCasino(0xBF2C);
    public static final MessagesEnumCasino CasinoBatbegSpinResponse                 = new MessagesEnumCasino(0xBF2D);
    public static final MessagesEnumCasino CasinoBatbegClientStateNotification      = new MessagesEnumCasino(0xBF2E);
    public static final MessagesEnumCasino CasinoBatbegMicrowaveFeatureNotification = new MessagesEnumCasino(0xBF2F);
    public static final MessagesEnumCasino CasinoHaocsSpinResponse                  = new MessagesEnumCasino(0xBF18);
    public static final MessagesEnumCasino CasinoHaocsClientStateNotification       = new MessagesEnumCasino(0xBF19);
    public static final MessagesEnumCasino CasinoUpgdmSpinResponse                  = new MessagesEnumCasino(0xBEE6);
    public static final MessagesEnumCasino CasinoUpgdmReSpinWonResponse             = new MessagesEnumCasino(0xBEE7);
    public static final MessagesEnumCasino CasinoUpgdmClickToStartRequest           = new MessagesEnumCasino(0xBEE8);
    public static final MessagesEnumCasino CasinoUpgdmClientStateNotification       = new MessagesEnumCasino(0xBEE9);
    public static final MessagesEnumCasino CasinoYclongClientStateNotification      = new MessagesEnumCasino(0xBEDC);
    public static final MessagesEnumCasino CasinoPangoSpinResponse                  = new MessagesEnumCasino(0xBE8C);
    public static final MessagesEnumCasino CasinoPangoClientStateNotification       = new MessagesEnumCasino(0xBE8D);
    public static final MessagesEnumCasino CasinoFdaySaveStateResponse               = new MessagesEnumCasino(0xBE82);
    public static final MessagesEnumCasino CasinoFdayBonusWonResponse               = new MessagesEnumCasino(0xBE83);
    public static final MessagesEnumCasino CasinoFdayPickBonusResponse              = new MessagesEnumCasino(0xBE84);
    public static final MessagesEnumCasino CasinoFdayClientStateNotification        = new MessagesEnumCasino(0xBE85);
    public static final MessagesEnumCasino CasinoTitimamaSpinResponse               = new MessagesEnumCasino(0xBE6E);
    public static final MessagesEnumCasino CasinoTitimamaClientStateNotification    = new MessagesEnumCasino(0xBE6F);
    public static final MessagesEnumCasino CasinoWildbSpinResponse                  = new MessagesEnumCasino(0xBE5A);
    public static final MessagesEnumCasino CasinoHwildsClientStateNotification      = new MessagesEnumCasino(0xBE64);
    public static final MessagesEnumCasino CasinoScrdstnsSpinResponse              = new MessagesEnumCasino(0xBE50);
    public static final MessagesEnumCasino CasinoScrdstnsClientStateNotification   = new MessagesEnumCasino(0xBE51);
    public static final MessagesEnumCasino CasinoJnglgSpinResponse              = new MessagesEnumCasino(0xBE3C);
    public static final MessagesEnumCasino CasinoJnglgBonusWonResponse             = new MessagesEnumCasino(0xBE3D);
    public static final MessagesEnumCasino CasinoJnglgClickToStartRequest          = new MessagesEnumCasino(0xBE3E);
    public static final MessagesEnumCasino CasinoJnglgClientStateNotification       = new MessagesEnumCasino(0xBE3F);
    public static final MessagesEnumCasino CasinoMtrxSpinResponse                   = new MessagesEnumCasino(0xBE46);
    /**
     * Mtrx goes from 0xBE46 straight to 0xBE48. No constant in this file holds 0xBE47.
     */
    public static final MessagesEnumCasino CasinoMtrxClickToStartRequest            = new MessagesEnumCasino(0xBE48);
    public static final MessagesEnumCasino CasinoMtrxPickRequest                    = new MessagesEnumCasino(0xBE49);
    public static final MessagesEnumCasino CasinoMtrxClientStateNotification        = new MessagesEnumCasino(0xBE4A);
    public static final MessagesEnumCasino CasinoPhotkClientStateNotification      = new MessagesEnumCasino(0xBE32);
    public static final MessagesEnumCasino CasinoHotktvBonusPickRequest             = new MessagesEnumCasino(0xBDF6);
    public static final MessagesEnumCasino CasinoHotktvBonusPickResponse            = new MessagesEnumCasino(0xBDF7);
    public static final MessagesEnumCasino CasinoHotktvSpinResponse                  = new MessagesEnumCasino(0xBDF8);
    public static final MessagesEnumCasino CasinoHotktvClientStateNotification       = new MessagesEnumCasino(0xBDF9);
    /**
     * Ashabw uses ten consecutive ids, 0xBE00 to 0xBE09. The first four requests sit on even
     * values, each with its response on the next odd value. The last two ids are responses only.
     */
    public static final MessagesEnumCasino CasinoAshabwOpenGameRequest                   = new MessagesEnumCasino(0xBE00);
    public static final MessagesEnumCasino CasinoAshabwOpenGameResponse           = new MessagesEnumCasino(0xBE01);
    public static final MessagesEnumCasino CasinoAshabwDisplayJackpotRequest             = new MessagesEnumCasino(0xBE02);
    public static final MessagesEnumCasino CasinoAshabwDisplayJackpotResponse            = new MessagesEnumCasino(0xBE03);
    public static final MessagesEnumCasino CasinoAshabwStartSpinRequest                  = new MessagesEnumCasino(0xBE04);
    public static final MessagesEnumCasino CasinoAshabwStartSpinResponse                 = new MessagesEnumCasino(0xBE05);
    public static final MessagesEnumCasino CasinoAshabwFinishSpinRequest                 = new MessagesEnumCasino(0xBE06);
    public static final MessagesEnumCasino CasinoAshabwFinishSpinResponse                 = new MessagesEnumCasino(0xBE07);
    public static final MessagesEnumCasino CasinoAshabwLoadResultsResponse                 = new MessagesEnumCasino(0xBE08);
    public static final MessagesEnumCasino CasinoAshabwLoadReelsResponse                 = new MessagesEnumCasino(0xBE09);
    public static final MessagesEnumCasino CasinoChotrSpinResponse                   = new MessagesEnumCasino(0xBDEC);
    public static final MessagesEnumCasino CasinoChotrStartBonusGameResponse         = new MessagesEnumCasino(0xBDED);
    public static final MessagesEnumCasino CasinoChotrPickBonusRequest               = new MessagesEnumCasino(0xBDEE);
    public static final MessagesEnumCasino CasinoChotrClientStateNotification        = new MessagesEnumCasino(0xBDEF);
    public static final MessagesEnumCasino CasinoStrsawkSpinResponse                   = new MessagesEnumCasino(0xBDC4);
    public static final MessagesEnumCasino CasinoStrsawkClientStateNotification         = new MessagesEnumCasino(0xBDC5);
    public static final MessagesEnumCasino CasinoRbcpSpinResponse                 = new MessagesEnumCasino(0xBDA6);
    public static final MessagesEnumCasino CasinoRbcpClientStateNotification      = new MessagesEnumCasino(0xBDA7);
    public static final MessagesEnumCasino CasinoRbcpSelectBonusTypeRequest       = new MessagesEnumCasino(0xBDA8);
    public static final MessagesEnumCasino CasinoRbcpSelectBonusTypeResponse      = new MessagesEnumCasino(0xBDA9);
    public static final MessagesEnumCasino CasinoRbcpPickBonusRequest             = new MessagesEnumCasino(0xBDAA);
    public static final MessagesEnumCasino CasinoRbcpPickBonusResponse            = new MessagesEnumCasino(0xBDAB);
    /**
     * Each Cashfi request sits on an even id, and its response sits on the next odd id, from
     * 0xBDB0 to 0xBDB9.
     */
    public static final MessagesEnumCasino CasinoCashfiGameSelectionRequest                 = new MessagesEnumCasino(0xBDB0);
    public static final MessagesEnumCasino CasinoCashfiGameSelectionResponse                 = new MessagesEnumCasino(0xBDB1);
    public static final MessagesEnumCasino CasinoCashfiAttackFishRequest                 = new MessagesEnumCasino(0xBDB2);
    public static final MessagesEnumCasino CasinoCashfiAttackFishResponse                 = new MessagesEnumCasino(0xBDB3);
    public static final MessagesEnumCasino CasinoCashfiAttackBombRequest                 = new MessagesEnumCasino(0xBDB4);
    public static final MessagesEnumCasino CasinoCashfiAttackBombResponse                 = new MessagesEnumCasino(0xBDB5);
    public static final MessagesEnumCasino CasinoCashfiPendingStartRequest                 = new MessagesEnumCasino(0xBDB6);
    public static final MessagesEnumCasino CasinoCashfiPendingStartResponse                 = new MessagesEnumCasino(0xBDB7);
    public static final MessagesEnumCasino CasinoCashfiFeatureModeRequest                 = new MessagesEnumCasino(0xBDB8);
    public static final MessagesEnumCasino CasinoCashfiFeatureModeResponse                 = new MessagesEnumCasino(0xBDB9);

    public static final MessagesEnumCasino CasinoSonkinBonusWonResponse             = new MessagesEnumCasino(0xBD88);
    public static final MessagesEnumCasino CasinoSonkinClickToStartRequest          = new MessagesEnumCasino(0xBD89);
    public static final MessagesEnumCasino CasinoSonkinClientStateNotification      = new MessagesEnumCasino(0xBD8A);
    public static final MessagesEnumCasino CasinoSonkinSpinResponse                 = new MessagesEnumCasino(0xBD8B);

    /**
     * Tigst starts at 0xBE0A, directly after the last Ashabw id 0xBE09. Neither block can grow
     * into the other without breaking uniqueness.
     */
    public static final MessagesEnumCasino CasinoTigstClickToStartRequest           = new MessagesEnumCasino(0xBE0A);
    public static final MessagesEnumCasino CasinoTigstPickBonusRequest              = new MessagesEnumCasino(0xBE0B);
    public static final MessagesEnumCasino CasinoTigstStartBonusGameResponse        = new MessagesEnumCasino(0xBE0C);
    public static final MessagesEnumCasino CasinoTigstClientStateNotification       = new MessagesEnumCasino(0xBE0D);

    public static final MessagesEnumCasino CasinoPiemModeChoiceRequest                 = new MessagesEnumCasino(0xBE14);
    public static final MessagesEnumCasino CasinoPiemModeChoiceResponse                 = new MessagesEnumCasino(0xBE15);
    public static final MessagesEnumCasino CasinoPiemMultiplierChoiceResponse                 = new MessagesEnumCasino(0xBE16);
    public static final MessagesEnumCasino CasinoPiemClientStateNotification            = new MessagesEnumCasino(0xBE17);

    /**
     * Bjbu takes 0xBE19 and 0xBE1A, after the last Piem id 0xBE17. No constant here holds 0xBE18.
     */
    public static final MessagesEnumCasino CasinoBjbuClientStateNotification            = new MessagesEnumCasino(0xBE19);
    public static final MessagesEnumCasino CasinoBjbuSideBetRequest                     = new MessagesEnumCasino(0xBE1A);

    public static final MessagesEnumCasino CasinoFdtbjClientStateNotification      = new MessagesEnumCasino(0xBF22);
    /**
     * From 0xBF22 to 0xBF2B the Fdtbj ids follow the alphabetical order of the names, not
     * request/response pairs. The side bet response and error come later, at 0xBF31 and 0xBF32.
     */
    public static final MessagesEnumCasino CasinoFdtbjDealError                    = new MessagesEnumCasino(0xBF23);
    public static final MessagesEnumCasino CasinoFdtbjDealRequest                  = new MessagesEnumCasino(0xBF24);
    public static final MessagesEnumCasino CasinoFdtbjDealResponse                 = new MessagesEnumCasino(0xBF25);
    public static final MessagesEnumCasino CasinoFdtbjFinishError                  = new MessagesEnumCasino(0xBF26);
    public static final MessagesEnumCasino CasinoFdtbjFinishResponse               = new MessagesEnumCasino(0xBF27);
    public static final MessagesEnumCasino CasinoFdtbjGameStateError               = new MessagesEnumCasino(0xBF28);
    public static final MessagesEnumCasino CasinoFdtbjGameStateRequest             = new MessagesEnumCasino(0xBF29);
    public static final MessagesEnumCasino CasinoFdtbjGameStateResponse            = new MessagesEnumCasino(0xBF2A);
    public static final MessagesEnumCasino CasinoFdtbjSideBetRequest               = new MessagesEnumCasino(0xBF2B);
    /**
     * The Fdtbj run stops at 0xBF2B and resumes here at 0xBF31, because 0xBF2C to 0xBF2F are taken
     * by the Batbeg constants. No constant in this file holds 0xBF30.
     */
    public static final MessagesEnumCasino CasinoFdtbjSideBetResponse               = new MessagesEnumCasino(0xBF31);
    public static final MessagesEnumCasino CasinoFdtbjSideBetError                  = new MessagesEnumCasino(0xBF32);
    public static final MessagesEnumCasino CasinoShifuModeChoiceRequest               = new MessagesEnumCasino(0xBD92);

}
