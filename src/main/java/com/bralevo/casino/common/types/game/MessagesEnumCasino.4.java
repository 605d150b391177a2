package com.bralevo.casino.common.types.game;

/**
 * Type-safe set of message ids written as a class with a fixed set of instances. Every instance is
 * one of the constants below, because the constructor is private and nothing else creates one. The
 * class does not override equals or hashCode, so two instances are equal only if they are the same
 * object. Comparing with == is therefore the intended test. Two constants given the same number
 * would still be unequal.
 */
public class MessagesEnumCasino {


	/**
	 * Private so the set of ids cannot grow at runtime. Adding a message type means adding a
	 * constant here. The value is stored as given, with no range or uniqueness check.
	 */
	private MessagesEnumCasino(int Id) {
		id = Id;
	}

	/**
	 * Ids are hex literals. This one is 0xBB6D = 0xBB * 256 + 0x6D = 187 * 256 + 109 = 47981. All
	 * ids in the class lie between 0xBB1D (47901) and 0xC065 (49253), so each fits in 16 bits.
	 * Every id appears only once in this file. Nothing enforces that, so a new constant must be
	 * checked against the whole list by hand.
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
	 * Blocks are grouped by game, not sorted by id. This 0xBC20 block comes before the 0xBB8A and
	 * 0xBB62 blocks. To find whether a value is free, search the whole file rather than the
	 * neighbouring lines.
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

	final public static MessagesEnumCasino CasinoGtslgmsOpenGameResponse = new MessagesEnumCasino(0xBB8A);
	final public static MessagesEnumCasino CasinoGtslgmsStartSpinResponse = new MessagesEnumCasino(0xBB8B);
	final public static MessagesEnumCasino CasinoGtslgmsLoadResultsResponse = new MessagesEnumCasino(0xBB8C);
	final public static MessagesEnumCasino CasinoGtslgmsFinishSpinResponse = new MessagesEnumCasino(0xBB8D);
	final public static MessagesEnumCasino CasinoGtslgmsSaveStateResponse = new MessagesEnumCasino(0xBB8E);

	final public static MessagesEnumCasino CasinoGtsAshmmyOpenGameResponse = new MessagesEnumCasino(0xBB62);
	final public static MessagesEnumCasino CasinoGtsAshmmyStartSpinResponse = new MessagesEnumCasino(0xBB63);
	final public static MessagesEnumCasino CasinoGtsAshmmyActionResponse = new MessagesEnumCasino(0xBB64);
	final public static MessagesEnumCasino CasinoGtsAshmmyLoadResultsResponse = new MessagesEnumCasino(0xBB65);
	final public static MessagesEnumCasino CasinoGtsAshmmyFinishSpinResponse = new MessagesEnumCasino(0xBB66);

	final public static MessagesEnumCasino CasinoGtsAshdobOpenGameResponse = new MessagesEnumCasino(0xBBBC);
	final public static MessagesEnumCasino CasinoGtsAshdobStartSpinResponse = new MessagesEnumCasino(0xBBBD);
	final public static MessagesEnumCasino CasinoGtsAshdobLoadResultsResponse = new MessagesEnumCasino(0xBBBE);
	final public static MessagesEnumCasino CasinoGtsAshdobFinishSpinResponse = new MessagesEnumCasino(0xBBBF);

	final public static MessagesEnumCasino CasinoAshfofOpenGameResponse = new MessagesEnumCasino(0xBBD0);
	final public static MessagesEnumCasino CasinoAshfofStartSpinResponse = new MessagesEnumCasino(0xBBD1);
	final public static MessagesEnumCasino CasinoAshfofActionResponse = new MessagesEnumCasino(0xBBD2);
	final public static MessagesEnumCasino CasinoAshfofLoadResultsResponse = new MessagesEnumCasino(0xBBD3);
	final public static MessagesEnumCasino CasinoAshfofFreeSpinsRequest = new MessagesEnumCasino(0xBBD4);
	final public static MessagesEnumCasino CasinoAshfofFreeSpinsResponse = new MessagesEnumCasino(0xBBD5);
	final public static MessagesEnumCasino CasinoAshfofFinishSpinResponse = new MessagesEnumCasino(0xBBD6);

	final public static MessagesEnumCasino CasinoGtsgmeOpenGameResponse = new MessagesEnumCasino(0xBB44);
	final public static MessagesEnumCasino CasinoGtsgmeStartSpinResponse = new MessagesEnumCasino(0xBB45);
	final public static MessagesEnumCasino CasinoGtsgmeFinishSpinResponse = new MessagesEnumCasino(0xBB46);
	final public static MessagesEnumCasino CasinoGtsgmeLoadResultsResponse = new MessagesEnumCasino(0xBB47);

	/**
	 * Within a block, each id is one more than the previous, in the order written. An id sent by
	 * one side and the matching reply are therefore usually adjacent numbers.
	 */
	final public static MessagesEnumCasino CasinoAogroBonusSpinRequest = new MessagesEnumCasino(0xBB1D);
	final public static MessagesEnumCasino CasinoAogroBonusSpinResponse = new MessagesEnumCasino(0xBB1E);
	final public static MessagesEnumCasino CasinoAogroBonusSpinError = new MessagesEnumCasino(0xBB1F);
	final public static MessagesEnumCasino CasinoAogroClientStateNotification = new MessagesEnumCasino(0xBB20);

