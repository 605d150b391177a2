package com.bralevo.casino.common.types.game;

// Constant message identifiers for casino games.
public class MessagesEnumCasino {
    /**
     * The declaration order here groups constants by game and has no bearing on their numbers,
     * which are set only in the static block. No two constants in this class share a number. A new
     * one must take a value that no line of the static block already uses. Checking only the
     * neighbouring group is not enough, because several games own numbers in more than one
     * separate run.
     */
    public static final MessagesEnumCasino CasinoShifuModeChoiceResponse;
    public static final MessagesEnumCasino CasinoShifuClientStateNotification;
    public static final MessagesEnumCasino CasinoMultdrSpinResponse;
    public static final MessagesEnumCasino CasinoMultdrFreespinResponse;
    public static final MessagesEnumCasino CasinoMultdrPickBonusRequest;
    public static final MessagesEnumCasino CasinoMultdrPickBonusResponse;
    public static final MessagesEnumCasino CasinoMultdrClientStateNotification;
    public static final MessagesEnumCasino CasinoBjcbSideBetRequest;
    public static final MessagesEnumCasino CasinoBjcbDealResponse;
    public static final MessagesEnumCasino CasinoBjcbInputResponse;
    public static final MessagesEnumCasino CasinoBjcbClientStateNotification;
    public static final MessagesEnumCasino CasinoGrnltSpinResponse;
    public static final MessagesEnumCasino CasinoGrnltFreespinsResponse;
    public static final MessagesEnumCasino CasinoGrnltStartBonusGameRequest;
    public static final MessagesEnumCasino CasinoGrnltStartBonusGameResponse;
    public static final MessagesEnumCasino CasinoGrnltClientStateNotification;
    public static final MessagesEnumCasino CasinoFcbjSideBetRequest;
    public static final MessagesEnumCasino CasinoFcbjGameFinishNotification;
    public static final MessagesEnumCasino CasinoFcbjClientStateNotification;
    public static final MessagesEnumCasino CasinoSupman2SpinResponse;
    public static final MessagesEnumCasino CasinoSupman2BonusWonResponse;
    public static final MessagesEnumCasino CasinoSupman2ClickToStartRequest;
    public static final MessagesEnumCasino CasinoSupman2StartBonusGameRequest;
    public static final MessagesEnumCasino CasinoSupman2FreespinResponse;
    public static final MessagesEnumCasino CasinoSupman2PickBonusRequest;
    public static final MessagesEnumCasino CasinoSupman2ClientStateNotification;
    public static final MessagesEnumCasino CasinoBatfreeSpinRequest;
    public static final MessagesEnumCasino CasinoBatfreeSpinResponse;
    public static final MessagesEnumCasino CasinoBatfreeRespinResponse;
    public static final MessagesEnumCasino CasinoBatfreeStartBonusRequest;
    public static final MessagesEnumCasino CasinoBatfreeFreespinResponse;
    public static final MessagesEnumCasino CasinoBatfreeClientStateNotification;
    public static final MessagesEnumCasino CasinoGrbjpSpinResponse;
    public static final MessagesEnumCasino CasinoGrbjpPickBonusRequest;
    public static final MessagesEnumCasino CasinoGrbjpPickBonusResponse;
    public static final MessagesEnumCasino CasinoGrbjpStartBonusGameResponse;
    public static final MessagesEnumCasino CasinoGrbjpClientStateNotification;
    public static final MessagesEnumCasino CasinoPopcBonusWonNotification;
    public static final MessagesEnumCasino CasinoPopcClickToStartRequest;
    public static final MessagesEnumCasino CasinoPopcPickBonusRequest;
    public static final MessagesEnumCasino CasinoPopcPickConfirmationResponse;
    public static final MessagesEnumCasino CasinoPopcContinueRequest;
    public static final MessagesEnumCasino CasinoPopcClientStateNotification;
    public static final MessagesEnumCasino CasinoVamluSpinResponse;
    public static final MessagesEnumCasino CasinoVamluFreespinsResponse;
    public static final MessagesEnumCasino CasinoVamluClientStateNotification;
    public static final MessagesEnumCasino CasinoWargClientStateNotification;
    public static final MessagesEnumCasino CasinoWargFreespinsResponse;
    public static final MessagesEnumCasino CasinoAshhofSpinResponse;
    public static final MessagesEnumCasino CasinoAshhofFreespinsResponse;
    public static final MessagesEnumCasino CasinoAshhofClientStateNotification;
    public static final MessagesEnumCasino CasinoAshhofGameStateResponse;
    public static final MessagesEnumCasino CasinoAshhofBonusWonRequest;
    public static final MessagesEnumCasino CasinoAshhofBonusStartedRequest;
    public static final MessagesEnumCasino CasinoKjdupCheckDoubleUpRequest;
    public static final MessagesEnumCasino CasinoKjdupClientStateNotification;
    public static final MessagesEnumCasino CasinoKjdupCollectRequest;
    public static final MessagesEnumCasino CasinoKjdupStartDoubleUpRoundRequest;
    public static final MessagesEnumCasino CasinoKjdupCheckDoubleUpResponse;
    public static final MessagesEnumCasino CasinoKjdupCollectResponse;
    public static final MessagesEnumCasino CasinoKjdupStartDoubleUpRoundResponse;
    public static final MessagesEnumCasino CasinoKjdupDoubleUpPickRequest;
    public static final MessagesEnumCasino CasinoKjdupDoubleUpPickResponse;
    public static final MessagesEnumCasino CasinoKjdupChooseBonusGameRequest;
    public static final MessagesEnumCasino CasinoKjdupBonusGameResponse;
    public static final MessagesEnumCasino CasinoKjdupBonusGameErrorResponse;
    public static final MessagesEnumCasino CasinoKjdupStartDoubleUpRoundErrorResponse;
    public static final MessagesEnumCasino CasinoKjdupDoubleUpPickErrorResponse;
    public static final MessagesEnumCasino CasinoKjdupPickToolboxRequest;
    public static final MessagesEnumCasino CasinoKjdupDigTheTunnelRequest;
    public static final MessagesEnumCasino CasinoKjdupPickLouhoksenAarteetRequest;
    public static final MessagesEnumCasino CasinoHeavruClientStateNotification;
    public static final MessagesEnumCasino CasinoHeavruFreeSpinResponse;
    public static final MessagesEnumCasino CasinoJqwClientStateNotification;
    public static final MessagesEnumCasino CasinoFurfBonusWonRequest;
    public static final MessagesEnumCasino CasinoFurfBonusStartedRequest;
    public static final MessagesEnumCasino CasinoFurfClientStateNotification;
    public static final MessagesEnumCasino CasinoMfrtBonusWonRequest;
    public static final MessagesEnumCasino CasinoMfrtBonusStartedRequest;
    public static final MessagesEnumCasino CasinoMfrtPickBonusRequest;
    public static final MessagesEnumCasino CasinoMfrtPickBonusResponse;
    public static final MessagesEnumCasino CasinoMfrtMainSpinResponse;
    public static final MessagesEnumCasino CasinoMfrtFreeSpinsWonRequest;
    public static final MessagesEnumCasino CasinoMfrtFreeSpinsStartedRequest;
    public static final MessagesEnumCasino CasinoMfrtFreeSpinResponse;
    public static final MessagesEnumCasino CasinoMfrtReSpinResponse;
    public static final MessagesEnumCasino CasinoMfrtCumulativeBonusStateRequest;
    public static final MessagesEnumCasino CasinoMfrtCumulativeBonusStateResponse;
    public static final MessagesEnumCasino CasinoMfrtCumulativeBonusStateError;
    public static final MessagesEnumCasino CasinoMfrtClientStateNotification;
    public static final MessagesEnumCasino CasinoQnwClientStateNotification;
    public static final MessagesEnumCasino CasinoHrclsBonusRequest;
    public static final MessagesEnumCasino CasinoHrclsBonusFirstStageResponse;
    public static final MessagesEnumCasino CasinoHrclsBonusSecondStageResponse;
    public static final MessagesEnumCasino CasinoHrclsBonusErrorResponse;
    public static final MessagesEnumCasino CasinoHrclsClientStateNotification;
    public static final MessagesEnumCasino CasinoRoarwClientStateNotification;
    public static final MessagesEnumCasino CasinoRoarwBonusWonRequest;
    public static final MessagesEnumCasino CasinoRoarwBonusStartedRequest;
    public static final MessagesEnumCasino CasinoRta2ClientStateNotification;
    public static final MessagesEnumCasino CasinoRta2ExtraDealRequest;
    public static final MessagesEnumCasino CasinoRta2ExtraDealResponse;
    public static final MessagesEnumCasino CasinoRta2ExtraFinishRequest;
    public static final MessagesEnumCasino CasinoRta2ExtraFinishResponse;
    public static final MessagesEnumCasino CasinoRta2CollectResponse;
    public static final MessagesEnumCasino CasinoRta2ExtraDealErrorResponse;
    public static final MessagesEnumCasino CasinoRta2ExtraFinishErrorResponse;
    public static final MessagesEnumCasino CasinoRta2CollectRequest;
    public static final MessagesEnumCasino CasinoRta2DealRequest;
    public static final MessagesEnumCasino CasinoRta2DealResponse;
    public static final MessagesEnumCasino CasinoRta2DoubleRequest;
    public static final MessagesEnumCasino CasinoRta2DoubleResponse;
    public static final MessagesEnumCasino CasinoRta2DoubleSelectRequest;
    public static final MessagesEnumCasino CasinoRta2DoubleSelectResponse;
    public static final MessagesEnumCasino CasinoRta2FinishRequest;
    public static final MessagesEnumCasino CasinoRta2FinishResponse;
    public static final MessagesEnumCasino CasinoCarLoginResponse;
    public static final MessagesEnumCasino CasinoCarAnteBetRequest;
    public static final MessagesEnumCasino CasinoCarJackpotBetRequest;
    public static final MessagesEnumCasino CasinoCarDealRequest;
    public static final MessagesEnumCasino CasinoCarDealResponse;
    public static final MessagesEnumCasino CasinoCarCallRequest;
    public static final MessagesEnumCasino CasinoCarFoldRequest;
    public static final MessagesEnumCasino CasinoCarGameFinishResponse;
    public static final MessagesEnumCasino CasinoCarClientStateNotification;
    public static final MessagesEnumCasino CasinoCarAnteErrorResponse;
    public static final MessagesEnumCasino CasinoCarJackpotErrorResponse;
    public static final MessagesEnumCasino CasinoCarDealErrorResponse;
    public static final MessagesEnumCasino CasinoCarCallErrorResponse;
    public static final MessagesEnumCasino CasinoCarFoldErrorResponse;
    public static final MessagesEnumCasino CasinoGetUnlockedFeaturesRequest;
    public static final MessagesEnumCasino CasinoGetUnlockedFeaturesResponse;
    public static final MessagesEnumCasino CasinoGetUnlockedFeaturesError;
    public static final MessagesEnumCasino CasinoBellaClientStateNotification;
    public static final MessagesEnumCasino CasinoBellaFishingRequest;
    public static final MessagesEnumCasino CasinoBellaBonusResponse;
    public static final MessagesEnumCasino CasinoGenericGameResponse;
    public static final MessagesEnumCasino CasinoGenericGameRequest;
    public static final MessagesEnumCasino CasinoAogsClientStateNotification;
    public static final MessagesEnumCasino CasinoBonusStartedRequest;
    public static final MessagesEnumCasino CasinoAogsBonusWonRewuest;
    public static final MessagesEnumCasino CasinoAogsFreeGamesPicksResponse;
    public static final MessagesEnumCasino CasinoAogsFreeSpinsResponse;
    public static final MessagesEnumCasino CasinoAogsPickingRequest;
    public static final MessagesEnumCasino CasinoAogsStartBonusGameRequest;
    public static final MessagesEnumCasino CasinoFrtlnClientStateNotification;
    public static final MessagesEnumCasino CasinoRrdRespinWonResponse;
    public static final MessagesEnumCasino CasinoRrdClientStateNotification;
    public static final MessagesEnumCasino CasinoPdmClientStateNotification;
    public static final MessagesEnumCasino CasinoPdmStartBonusGameRequest;
    public static final MessagesEnumCasino CasinoPdmBonusGameResponse;
    public static final MessagesEnumCasino CasinoPdmPickBonusRequest;
    public static final MessagesEnumCasino CasinoPdmPickBonusResponse;
    public static final MessagesEnumCasino CasinoPdmDoubleUpCheckRequest;
    public static final MessagesEnumCasino CasinoPdmDoubleUpCheckResponse;
    public static final MessagesEnumCasino CasinoPdmStartDoubleUpRequest;
    public static final MessagesEnumCasino CasinoPdmDoubleUpResponse;
    public static final MessagesEnumCasino CasinoPdmDoubleUpPickRequest;
    public static final MessagesEnumCasino CasinoPdmCollectRequest;
    public static final MessagesEnumCasino CasinoPdmCollectResponse;
    public static final MessagesEnumCasino CasinoAthnStartBonusRequest;
    public static final MessagesEnumCasino CasinoAthnPickBonusRequest;
    public static final MessagesEnumCasino CasinoAthnPickBonusResponse;
    public static final MessagesEnumCasino CasinoAthnPickBonusError;
    public static final MessagesEnumCasino CasinoAthnClientStateNotification;
    public static final MessagesEnumCasino CasinoFtsisStartBonusRequest;
    public static final MessagesEnumCasino CasinoFtsisPickBonusRequest;
    public static final MessagesEnumCasino CasinoFtsisAtroposInitialMultiplierNotification;
    public static final MessagesEnumCasino CasinoFtsisClothoSpinResponse;
    public static final MessagesEnumCasino CasinoFtsisClientStateNotification;
    public static final MessagesEnumCasino CasinoMklClientStateNotification;
    public static final MessagesEnumCasino CasinoMklFishingRequest;
    public static final MessagesEnumCasino CasinoMklBonusResponse;
    public static final MessagesEnumCasino CasinoTuprSpinRequest;
    public static final MessagesEnumCasino CasinoTuprSpinResponse;
    public static final MessagesEnumCasino CasinoTuprSpinErrorResponse;
    public static final MessagesEnumCasino CasinoTuprDoubleRequest;
    public static final MessagesEnumCasino CasinoTuprDoubleResponse;
    public static final MessagesEnumCasino CasinoTuprDoubleErrorResponse;
    public static final MessagesEnumCasino CasinoTuprCollectRequest;
    public static final MessagesEnumCasino CasinoRtaClientStateNotification;
    public static final MessagesEnumCasino CasinoRtaBonusGameRequest;
    public static final MessagesEnumCasino CasinoRtaBonusGameResponse;
    public static final MessagesEnumCasino CasinoWanClientStateNotification;
    public static final MessagesEnumCasino CasinoWanMiniBonusRequest;
    public static final MessagesEnumCasino CasinoWanMiniBonusResponse;
    public static final MessagesEnumCasino CasinoWanMiniBonusError;
    public static final MessagesEnumCasino CasinoWanVillainBonusRequest;
    public static final MessagesEnumCasino CasinoWanVillainBonusResponse;
    public static final MessagesEnumCasino CasinoWanVillainBonusError;
    public static final MessagesEnumCasino CasinoNumrPlayRequest;
    public static final MessagesEnumCasino CasinoNumrPlayResponse;
    public static final MessagesEnumCasino CasinoNumrPlayError;
    public static final MessagesEnumCasino CasinoNumrCollectRequest;
    public static final MessagesEnumCasino CasinoNumrDoubleUpStartRequest;
    public static final MessagesEnumCasino CasinoNumrDoubleUpStartResponse;
    public static final MessagesEnumCasino CasinoNumrDoubleUpPickRequest;
    public static final MessagesEnumCasino CasinoNumrDoubleUpPickResponse;
    public static final MessagesEnumCasino CasinoNumrDoubleUpCollectRequest;

