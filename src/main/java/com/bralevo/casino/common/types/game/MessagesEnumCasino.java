/*
 * Defines a closed set of casino message type ids, each held by one shared instance of this class
 * that carries a single int. It follows the type-safe enum pattern. The constructor is private, so
 * only the constants declared here exist. Each constant is built once while the class initializes,
 * and getId is the only way to read its number. Most constants take their id inline, in decimal or
 * hexadecimal. A block in the middle declares blank finals that the static initializer fills in.
 * No method maps an int back to a constant, and equality between constants is plain object
 * identity.
 */
package com.bralevo.casino.common.types.game;

/**
 * Neither equals nor hashCode is overridden, so two constants built with the same id would still
 * be unequal objects. Code matching a received number must therefore compare getId() values, not
 * objects. toString is not overridden either, so printing a constant shows the default class name
 * and hash code, not the field name. The class itself is not final. Its only constructor is
 * private, though, so no subclass can be written outside this class body.
 */
public class MessagesEnumCasino {

    /**
     * These five System constants take 10023 to 10027 in a row, the lowest ids in the class.
     * Everything else starts at 40000 (CasinoRouletteAutospinRequest) or higher, so the next
     * number after this run, 10028, is not taken by any constant here.
     */
    public static final MessagesEnumCasino SystemGoldenChipBalanceNotification = new MessagesEnumCasino(10023);
    public static final MessagesEnumCasino SystemGetAllBonusesRequest = new MessagesEnumCasino(10024);
    public static final MessagesEnumCasino SystemGetAllBonusesResponses = new MessagesEnumCasino(10025);
    public static final MessagesEnumCasino SystemGetGoldenChipConfigurationRequest = new MessagesEnumCasino(10026);
    public static final MessagesEnumCasino SystemGetGoldenChipConfigurationResponse = new MessagesEnumCasino(10027);
    /**
     * 40913 and 40914 lie well above the 40000 to 40397 stretch that holds most decimal ids in
     * this class. A search for a free number that only looks inside that stretch will not see
     * these two.
     */
    public static final MessagesEnumCasino GetGameCategoriesRequest = new MessagesEnumCasino(40913);
    public static final MessagesEnumCasino GetGameCategoriesResponse = new MessagesEnumCasino(40914);
    /**
     * 40446 to 40448 form another small run above 40397: an error id followed by the two
     * SystemGetBonusDetails ids. 40449 and up to 40912 are not taken by any constant in this
     * class.
     */
    public static final MessagesEnumCasino SystemBalanceBreakdownErrorResponse = new MessagesEnumCasino(40446);
    public static final MessagesEnumCasino SystemGetBonusDetailsRequest = new MessagesEnumCasino(40447);
    public static final MessagesEnumCasino SystemGetBonusDetailsResponse = new MessagesEnumCasino(40448);
    /**
     * 48505 is 0xBD79 in hexadecimal. It falls between the CasinoSling ids at 0xBD60 to 0xBD64
     * (48480 to 48484) and CasinoDbroDealResponse at 0xBD7E (48510), so neither pair clashes with
     * the hex-written constants further down.
     */
    public static final MessagesEnumCasino CasinoServerTimeRequest = new MessagesEnumCasino(48505);
    public static final MessagesEnumCasino CasinoServerTimeResponse = new MessagesEnumCasino(48506);


    /**
     * 40020 opens the login and spin group, which covers 40020 to 40032 in total. Source order is
     * not id order here: 40024 and 40025 (limits) and 40066 appear before 40026 to 40032, so
     * reading top to bottom does not show the next free number.
     */
    public static final MessagesEnumCasino CasinoSlotGameLoginRequest = new MessagesEnumCasino(40020);

    /**
     * Spin takes 40021 to 40023 in the order request, response, error response, right after 40020.
     * The limits request and response then follow at 40024 and 40025.
     */
    public static final MessagesEnumCasino CasinoSpinRequest = new MessagesEnumCasino(40021);
    public static final MessagesEnumCasino CasinoSpinResponse = new MessagesEnumCasino(40022);
    public static final MessagesEnumCasino CasinoSpinErrorResponse = new MessagesEnumCasino(40023);
    public static final MessagesEnumCasino CasinoGameLimitsRequest = new MessagesEnumCasino(40024);
    public static final MessagesEnumCasino CasinoGameLimitsResponse = new MessagesEnumCasino(40025);

    /**
     * 40066 stands apart from the other limits ids, 40024 and 40025, and sits one above
     * CasinoTableGameClearBetsRequest at 40065. The next declaration, 40026, resumes the login run
     * where 40025 left off.
     */
    public static final MessagesEnumCasino CasinoSmartGameLimitsRequest = new MessagesEnumCasino(40066);

    /**
     * 40026 to 40032 continue the login group from 40025 without a gap. The broken-games ids then
     * jump to 40036, leaving 40033 to 40035 untaken by any constant in this class.
     */
    public static final MessagesEnumCasino CasinoGameLoginResponse = new MessagesEnumCasino(40026);
    public static final MessagesEnumCasino CasinoGameLoginErrorResponse = new MessagesEnumCasino(40027);
    public static final MessagesEnumCasino CasinoGameLogoutRequest = new MessagesEnumCasino(40028);
    public static final MessagesEnumCasino CasinoStartBonusGameRequest = new MessagesEnumCasino(40029);
    public static final MessagesEnumCasino CasinoReserveBrokenGamesRequest = new MessagesEnumCasino(40030);
    public static final MessagesEnumCasino CasinoReserveBrokenGamesResponse = new MessagesEnumCasino(40031);
    public static final MessagesEnumCasino CasinoReserveBrokenGamesErrorResponse = new MessagesEnumCasino(40032);
    /**
     * From 40036 the ids climb with single gaps: 40038, 40040 and 40044 are not taken here. 40039
     * (chat), 40041 to 40043 (jackpot updates) and 40045 to 40046 fill the rest up to 40046.
     */
    public static final MessagesEnumCasino CasinoBrokenGamesListRequest = new MessagesEnumCasino(40036);
    public static final MessagesEnumCasino CasinoBrokenGamesListResponse = new MessagesEnumCasino(40037);
    public static final MessagesEnumCasino CasinoChatRequest = new MessagesEnumCasino(40039);
    public static final MessagesEnumCasino CasinoJackpotUpdatesSubscribeRequest = new MessagesEnumCasino(40041);
    public static final MessagesEnumCasino CasinoJackpotUpdatesNotification = new MessagesEnumCasino(40042);
    public static final MessagesEnumCasino CasinoJackpotUpdatesRedesignNotification = new MessagesEnumCasino(40043);
    public static final MessagesEnumCasino CasinoClientDebugRequest =new MessagesEnumCasino (40045);
    public static final MessagesEnumCasino CasinoClearBrokenGamesRequest = new MessagesEnumCasino(40046);

    /**
     * 40050 stands alone. 40047 to 40049 and 40051 to 40058 are not taken by any constant in this
     * class.
     */
    public static final MessagesEnumCasino CasinoTableGameLoginRequest = new MessagesEnumCasino(40050);

    /**
     * Roulette history and add-coin take 40059 and 40060, and the table-game remove request takes
     * 40061. The clear-bets request skips to 40065, so 40062 to 40064 remain untaken here.
     */
    public static final MessagesEnumCasino CasinoRouletteHistoryNotification = new MessagesEnumCasino(40059);
    public static final MessagesEnumCasino CasinoRouletteAddCoinRequest = new MessagesEnumCasino(40060);
    public static final MessagesEnumCasino CasinoTableGameRemoveCoinRequest = new MessagesEnumCasino(40061);
    public static final MessagesEnumCasino CasinoTableGameClearBetsRequest = new MessagesEnumCasino(40065);
    /**
     * Marvel ids span two far-apart ranges: 40070 to 40072 here, and 48240, 48244 and 48245 on the
     * neighbouring lines. 48241 to 48243 are not taken here. Pairs such as
     * CasinoMarvelJackpotRequest (40070) and CasinoMarvelJackpotError (48245) are therefore not
     * adjacent, so no caller can derive one from the other by adding an offset.
     */
    public static final MessagesEnumCasino CasinoMarvelJackpotRequest = new MessagesEnumCasino(40070);
    public static final MessagesEnumCasino CasinoMarvelJackpotNotification = new MessagesEnumCasino(40071);
    public static final MessagesEnumCasino CasinoMarvelOtherWinNotification = new MessagesEnumCasino(48240);
    public static final MessagesEnumCasino CasinoMarvelOtherWinError = new MessagesEnumCasino(48244);
    public static final MessagesEnumCasino CasinoMarvelJackpotError = new MessagesEnumCasino(48245);
    public static final MessagesEnumCasino CasinoMarvelFinishRoundNotification = new MessagesEnumCasino(40072);
    public static final MessagesEnumCasino CasinoAlertNotification = new MessagesEnumCasino(40073);
    /**
     * 49298 is 0xC092. It sits alone between CasinoAfmhSelectHandError at 0xC065 (49253) and
     * CasinoFcbjSideBetRequest at 49390 (0xC0EE).
     */
    public static final MessagesEnumCasino CasinoPickBonusConfirmationResponse = new MessagesEnumCasino(49298);
    /**
     * 40098 is numerically the next id after the FreeSpins coinsize triple 40095 to 40097,
     * although it is declared above that triple. It is followed by the 40100 run, so 40099 is not
     * taken here.
     */
    public static final MessagesEnumCasino CasinoLionJackpotFinishRoundRequest = new MessagesEnumCasino(40098);
    /**
     * 40074 to 40079 form one unbroken run shared by the five RespGaming ids and
     * CasinoRegulatorLoginResponse. It continues straight into the table ids at 40080.
     */
    public static final MessagesEnumCasino CasinoRespGamingSessionTimerNotification = new MessagesEnumCasino(40074);
    public static final MessagesEnumCasino CasinoRespGamingSessionTimerExtendRequest = new MessagesEnumCasino(40075);
    public static final MessagesEnumCasino CasinoRespGamingShowPanicButtonNotification = new MessagesEnumCasino(40076);
    public static final MessagesEnumCasino CasinoRespGamingPanicButtonInUseRequest = new MessagesEnumCasino(40077);
    public static final MessagesEnumCasino CasinoRespGamingLimitNotification = new MessagesEnumCasino(40078);
    public static final MessagesEnumCasino CasinoRegulatorLoginResponse = new MessagesEnumCasino(40079);

    /**
     * Table balance and money-transaction ids take 40080, 40081, 40082 and 40084. 40083 and 40085
     * are not taken by any constant in this class, which separates this run from the GSB ids at
     * 40086.
     */
    public static final MessagesEnumCasino CasinoTabelBalanceResponse = new MessagesEnumCasino(40080);
    public static final MessagesEnumCasino CasinoTableMoneyTransactionResponse = new MessagesEnumCasino(40081);
    public static final MessagesEnumCasino CasinoTableMoneyTransactionRequest = new MessagesEnumCasino(40082);
    public static final MessagesEnumCasino CasinoTableMoneyTransactionErrorResponse = new MessagesEnumCasino(40084);

    /**
     * 40086 to 40097 are four back-to-back triples, each laid out as request +0, response +1,
     * error response +2. GSBBonus is 40086 to 40088, GSBBreakdown 40089 to 40091, FreeSpinsBonus
     * 40092 to 40094 and its coinsize triple 40095 to 40097.
     */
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
     * 48465 to 48467 follow directly on CasinoRirijc at 0xBD4C to 0xBD50 (48460 to 48464),
     * declared much lower down. The table brought-amount ids then continue with 48468 to 48470, so
     * 48460 to 48470 are all taken.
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
     * 47900 sits directly under CasinoAogro at 0xBB1D to 0xBB20, which are 47901 to 47904. The
     * Aogs run follows at 47910 to 47916.
     */
    public static final MessagesEnumCasino CasinoAgeOfGodsJackpotRequest = new MessagesEnumCasino(47900);

    /**
     * 40100 to 40104 follow the same five-step shape as CasinoHrcls at 47850 to 47854: request,
     * first-stage response, second-stage response, error response, state notification. IronMan
     * continues at 40105 and 40106. 40107 and 40108 belong to the BlackJack side-bet ids declared
     * further down, and 40109 is not taken here.
     */
    public static final MessagesEnumCasino CasinoHulkBonusRequest = new MessagesEnumCasino(40100);
    public static final MessagesEnumCasino CasinoHulkBonusFirstStageResponse = new MessagesEnumCasino(40101);
    public static final MessagesEnumCasino CasinoHulkBonusSecondStageResponse = new MessagesEnumCasino(40102);
    public static final MessagesEnumCasino CasinoHulkBonusErrorResponse = new MessagesEnumCasino(40103);
    public static final MessagesEnumCasino CasinoHulkClientStateNotification = new MessagesEnumCasino(40104);
    public static final MessagesEnumCasino CasinoIronManClientStateNotification = new MessagesEnumCasino(40105);
    public static final MessagesEnumCasino CasinoIronManStartFreespinsRequest = new MessagesEnumCasino(40106);

    /**
     * Roulette deal, rebet and coin-error ids take 40110 to 40115 without a gap. The matching
     * add-coin response is 40129, between CasinoInsuranceRoundOverNotification (40128) and
     * CasinoFantastic450ClientStateNotification (40130).
     */
    public static final MessagesEnumCasino CasinoRouletteDealRequest = new MessagesEnumCasino(40110);
    public static final MessagesEnumCasino CasinoRouletteDealResponse = new MessagesEnumCasino(40111);
    public static final MessagesEnumCasino CasinoRouletteDealErrorResponse = new MessagesEnumCasino(40112);
    public static final MessagesEnumCasino CasinoRouletteRebet = new MessagesEnumCasino(40113);
    public static final MessagesEnumCasino CasinoRouletteAddCoinErrorResponse = new MessagesEnumCasino(40114);
    public static final MessagesEnumCasino CasinoRouletteRemoveCoinErrorResponse = new MessagesEnumCasino(40115);
    public static final MessagesEnumCasino CasinoRouletteAddCoinResponse = new MessagesEnumCasino(40129);


