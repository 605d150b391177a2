package com.bralevo.casino.common.types.game;

/**
 * Holds the casino message codes as shared constants, each built from one int code. Every field is
 * static final, so each name always refers to the same instance. In the shown code no two
 * constants share a number, so a new entry needs a code not already used here. Declaration order
 * does not follow numeric order, and a related request, response and error are not always numbered
 * next to each other, so look up each code rather than inferring it from a neighbour.
 */
public class MessagesEnumCasino {

    /**
     * System-level codes sit in 10023-10027, far below the 40000 range used by the other casino
     * messages.
     */
    public static final MessagesEnumCasino SystemGoldenChipBalanceNotification = new MessagesEnumCasino(10023);
    public static final MessagesEnumCasino SystemGetAllBonusesRequest = new MessagesEnumCasino(10024);
    public static final MessagesEnumCasino SystemGetAllBonusesResponses = new MessagesEnumCasino(10025);
    public static final MessagesEnumCasino SystemGetGoldenChipConfigurationRequest = new MessagesEnumCasino(10026);
    public static final MessagesEnumCasino SystemGetGoldenChipConfigurationResponse = new MessagesEnumCasino(10027);
    /**
     * 40913/40914 and 40446-40448 fall outside the contiguous casino blocks below; they are
     * declared here next to the other system messages, not by value.
     */
    public static final MessagesEnumCasino GetGameCategoriesRequest = new MessagesEnumCasino(40913);
    public static final MessagesEnumCasino GetGameCategoriesResponse = new MessagesEnumCasino(40914);
    public static final MessagesEnumCasino SystemBalanceBreakdownErrorResponse = new MessagesEnumCasino(40446);
    public static final MessagesEnumCasino SystemGetBonusDetailsRequest = new MessagesEnumCasino(40447);
    public static final MessagesEnumCasino SystemGetBonusDetailsResponse = new MessagesEnumCasino(40448);
    /**
     * Server time uses 48505/48506; among the codes here only 49298 is higher.
     */
    public static final MessagesEnumCasino CasinoServerTimeRequest = new MessagesEnumCasino(48505);
    public static final MessagesEnumCasino CasinoServerTimeResponse = new MessagesEnumCasino(48506);


    /**
     * Slot login is 40020 and table login is 40050. The generic login response and error at
     * 40026/40027 carry no slot or table prefix.
     */
    public static final MessagesEnumCasino CasinoSlotGameLoginRequest = new MessagesEnumCasino(40020);

    public static final MessagesEnumCasino CasinoSpinRequest = new MessagesEnumCasino(40021);
    public static final MessagesEnumCasino CasinoSpinResponse = new MessagesEnumCasino(40022);
    public static final MessagesEnumCasino CasinoSpinErrorResponse = new MessagesEnumCasino(40023);
    public static final MessagesEnumCasino CasinoGameLimitsRequest = new MessagesEnumCasino(40024);
    public static final MessagesEnumCasino CasinoGameLimitsResponse = new MessagesEnumCasino(40025);

    /**
     * 40066 is declared among the 4002x limits codes but numbered after the table-game codes;
     * where a field sits in the file says nothing about its value.
     */
    public static final MessagesEnumCasino CasinoSmartGameLimitsRequest = new MessagesEnumCasino(40066);

    /**
     * CasinoGameLoginResponse is the only generic login response here; baccarat also has its own
     * at 40168.
     */
    public static final MessagesEnumCasino CasinoGameLoginResponse = new MessagesEnumCasino(40026);
    public static final MessagesEnumCasino CasinoGameLoginErrorResponse = new MessagesEnumCasino(40027);
    public static final MessagesEnumCasino CasinoGameLogoutRequest = new MessagesEnumCasino(40028);
    public static final MessagesEnumCasino CasinoStartBonusGameRequest = new MessagesEnumCasino(40029);
    public static final MessagesEnumCasino CasinoReserveBrokenGamesRequest = new MessagesEnumCasino(40030);
    public static final MessagesEnumCasino CasinoReserveBrokenGamesResponse = new MessagesEnumCasino(40031);
    public static final MessagesEnumCasino CasinoReserveBrokenGamesErrorResponse = new MessagesEnumCasino(40032);
    public static final MessagesEnumCasino CasinoBrokenGamesListRequest = new MessagesEnumCasino(40036);
    public static final MessagesEnumCasino CasinoBrokenGamesListResponse = new MessagesEnumCasino(40037);
    public static final MessagesEnumCasino CasinoChatRequest = new MessagesEnumCasino(40039);
    public static final MessagesEnumCasino CasinoJackpotUpdatesSubscribeRequest = new MessagesEnumCasino(40041);
    public static final MessagesEnumCasino CasinoJackpotUpdatesNotification = new MessagesEnumCasino(40042);
    public static final MessagesEnumCasino CasinoJackpotUpdatesRedesignNotification = new MessagesEnumCasino(40043);
    public static final MessagesEnumCasino CasinoClientDebugRequest =new MessagesEnumCasino (40045);
    public static final MessagesEnumCasino CasinoClearBrokenGamesRequest = new MessagesEnumCasino(40046);