    static {
        // Every field above is a blank static final, so Java requires this block to assign each
        // one exactly once. Dropping an assignment, or assigning the same name twice, fails to
        // compile. Each constant is built with its own new, so no two fields refer to the same
        // object. The values are objects, not compile-time constants, so they are not inlined into
        // other classes. The first read of any one of these fields runs this whole block and
        // builds every constant together.
        CasinoShifuModeChoiceResponse = new MessagesEnumCasino(48531);
        CasinoShifuClientStateNotification = new MessagesEnumCasino(48532);
        CasinoMultdrSpinResponse = new MessagesEnumCasino(48450);
        CasinoMultdrFreespinResponse = new MessagesEnumCasino(48451);
        CasinoMultdrPickBonusRequest = new MessagesEnumCasino(48452);
        CasinoMultdrPickBonusResponse = new MessagesEnumCasino(48453);
        // The Multdr client-state notification uses 48459, the last value of the 48450 to 48459
        // run. That leaves 48454 to 48458 unassigned in this class.
        CasinoMultdrClientStateNotification = new MessagesEnumCasino(48459);
        CasinoBjcbSideBetRequest = new MessagesEnumCasino(48400);
        CasinoBjcbDealResponse = new MessagesEnumCasino(48401);
        CasinoBjcbInputResponse = new MessagesEnumCasino(48402);
        CasinoBjcbClientStateNotification = new MessagesEnumCasino(48403);
        CasinoGrnltSpinResponse = new MessagesEnumCasino(48340);
        CasinoGrnltFreespinsResponse = new MessagesEnumCasino(48341);
        CasinoGrnltStartBonusGameRequest = new MessagesEnumCasino(48342);
        CasinoGrnltStartBonusGameResponse = new MessagesEnumCasino(48343);
        CasinoGrnltClientStateNotification = new MessagesEnumCasino(48344);
        // Fcbj's 49390 to 49392 are the highest numbers here. The lowest is Jqw's 47760, so every
        // value in this class lies between 47760 and 49392.
        CasinoFcbjSideBetRequest = new MessagesEnumCasino(49390);
        CasinoFcbjGameFinishNotification = new MessagesEnumCasino(49391);
        CasinoFcbjClientStateNotification = new MessagesEnumCasino(49392);
        CasinoSupman2SpinResponse = new MessagesEnumCasino(48360);
        CasinoSupman2BonusWonResponse = new MessagesEnumCasino(48361);
        CasinoSupman2ClickToStartRequest = new MessagesEnumCasino(48362);
        CasinoSupman2StartBonusGameRequest = new MessagesEnumCasino(48363);
        CasinoSupman2FreespinResponse = new MessagesEnumCasino(48364);
        CasinoSupman2PickBonusRequest = new MessagesEnumCasino(48365);
        CasinoSupman2ClientStateNotification = new MessagesEnumCasino(48366);
        CasinoBatfreeSpinRequest = new MessagesEnumCasino(48410);
        CasinoBatfreeSpinResponse = new MessagesEnumCasino(48411);
        CasinoBatfreeRespinResponse = new MessagesEnumCasino(48412);
        CasinoBatfreeStartBonusRequest = new MessagesEnumCasino(48413);
        CasinoBatfreeFreespinResponse = new MessagesEnumCasino(48414);
        CasinoBatfreeClientStateNotification = new MessagesEnumCasino(48415);
        CasinoGrbjpSpinResponse = new MessagesEnumCasino(49020);
        CasinoGrbjpPickBonusRequest = new MessagesEnumCasino(49021);
        CasinoGrbjpPickBonusResponse = new MessagesEnumCasino(49022);
        // The Grbjp numbers skip 49023 and 49024; neither value is assigned anywhere in this
        // class.
        CasinoGrbjpStartBonusGameResponse = new MessagesEnumCasino(49025);
        CasinoGrbjpClientStateNotification = new MessagesEnumCasino(49026);
        CasinoPopcBonusWonNotification = new MessagesEnumCasino(49030);
        CasinoPopcClickToStartRequest = new MessagesEnumCasino(49031);
        CasinoPopcPickBonusRequest = new MessagesEnumCasino(49032);
        CasinoPopcPickConfirmationResponse = new MessagesEnumCasino(49033);
        CasinoPopcContinueRequest = new MessagesEnumCasino(49034);
        CasinoPopcClientStateNotification = new MessagesEnumCasino(49035);
        CasinoVamluSpinResponse = new MessagesEnumCasino(48310);
        CasinoVamluFreespinsResponse = new MessagesEnumCasino(48311);
        CasinoVamluClientStateNotification = new MessagesEnumCasino(48312);
        CasinoWargClientStateNotification = new MessagesEnumCasino(48290);
        CasinoWargFreespinsResponse = new MessagesEnumCasino(48291);
        CasinoAshhofSpinResponse = new MessagesEnumCasino(48260);
        CasinoAshhofFreespinsResponse = new MessagesEnumCasino(48261);
        CasinoAshhofClientStateNotification = new MessagesEnumCasino(48262);
        CasinoAshhofGameStateResponse = new MessagesEnumCasino(48263);
        CasinoAshhofBonusWonRequest = new MessagesEnumCasino(48264);
        CasinoAshhofBonusStartedRequest = new MessagesEnumCasino(48265);
        // This first Kjdup run uses every value from 48210 to 48219. The rest of Kjdup's messages
        // come further down at 47793 to 47799.
        CasinoKjdupCheckDoubleUpRequest = new MessagesEnumCasino(48210);
        CasinoKjdupClientStateNotification = new MessagesEnumCasino(48211);
        CasinoKjdupCollectRequest = new MessagesEnumCasino(48212);
        CasinoKjdupStartDoubleUpRoundRequest = new MessagesEnumCasino(48213);
        CasinoKjdupCheckDoubleUpResponse = new MessagesEnumCasino(48214);
        CasinoKjdupCollectResponse = new MessagesEnumCasino(48215);
        CasinoKjdupStartDoubleUpRoundResponse = new MessagesEnumCasino(48216);
        CasinoKjdupDoubleUpPickRequest = new MessagesEnumCasino(48217);
        CasinoKjdupDoubleUpPickResponse = new MessagesEnumCasino(48218);
        CasinoKjdupChooseBonusGameRequest = new MessagesEnumCasino(48219);
        // Kjdup's numbering continues here in a second run, 47793 to 47799, well below its first
        // run. These values sit between Furf at 47790 to 47792 and Qnw at 47800, so every value
        // from 47790 through 47800 is taken across three groups.
        CasinoKjdupBonusGameResponse = new MessagesEnumCasino(47793);
        CasinoKjdupBonusGameErrorResponse = new MessagesEnumCasino(47794);
        CasinoKjdupStartDoubleUpRoundErrorResponse = new MessagesEnumCasino(47795);
        CasinoKjdupDoubleUpPickErrorResponse = new MessagesEnumCasino(47796);
        CasinoKjdupPickToolboxRequest = new MessagesEnumCasino(47797);
        CasinoKjdupDigTheTunnelRequest = new MessagesEnumCasino(47798);
        CasinoKjdupPickLouhoksenAarteetRequest = new MessagesEnumCasino(47799);
        CasinoHeavruClientStateNotification = new MessagesEnumCasino(48420);
        CasinoHeavruFreeSpinResponse = new MessagesEnumCasino(48421);
        // 47760 is the lowest value in the class. The next used value is Mfrt's 47765, so 47761 to
        // 47764 are unassigned here.
        CasinoJqwClientStateNotification = new MessagesEnumCasino(47760);
        CasinoFurfBonusWonRequest = new MessagesEnumCasino(47790);
        CasinoFurfBonusStartedRequest = new MessagesEnumCasino(47791);
        CasinoFurfClientStateNotification = new MessagesEnumCasino(47792);
        CasinoMfrtBonusWonRequest = new MessagesEnumCasino(47765);
        CasinoMfrtBonusStartedRequest = new MessagesEnumCasino(47766);
        CasinoMfrtPickBonusRequest = new MessagesEnumCasino(47767);
        CasinoMfrtPickBonusResponse = new MessagesEnumCasino(47768);
        // 47769 is skipped between the Mfrt pick-bonus response and main-spin response and is not
        // used by any other constant here.
        CasinoMfrtMainSpinResponse = new MessagesEnumCasino(47770);
        CasinoMfrtFreeSpinsWonRequest = new MessagesEnumCasino(47771);
        CasinoMfrtFreeSpinsStartedRequest = new MessagesEnumCasino(47772);
        CasinoMfrtFreeSpinResponse = new MessagesEnumCasino(47773);
        CasinoMfrtReSpinResponse = new MessagesEnumCasino(47774);
        CasinoMfrtCumulativeBonusStateRequest = new MessagesEnumCasino(47775);
        CasinoMfrtCumulativeBonusStateResponse = new MessagesEnumCasino(47776);
        CasinoMfrtCumulativeBonusStateError = new MessagesEnumCasino(47777);
        CasinoMfrtClientStateNotification = new MessagesEnumCasino(47778);
        // Qnw has a single message at 47800, directly after Kjdup's 47799. The next group, Roarw,
        // starts at 47810.
        CasinoQnwClientStateNotification = new MessagesEnumCasino(47800);
        CasinoHrclsBonusRequest = new MessagesEnumCasino(47850);
        CasinoHrclsBonusFirstStageResponse = new MessagesEnumCasino(47851);
        CasinoHrclsBonusSecondStageResponse = new MessagesEnumCasino(47852);
        CasinoHrclsBonusErrorResponse = new MessagesEnumCasino(47853);
        CasinoHrclsClientStateNotification = new MessagesEnumCasino(47854);
        CasinoRoarwClientStateNotification = new MessagesEnumCasino(47810);
        CasinoRoarwBonusWonRequest = new MessagesEnumCasino(47811);
        CasinoRoarwBonusStartedRequest = new MessagesEnumCasino(47812);
        CasinoRta2ClientStateNotification = new MessagesEnumCasino(47830);
        CasinoRta2ExtraDealRequest = new MessagesEnumCasino(47831);
        CasinoRta2ExtraDealResponse = new MessagesEnumCasino(47832);
        CasinoRta2ExtraFinishRequest = new MessagesEnumCasino(47833);
        CasinoRta2ExtraFinishResponse = new MessagesEnumCasino(47834);
        CasinoRta2CollectResponse = new MessagesEnumCasino(47835);
        CasinoRta2ExtraDealErrorResponse = new MessagesEnumCasino(47836);
        CasinoRta2ExtraFinishErrorResponse = new MessagesEnumCasino(47837);
        // Rta2 owns three separate runs: 47830 to 47837 above, 47923 to 47929 here, and 47873 to
        // 47874 below. This middle run is packed between Rta at 47920 to 47922 and Tupr at 47930
        // to 47936. That leaves every value from 47920 through 47936 in use.
        CasinoRta2CollectRequest = new MessagesEnumCasino(47923);
        CasinoRta2DealRequest = new MessagesEnumCasino(47924);
        CasinoRta2DealResponse = new MessagesEnumCasino(47925);
        CasinoRta2DoubleRequest = new MessagesEnumCasino(47926);
        CasinoRta2DoubleResponse = new MessagesEnumCasino(47927);
        CasinoRta2DoubleSelectRequest = new MessagesEnumCasino(47928);
        CasinoRta2DoubleSelectResponse = new MessagesEnumCasino(47929);
        // These two values, 47873 and 47874, fall between Bella at 47870 to 47872 and the generic
        // game response at 47875.
        CasinoRta2FinishRequest = new MessagesEnumCasino(47873);
        CasinoRta2FinishResponse = new MessagesEnumCasino(47874);
        // Car's main run uses every value from 48070 to 48079. Its later error responses are at
        // 47917 to 47919 and 48121.
        CasinoCarLoginResponse = new MessagesEnumCasino(48070);
        CasinoCarAnteBetRequest = new MessagesEnumCasino(48071);
        CasinoCarJackpotBetRequest = new MessagesEnumCasino(48072);
        CasinoCarDealRequest = new MessagesEnumCasino(48073);
        CasinoCarDealResponse = new MessagesEnumCasino(48074);
        CasinoCarCallRequest = new MessagesEnumCasino(48075);
        CasinoCarFoldRequest = new MessagesEnumCasino(48076);
        CasinoCarGameFinishResponse = new MessagesEnumCasino(48077);
        CasinoCarClientStateNotification = new MessagesEnumCasino(48078);
        CasinoCarAnteErrorResponse = new MessagesEnumCasino(48079);
        // Car's main run uses all of 48070 to 48079, and its remaining error responses are spread
        // over two other places. These three take 47917 to 47919, right after the Aogs run that
        // ends at 47916 and right before Rta at 47920.
        CasinoCarJackpotErrorResponse = new MessagesEnumCasino(47917);
        CasinoCarDealErrorResponse = new MessagesEnumCasino(47918);
        CasinoCarCallErrorResponse = new MessagesEnumCasino(47919);
        // 48121 is wedged between Frtln at 48120 and the unlocked-features messages at 48122 to
        // 48124, with Rrd following at 48125 and 48126. That makes every value from 48120 through
        // 48126 used across four groups.
        CasinoCarFoldErrorResponse = new MessagesEnumCasino(48121);
        // These three values belong to no single game's name and sit inside the 48120 to 48126
        // stretch shared with Frtln, Car and Rrd.
        CasinoGetUnlockedFeaturesRequest = new MessagesEnumCasino(48122);
        CasinoGetUnlockedFeaturesResponse = new MessagesEnumCasino(48123);
        CasinoGetUnlockedFeaturesError = new MessagesEnumCasino(48124);
        CasinoBellaClientStateNotification = new MessagesEnumCasino(47870);
        CasinoBellaFishingRequest = new MessagesEnumCasino(47871);
        CasinoBellaBonusResponse = new MessagesEnumCasino(47872);
        CasinoGenericGameResponse = new MessagesEnumCasino(47875);
        // The generic request takes 47877, not 47876; 47876 is not assigned anywhere in this
        // class.
        CasinoGenericGameRequest = new MessagesEnumCasino(47877);
        CasinoAogsClientStateNotification = new MessagesEnumCasino(47910);
        // This name carries no game prefix, but its value 47911 lies inside the Aogs run 47910 to
        // 47916, and it is initialised among the Aogs messages.
        CasinoBonusStartedRequest = new MessagesEnumCasino(47911);
        CasinoAogsBonusWonRewuest = new MessagesEnumCasino(47912);
        CasinoAogsFreeGamesPicksResponse = new MessagesEnumCasino(47913);
        CasinoAogsFreeSpinsResponse = new MessagesEnumCasino(47914);
        CasinoAogsPickingRequest = new MessagesEnumCasino(47915);
        CasinoAogsStartBonusGameRequest = new MessagesEnumCasino(47916);
        CasinoFrtlnClientStateNotification = new MessagesEnumCasino(48120);
        CasinoRrdRespinWonResponse = new MessagesEnumCasino(48125);
        CasinoRrdClientStateNotification = new MessagesEnumCasino(48126);
        // This run uses every value from 48090 to 48099. The rest of Pdm's numbers come after the
        // Athn group's block.
        CasinoPdmClientStateNotification = new MessagesEnumCasino(48090);
        CasinoPdmStartBonusGameRequest = new MessagesEnumCasino(48091);
        CasinoPdmBonusGameResponse = new MessagesEnumCasino(48092);
        CasinoPdmPickBonusRequest = new MessagesEnumCasino(48093);
        CasinoPdmPickBonusResponse = new MessagesEnumCasino(48094);
        CasinoPdmDoubleUpCheckRequest = new MessagesEnumCasino(48095);
        CasinoPdmDoubleUpCheckResponse = new MessagesEnumCasino(48096);
        CasinoPdmStartDoubleUpRequest = new MessagesEnumCasino(48097);
        CasinoPdmDoubleUpResponse = new MessagesEnumCasino(48098);
        CasinoPdmDoubleUpPickRequest = new MessagesEnumCasino(48099);
        // Pdm's main run fills 48090 to 48099. Its last two messages continue at 48005 and 48006,
        // directly after Athn's 48000 to 48004.
        CasinoPdmCollectRequest = new MessagesEnumCasino(48005);
        CasinoPdmCollectResponse = new MessagesEnumCasino(48006);
        // Athn's 48000 to 48004 is followed immediately by Pdm's 48005 and 48006. Ftsis starts at
        // 48020, leaving 48007 to 48019 unassigned here.
        CasinoAthnStartBonusRequest = new MessagesEnumCasino(48000);
        CasinoAthnPickBonusRequest = new MessagesEnumCasino(48001);
        CasinoAthnPickBonusResponse = new MessagesEnumCasino(48002);
        CasinoAthnPickBonusError = new MessagesEnumCasino(48003);
        CasinoAthnClientStateNotification = new MessagesEnumCasino(48004);
        CasinoFtsisStartBonusRequest = new MessagesEnumCasino(48020);
        CasinoFtsisPickBonusRequest = new MessagesEnumCasino(48021);
        CasinoFtsisAtroposInitialMultiplierNotification = new MessagesEnumCasino(48022);
        CasinoFtsisClothoSpinResponse = new MessagesEnumCasino(48023);
        CasinoFtsisClientStateNotification = new MessagesEnumCasino(48024);
        CasinoMklClientStateNotification = new MessagesEnumCasino(47890);
        CasinoMklFishingRequest = new MessagesEnumCasino(47891);
        CasinoMklBonusResponse = new MessagesEnumCasino(47892);
        // Tupr's run 47930 to 47936 starts directly after Rta2's 47929, so growing Rta2's middle
        // run would collide with it.
        CasinoTuprSpinRequest = new MessagesEnumCasino(47930);
        CasinoTuprSpinResponse = new MessagesEnumCasino(47931);
        CasinoTuprSpinErrorResponse = new MessagesEnumCasino(47932);
        CasinoTuprDoubleRequest = new MessagesEnumCasino(47933);
        CasinoTuprDoubleResponse = new MessagesEnumCasino(47934);
        CasinoTuprDoubleErrorResponse = new MessagesEnumCasino(47935);
        CasinoTuprCollectRequest = new MessagesEnumCasino(47936);
        // Rta at 47920 to 47922 is a separate group from Rta2. Its run ends exactly where Rta2's
        // second run begins at 47923.
        CasinoRtaClientStateNotification = new MessagesEnumCasino(47920);
        CasinoRtaBonusGameRequest = new MessagesEnumCasino(47921);
        CasinoRtaBonusGameResponse = new MessagesEnumCasino(47922);
        CasinoWanClientStateNotification = new MessagesEnumCasino(47840);
        CasinoWanMiniBonusRequest = new MessagesEnumCasino(47841);
        CasinoWanMiniBonusResponse = new MessagesEnumCasino(47842);
        CasinoWanMiniBonusError = new MessagesEnumCasino(47843);
        CasinoWanVillainBonusRequest = new MessagesEnumCasino(47844);
        CasinoWanVillainBonusResponse = new MessagesEnumCasino(47845);
        CasinoWanVillainBonusError = new MessagesEnumCasino(47846);
        // Numr uses 47880 to 47888 and Mkl starts at 47890, so 47889 is the only unassigned value
        // between them.
        CasinoNumrPlayRequest = new MessagesEnumCasino(47880);
        CasinoNumrPlayResponse = new MessagesEnumCasino(47881);
        CasinoNumrPlayError = new MessagesEnumCasino(47882);
        CasinoNumrCollectRequest = new MessagesEnumCasino(47883);
        CasinoNumrDoubleUpStartRequest = new MessagesEnumCasino(47884);
        CasinoNumrDoubleUpStartResponse = new MessagesEnumCasino(47885);
        CasinoNumrDoubleUpPickRequest = new MessagesEnumCasino(47886);
        CasinoNumrDoubleUpPickResponse = new MessagesEnumCasino(47887);
        CasinoNumrDoubleUpCollectRequest = new MessagesEnumCasino(47888);
    }
}