    /**
     * The autospin and parameter ids take 40000, 40001 and 40003 to 40008. 40002 is not taken by
     * any constant in this class. 40000 is the lowest id outside the System run.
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
     * BlackJack takes 40116 to 40127, except 40123, which is not taken here. The input request is
     * 40124, above its responses at 40120 to 40122. The BlackJack bet and side-bet responses sit
     * far off, at 40155 and 40156.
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
    /**
     * 40128 fills the slot between the BlackJack run ending at 40127 and
     * CasinoRouletteAddCoinResponse at 40129.
     */
    public static final MessagesEnumCasino CasinoInsuranceRoundOverNotification = new MessagesEnumCasino(40128);

    /**
     * 40130 to 40134 and 40136 are taken. 40135 is not, so the baccarat add-coin request (40134)
     * and its error response (40136) are two apart.
     */
    public static final MessagesEnumCasino CasinoFantastic450ClientStateNotification = new MessagesEnumCasino(40130);
    public static final MessagesEnumCasino CasinoBaccaratDealRequest = new MessagesEnumCasino(40131);
    public static final MessagesEnumCasino CasinoBaccaratDealResponse = new MessagesEnumCasino(40132);
    public static final MessagesEnumCasino CasinoBaccaratDealErrorResponse = new MessagesEnumCasino(40133);
    public static final MessagesEnumCasino CasinoBaccaratAddCoinRequest = new MessagesEnumCasino(40134);
    public static final MessagesEnumCasino CasinoBaccaratAddCoinErrorResponse = new MessagesEnumCasino(40136);


    /**
     * The side-bet request and error take 40107 and 40108, inside the Hulk and IronMan
     * neighbourhood. Their responses are 40155 and 40156, so each response lies 48 above its
     * request (40155 minus 40107).
     */
    public static final MessagesEnumCasino CasinoBlackJackSideBetRequest = new MessagesEnumCasino(40107);
    public static final MessagesEnumCasino CasinoBlackJackSideBetError = new MessagesEnumCasino(40108);
    public static final MessagesEnumCasino CasinoBlackJackBetResponse = new MessagesEnumCasino(40155);
    public static final MessagesEnumCasino CasinoBlackJackSideBetResponse = new MessagesEnumCasino(40156);


    /**
     * 40137 to 40147 are contiguous across three features: the Calliseum bonus ids (40137 to
     * 40140), then one Santa id, the Pajatso triple, and the Santa bonus triple. The Gladiator
     * block below continues at 40148.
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
    public static final MessagesEnumCasino CasinoHoldemCallErrorResponse= new MessagesEnumCasino(48200);

    public static final MessagesEnumCasino CasinoHoldemFoldRequest= new MessagesEnumCasino(40164);
    public static final MessagesEnumCasino CasinoHoldemFoldErrorResponse= new MessagesEnumCasino(48201);
    public static final MessagesEnumCasino CasinoHoldemFinishNotification= new MessagesEnumCasino(40165);
    public static final MessagesEnumCasino CasinoHoldemFinishErrorNotification= new MessagesEnumCasino(40166);
    public static final MessagesEnumCasino CasinoHoldemClientStateNotification= new MessagesEnumCasino(40167);
    /**
     * 40168 and 40169 close the run that starts at 40160. 40170 to 40174 are not taken here. From
     * 40175 to 40397, the only number no constant in this class takes is 40208.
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

    // Message type ids of casino games.

    public static final MessagesEnumCasino CasinoGrsBonusWonNotification           = new MessagesEnumCasino(0xC017);
    public static final MessagesEnumCasino CasinoGrsChooseBonusResponse            = new MessagesEnumCasino(0xC018);

    /**
     * Totl takes 0xC008 to 0xC00E, which is 49160 to 49166. 0xC000 is 49152, so each id is 49152
     * plus its last hex digits, for example 0xC00A = 49162.
     */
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
    public static final MessagesEnumCasino CasinoSupermanRoulettePickBonusErrorResponse = new MessagesEnumCasino(0xBFF8);

    // Dragon
    public static final MessagesEnumCasino CasinoDragonPlayJackpotRequest          = new MessagesEnumCasino(0xBFF9);
    public static final MessagesEnumCasino CasinoDragonPlayJackpotResponse         = new MessagesEnumCasino(0xBFFA);
    public static final MessagesEnumCasino CasinoDragonBonusPositionsRequest       = new MessagesEnumCasino(0xBFFB);
    public static final MessagesEnumCasino CasinoDragonBonusPositionsResponse      = new MessagesEnumCasino(0xBFFC);

    /**
     * Roos takes 0xBFEA to 0xBFEE, which is 49130 to 49134. In decimal this is ten below the Rosup
     * run, the same spacing the other groups in this area use.
     */
    public static final MessagesEnumCasino CasinoRoosSpinResponse                  = new MessagesEnumCasino(0xBFEA);
    public static final MessagesEnumCasino CasinoRoosClickToStartRequest           = new MessagesEnumCasino(0xBFEB);
    public static final MessagesEnumCasino CasinoRoosPickBonusRequest              = new MessagesEnumCasino(0xBFEC);
    public static final MessagesEnumCasino CasinoRoosPickBonusResponse             = new MessagesEnumCasino(0xBFED);
    public static final MessagesEnumCasino CasinoRoosClientStateNotification       = new MessagesEnumCasino(0xBFEE);

    /**
     * Pisa takes 0xBFE0 to 0xBFE6 (49120 to 49126). The two error responses that follow continue
     * at 0xBFE7 and 0xBFE8 (49127 and 49128).
     */
    public static final MessagesEnumCasino CasinoPisaPopupRequest                  = new MessagesEnumCasino(0xBFE0);
    public static final MessagesEnumCasino CasinoPisaPopupResponse                 = new MessagesEnumCasino(0xBFE1);
    public static final MessagesEnumCasino CasinoPisaPlayRequest                   = new MessagesEnumCasino(0xBFE2);
    public static final MessagesEnumCasino CasinoPisaPlayResponse                  = new MessagesEnumCasino(0xBFE3);
    public static final MessagesEnumCasino CasinoPisaContinueRequest               = new MessagesEnumCasino(0xBFE4);
    public static final MessagesEnumCasino CasinoPisaContinueResponse              = new MessagesEnumCasino(0xBFE5);
    public static final MessagesEnumCasino CasinoPisaClientStateNotification       = new MessagesEnumCasino(0xBFE6);

    public static final MessagesEnumCasino CasinoClientResponseErrorResponse       = new MessagesEnumCasino(0xBFE7);
    public static final MessagesEnumCasino CasinoBonusGameCompleteErrorResponse    = new MessagesEnumCasino(0xBFE8);

    /**
     * Fdtsl and one jackpot notification together take 0xBFD6 to 0xBFDD, which is 49110 to 49117,
     * with no gap.
     */
    public static final MessagesEnumCasino CasinoFdtslSpinResponse                 = new MessagesEnumCasino(0xBFD6);
    public static final MessagesEnumCasino CasinoFdtslBonusWonNotification         = new MessagesEnumCasino(0xBFD7);
    public static final MessagesEnumCasino CasinoSportingJegendsJackpotNotification= new MessagesEnumCasino(0xBFD8);
    public static final MessagesEnumCasino CasinoFdtslPickBonusRequest             = new MessagesEnumCasino(0xBFD9);
    public static final MessagesEnumCasino CasinoFdtslPickBonusResponse            = new MessagesEnumCasino(0xBFDA);
    public static final MessagesEnumCasino CasinoFdtslClientStateNotification      = new MessagesEnumCasino(0xBFDB);
    public static final MessagesEnumCasino CasinoFdtslFinishBonusRequest           = new MessagesEnumCasino(0xBFDC);
    public static final MessagesEnumCasino CasinoFdtslFinishBonusResponse          = new MessagesEnumCasino(0xBFDD);

    /**
     * Thedk takes 0xBFC2 to 0xBFC4, which is 49090 to 49092.
     */
    public static final MessagesEnumCasino CasinoThedkSpinResponse                 = new MessagesEnumCasino(0xBFC2);
    public static final MessagesEnumCasino CasinoThedkClickToStartRequest          = new MessagesEnumCasino(0xBFC3);
    public static final MessagesEnumCasino CasinoThedkClientStateNotification      = new MessagesEnumCasino(0xBFC4);

    /**
     * Tinbox takes 0xBFAE to 0xBFB1 (49070 to 49073). CasinoHuh, declared much lower, ends at
     * 0xBFAD (49069), so the two groups meet without a gap.
     */
    public static final MessagesEnumCasino CasinoTinboxClientStateNotification     = new MessagesEnumCasino(0xBFAE);
    public static final MessagesEnumCasino CasinoTinboxSpinResponse                = new MessagesEnumCasino(0xBFAF);
    public static final MessagesEnumCasino CasinoTinboxPickBonusRequest            = new MessagesEnumCasino(0xBFB0);
    public static final MessagesEnumCasino CasinoTinboxPickBonusResponse           = new MessagesEnumCasino(0xBFB1);

    /**
     * 0xBFB7 is 49079, six above Tinbox's last id.
     */
    public static final MessagesEnumCasino CasinoFmjpSpinResponse                  = new MessagesEnumCasino(0xBFB7);

    /**
     * Phtd takes 0xBF0E to 0xBF11 (48910 to 48913). 0xBF00 is 48896, so 0xBF0E is 48896 + 14.
     */
    public static final MessagesEnumCasino CasinoPhtdSpinResponse                  = new MessagesEnumCasino(0xBF0E);
    public static final MessagesEnumCasino CasinoPhtdPickRequest                   = new MessagesEnumCasino(0xBF0F);
    public static final MessagesEnumCasino CasinoPhtdPickResponse                  = new MessagesEnumCasino(0xBF10);
    public static final MessagesEnumCasino CasinoPhtdClientStateNotification       = new MessagesEnumCasino(0xBF11);

    /**
     * Tor takes 0xBEFA to 0xBEFE, which is 48890 to 48894.
     */
    public static final MessagesEnumCasino CasinoTorBonusWonNotification           = new MessagesEnumCasino(0xBEFA);
    public static final MessagesEnumCasino CasinoTorClickToStartRequest            = new MessagesEnumCasino(0xBEFB);
    public static final MessagesEnumCasino CasinoTorPickBonusRequest               = new MessagesEnumCasino(0xBEFC);
    public static final MessagesEnumCasino CasinoTorPickBonusResponse              = new MessagesEnumCasino(0xBEFD);
    public static final MessagesEnumCasino CasinoTorClientStateNotification        = new MessagesEnumCasino(0xBEFE);

    /**
     * Potsh takes 0xBED2 to 0xBED5 (48850 to 48853). Drgch follows at 0xBEB4 to 0xBEB7 (48820 to
     * 48823). 0xBE00 is 48640, so 0xBED2 is 48640 + 210.
     */
    public static final MessagesEnumCasino CasinoPotshSpinResponse                 = new MessagesEnumCasino(0xBED2);
    public static final MessagesEnumCasino CasinoPotshClickToStartRequest          = new MessagesEnumCasino(0xBED3);
    public static final MessagesEnumCasino CasinoPotshJackpotResponse              = new MessagesEnumCasino(0xBED4);
    public static final MessagesEnumCasino CasinoPotshClientStateNotification      = new MessagesEnumCasino(0xBED5);
    public static final MessagesEnumCasino CasinoDrgchSpinResponse                  = new MessagesEnumCasino(0xBEB4);
    public static final MessagesEnumCasino CasinoDrgchBonusWonResponse             = new MessagesEnumCasino(0xBEB5);
    public static final MessagesEnumCasino CasinoDrgchClickToStartRequest          = new MessagesEnumCasino(0xBEB6);
    public static final MessagesEnumCasino CasinoDrgchClientStateNotification       = new MessagesEnumCasino(0xBEB7);
    /**
     * Lmr takes 0xBEA0 to 0xBEA9 (48800 to 48809). Its two stake-status ids below are 0xBDA0 and
     * 0xBDA1, exactly 256 lower (48544 and 48545). They sit just under CasinoRbcp at 0xBDA6
     * (48550), so Lmr ids are not all in one range.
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
    public static final MessagesEnumCasino CasinoLmrOnReelFeatureStakeStatusRequest  = new MessagesEnumCasino(0xBDA0);
    public static final MessagesEnumCasino CasinoLmrOnReelFeatureStakeStatusResponse = new MessagesEnumCasino(0xBDA1);
    /**
     * Gemheat takes 0xBE78 to 0xBE7B, which is 48760 to 48763.
     */
    public static final MessagesEnumCasino CasinoGemheatSpinResponse           = new MessagesEnumCasino(0xBE78);
    public static final MessagesEnumCasino CasinoGemheatBonusWonResponse       = new MessagesEnumCasino(0xBE79);
    public static final MessagesEnumCasino CasinoGemheatClickToStartRequest    = new MessagesEnumCasino(0xBE7A);
    public static final MessagesEnumCasino CasinoGemheatClientStateNotification = new MessagesEnumCasino(0xBE7B);
    /**
     * Oldmq takes 0xBDCE to 0xBDD6 (48590 to 48598). Aeolus follows at 0xBDD8 and 0xBDD9 (48600
     * and 48601), leaving 0xBDD7 untaken here.
     */
    public static final MessagesEnumCasino CasinoOldmqSpinResponse              = new MessagesEnumCasino(0xBDCE);
    public static final MessagesEnumCasino CasinoOldmqClickToStartRequest       = new MessagesEnumCasino(0xBDCF);
    public static final MessagesEnumCasino CasinoOldmqReplaceSymbolRequest      = new MessagesEnumCasino(0xBDD0);
    public static final MessagesEnumCasino CasinoOldmqReplaceSymbolResponse     = new MessagesEnumCasino(0xBDD1);
    public static final MessagesEnumCasino CasinoOldmqJackpotTriggeredResponse  = new MessagesEnumCasino(0xBDD2);
    public static final MessagesEnumCasino CasinoOldmqJackpotPickRequest        = new MessagesEnumCasino(0xBDD3);
    public static final MessagesEnumCasino CasinoOldmqJackpotResultResponse     = new MessagesEnumCasino(0xBDD4);
    public static final MessagesEnumCasino CasinoOldmqJackpotSeenRequest        = new MessagesEnumCasino(0xBDD5);
    public static final MessagesEnumCasino CasinoOldmqClientStateNotification   = new MessagesEnumCasino(0xBDD6);