    public static final MessagesEnumCasino CasinoTableGameLoginRequest = new MessagesEnumCasino(40050);

    public static final MessagesEnumCasino CasinoRouletteHistoryNotification = new MessagesEnumCasino(40059);
    public static final MessagesEnumCasino CasinoRouletteAddCoinRequest = new MessagesEnumCasino(40060);
    public static final MessagesEnumCasino CasinoTableGameRemoveCoinRequest = new MessagesEnumCasino(40061);
    public static final MessagesEnumCasino CasinoTableGameClearBetsRequest = new MessagesEnumCasino(40065);
    public static final MessagesEnumCasino CasinoMarvelJackpotRequest = new MessagesEnumCasino(40070);
    public static final MessagesEnumCasino CasinoMarvelJackpotNotification = new MessagesEnumCasino(40071);
    /**
     * The Marvel jackpot request and notification are 40070/40071, but the other-win notification
     * and both Marvel errors sit in 4824x.
     */
    public static final MessagesEnumCasino CasinoMarvelOtherWinNotification = new MessagesEnumCasino(48240);
    public static final MessagesEnumCasino CasinoMarvelOtherWinError = new MessagesEnumCasino(48244);
    public static final MessagesEnumCasino CasinoMarvelJackpotError = new MessagesEnumCasino(48245);
    public static final MessagesEnumCasino CasinoMarvelFinishRoundNotification = new MessagesEnumCasino(40072);
    public static final MessagesEnumCasino CasinoAlertNotification = new MessagesEnumCasino(40073);
    /**
     * 49298 is the highest code in this class.
     */
    public static final MessagesEnumCasino CasinoPickBonusConfirmationResponse = new MessagesEnumCasino(49298);
    /**
     * 40098 follows the free-spins coinsize block numerically even though it is declared here.
     */
    public static final MessagesEnumCasino CasinoLionJackpotFinishRoundRequest = new MessagesEnumCasino(40098);
    public static final MessagesEnumCasino CasinoRespGamingSessionTimerNotification = new MessagesEnumCasino(40074);
    public static final MessagesEnumCasino CasinoRespGamingSessionTimerExtendRequest = new MessagesEnumCasino(40075);
    public static final MessagesEnumCasino CasinoRespGamingShowPanicButtonNotification = new MessagesEnumCasino(40076);
    public static final MessagesEnumCasino CasinoRespGamingPanicButtonInUseRequest = new MessagesEnumCasino(40077);
    public static final MessagesEnumCasino CasinoRespGamingLimitNotification = new MessagesEnumCasino(40078);
    public static final MessagesEnumCasino CasinoRegulatorLoginResponse = new MessagesEnumCasino(40079);

    /**
     * The transaction response 40081 is numbered before its request 40082. 40083 is not used here,
     * so the error is 40084.
     */
    public static final MessagesEnumCasino CasinoTabelBalanceResponse = new MessagesEnumCasino(40080);
    public static final MessagesEnumCasino CasinoTableMoneyTransactionResponse = new MessagesEnumCasino(40081);
    public static final MessagesEnumCasino CasinoTableMoneyTransactionRequest = new MessagesEnumCasino(40082);
    public static final MessagesEnumCasino CasinoTableMoneyTransactionErrorResponse = new MessagesEnumCasino(40084);