	final public static MessagesEnumCasino CasinoKfpPlayRequest = new MessagesEnumCasino(0xBC3E);
	final public static MessagesEnumCasino CasinoKfpPlayResponse = new MessagesEnumCasino(0xBC3F);
	final public static MessagesEnumCasino CasinoKfpPlayError = new MessagesEnumCasino(0xBC40);
	final public static MessagesEnumCasino CasinoKfpClientResponseRequest = new MessagesEnumCasino(0xBC41);
	final public static MessagesEnumCasino CasinoKfpClientStateNotification = new MessagesEnumCasino(0xBC42);

	final public static MessagesEnumCasino CasinoAshfgfStartBonusRequest = new MessagesEnumCasino(0xBCDF);
	final public static MessagesEnumCasino CasinoAshfgfBonusRequest = new MessagesEnumCasino(0xBCE0);
	final public static MessagesEnumCasino CasinoAshfgfBonusResponse = new MessagesEnumCasino(0xBCE1);
	final public static MessagesEnumCasino CasinoAshfgfCompleteBonusRequest = new MessagesEnumCasino(0xBCE2);
	final public static MessagesEnumCasino CasinoAshfgfClientStateNotification = new MessagesEnumCasino(0xBCE3);

	final public static MessagesEnumCasino CasinoWolfmStartBonusRequest = new MessagesEnumCasino(0xBD06);
	final public static MessagesEnumCasino CasinoWolfmFreespinsAwardNotification = new MessagesEnumCasino(0xBD07);
	final public static MessagesEnumCasino CasinoWolfmClientStateNotification = new MessagesEnumCasino(0xBD08);

	final public static MessagesEnumCasino CasinoRirijcCurrentDayNotification = new MessagesEnumCasino(0xBD4C);
	final public static MessagesEnumCasino CasinoRirijcClientStateNotification = new MessagesEnumCasino(0xBD4D);
	final public static MessagesEnumCasino CasinoRirijcBonusTriggeredNotification = new MessagesEnumCasino(0xBD4E);
	final public static MessagesEnumCasino CasinoRirijcPickBonusRequest = new MessagesEnumCasino(0xBD4F);
	final public static MessagesEnumCasino CasinoRirijcPickBonusResponse = new MessagesEnumCasino(0xBD50);

	final public static MessagesEnumCasino CasinoDrgrClientStateNotification = new MessagesEnumCasino(0xBD5B);
	final public static MessagesEnumCasino CasinoDrgrFreeSpinResponse = new MessagesEnumCasino(0xBD5C);