    public static final MessagesEnumCasino CasinoAeolusSpinResponse                 = new MessagesEnumCasino(0xBDD8);
    public static final MessagesEnumCasino CasinoAeolusClientStateNotification      = new MessagesEnumCasino(0xBDD9);
    /**
     * Bigsh is 0xC0F8 and 0xC0F9 (49400 and 49401), the highest ids in the class. Every id here
     * lies between 10023 and 49401. Narrowing one of the ids above 32767, such as 40021, to a Java
     * short would make it negative.
     */
    public static final MessagesEnumCasino CasinoBigshSpinResponse                  = new MessagesEnumCasino(0xC0F8);
    public static final MessagesEnumCasino CasinoBigshClientStateNotification       = new MessagesEnumCasino(0xC0F9);
    /**
     * Anwild is 0xC0BC and 0xC0BD, which is 49340 and 49341.
     */
    public static final MessagesEnumCasino CasinoAnwildSpinResponse                 = new MessagesEnumCasino(0xC0BC);
    public static final MessagesEnumCasino CasinoAnwildClientStateNotification      = new MessagesEnumCasino(0xC0BD);
    /**
     * Jdlo takes 0xBF4A to 0xBF4E, which is 48970 to 48974.
     */
    public static final MessagesEnumCasino CasinoJdloSpinResponse                   = new MessagesEnumCasino(0xBF4A);
    public static final MessagesEnumCasino CasinoJdloBonusWonNotification           = new MessagesEnumCasino(0xBF4B);
    public static final MessagesEnumCasino CasinoJdloClickToStartRequest            = new MessagesEnumCasino(0xBF4C);
    public static final MessagesEnumCasino CasinoJdloPickBonusResponse              = new MessagesEnumCasino(0xBF4D);
    public static final MessagesEnumCasino CasinoJdloClientStateNotification        = new MessagesEnumCasino(0xBF4E);
    /**
     * Jla takes 0xBF5E to 0xBF61 (48990 to 48993). CasinoMurder, declared further down, takes
     * 0xBF54 to 0xBF5B (48980 to 48987) just below it.
     */
    public static final MessagesEnumCasino CasinoJlaSpinResponse                    = new MessagesEnumCasino(0xBF5E);
    public static final MessagesEnumCasino CasinoJlaBonusWonNotification            = new MessagesEnumCasino(0xBF5F);
    public static final MessagesEnumCasino CasinoJlaPickCharacterRequest            = new MessagesEnumCasino(0xBF60);
    public static final MessagesEnumCasino CasinoJlaClientStateNotification         = new MessagesEnumCasino(0xBF61);
    /**
     * Batbeg takes 0xBF2C to 0xBF2F (48940 to 48943). Fdtbj sits around it: 0xBF22 to 0xBF2B
     * (48930 to 48939) below, and its side-bet ids 0xBF31 and 0xBF32 (48945 and 48946) above.
     * 0xBF30 (48944) is not taken here.
     */
    public static final MessagesEnumCasino CasinoBatbegLastPlayedStateNotification  = new MessagesEnumCasino(0xBF2C);
    public static final MessagesEnumCasino CasinoBatbegSpinResponse                 = new MessagesEnumCasino(0xBF2D);
    public static final MessagesEnumCasino CasinoBatbegClientStateNotification      = new MessagesEnumCasino(0xBF2E);
    public static final MessagesEnumCasino CasinoBatbegMicrowaveFeatureNotification = new MessagesEnumCasino(0xBF2F);
    /**
     * Haocs is 0xBF18 and 0xBF19, which is 48920 and 48921.
     */
    public static final MessagesEnumCasino CasinoHaocsSpinResponse                  = new MessagesEnumCasino(0xBF18);
    public static final MessagesEnumCasino CasinoHaocsClientStateNotification       = new MessagesEnumCasino(0xBF19);
    /**
     * Upgdm takes 0xBEE6 to 0xBEE9 (48870 to 48873). The single Yclong id below is 0xBEDC (48860).
     */
    public static final MessagesEnumCasino CasinoUpgdmSpinResponse                  = new MessagesEnumCasino(0xBEE6);
    public static final MessagesEnumCasino CasinoUpgdmReSpinWonResponse             = new MessagesEnumCasino(0xBEE7);
    public static final MessagesEnumCasino CasinoUpgdmClickToStartRequest           = new MessagesEnumCasino(0xBEE8);
    public static final MessagesEnumCasino CasinoUpgdmClientStateNotification       = new MessagesEnumCasino(0xBEE9);
    public static final MessagesEnumCasino CasinoYclongClientStateNotification      = new MessagesEnumCasino(0xBEDC);
    /**
     * Pango is 0xBE8C and 0xBE8D (48780 and 48781). Fday follows at 0xBE82 to 0xBE85, which is
     * lower, at 48770 to 48773.
     */
    public static final MessagesEnumCasino CasinoPangoSpinResponse                  = new MessagesEnumCasino(0xBE8C);
    public static final MessagesEnumCasino CasinoPangoClientStateNotification       = new MessagesEnumCasino(0xBE8D);
    public static final MessagesEnumCasino CasinoFdaySaveStateResponse               = new MessagesEnumCasino(0xBE82);
    public static final MessagesEnumCasino CasinoFdayBonusWonResponse               = new MessagesEnumCasino(0xBE83);
    public static final MessagesEnumCasino CasinoFdayPickBonusResponse              = new MessagesEnumCasino(0xBE84);
    public static final MessagesEnumCasino CasinoFdayClientStateNotification        = new MessagesEnumCasino(0xBE85);
    /**
     * Titimama is 0xBE6E and 0xBE6F (48750 and 48751). The next lines take 0xBE5A (48730), 0xBE64
     * (48740) and 0xBE50 to 0xBE51 (48720 and 48721).
     */
    public static final MessagesEnumCasino CasinoTitimamaSpinResponse               = new MessagesEnumCasino(0xBE6E);
    public static final MessagesEnumCasino CasinoTitimamaClientStateNotification    = new MessagesEnumCasino(0xBE6F);
    public static final MessagesEnumCasino CasinoWildbSpinResponse                  = new MessagesEnumCasino(0xBE5A);
    public static final MessagesEnumCasino CasinoHwildsClientStateNotification      = new MessagesEnumCasino(0xBE64);
    public static final MessagesEnumCasino CasinoScrdstnsSpinResponse              = new MessagesEnumCasino(0xBE50);
    public static final MessagesEnumCasino CasinoScrdstnsClientStateNotification   = new MessagesEnumCasino(0xBE51);
    /**
     * Jnglg takes 0xBE3C to 0xBE3F, which is 48700 to 48703.
     */
    public static final MessagesEnumCasino CasinoJnglgSpinResponse              = new MessagesEnumCasino(0xBE3C);
    public static final MessagesEnumCasino CasinoJnglgBonusWonResponse             = new MessagesEnumCasino(0xBE3D);
    public static final MessagesEnumCasino CasinoJnglgClickToStartRequest          = new MessagesEnumCasino(0xBE3E);
    public static final MessagesEnumCasino CasinoJnglgClientStateNotification       = new MessagesEnumCasino(0xBE3F);
    /**
     * Mtrx takes 0xBE46 (48710) and then 0xBE48 to 0xBE4A (48712 to 48714). 0xBE47 (48711) is not
     * taken by any constant in this class.
     */
    public static final MessagesEnumCasino CasinoMtrxSpinResponse                   = new MessagesEnumCasino(0xBE46);
    public static final MessagesEnumCasino CasinoMtrxClickToStartRequest            = new MessagesEnumCasino(0xBE48);
    public static final MessagesEnumCasino CasinoMtrxPickRequest                    = new MessagesEnumCasino(0xBE49);
    public static final MessagesEnumCasino CasinoMtrxClientStateNotification        = new MessagesEnumCasino(0xBE4A);
    /**
     * 0xBE32 is 48690. CasinoDohapClientStateNotification, near the end of the class, takes 0xBE28
     * (48680).
     */
    public static final MessagesEnumCasino CasinoPhotkClientStateNotification      = new MessagesEnumCasino(0xBE32);
    /**
     * Hotktv takes 0xBDF6 to 0xBDF9, which is 48630 to 48633.
     */
    public static final MessagesEnumCasino CasinoHotktvBonusPickRequest             = new MessagesEnumCasino(0xBDF6);
    public static final MessagesEnumCasino CasinoHotktvBonusPickResponse            = new MessagesEnumCasino(0xBDF7);
    public static final MessagesEnumCasino CasinoHotktvSpinResponse                  = new MessagesEnumCasino(0xBDF8);
    public static final MessagesEnumCasino CasinoHotktvClientStateNotification       = new MessagesEnumCasino(0xBDF9);
    /**
     * Ashabw takes 0xBE00 to 0xBE09 (48640 to 48649). Tigst below continues at 0xBE0A (48650), so
     * the two groups form one run to 48653.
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
    /**
     * Chotr takes 0xBDEC to 0xBDEF, which is 48620 to 48623.
     */
    public static final MessagesEnumCasino CasinoChotrSpinResponse                   = new MessagesEnumCasino(0xBDEC);
    public static final MessagesEnumCasino CasinoChotrStartBonusGameResponse         = new MessagesEnumCasino(0xBDED);
    public static final MessagesEnumCasino CasinoChotrPickBonusRequest               = new MessagesEnumCasino(0xBDEE);
    public static final MessagesEnumCasino CasinoChotrClientStateNotification        = new MessagesEnumCasino(0xBDEF);
    /**
     * Strsawk is 0xBDC4 and 0xBDC5, which is 48580 and 48581.
     */
    public static final MessagesEnumCasino CasinoStrsawkSpinResponse                   = new MessagesEnumCasino(0xBDC4);
    public static final MessagesEnumCasino CasinoStrsawkClientStateNotification         = new MessagesEnumCasino(0xBDC5);
    /**
     * Rbcp takes 0xBDA6 to 0xBDAB, which is 48550 to 48555.
     */
    public static final MessagesEnumCasino CasinoRbcpSpinResponse                 = new MessagesEnumCasino(0xBDA6);
    public static final MessagesEnumCasino CasinoRbcpClientStateNotification      = new MessagesEnumCasino(0xBDA7);
    public static final MessagesEnumCasino CasinoRbcpSelectBonusTypeRequest       = new MessagesEnumCasino(0xBDA8);
    public static final MessagesEnumCasino CasinoRbcpSelectBonusTypeResponse      = new MessagesEnumCasino(0xBDA9);
    public static final MessagesEnumCasino CasinoRbcpPickBonusRequest             = new MessagesEnumCasino(0xBDAA);
    public static final MessagesEnumCasino CasinoRbcpPickBonusResponse            = new MessagesEnumCasino(0xBDAB);
    /**
     * Cashfi takes 0xBDB0 to 0xBDB9 (48560 to 48569) as five request and response pairs. Each
     * request is even and its response is the next odd number, for example 0xBDB2 and 0xBDB3.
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

    /**
     * Sonkin takes 0xBD88 to 0xBD8B (48520 to 48523). The spin response is declared last but is
     * the highest of the four.
     */
    public static final MessagesEnumCasino CasinoSonkinBonusWonResponse             = new MessagesEnumCasino(0xBD88);
    public static final MessagesEnumCasino CasinoSonkinClickToStartRequest          = new MessagesEnumCasino(0xBD89);
    public static final MessagesEnumCasino CasinoSonkinClientStateNotification      = new MessagesEnumCasino(0xBD8A);
    public static final MessagesEnumCasino CasinoSonkinSpinResponse                 = new MessagesEnumCasino(0xBD8B);

    /**
     * Tigst takes 0xBE0A to 0xBE0D, which is 48650 to 48653.
     */
    public static final MessagesEnumCasino CasinoTigstClickToStartRequest           = new MessagesEnumCasino(0xBE0A);
    public static final MessagesEnumCasino CasinoTigstPickBonusRequest              = new MessagesEnumCasino(0xBE0B);
    public static final MessagesEnumCasino CasinoTigstStartBonusGameResponse        = new MessagesEnumCasino(0xBE0C);
    public static final MessagesEnumCasino CasinoTigstClientStateNotification       = new MessagesEnumCasino(0xBE0D);

    /**
     * Piem takes 0xBE14 to 0xBE17, which is 48660 to 48663.
     */
    public static final MessagesEnumCasino CasinoPiemModeChoiceRequest                 = new MessagesEnumCasino(0xBE14);
    public static final MessagesEnumCasino CasinoPiemModeChoiceResponse                 = new MessagesEnumCasino(0xBE15);
    public static final MessagesEnumCasino CasinoPiemMultiplierChoiceResponse                 = new MessagesEnumCasino(0xBE16);
    public static final MessagesEnumCasino CasinoPiemClientStateNotification            = new MessagesEnumCasino(0xBE17);

    /**
     * Bjbu takes 0xBE19 and 0xBE1A (48665 and 48666). 0xBE18 (48664) is not taken here, and
     * CasinoTreasq resumes at 0xBE1E (48670).
     */
    public static final MessagesEnumCasino CasinoBjbuClientStateNotification            = new MessagesEnumCasino(0xBE19);
    public static final MessagesEnumCasino CasinoBjbuSideBetRequest                     = new MessagesEnumCasino(0xBE1A);