    public static final MessagesEnumCasino CasinoGSBBonusRequest = new MessagesEnumCasino(40086);
    public static final MessagesEnumCasino CasinoGSBBonusResponse = new MessagesEnumCasino(40087);
    public static final MessagesEnumCasino CasinoGSBBonusErrorResponse = new MessagesEnumCasino(40088);
    public static final MessagesEnumCasino CasinoGSBBreakdownRequest = new MessagesEnumCasino(40089);
    public static final MessagesEnumCasino CasinoGSBBreakdownResponse = new MessagesEnumCasino(40090);
    public static final MessagesEnumCasino CasinoGSBBreakdownErrorResponse = new MessagesEnumCasino(40091);
    public static final MessagesEnumCasino CasinoFreeSpinsBonusRequest = new MessagesEnumCasino(40092);
    public static final MessagesEnumCasino CasinoFreeSpinsBonusResponse = new MessagesEnumCasino(40093);
    public static final MessagesEnumCasino CasinoFreeSpinsBonusErrorResponse = new MessagesEnumCasino(40094);
    public static final MessagesEnumCasino CasinoFreeSpinsBonusCoinsizeRequest = new MessagesEnumCasino(40095);
    public static final MessagesEnumCasino CasinoFreeSpinsBonusCoinsizeResponse = new MessagesEnumCasino(40096);
    public static final MessagesEnumCasino CasinoFreeSpinsBonusCoinsizeErrorResponse = new MessagesEnumCasino(40097);
    /**
     * 48465-48470 run contiguously across the bonus-by-context and table brought-amount groups.
     */
    public static final MessagesEnumCasino CasinoGetBonusesByContextRequest = new MessagesEnumCasino(48465);
    public static final MessagesEnumCasino CasinoGetBonusesByContextResponse = new MessagesEnumCasino(48466);
    public static final MessagesEnumCasino CasinoGetBonusesByContextError = new MessagesEnumCasino(48467);

	//FOR TABLE GAMES
	public static final MessagesEnumCasino CasinoTableBroughtAmountRequest = new MessagesEnumCasino(48468);
	public static final MessagesEnumCasino CasinoTableBroughtAmountResponse = new MessagesEnumCasino(48469);
	public static final MessagesEnumCasino CasinoTableBroughtAmountError = new MessagesEnumCasino(48470);

	//BONUS ERROR CODE
	public static final MessagesEnumCasino CasinoBonusError = new MessagesEnumCasino(48350);
    /**
     * 47900 stands alone; no other code here is in the 479xx range.
     */
    public static final MessagesEnumCasino CasinoAgeOfGodsJackpotRequest = new MessagesEnumCasino(47900);

    public static final MessagesEnumCasino CasinoHulkBonusRequest = new MessagesEnumCasino(40100);
    public static final MessagesEnumCasino CasinoHulkBonusFirstStageResponse = new MessagesEnumCasino(40101);
    public static final MessagesEnumCasino CasinoHulkBonusSecondStageResponse = new MessagesEnumCasino(40102);
    public static final MessagesEnumCasino CasinoHulkBonusErrorResponse = new MessagesEnumCasino(40103);
    public static final MessagesEnumCasino CasinoHulkClientStateNotification = new MessagesEnumCasino(40104);
    public static final MessagesEnumCasino CasinoIronManClientStateNotification = new MessagesEnumCasino(40105);
    public static final MessagesEnumCasino CasinoIronManStartFreespinsRequest = new MessagesEnumCasino(40106);

    /**
     * Roulette deal is 40110-40112, but the add-coin request is 40060, its error is 40114 and its
     * response is 40129. Match by name, not by proximity.
     */
    public static final MessagesEnumCasino CasinoRouletteDealRequest = new MessagesEnumCasino(40110);
    public static final MessagesEnumCasino CasinoRouletteDealResponse = new MessagesEnumCasino(40111);
    public static final MessagesEnumCasino CasinoRouletteDealErrorResponse = new MessagesEnumCasino(40112);
    public static final MessagesEnumCasino CasinoRouletteRebet = new MessagesEnumCasino(40113);
    public static final MessagesEnumCasino CasinoRouletteAddCoinErrorResponse = new MessagesEnumCasino(40114);
    public static final MessagesEnumCasino CasinoRouletteRemoveCoinErrorResponse = new MessagesEnumCasino(40115);
    public static final MessagesEnumCasino CasinoRouletteAddCoinResponse = new MessagesEnumCasino(40129);