	final public static MessagesEnumCasino CasinoDrgroClientStateNotification = new MessagesEnumCasino(0xBF36);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusPositionsError = new MessagesEnumCasino(0xBF37);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusPositionsRequest = new MessagesEnumCasino(0xBF38);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusPositionsResponse = new MessagesEnumCasino(0xBF39);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusSpinError = new MessagesEnumCasino(0xBF3A);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusSpinRequest = new MessagesEnumCasino(0xBF3B);
	final public static MessagesEnumCasino CasinoDrgroDragonBonusSpinResponse = new MessagesEnumCasino(0xBF3C);
	/**
	 * This block is listed in name order, not id order. The ids run 0xBF36 to 0xBF3E, then 0xBF40
	 * to 0xBF44. 0xBF3F is not given to any constant in this class.
	 */
	final public static MessagesEnumCasino CasinoDrgroFinishRequest = new MessagesEnumCasino(0xBF3D);
	final public static MessagesEnumCasino CasinoDrgroJackpotConfigResponse = new MessagesEnumCasino(0xBF3E);
	/**
	 * The jump from 0xBF3E to 0xBF40 means this id and every one after it in the block is one
	 * higher than its position would suggest.
	 */
	final public static MessagesEnumCasino CasinoDrgroJackpotResultsResponse = new MessagesEnumCasino(0xBF40);
	final public static MessagesEnumCasino CasinoDrgroPlayJackpotError = new MessagesEnumCasino(0xBF41);
	final public static MessagesEnumCasino CasinoDrgroPlayJackpotRequest = new MessagesEnumCasino(0xBF42);
	final public static MessagesEnumCasino CasinoDrgroPlayJackpotResponse = new MessagesEnumCasino(0xBF43);
	final public static MessagesEnumCasino CasinoDrgroSpinRequest = new MessagesEnumCasino(0xBF44);

	final public static MessagesEnumCasino CasinoDbroDealResponse = new MessagesEnumCasino(0xBD7E);
	
	final public static MessagesEnumCasino CasinoSlingSpinResponse = new MessagesEnumCasino(0xBD60);
	final public static MessagesEnumCasino CasinoSlingAdditionalChoiceResponse = new MessagesEnumCasino(0xBD61);
	final public static MessagesEnumCasino CasinoSlingSelectModeRequest = new MessagesEnumCasino(0xBD62);
	/**
	 * 0xBD63 is not used by any constant here. This entry takes 0xBD64, the next value after it.
	 */
	final public static MessagesEnumCasino CasinoSlingClientStateNotification = new MessagesEnumCasino(0xBD64);
	
	final public static MessagesEnumCasino CasinoTreasqClientStateNotification = new MessagesEnumCasino(0xBE1E);
	final public static MessagesEnumCasino CasinoTreasqFreeGamesWonNotification = new MessagesEnumCasino(0xBE1F);
	final public static MessagesEnumCasino CasinoTreasqStartFreeGamesRequest = new MessagesEnumCasino(0xBE20);
	final public static MessagesEnumCasino CasinoTreasqSpinResponse = new MessagesEnumCasino(0xBE21);

	/**
	 * The ids in this block are 0xBE22, 0xBE23 and 0xBE25. 0xBE24 belongs to
	 * CasinoZcjbjpClientStateNotification further down. Moving either constant without the other
	 * would create a duplicate id.
	 */
	final public static MessagesEnumCasino CasinoBjllSideBetRequest = new MessagesEnumCasino(0xBE22);
	final public static MessagesEnumCasino CasinoBjllSideBetError = new MessagesEnumCasino(0xBE23);
	/**
	 * 0xBE25, not 0xBE24, because 0xBE24 is already taken by CasinoZcjbjpClientStateNotification.
	 */
	final public static MessagesEnumCasino CasinoBjllSideBetResponse = new MessagesEnumCasino(0xBE25);
	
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
	 * Shares the 0xBE2x range with the Bjll block above and fills the gap it leaves at 0xBE24.
	 * Change this value and the Bjll block together.
	 */
	final public static MessagesEnumCasino CasinoZcjbjpClientStateNotification = new MessagesEnumCasino(0xBE24);

	final public static MessagesEnumCasino CasinoGtsAshaeoOpenGameResponse = new MessagesEnumCasino(0xBC98);
	final public static MessagesEnumCasino CasinoGtsAshaeoStartSpinResponse = new MessagesEnumCasino(0xBC99);
	final public static MessagesEnumCasino CasinoGtsAshaeoLoadResultsResponse = new MessagesEnumCasino(0xBC9A);
	final public static MessagesEnumCasino CasinoGtsAshaeoFinishSpinResponse = new MessagesEnumCasino(0xBC9B);