    /**
     * Fdtbj takes 0xBF22 to 0xBF2B (48930 to 48939), then skips past Batbeg to 0xBF31 and 0xBF32
     * (48945 and 48946) for the side-bet response and error.
     */
    public static final MessagesEnumCasino CasinoFdtbjClientStateNotification      = new MessagesEnumCasino(0xBF22);
    public static final MessagesEnumCasino CasinoFdtbjDealError                    = new MessagesEnumCasino(0xBF23);
    public static final MessagesEnumCasino CasinoFdtbjDealRequest                  = new MessagesEnumCasino(0xBF24);
    public static final MessagesEnumCasino CasinoFdtbjDealResponse                 = new MessagesEnumCasino(0xBF25);
    public static final MessagesEnumCasino CasinoFdtbjFinishError                  = new MessagesEnumCasino(0xBF26);
    public static final MessagesEnumCasino CasinoFdtbjFinishResponse               = new MessagesEnumCasino(0xBF27);
    public static final MessagesEnumCasino CasinoFdtbjGameStateError               = new MessagesEnumCasino(0xBF28);
    public static final MessagesEnumCasino CasinoFdtbjGameStateRequest             = new MessagesEnumCasino(0xBF29);
    public static final MessagesEnumCasino CasinoFdtbjGameStateResponse            = new MessagesEnumCasino(0xBF2A);
    public static final MessagesEnumCasino CasinoFdtbjSideBetRequest               = new MessagesEnumCasino(0xBF2B);
    public static final MessagesEnumCasino CasinoFdtbjSideBetResponse               = new MessagesEnumCasino(0xBF31);
    public static final MessagesEnumCasino CasinoFdtbjSideBetError                  = new MessagesEnumCasino(0xBF32);
    /**
     * 0xBD92 is 48530. The Shifu response and notification assigned in the static block take 48531
     * and 48532, so the three Shifu ids are contiguous, though written in two notations and set in
     * two places.
     */
    public static final MessagesEnumCasino CasinoShifuModeChoiceRequest               = new MessagesEnumCasino(0xBD92);


    // Constant message identifiers for casino games.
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
        CasinoShifuModeChoiceResponse = new MessagesEnumCasino(48531);
        CasinoShifuClientStateNotification = new MessagesEnumCasino(48532);
        // Multdr takes 48450 to 48453 and 48459. 48454 to 48458 are not taken by any constant in
        // this class. CasinoRirijc follows at 48460 (0xBD4C).
        CasinoMultdrSpinResponse = new MessagesEnumCasino(48450);
        CasinoMultdrFreespinResponse = new MessagesEnumCasino(48451);
        CasinoMultdrPickBonusRequest = new MessagesEnumCasino(48452);
        CasinoMultdrPickBonusResponse = new MessagesEnumCasino(48453);
        CasinoMultdrClientStateNotification = new MessagesEnumCasino(48459);
        // Bjcb takes 48400 to 48403, which is 0xBD10 to 0xBD13. CasinoWolfm sits just below at
        // 0xBD06 to 0xBD08 (48390 to 48392).
        CasinoBjcbSideBetRequest = new MessagesEnumCasino(48400);
        CasinoBjcbDealResponse = new MessagesEnumCasino(48401);
        CasinoBjcbInputResponse = new MessagesEnumCasino(48402);
        CasinoBjcbClientStateNotification = new MessagesEnumCasino(48403);
        // Grnlt takes 48340 to 48344. 48345 to 48349 are not taken here, and CasinoBonusError is
        // 48350.
        CasinoGrnltSpinResponse = new MessagesEnumCasino(48340);
        CasinoGrnltFreespinsResponse = new MessagesEnumCasino(48341);
        CasinoGrnltStartBonusGameRequest = new MessagesEnumCasino(48342);
        CasinoGrnltStartBonusGameResponse = new MessagesEnumCasino(48343);
        CasinoGrnltClientStateNotification = new MessagesEnumCasino(48344);
        // Fcbj takes 49390 to 49392, which is 0xC0EE to 0xC0F0, eight below the Bigsh ids at
        // 0xC0F8.
        CasinoFcbjSideBetRequest = new MessagesEnumCasino(49390);
        CasinoFcbjGameFinishNotification = new MessagesEnumCasino(49391);
        CasinoFcbjClientStateNotification = new MessagesEnumCasino(49392);
        // Supman2 takes 48360 to 48366, five above the last CasinoAshfgf id, 0xBCE3 (48355).
        CasinoSupman2SpinResponse = new MessagesEnumCasino(48360);
        CasinoSupman2BonusWonResponse = new MessagesEnumCasino(48361);
        CasinoSupman2ClickToStartRequest = new MessagesEnumCasino(48362);
        CasinoSupman2StartBonusGameRequest = new MessagesEnumCasino(48363);
        CasinoSupman2FreespinResponse = new MessagesEnumCasino(48364);
        CasinoSupman2PickBonusRequest = new MessagesEnumCasino(48365);
        CasinoSupman2ClientStateNotification = new MessagesEnumCasino(48366);
        // Batfree takes 48410 to 48415, and Heavru follows at 48420.
        CasinoBatfreeSpinRequest = new MessagesEnumCasino(48410);
        CasinoBatfreeSpinResponse = new MessagesEnumCasino(48411);
        CasinoBatfreeRespinResponse = new MessagesEnumCasino(48412);
        CasinoBatfreeStartBonusRequest = new MessagesEnumCasino(48413);
        CasinoBatfreeFreespinResponse = new MessagesEnumCasino(48414);
        CasinoBatfreeClientStateNotification = new MessagesEnumCasino(48415);
        // Grbjp takes 49020 to 49022, 49025 and 49026. 49023 and 49024 are not taken here, and
        // Popc follows at 49030.
        CasinoGrbjpSpinResponse = new MessagesEnumCasino(49020);
        CasinoGrbjpPickBonusRequest = new MessagesEnumCasino(49021);
        CasinoGrbjpPickBonusResponse = new MessagesEnumCasino(49022);
        CasinoGrbjpStartBonusGameResponse = new MessagesEnumCasino(49025);
        CasinoGrbjpClientStateNotification = new MessagesEnumCasino(49026);
        // Popc takes 49030 to 49035. CasinoAbbj, declared in hex further down, begins at 0xBF90
        // (49040).
        CasinoPopcBonusWonNotification = new MessagesEnumCasino(49030);
        CasinoPopcClickToStartRequest = new MessagesEnumCasino(49031);
        CasinoPopcPickBonusRequest = new MessagesEnumCasino(49032);
        CasinoPopcPickConfirmationResponse = new MessagesEnumCasino(49033);
        CasinoPopcContinueRequest = new MessagesEnumCasino(49034);
        CasinoPopcClientStateNotification = new MessagesEnumCasino(49035);
        // Vamlu takes 48310 to 48312.
        CasinoVamluSpinResponse = new MessagesEnumCasino(48310);
        CasinoVamluFreespinsResponse = new MessagesEnumCasino(48311);
        CasinoVamluClientStateNotification = new MessagesEnumCasino(48312);
        // Warg is 48290 and 48291. CasinoAshaeo at 0xBC98 to 0xBC9B (48280 to 48283) lies just
        // below.
        CasinoWargClientStateNotification = new MessagesEnumCasino(48290);
        CasinoWargFreespinsResponse = new MessagesEnumCasino(48291);
        // Ashhof takes 48260 to 48265, above the Marvel ids that end at 48245.
        CasinoAshhofSpinResponse = new MessagesEnumCasino(48260);
        CasinoAshhofFreespinsResponse = new MessagesEnumCasino(48261);
        CasinoAshhofClientStateNotification = new MessagesEnumCasino(48262);
        CasinoAshhofGameStateResponse = new MessagesEnumCasino(48263);
        CasinoAshhofBonusWonRequest = new MessagesEnumCasino(48264);
        CasinoAshhofBonusStartedRequest = new MessagesEnumCasino(48265);
        // Kjdup has two runs. 48210 to 48219 come first. Then 47793 to 47799 follow straight after
        // Furf's 47790 to 47792, so 47790 to 47799 are all taken. A request and its response can
        // sit in different runs: the start-round request is 48213, its response 48216 and its
        // error response 47795.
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
        CasinoKjdupBonusGameResponse = new MessagesEnumCasino(47793);
        CasinoKjdupBonusGameErrorResponse = new MessagesEnumCasino(47794);
        CasinoKjdupStartDoubleUpRoundErrorResponse = new MessagesEnumCasino(47795);
        CasinoKjdupDoubleUpPickErrorResponse = new MessagesEnumCasino(47796);
        CasinoKjdupPickToolboxRequest = new MessagesEnumCasino(47797);
        CasinoKjdupDigTheTunnelRequest = new MessagesEnumCasino(47798);
        CasinoKjdupPickLouhoksenAarteetRequest = new MessagesEnumCasino(47799);
        // Heavru is 48420 and 48421, right after Batfree's 48415.
        CasinoHeavruClientStateNotification = new MessagesEnumCasino(48420);
        CasinoHeavruFreeSpinResponse = new MessagesEnumCasino(48421);
        // 47760 is the lowest id in the static block. Mfrt starts five above it, at 47765.
        CasinoJqwClientStateNotification = new MessagesEnumCasino(47760);
        // Furf takes 47790 to 47792, and the second Kjdup run continues at 47793.
        CasinoFurfBonusWonRequest = new MessagesEnumCasino(47790);
        CasinoFurfBonusStartedRequest = new MessagesEnumCasino(47791);
        CasinoFurfClientStateNotification = new MessagesEnumCasino(47792);
        // Mfrt takes 47765 to 47768 and 47770 to 47778. 47769 is not taken by any constant in this
        // class.
        CasinoMfrtBonusWonRequest = new MessagesEnumCasino(47765);
        CasinoMfrtBonusStartedRequest = new MessagesEnumCasino(47766);
        CasinoMfrtPickBonusRequest = new MessagesEnumCasino(47767);
        CasinoMfrtPickBonusResponse = new MessagesEnumCasino(47768);
        CasinoMfrtMainSpinResponse = new MessagesEnumCasino(47770);
        CasinoMfrtFreeSpinsWonRequest = new MessagesEnumCasino(47771);
        CasinoMfrtFreeSpinsStartedRequest = new MessagesEnumCasino(47772);
        CasinoMfrtFreeSpinResponse = new MessagesEnumCasino(47773);
        CasinoMfrtReSpinResponse = new MessagesEnumCasino(47774);
        CasinoMfrtCumulativeBonusStateRequest = new MessagesEnumCasino(47775);
        CasinoMfrtCumulativeBonusStateResponse = new MessagesEnumCasino(47776);
        CasinoMfrtCumulativeBonusStateError = new MessagesEnumCasino(47777);
        CasinoMfrtClientStateNotification = new MessagesEnumCasino(47778);
        // 47800 directly follows the Kjdup run ending at 47799.
        CasinoQnwClientStateNotification = new MessagesEnumCasino(47800);
        // Hrcls takes 47850 to 47854, laid out like the Hulk ids 40100 to 40104: request,
        // first-stage, second-stage, error, state. Both groups are offset from their base by the
        // same 0 to 4.
        CasinoHrclsBonusRequest = new MessagesEnumCasino(47850);
        CasinoHrclsBonusFirstStageResponse = new MessagesEnumCasino(47851);
        CasinoHrclsBonusSecondStageResponse = new MessagesEnumCasino(47852);
        CasinoHrclsBonusErrorResponse = new MessagesEnumCasino(47853);
        CasinoHrclsClientStateNotification = new MessagesEnumCasino(47854);
        // Roarw takes 47810 to 47812.
        CasinoRoarwClientStateNotification = new MessagesEnumCasino(47810);
        CasinoRoarwBonusWonRequest = new MessagesEnumCasino(47811);
        CasinoRoarwBonusStartedRequest = new MessagesEnumCasino(47812);
        // Rta2 has three separate runs: 47830 to 47837, 47923 to 47929 and 47873 to 47874.
        // Matching ids can therefore lie far apart. The collect request is 47923, while the
        // collect response is 47835.
        CasinoRta2ClientStateNotification = new MessagesEnumCasino(47830);
        CasinoRta2ExtraDealRequest = new MessagesEnumCasino(47831);
        CasinoRta2ExtraDealResponse = new MessagesEnumCasino(47832);
        CasinoRta2ExtraFinishRequest = new MessagesEnumCasino(47833);
        CasinoRta2ExtraFinishResponse = new MessagesEnumCasino(47834);
        CasinoRta2CollectResponse = new MessagesEnumCasino(47835);
        CasinoRta2ExtraDealErrorResponse = new MessagesEnumCasino(47836);
        CasinoRta2ExtraFinishErrorResponse = new MessagesEnumCasino(47837);
        CasinoRta2CollectRequest = new MessagesEnumCasino(47923);
        CasinoRta2DealRequest = new MessagesEnumCasino(47924);
        CasinoRta2DealResponse = new MessagesEnumCasino(47925);
        CasinoRta2DoubleRequest = new MessagesEnumCasino(47926);
        CasinoRta2DoubleResponse = new MessagesEnumCasino(47927);
        CasinoRta2DoubleSelectRequest = new MessagesEnumCasino(47928);
        CasinoRta2DoubleSelectResponse = new MessagesEnumCasino(47929);
        CasinoRta2FinishRequest = new MessagesEnumCasino(47873);
        CasinoRta2FinishResponse = new MessagesEnumCasino(47874);
        // Car takes 48070 to 48079. Its error responses are split: the ante error is 48079, the
        // jackpot, deal and call errors are 47917 to 47919, and the fold error is 48121.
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
        CasinoCarJackpotErrorResponse = new MessagesEnumCasino(47917);
        CasinoCarDealErrorResponse = new MessagesEnumCasino(47918);
        CasinoCarCallErrorResponse = new MessagesEnumCasino(47919);
        CasinoCarFoldErrorResponse = new MessagesEnumCasino(48121);
        // 48122 to 48124 follow the Car fold error at 48121. With Frtln (48120) and Rrd (48125 and
        // 48126), 48120 to 48126 are all taken.
        CasinoGetUnlockedFeaturesRequest = new MessagesEnumCasino(48122);
        CasinoGetUnlockedFeaturesResponse = new MessagesEnumCasino(48123);
        CasinoGetUnlockedFeaturesError = new MessagesEnumCasino(48124);
        // Bella takes 47870 to 47872. The Rta2 finish pair at 47873 and 47874 follows, so 47870 to
        // 47874 form one run shared by two groups.
        CasinoBellaClientStateNotification = new MessagesEnumCasino(47870);
        CasinoBellaFishingRequest = new MessagesEnumCasino(47871);
        CasinoBellaBonusResponse = new MessagesEnumCasino(47872);
        // The generic game ids are 47875 and 47877. 47876 is not taken by any constant in this
        // class.
        CasinoGenericGameResponse = new MessagesEnumCasino(47875);
        CasinoGenericGameRequest = new MessagesEnumCasino(47877);
        // 47910 to 47916 form one unbroken run. CasinoBonusStartedRequest at 47911 carries no Aogs
        // prefix but sits inside it. The Car errors continue at 47917.
        CasinoAogsClientStateNotification = new MessagesEnumCasino(47910);
        CasinoBonusStartedRequest = new MessagesEnumCasino(47911);
        CasinoAogsBonusWonRewuest = new MessagesEnumCasino(47912);
        CasinoAogsFreeGamesPicksResponse = new MessagesEnumCasino(47913);
        CasinoAogsFreeSpinsResponse = new MessagesEnumCasino(47914);
        CasinoAogsPickingRequest = new MessagesEnumCasino(47915);
        CasinoAogsStartBonusGameRequest = new MessagesEnumCasino(47916);
        // 48120 is 0xBC78, so it does not collide with the hex-written CasinoGtsAshtkp ids at
        // 0xBC20 to 0xBC28 (48160 to 48168).
        CasinoFrtlnClientStateNotification = new MessagesEnumCasino(48120);
        CasinoRrdRespinWonResponse = new MessagesEnumCasino(48125);
        CasinoRrdClientStateNotification = new MessagesEnumCasino(48126);
        // Pdm takes 48090 to 48099 and then 48005 and 48006. Athn fills 48000 to 48004, so 48000
        // to 48006 form one run across the two groups.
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
        CasinoPdmCollectRequest = new MessagesEnumCasino(48005);
        CasinoPdmCollectResponse = new MessagesEnumCasino(48006);
        CasinoAthnStartBonusRequest = new MessagesEnumCasino(48000);
        CasinoAthnPickBonusRequest = new MessagesEnumCasino(48001);
        CasinoAthnPickBonusResponse = new MessagesEnumCasino(48002);
        CasinoAthnPickBonusError = new MessagesEnumCasino(48003);
        CasinoAthnClientStateNotification = new MessagesEnumCasino(48004);
        // Ftsis takes 48020 to 48024, just above CasinoGtslgms at 0xBB8A to 0xBB8E (48010 to
        // 48014).
        CasinoFtsisStartBonusRequest = new MessagesEnumCasino(48020);
        CasinoFtsisPickBonusRequest = new MessagesEnumCasino(48021);
        CasinoFtsisAtroposInitialMultiplierNotification = new MessagesEnumCasino(48022);
        CasinoFtsisClothoSpinResponse = new MessagesEnumCasino(48023);
        CasinoFtsisClientStateNotification = new MessagesEnumCasino(48024);
        // Mkl takes 47890 to 47892. This is the same request, notification and bonus-response
        // shape as Bella at 47870, but with the ids in a different order.
        CasinoMklClientStateNotification = new MessagesEnumCasino(47890);
        CasinoMklFishingRequest = new MessagesEnumCasino(47891);
        CasinoMklBonusResponse = new MessagesEnumCasino(47892);
        // Tupr takes 47930 to 47936, directly after Rta2's 47929. CasinoGtsgme starts at 0xBB44
        // (47940).
        CasinoTuprSpinRequest = new MessagesEnumCasino(47930);
        CasinoTuprSpinResponse = new MessagesEnumCasino(47931);
        CasinoTuprSpinErrorResponse = new MessagesEnumCasino(47932);
        CasinoTuprDoubleRequest = new MessagesEnumCasino(47933);
        CasinoTuprDoubleResponse = new MessagesEnumCasino(47934);
        CasinoTuprDoubleErrorResponse = new MessagesEnumCasino(47935);
        CasinoTuprCollectRequest = new MessagesEnumCasino(47936);
        // Rta takes 47920 to 47922, between the Car errors ending at 47919 and Rta2 from 47923.
        CasinoRtaClientStateNotification = new MessagesEnumCasino(47920);
        CasinoRtaBonusGameRequest = new MessagesEnumCasino(47921);
        CasinoRtaBonusGameResponse = new MessagesEnumCasino(47922);
        // Wan takes 47840 to 47846 as a state id followed by two request, response, error triples.
        CasinoWanClientStateNotification = new MessagesEnumCasino(47840);
        CasinoWanMiniBonusRequest = new MessagesEnumCasino(47841);
        CasinoWanMiniBonusResponse = new MessagesEnumCasino(47842);
        CasinoWanMiniBonusError = new MessagesEnumCasino(47843);
        CasinoWanVillainBonusRequest = new MessagesEnumCasino(47844);
        CasinoWanVillainBonusResponse = new MessagesEnumCasino(47845);
        CasinoWanVillainBonusError = new MessagesEnumCasino(47846);
        // Numr takes 47880 to 47888, the last assignment in the block. Its first id, 47880, is ten
        // below Mkl at 47890.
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