    /**
     * These roulette codes run 40000-40008 and skip 40002. They lie below the 40020 block where
     * the other game codes start.
     */
    public static final MessagesEnumCasino CasinoRouletteAutospinRequest = new MessagesEnumCasino(40000);
    public static final MessagesEnumCasino CasinoRouletteAutospinResponse = new MessagesEnumCasino(40001);
    public static final MessagesEnumCasino CasinoRouletteParamsNotification = new MessagesEnumCasino(40003);
    public static final MessagesEnumCasino CasinoRouletteReadClientParamRequest = new MessagesEnumCasino(40004);
    public static final MessagesEnumCasino CasinoRouletteReadClientParamResponse = new MessagesEnumCasino(40005);
    public static final MessagesEnumCasino CasinoRouletteWriteClientParamRequest = new MessagesEnumCasino(40006);
    public static final MessagesEnumCasino CasinoRouletteWriteClientParamResponse = new MessagesEnumCasino(40007);
    public static final MessagesEnumCasino CasinoRouletteBettingTypesNotification = new MessagesEnumCasino(40008);


    /**
     * Blackjack codes are spread out. The bet request is 40116, its error 40127 and its response
     * 40155. The input request 40124 is numbered after its responses at 40120-40122.
     */
    public static final MessagesEnumCasino CasinoBlackJackBetRequest = new MessagesEnumCasino(40116);
    public static final MessagesEnumCasino CasinoBlackJackDealRequest = new MessagesEnumCasino(40117);
    public static final MessagesEnumCasino CasinoBlackJackDealResponse = new MessagesEnumCasino(40118);
    public static final MessagesEnumCasino CasinoBlackJackDealErrorResponse = new MessagesEnumCasino(40119);
    public static final MessagesEnumCasino CasinoBlackJackInputResponse = new MessagesEnumCasino(40120);
    public static final MessagesEnumCasino CasinoBlackJackInputErrorResponse = new MessagesEnumCasino(40121);
    public static final MessagesEnumCasino CasinoBlackJackInputResultResponse = new MessagesEnumCasino(40122);
    public static final MessagesEnumCasino CasinoBlackJackInputRequest = new MessagesEnumCasino(40124);
    public static final MessagesEnumCasino CasinoBlackJackFinishNotification = new MessagesEnumCasino(40125);;
    public static final MessagesEnumCasino CasinoBlackJackClientStateNotification = new MessagesEnumCasino(40126);
    public static final MessagesEnumCasino CasinoBlackJackBetErrorResponse = new MessagesEnumCasino(40127);
    public static final MessagesEnumCasino CasinoInsuranceRoundOverNotification = new MessagesEnumCasino(40128);

    public static final MessagesEnumCasino CasinoFantastic450ClientStateNotification = new MessagesEnumCasino(40130);
    public static final MessagesEnumCasino CasinoBaccaratDealRequest = new MessagesEnumCasino(40131);
    public static final MessagesEnumCasino CasinoBaccaratDealResponse = new MessagesEnumCasino(40132);
    public static final MessagesEnumCasino CasinoBaccaratDealErrorResponse = new MessagesEnumCasino(40133);
    public static final MessagesEnumCasino CasinoBaccaratAddCoinRequest = new MessagesEnumCasino(40134);
    public static final MessagesEnumCasino CasinoBaccaratAddCoinErrorResponse = new MessagesEnumCasino(40136);


    /**
     * The side bet request and error are 40107/40108, numbered before the main blackjack block,
     * while the side bet response is 40156.
     */
    public static final MessagesEnumCasino CasinoBlackJackSideBetRequest = new MessagesEnumCasino(40107);
    public static final MessagesEnumCasino CasinoBlackJackSideBetError = new MessagesEnumCasino(40108);
    public static final MessagesEnumCasino CasinoBlackJackBetResponse = new MessagesEnumCasino(40155);
    public static final MessagesEnumCasino CasinoBlackJackSideBetResponse = new MessagesEnumCasino(40156);


    /**
     * Gladiator Calliseum bonus takes 40137-40140, separate from the plain Gladiator bonus codes
     * at 40151-40153.
     */
    public static final MessagesEnumCasino CasinoGladiatorCalliseumBonusRequest = new MessagesEnumCasino(40137);
    public static final MessagesEnumCasino CasinoGladiatorCalliseumBonusResponse = new MessagesEnumCasino(40138);
    public static final MessagesEnumCasino CasinoGladiatorCalliseumBonusErrorResponse = new MessagesEnumCasino(40139);
    public static final MessagesEnumCasino CasinoGladiatorCalliseumBonusFinishResponse = new MessagesEnumCasino(40140);
    public static final MessagesEnumCasino CasinoSantaSpClientStateNotification = new MessagesEnumCasino(40141);
    public static final MessagesEnumCasino CasinoPajatsoShootRequest = new MessagesEnumCasino(40142);
    public static final MessagesEnumCasino CasinoPajatsoShootResponse = new MessagesEnumCasino(40143);
    public static final MessagesEnumCasino CasinoPajatsoShootErrorResponse = new MessagesEnumCasino(40144);
    public static final MessagesEnumCasino CasinoSantaSpBonusRequest = new MessagesEnumCasino(40145);
    public static final MessagesEnumCasino CasinoSantaSpBonusNotification = new MessagesEnumCasino(40146);
    public static final MessagesEnumCasino CasinoSantaSpBonusErrorResponse = new MessagesEnumCasino(40147);