	/**
	 * Ids 0xBF54 to 0xBF5B. The name of the next constant repeats the group word as given in the
	 * code. Refer to it by that exact name.
	 */
	final public static MessagesEnumCasino CasinoMurderSpinResponse = new MessagesEnumCasino(0xBF54);
	final public static MessagesEnumCasino CasinoMurderMurderSpinsTriggeredNotification = new MessagesEnumCasino(0xBF55);
	final public static MessagesEnumCasino CasinoMurderFeatureSelectionTriggeredNotification = new MessagesEnumCasino(0xBF56);
	final public static MessagesEnumCasino CasinoMurderPickRequest = new MessagesEnumCasino(0xBF57);
	final public static MessagesEnumCasino CasinoMurderFreeGamesTriggeredNotification = new MessagesEnumCasino(0xBF58);
	final public static MessagesEnumCasino CasinoMurderBonusTriggeredNotification = new MessagesEnumCasino(0xBF59);
	final public static MessagesEnumCasino CasinoMurderPickBonusResponse = new MessagesEnumCasino(0xBF5A);
	final public static MessagesEnumCasino CasinoMurderClientStateNotification = new MessagesEnumCasino(0xBF5B);
	
	final public static MessagesEnumCasino CasinoWwshClientStateNotification = new MessagesEnumCasino(0xBEAA);
	final public static MessagesEnumCasino CasinoWwshSpinResponse = new MessagesEnumCasino(0xBEAB);
	
	final public static MessagesEnumCasino CasinoDwmhClientStateNotification = new MessagesEnumCasino(0xBEAC);
	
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
	 * The two ids here end at 0xBFFF. The next block starts at 0xC01C, not 0xC000.
	 */
	final public static MessagesEnumCasino CasinoSbroHistoryNotification = new MessagesEnumCasino(0xBFFE);
	final public static MessagesEnumCasino CasinoSbroDealResponse = new MessagesEnumCasino(0xBFFF);
	
	/**
	 * Largest block, running 0xC01C to 0xC054. Most actions come as a Request, Response, Error
	 * triple on three consecutive ids. For example, JoinTable is 0xC020, 0xC021, 0xC022.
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
	/**
	 * 0xC031 is not used by any constant here. The chat ids start at 0xC032, straight after
	 * CasinoMpcgGameStatusNotification at 0xC030.
	 */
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
	/**
	 * CasinoMpcgConfirmedBetsResponse and CasinoMpcgConfirmedBetsError have no Request constant in
	 * this class. They take the last two ids of the block, 0xC053 and 0xC054.
	 */
	final public static MessagesEnumCasino CasinoMpcgConfirmedBetsResponse = new MessagesEnumCasino(0xC053);
	final public static MessagesEnumCasino CasinoMpcgConfirmedBetsError = new MessagesEnumCasino(0xC054);	
	
	/**
	 * This block starts at 0xC062. Ids 0xC055 to 0xC061 are not used by any constant in this
	 * class.
	 */
	final public static MessagesEnumCasino CasinoAfmhClientStateNotification = new MessagesEnumCasino(0xC062);
	final public static MessagesEnumCasino CasinoAfmhSelectHandRequest = new MessagesEnumCasino(0xC063);
	final public static MessagesEnumCasino CasinoAfmhSelectHandResponse = new MessagesEnumCasino(0xC064);
	final public static MessagesEnumCasino CasinoAfmhSelectHandError = new MessagesEnumCasino(0xC065);
	
	/**
	 * 0xBE28 sits after the 0xBE22 to 0xBE25 range used above. 0xBE26 and 0xBE27 are not used by
	 * any constant here.
	 */
	final public static MessagesEnumCasino CasinoDohapClientStateNotification = new MessagesEnumCasino(0xBE28);

	/**
	 * Set once in the constructor and never changed, so each constant always reports the same id.
	 * The static constants above are created before any outside code can read them, in the order
	 * they are written.
	 */
	final private int id;


	/**
	 * The only way to read the number behind a constant. The class gives no lookup from an int
	 * back to a constant.
	 */
	public int getId() {
		return id;
	}
}