	/**
	 * The constructor is private, so only this class can create instances, and every instance is
	 * one of the constants here. It stores Id unchanged and checks nothing about the value.
	 * Keeping ids distinct is up to whoever adds a constant.
	 */
	private MessagesEnumCasino(int Id) {
		// id is a final instance field declared at the end of the class. Java lets the constructor
		// come first in the source and still requires this single assignment.
		id = Id;
	}

	/**
	 * These constants run after the static block above. No earlier initializer refers to them by
	 * simple name, which Java would reject as a forward reference. Ashtmd takes 0xBB6D to 0xBB75,
	 * which is 47981 to 47989.
	 */
	final public static MessagesEnumCasino CasinoGtsAshtmdStartSpinResponse = new MessagesEnumCasino(0xBB6D);
	final public static MessagesEnumCasino CasinoGtsAshtmdLoadResultsResponse = new MessagesEnumCasino(0xBB6E);
	final public static MessagesEnumCasino CasinoGtsAshtmdFinishSpinResponse = new MessagesEnumCasino(0xBB6F);
	final public static MessagesEnumCasino CasinoGtsAshtmdActionResponse = new MessagesEnumCasino(0xBB70);
	final public static MessagesEnumCasino CasinoGtsAshtmdLoadReelsResponse = new MessagesEnumCasino(0xBB71);
	final public static MessagesEnumCasino CasinoGtsAshtmdDisplayJackpotRequest = new MessagesEnumCasino(0xBB72);
	final public static MessagesEnumCasino CasinoGtsAshtmdDisplayJackpotResponse = new MessagesEnumCasino(0xBB73);
	final public static MessagesEnumCasino CasinoGtsAshtmdDisplayJackpotErrorResponse = new MessagesEnumCasino(0xBB74);
	final public static MessagesEnumCasino CasinoAshtmdInitGameResponse = new MessagesEnumCasino(0xBB75);

	/**
	 * Ashtkp takes 0xBC20 to 0xBC25 (48160 to 48165). The three GetActivatedGameFeatures ids
	 * continue the same run at 0xBC26 to 0xBC28 (48166 to 48168).
	 */
	final public static MessagesEnumCasino CasinoGtsAshtkpOpenGameResponse = new MessagesEnumCasino(0xBC20);
	final public static MessagesEnumCasino CasinoGtsAshtkpStartSpinResponse = new MessagesEnumCasino(0xBC21);
	final public static MessagesEnumCasino CasinoGtsAshtkpLoadResultsResponse = new MessagesEnumCasino(0xBC22);
	final public static MessagesEnumCasino CasinoGtsAshtkpFinishSpinResponse = new MessagesEnumCasino(0xBC23);
	final public static MessagesEnumCasino CasinoGtsAshtkpActionResponse = new MessagesEnumCasino(0xBC24);
	final public static MessagesEnumCasino CasinoGtsAshtkpLoadReelsResponse = new MessagesEnumCasino(0xBC25);
	final public static MessagesEnumCasino CasinoGetActivatedGameFeaturesRequest = new MessagesEnumCasino(0xBC26);
	final public static MessagesEnumCasino CasinoGetActivatedGameFeaturesResponse = new MessagesEnumCasino(0xBC27);
	final public static MessagesEnumCasino CasinoGetActivatedGameFeaturesErrorResponse = new MessagesEnumCasino(0xBC28);

	/**
	 * Gtslgms takes 0xBB8A to 0xBB8E, which is 48010 to 48014.
	 */
	final public static MessagesEnumCasino CasinoGtslgmsOpenGameResponse = new MessagesEnumCasino(0xBB8A);
	final public static MessagesEnumCasino CasinoGtslgmsStartSpinResponse = new MessagesEnumCasino(0xBB8B);
	final public static MessagesEnumCasino CasinoGtslgmsLoadResultsResponse = new MessagesEnumCasino(0xBB8C);
	final public static MessagesEnumCasino CasinoGtslgmsFinishSpinResponse = new MessagesEnumCasino(0xBB8D);
	final public static MessagesEnumCasino CasinoGtslgmsSaveStateResponse = new MessagesEnumCasino(0xBB8E);

	/**
	 * Ashmmy takes 0xBB62 to 0xBB66 (47970 to 47974). 0xBB00 is 47872, so 0xBB62 is 47872 + 98.
	 */
	final public static MessagesEnumCasino CasinoGtsAshmmyOpenGameResponse = new MessagesEnumCasino(0xBB62);
	final public static MessagesEnumCasino CasinoGtsAshmmyStartSpinResponse = new MessagesEnumCasino(0xBB63);
	final public static MessagesEnumCasino CasinoGtsAshmmyActionResponse = new MessagesEnumCasino(0xBB64);
	final public static MessagesEnumCasino CasinoGtsAshmmyLoadResultsResponse = new MessagesEnumCasino(0xBB65);
	final public static MessagesEnumCasino CasinoGtsAshmmyFinishSpinResponse = new MessagesEnumCasino(0xBB66);

	/**
	 * Ashdob takes 0xBBBC to 0xBBBF (48060 to 48063), ten below the Car run at 48070.
	 */
	final public static MessagesEnumCasino CasinoGtsAshdobOpenGameResponse = new MessagesEnumCasino(0xBBBC);
	final public static MessagesEnumCasino CasinoGtsAshdobStartSpinResponse = new MessagesEnumCasino(0xBBBD);
	final public static MessagesEnumCasino CasinoGtsAshdobLoadResultsResponse = new MessagesEnumCasino(0xBBBE);
	final public static MessagesEnumCasino CasinoGtsAshdobFinishSpinResponse = new MessagesEnumCasino(0xBBBF);

	/**
	 * Ashfof takes 0xBBD0 to 0xBBD6 (48080 to 48086), between Car (48070 to 48079) and Pdm (48090
	 * to 48099).
	 */
	final public static MessagesEnumCasino CasinoAshfofOpenGameResponse = new MessagesEnumCasino(0xBBD0);
	final public static MessagesEnumCasino CasinoAshfofStartSpinResponse = new MessagesEnumCasino(0xBBD1);
	final public static MessagesEnumCasino CasinoAshfofActionResponse = new MessagesEnumCasino(0xBBD2);
	final public static MessagesEnumCasino CasinoAshfofLoadResultsResponse = new MessagesEnumCasino(0xBBD3);
	final public static MessagesEnumCasino CasinoAshfofFreeSpinsRequest = new MessagesEnumCasino(0xBBD4);
	final public static MessagesEnumCasino CasinoAshfofFreeSpinsResponse = new MessagesEnumCasino(0xBBD5);
	final public static MessagesEnumCasino CasinoAshfofFinishSpinResponse = new MessagesEnumCasino(0xBBD6);

	/**
	 * Gtsgme takes 0xBB44 to 0xBB47 (47940 to 47943), just above Tupr's 47936.
	 */
	final public static MessagesEnumCasino CasinoGtsgmeOpenGameResponse = new MessagesEnumCasino(0xBB44);
	final public static MessagesEnumCasino CasinoGtsgmeStartSpinResponse = new MessagesEnumCasino(0xBB45);
	final public static MessagesEnumCasino CasinoGtsgmeFinishSpinResponse = new MessagesEnumCasino(0xBB46);
	final public static MessagesEnumCasino CasinoGtsgmeLoadResultsResponse = new MessagesEnumCasino(0xBB47);

	/**
	 * Aogro takes 0xBB1D to 0xBB20 (47901 to 47904), directly after CasinoAgeOfGodsJackpotRequest
	 * at 47900.
	 */
	final public static MessagesEnumCasino CasinoAogroBonusSpinRequest = new MessagesEnumCasino(0xBB1D);
	final public static MessagesEnumCasino CasinoAogroBonusSpinResponse = new MessagesEnumCasino(0xBB1E);
	final public static MessagesEnumCasino CasinoAogroBonusSpinError = new MessagesEnumCasino(0xBB1F);
	final public static MessagesEnumCasino CasinoAogroClientStateNotification = new MessagesEnumCasino(0xBB20);

	/**
	 * Kfp takes 0xBC3E to 0xBC42 (48190 to 48194). The Holdem call and fold errors at 48200 and
	 * 48201 come next.
	 */
	final public static MessagesEnumCasino CasinoKfpPlayRequest = new MessagesEnumCasino(0xBC3E);
	final public static MessagesEnumCasino CasinoKfpPlayResponse = new MessagesEnumCasino(0xBC3F);
	final public static MessagesEnumCasino CasinoKfpPlayError = new MessagesEnumCasino(0xBC40);
	final public static MessagesEnumCasino CasinoKfpClientResponseRequest = new MessagesEnumCasino(0xBC41);
	final public static MessagesEnumCasino CasinoKfpClientStateNotification = new MessagesEnumCasino(0xBC42);

	/**
	 * Ashfgf takes 0xBCDF to 0xBCE3 (48351 to 48355), immediately above CasinoBonusError at 48350.
	 */
	final public static MessagesEnumCasino CasinoAshfgfStartBonusRequest = new MessagesEnumCasino(0xBCDF);
	final public static MessagesEnumCasino CasinoAshfgfBonusRequest = new MessagesEnumCasino(0xBCE0);
	final public static MessagesEnumCasino CasinoAshfgfBonusResponse = new MessagesEnumCasino(0xBCE1);
	final public static MessagesEnumCasino CasinoAshfgfCompleteBonusRequest = new MessagesEnumCasino(0xBCE2);
	final public static MessagesEnumCasino CasinoAshfgfClientStateNotification = new MessagesEnumCasino(0xBCE3);