    //Gladiator
    public static final MessagesEnumCasino CasinoGladiatorClientStateNotification = new MessagesEnumCasino(40148);
    /**
     * The Gladiator bonus request 40153 is numbered after its response 40151 and error 40152.
     * 40149 and 40150 are not used here.
     */
    public static final MessagesEnumCasino CasinoGladiatorBonusResponse = new MessagesEnumCasino(40151);
    public static final MessagesEnumCasino CasinoGladiatorBonusErrorResponse = new MessagesEnumCasino(40152);
    public static final MessagesEnumCasino CasinoGladiatorBonusRequest = new MessagesEnumCasino(40153);

    /**
     * Holdem
     */
    public static final MessagesEnumCasino CasinoHoldemDealRequest= new MessagesEnumCasino(40160);
    public static final MessagesEnumCasino CasinoHoldemDealResponse= new MessagesEnumCasino(40161);
    public static final MessagesEnumCasino CasinoHoldemDealErrorResponse= new MessagesEnumCasino(40162);
    public static final MessagesEnumCasino CasinoHoldemCallRequest= new MessagesEnumCasino(40163);
    /**
     * The Holdem call and fold errors are 48200/48201, outside the 40160-40167 Holdem range of
     * their requests.
     */
    public static final MessagesEnumCasino CasinoHoldemCallErrorResponse= new MessagesEnumCasino(48200);

    public static final MessagesEnumCasino CasinoHoldemFoldRequest= new MessagesEnumCasino(40164);
    public static final MessagesEnumCasino CasinoHoldemFoldErrorResponse= new MessagesEnumCasino(48201);
    public static final MessagesEnumCasino CasinoHoldemFinishNotification= new MessagesEnumCasino(40165);
    public static final MessagesEnumCasino CasinoHoldemFinishErrorNotification= new MessagesEnumCasino(40166);
    public static final MessagesEnumCasino CasinoHoldemClientStateNotification= new MessagesEnumCasino(40167);
    /**
     * These two codes continue the Holdem run at 40168/40169 but belong to baccarat and blackjack.
     */
    public static final MessagesEnumCasino CasinoBaccaratGameLoginResponse = new MessagesEnumCasino(40168);
    public static final MessagesEnumCasino CasinoBlackJackSupermatchbetRequest = new MessagesEnumCasino(40169);
    /**
     * POKER
     *
     */
    public static final MessagesEnumCasino CasinoPokerDealRequest= new MessagesEnumCasino(40175);
    public static final MessagesEnumCasino CasinoPokerDealResponse= new MessagesEnumCasino(40176);
    public static final MessagesEnumCasino CasinoPokerDealErrorResponse = new MessagesEnumCasino(40177);
    public static final MessagesEnumCasino CasinoPokerClientStateNotification = new MessagesEnumCasino(40178);

    public static final MessagesEnumCasino CasinoPokerFinishRequest = new MessagesEnumCasino(40179);
    public static final MessagesEnumCasino CasinoPokerFinishResponse= new MessagesEnumCasino(40180);
    public static final MessagesEnumCasino CasinoPokerFinishErrorResponse = new MessagesEnumCasino(40181);
    public static final MessagesEnumCasino CasinoPokerDoubleRequest= new MessagesEnumCasino(40182);
    public static final MessagesEnumCasino CasinoPokerDoubleResponse= new MessagesEnumCasino(40183);

    public static final MessagesEnumCasino CasinoPokerDoubleErrorResponse = new MessagesEnumCasino(40184);
    public static final MessagesEnumCasino CasinoPokerCollectRequest= new MessagesEnumCasino(40185);
    public static final MessagesEnumCasino CasinoPokerDoubleSelectRequest= new MessagesEnumCasino(40186);
    public static final MessagesEnumCasino CasinoPokerDoubleSelectResponse= new MessagesEnumCasino(40187);
    public static final MessagesEnumCasino CasinoPokerDoubleSelectErrorResponse = new MessagesEnumCasino(40188);
    public static final MessagesEnumCasino CasinoPokerCollectErrorResponse = new MessagesEnumCasino(40189);