	/**
	 * Wolfm takes 0xBD06 to 0xBD08, which is 48390 to 48392.
	 */
	final public static MessagesEnumCasino CasinoWolfmStartBonusRequest = new MessagesEnumCasino(0xBD06);
	final public static MessagesEnumCasino CasinoWolfmFreespinsAwardNotification = new MessagesEnumCasino(0xBD07);
	final public static MessagesEnumCasino CasinoWolfmClientStateNotification = new MessagesEnumCasino(0xBD08);

	/**
	 * Ririjc takes 0xBD4C to 0xBD50 (48460 to 48464). These fill the space between Multdr's 48459
	 * and the decimal 48465 run.
	 */
	final public static MessagesEnumCasino CasinoRirijcCurrentDayNotification = new MessagesEnumCasino(0xBD4C);
	final public static MessagesEnumCasino CasinoRirijcClientStateNotification = new MessagesEnumCasino(0xBD4D);
	final public static MessagesEnumCasino CasinoRirijcBonusTriggeredNotification = new MessagesEnumCasino(0xBD4E);
	final public static MessagesEnumCasino CasinoRirijcPickBonusRequest = new MessagesEnumCasino(0xBD4F);
	final public static MessagesEnumCasino CasinoRirijcPickBonusResponse = new MessagesEnumCasino(0xBD50);

	/**
	 * Drgr is 0xBD5B and 0xBD5C, which is 48475 and 48476.
	 */
	final public static MessagesEnumCasino CasinoDrgrClientStateNotification = new MessagesEnumCasino(0xBD5B);
	final public static MessagesEnumCasino CasinoDrgrFreeSpinResponse = new MessagesEnumCasino(0xBD5C);

	/**
	 * Drgro takes 0xBF36 to 0xBF3E (48950 to 48958) and 0xBF40 to 0xBF44 (48960 to 48964). 0xBF3F
	 * (48959) is not taken by any constant in this class.
	 */
	final public static MessagesEnumCasino CasinoDrgroClientStateNotification = new MessagesEnumCasino(0xBF36);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusPositionsError = new MessagesEnumCasino(0xBF37);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusPositionsRequest = new MessagesEnumCasino(0xBF38);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusPositionsResponse = new MessagesEnumCasino(0xBF39);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusSpinError = new MessagesEnumCasino(0xBF3A);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusSpinRequest = new MessagesEnumCasino(0xBF3B);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusSpinResponse = new MessagesEnumCasino(0xBF3C);
	final public static MessagesEnumCasino CasinoDrgroFinishRequest = new MessagesEnumCasino(0xBF3D);
	final public static MessagesEnumCasino CasinoDrgroJackpotConfigResponse = new MessagesEnumCasino(0xBF3E);
	final public static MessagesEnumCasino CasinoDrgroJackpotResultsResponse = new MessagesEnumCasino(0xBF40);
	final public static MessagesEnumCasino CasinoDrgroPlayJackpotError = new MessagesEnumCasino(0xBF41);
	final public static MessagesEnumCasino CasinoDrgroPlayJackpotRequest = new MessagesEnumCasino(0xBF42);
	final public static MessagesEnumCasino CasinoDrgroPlayJackpotResponse = new MessagesEnumCasino(0xBF43);
	final public static MessagesEnumCasino CasinoDrgroSpinRequest = new MessagesEnumCasino(0xBF44);

	/**
	 * 0xBD7E is 48510, five above CasinoServerTimeResponse at 48506.
	 */
	final public static MessagesEnumCasino CasinoDbroDealResponse = new MessagesEnumCasino(0xBD7E);
	
	/**
	 * Sling takes 0xBD60 to 0xBD62 and 0xBD64 (48480 to 48482 and 48484). 0xBD63 (48483) is not
	 * taken here.
	 */
	final public static MessagesEnumCasino CasinoSlingSpinResponse = new MessagesEnumCasino(0xBD60);
	final public static MessagesEnumCasino CasinoSlingAdditionalChoiceResponse = new MessagesEnumCasino(0xBD61);
	final public static MessagesEnumCasino CasinoSlingSelectModeRequest = new MessagesEnumCasino(0xBD62);
	final public static MessagesEnumCasino CasinoSlingClientStateNotification = new MessagesEnumCasino(0xBD64);
	
	/**
	 * Treasq takes 0xBE1E to 0xBE21, which is 48670 to 48673.
	 */
	final public static MessagesEnumCasino CasinoTreasqClientStateNotification = new MessagesEnumCasino(0xBE1E);
	final public static MessagesEnumCasino CasinoTreasqFreeGamesWonNotification = new MessagesEnumCasino(0xBE1F);
	final public static MessagesEnumCasino CasinoTreasqStartFreeGamesRequest = new MessagesEnumCasino(0xBE20);
	final public static MessagesEnumCasino CasinoTreasqSpinResponse = new MessagesEnumCasino(0xBE21);

	/**
	 * Bjll takes 0xBE22, 0xBE23 and 0xBE25 (48674, 48675 and 48677). The slot between them, 0xBE24
	 * (48676), belongs to CasinoZcjbjpClientStateNotification a few lines below.
	 */
	final public static MessagesEnumCasino CasinoBjllSideBetRequest = new MessagesEnumCasino(0xBE22);
	final public static MessagesEnumCasino CasinoBjllSideBetError = new MessagesEnumCasino(0xBE23);
	final public static MessagesEnumCasino CasinoBjllSideBetResponse = new MessagesEnumCasino(0xBE25);
	
	/**
	 * Abbj takes 0xBF90 to 0xBF99, which is 49040 to 49049, directly above Popc's 49035.
	 */
	final public static MessagesEnumCasino CasinoAbbjLoginResponse = new MessagesEnumCasino(0xBF90);
	final public static MessagesEnumCasino CasinoAbbjClientStateNotification = new MessagesEnumCasino(0xBF91);
	final public static MessagesEnumCasino CasinoAbbjSideBetRequest = new MessagesEnumCasino(0xBF92);
	final public static MessagesEnumCasino CasinoAbbjTop3SideBetRequest = new MessagesEnumCasino(0xBF93);
	final public static MessagesEnumCasino CasinoAbbjTop3SideBetError = new MessagesEnumCasino(0xBF94);
	final public static MessagesEnumCasino CasinoAbbjProgressiveSideBetRequest = new MessagesEnumCasino(0xBF95);
	final public static MessagesEnumCasino CasinoAbbjProgressiveSideBetError = new MessagesEnumCasino(0xBF96);
	final public static MessagesEnumCasino CasinoAbbjJackpotWonNotification = new MessagesEnumCasino(0xBF97);
	final public static MessagesEnumCasino CasinoAbbjTop3SideBetResponse = new MessagesEnumCasino(0xBF98);
	final public static MessagesEnumCasino CasinoAbbjProgressiveSideBetResponse = new MessagesEnumCasino(0xBF99);
	
	/**
	 * 0xBE24 is 48676, the gap left inside the Bjll ids.
	 */
	final public static MessagesEnumCasino CasinoZcjbjpClientStateNotification = new MessagesEnumCasino(0xBE24);

	/**
	 * Ashaeo takes 0xBC98 to 0xBC9B (48280 to 48283), ten below Warg at 48290.
	 */
	final public static MessagesEnumCasino CasinoGtsAshaeoOpenGameResponse = new MessagesEnumCasino(0xBC98);
	final public static MessagesEnumCasino CasinoGtsAshaeoStartSpinResponse = new MessagesEnumCasino(0xBC99);
	final public static MessagesEnumCasino CasinoGtsAshaeoLoadResultsResponse = new MessagesEnumCasino(0xBC9A);
	final public static MessagesEnumCasino CasinoGtsAshaeoFinishSpinResponse = new MessagesEnumCasino(0xBC9B);

	/**
	 * Murder takes 0xBF54 to 0xBF5B, which is 48980 to 48987.
	 */
	final public static MessagesEnumCasino CasinoMurderSpinResponse = new MessagesEnumCasino(0xBF54);
	final public static MessagesEnumCasino CasinoMurderMurderSpinsTriggeredNotification = new MessagesEnumCasino(0xBF55);
	final public static MessagesEnumCasino CasinoMurderFeatureSelectionTriggeredNotification = new MessagesEnumCasino(0xBF56);
	final public static MessagesEnumCasino CasinoMurderPickRequest = new MessagesEnumCasino(0xBF57);
	final public static MessagesEnumCasino CasinoMurderFreeGamesTriggeredNotification = new MessagesEnumCasino(0xBF58);
	final public static MessagesEnumCasino CasinoMurderBonusTriggeredNotification = new MessagesEnumCasino(0xBF59);
	final public static MessagesEnumCasino CasinoMurderPickBonusResponse = new MessagesEnumCasino(0xBF5A);
	final public static MessagesEnumCasino CasinoMurderClientStateNotification = new MessagesEnumCasino(0xBF5B);
	
	/**
	 * Wwsh is 0xBEAA and 0xBEAB (48810 and 48811), right after Lmr's 0xBEA9 (48809). The Dwmh id
	 * below takes 0xBEAC (48812).
	 */
	final public static MessagesEnumCasino CasinoWwshClientStateNotification = new MessagesEnumCasino(0xBEAA);
	final public static MessagesEnumCasino CasinoWwshSpinResponse = new MessagesEnumCasino(0xBEAB);
	
	final public static MessagesEnumCasino CasinoDwmhClientStateNotification = new MessagesEnumCasino(0xBEAC);
	
	/**
	 * Huh takes 0xBFA4 to 0xBFAD (49060 to 49069). Tinbox continues directly at 0xBFAE (49070).
	 */
	final public static MessagesEnumCasino CasinoHuhDealRequest = new MessagesEnumCasino(0xBFA4);
	final public static MessagesEnumCasino CasinoHuhDealResponse = new MessagesEnumCasino(0xBFA5);
	final public static MessagesEnumCasino CasinoHuhDealError = new MessagesEnumCasino(0xBFA6);
	final public static MessagesEnumCasino CasinoHuhCheckRequest = new MessagesEnumCasino(0xBFA7);
	final public static MessagesEnumCasino CasinoHuhCheckError = new MessagesEnumCasino(0xBFA8);
	final public static MessagesEnumCasino CasinoHuhRaiseRequest = new MessagesEnumCasino(0xBFA9);
	final public static MessagesEnumCasino CasinoHuhRaiseError = new MessagesEnumCasino(0xBFAA);
	final public static MessagesEnumCasino CasinoHuhFoldRequest = new MessagesEnumCasino(0xBFAB);
	final public static MessagesEnumCasino CasinoHuhFoldError = new MessagesEnumCasino(0xBFAC);
	final public static MessagesEnumCasino CasinoHuhClientStateNotification = new MessagesEnumCasino(0xBFAD);
	
	/**
	 * Sbro is 0xBFFE and 0xBFFF (49150 and 49151), the last two ids below 0xC000 (49152).
	 */
	final public static MessagesEnumCasino CasinoSbroHistoryNotification = new MessagesEnumCasino(0xBFFE);
	final public static MessagesEnumCasino CasinoSbroDealResponse = new MessagesEnumCasino(0xBFFF);
	
	/**
	 * Mpcg takes 0xC01C to 0xC054, which is 49180 to 49236. The only skip is 0xC031 (49201), so
	 * each later id is 49152 plus its last two hex digits, for example 0xC040 = 49216.
	 */
	final public static MessagesEnumCasino CasinoMpcgPublisherServerListRequest = new MessagesEnumCasino(0xC01C);
	final public static MessagesEnumCasino CasinoMpcgPublisherServerListResponse = new MessagesEnumCasino(0xC01D);
	final public static MessagesEnumCasino CasinoMpcgPublisherServerListError = new MessagesEnumCasino(0xC01E);
	final public static MessagesEnumCasino CasinoMpcgTableShuttingDownNotification = new MessagesEnumCasino(0xC01F);
	final public static MessagesEnumCasino CasinoMpcgJoinTableRequest = new MessagesEnumCasino(0xC020);
	final public static MessagesEnumCasino CasinoMpcgJoinTableResponse = new MessagesEnumCasino(0xC021);
	final public static MessagesEnumCasino CasinoMpcgJoinTableError = new MessagesEnumCasino(0xC022);
	final public static MessagesEnumCasino CasinoMpcgLeaveTableRequest = new MessagesEnumCasino(0xC023);
	final public static MessagesEnumCasino CasinoMpcgLeaveTableResponse = new MessagesEnumCasino(0xC024);
	final public static MessagesEnumCasino CasinoMpcgLeaveTableError = new MessagesEnumCasino(0xC025);	
	final public static MessagesEnumCasino CasinoMpcgSitDownRequest = new MessagesEnumCasino(0xC026);
	final public static MessagesEnumCasino CasinoMpcgSitDownResponse = new MessagesEnumCasino(0xC027);
	final public static MessagesEnumCasino CasinoMpcgSitDownError = new MessagesEnumCasino(0xC028);
	final public static MessagesEnumCasino CasinoMpcgEmptyTableClosingNotification = new MessagesEnumCasino(0xC029);	
	final public static MessagesEnumCasino CasinoMpcgGameActionRequest = new MessagesEnumCasino(0xC02A);
	final public static MessagesEnumCasino CasinoMpcgGameActionResponse = new MessagesEnumCasino(0xC02B);
	final public static MessagesEnumCasino CasinoMpcgGameActionError = new MessagesEnumCasino(0xC02C);		
	final public static MessagesEnumCasino CasinoMpcgAvailableActionsNotification = new MessagesEnumCasino(0xC02D);
	final public static MessagesEnumCasino CasinoMpcgGameStateNotification = new MessagesEnumCasino(0xC02E);
	final public static MessagesEnumCasino CasinoMpcgBlackjackGameStateNotification = new MessagesEnumCasino(0xC02F);
	final public static MessagesEnumCasino CasinoMpcgGameStatusNotification = new MessagesEnumCasino(0xC030);
	final public static MessagesEnumCasino CasinoMpcgChatRequest = new MessagesEnumCasino(0xC032);
	final public static MessagesEnumCasino CasinoMpcgChatNotification = new MessagesEnumCasino(0xC033);
	final public static MessagesEnumCasino CasinoMpcgChatError = new MessagesEnumCasino(0xC034);
	final public static MessagesEnumCasino CasinoMpcgRoundStartNotification = new MessagesEnumCasino(0xC035);
	final public static MessagesEnumCasino CasinoMpcgFreezeTableNotification = new MessagesEnumCasino(0xC036);
	final public static MessagesEnumCasino CasinoMpcgUnfreezeTableNotification = new MessagesEnumCasino(0xC037);
	final public static MessagesEnumCasino CasinoMpcgPlayerCardsNotification = new MessagesEnumCasino(0xC038);
	final public static MessagesEnumCasino CasinoMpcgDealerCardsNotification = new MessagesEnumCasino(0xC039);
	final public static MessagesEnumCasino CasinoMpcgActiveHandNotification = new MessagesEnumCasino(0xC03A);
	final public static MessagesEnumCasino CasinoMpcgActionTimedOutRequest = new MessagesEnumCasino(0xC03B);
	final public static MessagesEnumCasino CasinoMpcgActionTimedOutError = new MessagesEnumCasino(0xC03C);
	final public static MessagesEnumCasino CasinoMpcgRejoinTableRequest = new MessagesEnumCasino(0xC03D);
	final public static MessagesEnumCasino CasinoMpcgRejoinTableResponse = new MessagesEnumCasino(0xC03E);
	final public static MessagesEnumCasino CasinoMpcgRejoinTableError = new MessagesEnumCasino(0xC03F);
	final public static MessagesEnumCasino CasinoMpcgGameCancelledNotification = new MessagesEnumCasino(0xC040);
	final public static MessagesEnumCasino CasinoMpcgAddPlayerNotification = new MessagesEnumCasino(0xC041);
	final public static MessagesEnumCasino CasinoMpcgRemovePlayerNotification = new MessagesEnumCasino(0xC042);
	final public static MessagesEnumCasino CasinoMpcgUpdatePlayerNotification = new MessagesEnumCasino(0xC043);
	final public static MessagesEnumCasino CasinoMpcgReservedTableStartTimeNotification = new MessagesEnumCasino(0xC044);
	final public static MessagesEnumCasino CasinoMpcgReservedTableLeaveMessageNotification = new MessagesEnumCasino(0xC045);
	final public static MessagesEnumCasino CasinoMpcgTableEndTimeReachingNotification = new MessagesEnumCasino(0xC046);	
	final public static MessagesEnumCasino CasinoMpcgCreateContainerRequest = new MessagesEnumCasino(0xC047);
	final public static MessagesEnumCasino CasinoMpcgCreateContainerResponse = new MessagesEnumCasino(0xC048);
	final public static MessagesEnumCasino CasinoMpcgCreateContainerError = new MessagesEnumCasino(0xC049);	
	final public static MessagesEnumCasino CasinoMpcgCheckInvitationCodeRequest = new MessagesEnumCasino(0xC04A);
	final public static MessagesEnumCasino CasinoMpcgCheckInvitationCodeResponse = new MessagesEnumCasino(0xC04B);
	final public static MessagesEnumCasino CasinoMpcgCheckInvitationCodeError = new MessagesEnumCasino(0xC04C);	
	final public static MessagesEnumCasino CasinoMpcgCheckAllowedPlayerRequest = new MessagesEnumCasino(0xC04D);
	final public static MessagesEnumCasino CasinoMpcgCheckAllowedPlayerResponse = new MessagesEnumCasino(0xC04E);
	final public static MessagesEnumCasino CasinoMpcgCheckAllowedPlayerError = new MessagesEnumCasino(0xC04F);
	final public static MessagesEnumCasino CasinoMpcgStartNewRoundTimeoutNotification = new MessagesEnumCasino(0xC050);
	final public static MessagesEnumCasino CasinoMpcgRouletteGameResultNotification = new MessagesEnumCasino(0xC051);
	final public static MessagesEnumCasino CasinoMpcgBlackjackGameResultNotification = new MessagesEnumCasino(0xC052);
	final public static MessagesEnumCasino CasinoMpcgConfirmedBetsResponse = new MessagesEnumCasino(0xC053);
	final public static MessagesEnumCasino CasinoMpcgConfirmedBetsError = new MessagesEnumCasino(0xC054);	
	
	/**
	 * Afmh takes 0xC062 to 0xC065, which is 49250 to 49253.
	 */
	final public static MessagesEnumCasino CasinoAfmhClientStateNotification = new MessagesEnumCasino(0xC062);
	final public static MessagesEnumCasino CasinoAfmhSelectHandRequest = new MessagesEnumCasino(0xC063);
	final public static MessagesEnumCasino CasinoAfmhSelectHandResponse = new MessagesEnumCasino(0xC064);
	final public static MessagesEnumCasino CasinoAfmhSelectHandError = new MessagesEnumCasino(0xC065);
	
	/**
	 * 0xBE28 is 48680, ten below the Photk id at 0xBE32 (48690).
	 */
	final public static MessagesEnumCasino CasinoDohapClientStateNotification = new MessagesEnumCasino(0xBE28);