    /**
     * KONG
     */
    public static final MessagesEnumCasino CasinoKongGameModeRequest= new MessagesEnumCasino(40190);
    public static final MessagesEnumCasino CasinoKongGameModeResponse= new MessagesEnumCasino(40191);
    public static final MessagesEnumCasino CasinoKongClientStateNotification= new MessagesEnumCasino(40192);
    public static final MessagesEnumCasino CasinoKongBonusRequest= new MessagesEnumCasino(40193);
    public static final MessagesEnumCasino CasinoKongBonusResponse= new MessagesEnumCasino(40194);
    public static final MessagesEnumCasino CasinoKongBonusErrorResponse = new MessagesEnumCasino(40195);
    /**
     * To crank Safari Heat freespin mode
     */
    public static final MessagesEnumCasino CasinoSafariHeatInitFreespinsRequest = new MessagesEnumCasino(40196);
    public static final MessagesEnumCasino CasinoSafariHeatInitFreespinsResponse = new MessagesEnumCasino(40197);
    public static final MessagesEnumCasino CasinoSafariHeatInitFreespinsErrorResponse = new MessagesEnumCasino(40198);
    public static final MessagesEnumCasino CasinoSafariHeatClientStateNotification= new MessagesEnumCasino(40199);
    // Dirty Diamonds
    public static final MessagesEnumCasino CasinoDirtdBeforeBonusInfoResponse = new MessagesEnumCasino(48220);
    public static final MessagesEnumCasino CasinoDirtdClientStateNotification = new MessagesEnumCasino(48221);
    public static final MessagesEnumCasino CasinoDirtdFeaturePickRequest = new MessagesEnumCasino(48222);
    public static final MessagesEnumCasino CasinoDirtdFeatureTimeoutResponse = new MessagesEnumCasino(48223);
    public static final MessagesEnumCasino CasinoDirtdFeatureWonResponse = new MessagesEnumCasino(48224);
    public static final MessagesEnumCasino CasinoDirtdFreeSpinResponse = new MessagesEnumCasino(48225);
    public static final MessagesEnumCasino CasinoDirtdJackpotSeenRequest = new MessagesEnumCasino(48226);
    public static final MessagesEnumCasino CasinoDirtdPickFeatureResponse = new MessagesEnumCasino(48227);
    public static final MessagesEnumCasino CasinoDirtdSpinResponse = new MessagesEnumCasino(48228);
    public static final MessagesEnumCasino CasinoDirtdStartFeatureRequest = new MessagesEnumCasino(48229);
    /**
     * A Night Out
     */
    public static final MessagesEnumCasino CasinoANightOutBonusRequest = new MessagesEnumCasino(40200);
    public static final MessagesEnumCasino CasinoANightOutBonusResponse = new MessagesEnumCasino(40201);
    public static final MessagesEnumCasino CasinoANightOutBonusErrorResponse = new MessagesEnumCasino(40202);
    /**
     * Halloween Fortune
     */
    public static final MessagesEnumCasino CasinoHalloweenFortuneBonusRequest = new MessagesEnumCasino(40203);
    public static final MessagesEnumCasino CasinoHalloweenFortuneBonusResponse = new MessagesEnumCasino(40204);
    public static final MessagesEnumCasino CasinoHalloweenFortuneBonusErrorResponse= new MessagesEnumCasino(40205);
    public static final MessagesEnumCasino CasinoHalloweenFortuneClientStateNotification= new MessagesEnumCasino(40206);
    public static final MessagesEnumCasino CasinoANightOutClientStateNotification = new MessagesEnumCasino(40207);
    public static final MessagesEnumCasino CasinoFantastic450BonusRequest = new MessagesEnumCasino(40209);

    /**
     * MrCashback
     */
    public static final MessagesEnumCasino CasinoMrCahsbackStartFreespinsRequest = new MessagesEnumCasino(40210);
    public static final MessagesEnumCasino CasinoMrCashbackIsPopupEnabledRequest = new MessagesEnumCasino(40211);
    public static final MessagesEnumCasino CasinoMrCashbackIsPopupEnabledResponse = new MessagesEnumCasino(40212);
    public static final MessagesEnumCasino CasinoMrCashbackShowPopupRequest = new MessagesEnumCasino(40213);
    public static final MessagesEnumCasino CasinoMrCashbackClientStateResponse = new MessagesEnumCasino(40214);
}