	/**
	 * The following take the free run 40215 to 40397, right after the 40000 to 40214 casino block;
	 * none of these values is used elsewhere in this class or in MessagesEnumCore.
	 */
	final public static MessagesEnumCasino CasinoBetLimitsAllRequest = new MessagesEnumCasino(40215);
	final public static MessagesEnumCasino CasinoBjtoClientStateNotification = new MessagesEnumCasino(40216);
	final public static MessagesEnumCasino CasinoBjtoSideBetRequest = new MessagesEnumCasino(40217);
	final public static MessagesEnumCasino CasinoBralevoAnalyticsConErrorResponse = new MessagesEnumCasino(40218);
	final public static MessagesEnumCasino CasinoBralevoAnalyticsConfRequest = new MessagesEnumCasino(40219);
	final public static MessagesEnumCasino CasinoBralevoAnalyticsConfResponse = new MessagesEnumCasino(40220);
	final public static MessagesEnumCasino CasinoClientStateErrorResponse = new MessagesEnumCasino(40221);
	final public static MessagesEnumCasino CasinoCloseGameWindowNotification = new MessagesEnumCasino(40222);
	final public static MessagesEnumCasino CasinoCloseGameWindowResponse = new MessagesEnumCasino(40223);
	final public static MessagesEnumCasino CasinoCloseSingleInstanceGameDuplicateErrorResponse = new MessagesEnumCasino(40224);
	final public static MessagesEnumCasino CasinoCloseSingleInstanceGameDuplicateRequest = new MessagesEnumCasino(40225);
	final public static MessagesEnumCasino CasinoCommonRequest = new MessagesEnumCasino(40226);
	final public static MessagesEnumCasino CasinoCooldownTimerNotification = new MessagesEnumCasino(40227);
	final public static MessagesEnumCasino CasinoDialogCloseErrorResponse = new MessagesEnumCasino(40228);
	final public static MessagesEnumCasino CasinoDialogCloseResponse = new MessagesEnumCasino(40229);
	final public static MessagesEnumCasino CasinoDialogMessageErorResponse = new MessagesEnumCasino(40230);
	final public static MessagesEnumCasino CasinoDialogMessageRequest = new MessagesEnumCasino(40231);
	final public static MessagesEnumCasino CasinoDialogMessageResponse = new MessagesEnumCasino(40232);
	final public static MessagesEnumCasino CasinoDoubleCheckErrorResponse = new MessagesEnumCasino(40233);
	final public static MessagesEnumCasino CasinoDoubleCheckRequest = new MessagesEnumCasino(40234);
	final public static MessagesEnumCasino CasinoDoubleCollectErrorResponse = new MessagesEnumCasino(40235);
	final public static MessagesEnumCasino CasinoDoubleCollectRequest = new MessagesEnumCasino(40236);
	final public static MessagesEnumCasino CasinoDoubleColorSuitErrorResponse = new MessagesEnumCasino(40237);
	final public static MessagesEnumCasino CasinoDoubleColorSuitRequest = new MessagesEnumCasino(40238);
	final public static MessagesEnumCasino CasinoDoubleHighCardErrorResponse = new MessagesEnumCasino(40239);
	final public static MessagesEnumCasino CasinoDoubleHighCardPickErrorResponse = new MessagesEnumCasino(40240);
	final public static MessagesEnumCasino CasinoDoubleHighCardPickRequest = new MessagesEnumCasino(40241);
	final public static MessagesEnumCasino CasinoDoubleHighCardRequest = new MessagesEnumCasino(40242);
	final public static MessagesEnumCasino CasinoDragonJackpotError = new MessagesEnumCasino(40243);
	final public static MessagesEnumCasino CasinoDragonJackpotNotification = new MessagesEnumCasino(40244);
	final public static MessagesEnumCasino CasinoDragonJackpotRequest = new MessagesEnumCasino(40245);
	final public static MessagesEnumCasino CasinoErrorNotification = new MessagesEnumCasino(40246);
	final public static MessagesEnumCasino CasinoExtendedGameAdvisorErrorResponse = new MessagesEnumCasino(40247);
	final public static MessagesEnumCasino CasinoExtendedGameAdvisorRequest = new MessagesEnumCasino(40248);
	final public static MessagesEnumCasino CasinoExtendedGameAdvisorResponse = new MessagesEnumCasino(40249);
	final public static MessagesEnumCasino CasinoGameJackpotLoginNotification = new MessagesEnumCasino(40250);
	final public static MessagesEnumCasino CasinoGtsAuthenticateErrorResponse = new MessagesEnumCasino(40251);
	final public static MessagesEnumCasino CasinoGtsCheatRequest = new MessagesEnumCasino(40252);
	final public static MessagesEnumCasino CasinoGtsCloseGameCommonFOErrorResponse = new MessagesEnumCasino(40253);
	final public static MessagesEnumCasino CasinoGtsCloseGameCommonFORequest = new MessagesEnumCasino(40254);
	final public static MessagesEnumCasino CasinoGtsCommonActionErrorResponse = new MessagesEnumCasino(40255);
	final public static MessagesEnumCasino CasinoGtsCommonActionRequest = new MessagesEnumCasino(40256);
	final public static MessagesEnumCasino CasinoGtsCommonCloseGameErrorResponse = new MessagesEnumCasino(40257);
	final public static MessagesEnumCasino CasinoGtsCommonCloseGameRequest = new MessagesEnumCasino(40258);
	final public static MessagesEnumCasino CasinoGtsCommonConfigErrorResponse = new MessagesEnumCasino(40259);
	final public static MessagesEnumCasino CasinoGtsCommonConfigRequest = new MessagesEnumCasino(40260);
	final public static MessagesEnumCasino CasinoGtsCommonConfigResponse = new MessagesEnumCasino(40261);
	final public static MessagesEnumCasino CasinoGtsCommonFinishSpinRequest = new MessagesEnumCasino(40262);
	final public static MessagesEnumCasino CasinoGtsCommonInitGameRequest = new MessagesEnumCasino(40263);
	final public static MessagesEnumCasino CasinoGtsCommonLoadOddsErrorResponse = new MessagesEnumCasino(40264);
	final public static MessagesEnumCasino CasinoGtsCommonLoadOddsRequest = new MessagesEnumCasino(40265);
	final public static MessagesEnumCasino CasinoGtsCommonLoadOddsResponse = new MessagesEnumCasino(40266);
	final public static MessagesEnumCasino CasinoGtsCommonLoadReelsErrorResponse = new MessagesEnumCasino(40267);
	final public static MessagesEnumCasino CasinoGtsCommonLoadReelsRequest = new MessagesEnumCasino(40268);
	final public static MessagesEnumCasino CasinoGtsCommonLoadReelsResponse = new MessagesEnumCasino(40269);
	final public static MessagesEnumCasino CasinoGtsCommonLoadResultsErrorResponse = new MessagesEnumCasino(40270);
	final public static MessagesEnumCasino CasinoGtsCommonLoadResultsRequest = new MessagesEnumCasino(40271);
	final public static MessagesEnumCasino CasinoGtsCommonLoadWinLinesErrorResponse = new MessagesEnumCasino(40272);
	final public static MessagesEnumCasino CasinoGtsCommonLoadWinLinesRequest = new MessagesEnumCasino(40273);
	final public static MessagesEnumCasino CasinoGtsCommonLoadWinLinesResponse = new MessagesEnumCasino(40274);
	final public static MessagesEnumCasino CasinoGtsCommonOpenGameErrorResponse = new MessagesEnumCasino(40275);
	final public static MessagesEnumCasino CasinoGtsCommonOpenGameRequest = new MessagesEnumCasino(40276);
	final public static MessagesEnumCasino CasinoGtsCommonPlaceBetsErrorResponse = new MessagesEnumCasino(40277);
	final public static MessagesEnumCasino CasinoGtsCommonPlaceBetsRequest = new MessagesEnumCasino(40278);
	final public static MessagesEnumCasino CasinoGtsCommonPlaceBetsResponse = new MessagesEnumCasino(40279);
	final public static MessagesEnumCasino CasinoGtsCommonSaveStateErrorResponse = new MessagesEnumCasino(40280);
	final public static MessagesEnumCasino CasinoGtsCommonSaveStateRequest = new MessagesEnumCasino(40281);
	final public static MessagesEnumCasino CasinoGtsCommonSaveStateResponse = new MessagesEnumCasino(40282);
	final public static MessagesEnumCasino CasinoGtsCommonSettleBetsErrorResponse = new MessagesEnumCasino(40283);
	final public static MessagesEnumCasino CasinoGtsCommonSettleBetsRequest = new MessagesEnumCasino(40284);
	final public static MessagesEnumCasino CasinoGtsCommonSettleBetsResponse = new MessagesEnumCasino(40285);
	final public static MessagesEnumCasino CasinoGtsCommonStartSpinRequest = new MessagesEnumCasino(40286);
	final public static MessagesEnumCasino CasinoGtsCompositeCommonFOErrorResponse = new MessagesEnumCasino(40287);
	final public static MessagesEnumCasino CasinoGtsConfigCommonFOErrorResponse = new MessagesEnumCasino(40288);
	final public static MessagesEnumCasino CasinoGtsConfigCommonFORequest = new MessagesEnumCasino(40289);
	final public static MessagesEnumCasino CasinoGtsConfigCommonFOResponse = new MessagesEnumCasino(40290);
	final public static MessagesEnumCasino CasinoGtsCustomerAuthenticateRequest = new MessagesEnumCasino(40291);
	final public static MessagesEnumCasino CasinoGtsCustomerBalanceErrorResponse = new MessagesEnumCasino(40292);
	final public static MessagesEnumCasino CasinoGtsCustomerBalanceRequest = new MessagesEnumCasino(40293);
	final public static MessagesEnumCasino CasinoGtsCustomerFunBalanceErrorResponse = new MessagesEnumCasino(40294);
	final public static MessagesEnumCasino CasinoGtsCustomerFunBalanceRequest = new MessagesEnumCasino(40295);
	final public static MessagesEnumCasino CasinoGtsFinishSpinCommonFORequest = new MessagesEnumCasino(40296);
	final public static MessagesEnumCasino CasinoGtsInitGameCommonFORequest = new MessagesEnumCasino(40297);
	final public static MessagesEnumCasino CasinoGtsLoadOddsCommonFOErrorResponse = new MessagesEnumCasino(40298);
	final public static MessagesEnumCasino CasinoGtsLoadOddsCommonFORequest = new MessagesEnumCasino(40299);
	final public static MessagesEnumCasino CasinoGtsLoadOddsCommonFOResponse = new MessagesEnumCasino(40300);
	final public static MessagesEnumCasino CasinoGtsLoadResultsCommonFOErrorResponse = new MessagesEnumCasino(40301);
	final public static MessagesEnumCasino CasinoGtsLoadResultsCommonFORequest = new MessagesEnumCasino(40302);
	final public static MessagesEnumCasino CasinoGtsLoadResultsCommonFOResponse = new MessagesEnumCasino(40303);
	final public static MessagesEnumCasino CasinoGtsLogiWithCredentialsRequest = new MessagesEnumCasino(40304);
	final public static MessagesEnumCasino CasinoGtsLoginErrorResponse = new MessagesEnumCasino(40305);
	final public static MessagesEnumCasino CasinoGtsLoginWithTokenRequest = new MessagesEnumCasino(40306);
	final public static MessagesEnumCasino CasinoGtsOpenGameCommonFOErrorResponse = new MessagesEnumCasino(40307);
	final public static MessagesEnumCasino CasinoGtsOpenGameCommonFORequest = new MessagesEnumCasino(40308);
	final public static MessagesEnumCasino CasinoGtsOpenGameCommonFOResponse = new MessagesEnumCasino(40309);
	final public static MessagesEnumCasino CasinoGtsPlaceBetsCommonFOErrorResponse = new MessagesEnumCasino(40310);
	final public static MessagesEnumCasino CasinoGtsPlaceBetsCommonFORequest = new MessagesEnumCasino(40311);
	final public static MessagesEnumCasino CasinoGtsPlaceBetsCommonFOResponse = new MessagesEnumCasino(40312);
	final public static MessagesEnumCasino CasinoGtsSaveStateCommonFOErrorResponse = new MessagesEnumCasino(40313);
	final public static MessagesEnumCasino CasinoGtsSaveStateCommonFORequest = new MessagesEnumCasino(40314);
	final public static MessagesEnumCasino CasinoGtsSaveStateCommonFOResponse = new MessagesEnumCasino(40315);
	final public static MessagesEnumCasino CasinoGtsSettleBetsCommonFOErrorResponse = new MessagesEnumCasino(40316);
	final public static MessagesEnumCasino CasinoGtsSettleBetsCommonFORequest = new MessagesEnumCasino(40317);
	final public static MessagesEnumCasino CasinoGtsSettleBetsCommonFOResponse = new MessagesEnumCasino(40318);
	final public static MessagesEnumCasino CasinoGtsStartSpinCommonFORequest = new MessagesEnumCasino(40319);
	final public static MessagesEnumCasino CasinoGtsTokenAuthenticateRequest = new MessagesEnumCasino(40320);
	final public static MessagesEnumCasino CasinoItalyFunBonusGameListErrorResponse = new MessagesEnumCasino(40321);
	final public static MessagesEnumCasino CasinoItalyFunBonusGameModeRequest = new MessagesEnumCasino(40322);
	final public static MessagesEnumCasino CasinoItalyFunBonusGameModeResponse = new MessagesEnumCasino(40323);
	final public static MessagesEnumCasino CasinoItalyGameListInfoNotification = new MessagesEnumCasino(40324);
	final public static MessagesEnumCasino CasinoJacksOrBetterMultihandSelectHandErrorResponse = new MessagesEnumCasino(40325);
	final public static MessagesEnumCasino CasinoJacksOrBetterMultihandSelectHandRequest = new MessagesEnumCasino(40326);
	final public static MessagesEnumCasino CasinoKillWindowSessionRequest = new MessagesEnumCasino(40327);
	final public static MessagesEnumCasino CasinoLogUserPreferencesRequest = new MessagesEnumCasino(40328);
	final public static MessagesEnumCasino CasinoMathlessAcknowledgeResponse = new MessagesEnumCasino(40329);
	final public static MessagesEnumCasino CasinoMathlessBonusStepRequest = new MessagesEnumCasino(40330);
	final public static MessagesEnumCasino CasinoMathlessBonusStepResponse = new MessagesEnumCasino(40331);
	final public static MessagesEnumCasino CasinoMathlessCheatRequest = new MessagesEnumCasino(40332);
	final public static MessagesEnumCasino CasinoMathlessConfigedSpinRequest = new MessagesEnumCasino(40333);
	final public static MessagesEnumCasino CasinoMathlessEmptyResponse = new MessagesEnumCasino(40334);
	final public static MessagesEnumCasino CasinoMathlessErrResponse = new MessagesEnumCasino(40335);
	final public static MessagesEnumCasino CasinoMathlessGameErrorResponse = new MessagesEnumCasino(40336);
	final public static MessagesEnumCasino CasinoMathlessGameUnavailableErrorResponse = new MessagesEnumCasino(40337);
	final public static MessagesEnumCasino CasinoMathlessGetGameLimitsRequest = new MessagesEnumCasino(40338);
	final public static MessagesEnumCasino CasinoMathlessGetGameLimitsResponse = new MessagesEnumCasino(40339);
	final public static MessagesEnumCasino CasinoMathlessInitGameEngineRequest = new MessagesEnumCasino(40340);
	final public static MessagesEnumCasino CasinoMathlessInitGameEngineResponse = new MessagesEnumCasino(40341);
	final public static MessagesEnumCasino CasinoMathlessInitGameRequest = new MessagesEnumCasino(40342);
	final public static MessagesEnumCasino CasinoMathlessInitGameResponse = new MessagesEnumCasino(40343);
	final public static MessagesEnumCasino CasinoMathlessMpcgLoginErrorResponse = new MessagesEnumCasino(40344);
	final public static MessagesEnumCasino CasinoMathlessOpenGameWindowRequest = new MessagesEnumCasino(40345);
	final public static MessagesEnumCasino CasinoMathlessOpenGameWindowResponse = new MessagesEnumCasino(40346);
	final public static MessagesEnumCasino CasinoMathlessPickActionRequest = new MessagesEnumCasino(40347);
	final public static MessagesEnumCasino CasinoMathlessRealModeOnlyErrorResponse = new MessagesEnumCasino(40348);
	final public static MessagesEnumCasino CasinoMathlessSetGameLimitsRequest = new MessagesEnumCasino(40349);
	final public static MessagesEnumCasino CasinoMathlessSingleInstanceGameErrorResponse = new MessagesEnumCasino(40350);
	final public static MessagesEnumCasino CasinoMathlessSpinRequest = new MessagesEnumCasino(40351);
	final public static MessagesEnumCasino CasinoMathlessSpinResponse = new MessagesEnumCasino(40352);
	final public static MessagesEnumCasino CasinoNotifyClientConfigurationError = new MessagesEnumCasino(40353);
	final public static MessagesEnumCasino CasinoNotifyClientConfigurationNotification = new MessagesEnumCasino(40354);
	final public static MessagesEnumCasino CasinoPickBonusErrorResponse = new MessagesEnumCasino(40355);
	final public static MessagesEnumCasino CasinoPickBonusRequest = new MessagesEnumCasino(40356);
	final public static MessagesEnumCasino CasinoPickBonusResponse = new MessagesEnumCasino(40357);
	final public static MessagesEnumCasino CasinoPlayerDialogNotification = new MessagesEnumCasino(40358);
	final public static MessagesEnumCasino CasinoPlayerDialogSubmitFailureRequest = new MessagesEnumCasino(40359);
	final public static MessagesEnumCasino CasinoPlayerDialogSubmitRequest = new MessagesEnumCasino(40360);
	final public static MessagesEnumCasino CasinoPlayerToasterDialogNotification = new MessagesEnumCasino(40361);
	final public static MessagesEnumCasino CasinoPopupRequest = new MessagesEnumCasino(40362);
	final public static MessagesEnumCasino CasinoPopupResponse = new MessagesEnumCasino(40363);
	final public static MessagesEnumCasino CasinoSelfExcludeRequest = new MessagesEnumCasino(40364);
	final public static MessagesEnumCasino CasinoSetIpAddressResponse = new MessagesEnumCasino(40365);
	final public static MessagesEnumCasino CasinoSetSessionLimitsErrorResponse = new MessagesEnumCasino(40366);
	final public static MessagesEnumCasino CasinoSetSessionLimitsRequest = new MessagesEnumCasino(40367);
	final public static MessagesEnumCasino CasinoStartBonusGameErrorResponse = new MessagesEnumCasino(40368);
	final public static MessagesEnumCasino CasinoStartBonusGameResponse = new MessagesEnumCasino(40369);
	final public static MessagesEnumCasino CasinoUKRealityCheckResponsibleGamingErrorResponse = new MessagesEnumCasino(40370);
	final public static MessagesEnumCasino CasinoUKRealityCheckResponsibleGamingRequest = new MessagesEnumCasino(40371);
	final public static MessagesEnumCasino CasinoUKRealityCheckResponsibleGamingResponse = new MessagesEnumCasino(40372);
	final public static MessagesEnumCasino CasinoUpdateJackpotResponse = new MessagesEnumCasino(40373);
	final public static MessagesEnumCasino CasinoUpdateNicknameErrorResponse = new MessagesEnumCasino(40374);
	final public static MessagesEnumCasino CasinoUpdateNicknameRequest = new MessagesEnumCasino(40375);
	final public static MessagesEnumCasino CasinoUpdateNicknameResponse = new MessagesEnumCasino(40376);
	final public static MessagesEnumCasino CasinoWaitClientStateNotification = new MessagesEnumCasino(40377);
	final public static MessagesEnumCasino CasinoWaitingMessagesError = new MessagesEnumCasino(40378);
	final public static MessagesEnumCasino CasinoWaitingMessagesRequest = new MessagesEnumCasino(40379);
	final public static MessagesEnumCasino CasinoWinCappingNotification = new MessagesEnumCasino(40380);
	final public static MessagesEnumCasino UMSGetURLSErrorResponse = new MessagesEnumCasino(40381);
	final public static MessagesEnumCasino UMSGetURLSRequest = new MessagesEnumCasino(40382);
	/**
	 * From 40383 on, ids no longer follow name order. For example,
	 * CasinoCloseSingleInstanceGameDuplicateResponse (40383) comes after UMSGetURLSRequest, and
	 * its error response and request sit at 40224 and 40225.
	 */
	final public static MessagesEnumCasino CasinoCloseSingleInstanceGameDuplicateResponse = new MessagesEnumCasino(40383);
	final public static MessagesEnumCasino CasinoCommonNotification = new MessagesEnumCasino(40384);
	final public static MessagesEnumCasino UMSGetURLSResponse = new MessagesEnumCasino(40385);
	final public static MessagesEnumCasino CasinoSetSessionLimitsResponse = new MessagesEnumCasino(40386);
	final public static MessagesEnumCasino CasinoSingleSessionLoginElsewhereResponse = new MessagesEnumCasino(40387);
	final public static MessagesEnumCasino CasinoWaitingMessagesResponse = new MessagesEnumCasino(40388);
	final public static MessagesEnumCasino CasinoSetIpAddressRequest = new MessagesEnumCasino(40389);
	final public static MessagesEnumCasino CasinoDoubleCheckResponse = new MessagesEnumCasino(40390);
	final public static MessagesEnumCasino CasinoDoubleCollectResponse = new MessagesEnumCasino(40391);
	final public static MessagesEnumCasino CasinoDoubleColorSuitResponse = new MessagesEnumCasino(40392);
	final public static MessagesEnumCasino CasinoDoubleHighCardPickResponse = new MessagesEnumCasino(40393);
	final public static MessagesEnumCasino CasinoDoubleHighCardResponse = new MessagesEnumCasino(40394);
	final public static MessagesEnumCasino CasinoSelfExcludeResponse = new MessagesEnumCasino(40395);
	final public static MessagesEnumCasino CasinoGtsCommonCloseGameResponse = new MessagesEnumCasino(40396);
	final public static MessagesEnumCasino CasinoAcceptDialogRequest = new MessagesEnumCasino(40397);

	/**
	 * A constant's id is final, so it cannot change once the class has initialized.
	 */
	final private int id;


	/**
	 * Returns the number passed to the constructor: 40021 for CasinoSpinRequest, or 48530 for
	 * CasinoShifuModeChoiceRequest, because 0xBD92 is that same int. Comparing against a raw
	 * message number has to go through this method, since the class offers no lookup from int to
	 * constant.
	 */
	public int getId() {
		return id;
	}
}
