/*
 * Names the message types that the game and the platform exchange, each as a string constant.
 * Interface fields are implicitly public static final, and the string literals are compile-time
 * constants copied into the classes that use them, so changing a value needs those classes
 * recompiled.
 */
package com.bralevo.gameplatform.interfaces;

public interface IPlatformRequest {

	String GAME_CONFIG_REQUEST = "GameConfigRequest";
	String GAME_CONFIG_RESPONSE = "GameConfigResponse";

	String GOTO_PAGE_REQUEST = "GoToPageRequest";

	/**
	 * The value sent is "ClientStateNotReceived", which does not follow the constant's name.
	 */
	String LOG_BROKEN_GAME_NOT_RESUMED = "ClientStateNotReceived";
	String LOG_BROKEN_GAME_RESUMED = "BrokenGameResumed";
	String LOG_GAME_LIMITS_RECEIVED = "GameLimitsReceived";

	String GAME_LOG_NOTIFICATION = "LogNotification";
	String GAME_ERROR_NOTIFICATION = "GameErrorNotification";

	// menu related
	String SET_PLATFORM_SUPPORTED_ORIENTATION_REQUEST = "ISetPlatformSupportedOrientationRequest";
	String MENU_STATE_REQUEST = "ISetMenuStateRequest";
	String UI_ELEMENTS_STATE_REQUEST = "ISetUiElementsStateRequest";
	String BACK_BUTTON_REQUEST = "IBackButtonRequest";
	String DEVICE_OPTS_REQUEST = "IDeviceOptsRequest";
	String SHOW_SETTINGS_REQUEST = "IShowSettingsRequest";
	String SHOW_PAYTABLE_REQUEST = "IShowPaytableRequest";
	String SHOW_HELP_PANEL_REQUEST = "IShowHelpRequest";
	String INFO_MESSAGE_RESPONSE = "IInfoMessageResponse";
	String INFO_MESSAGE_REQUEST = "IInfoMessageRequest";
	
	String INSUFFICIENT_BALANCE_REQUEST = "IInsufficientBalanceRequest";
	String INSUFFICIENT_BALANCE_RESPONSE = "IInsufficientBalanceResponse";
	
	String GAME_MODE_NOTIFICATION = "GameModeNotification";
	String PAUSE_REQUEST = "PauseGameRequest";

	// Balance
	String BALANCE_REQUEST = "IBalanceRequest";
	String GET_BALANCE_REQUEST = "IGetBalanceRequest";
	String SET_BALANCE_REQUEST = "ISetBalanceRequest";
	String SET_GAME_BALANCE_REQUEST = "ISetGameBalanceRequest";
	String CHANGE_BALANCE_REQUEST = "ChangeBalanceRequest";
	String FREEZE_BALANCE_NOTIFICATION = "FreezeBalanceNotification";
	String FORMAT_BALANCE_REQUEST = "IFormatBalanceRequest";

	// LoadScreen related
	String LOAD_SCREEN_REQUEST = "ILoadScreenRequest";
	String LOADING_PROGRESS_REQUEST = "IProgressRequest";
	String PLATFORM_ENABLED_REQUEST = "IPlatformEnabledRequest";
	
	String GAME_UNAVAILABLE_REQUEST = "IGameUnavailableRequest";
	
	String USER_DATA_REQUEST = "IUserDataRequest";

	String SET_ACTIVE_SCENE_REQUEST = "ISetActiveSceneRequest";
	
	String SET_SOUND_REQUEST = "ISetSoundRequest";
	/**
	 * This constant and SET_SETTINGS_HELP_STATE_REQUEST hold the same string, so both names match
	 * the same message.
	 */
	String SET_SETTINGS_STATE_REQUEST = "ISetSettingsHelpStateRequest";
	String SET_SETTINGS_HELP_STATE_REQUEST = "ISetSettingsHelpStateRequest";
	
	// buttons mangement
	String ADD_GAME_BUTTON_REQUEST = "IAddGameButtonRequest";
	String REMOVE_GAME_BUTTON_REQUEST = "IRemoveGameButtonRequest";
	
	String GAME_BUTTON_IN_ACTION_REQUEST = "IGameButtonInActionRequest";
	String GAME_BUSY_REQUEST = "IGameBusyRequest";
	String WIDGET_BOUNDS_REQUEST = "IWidgetBoundsRequest";

	// Menu request / response
	String ADD_MENU_BUTTON_REQUEST = "AddMenuButtonRequest";
	String ADD_MENU_BUTTON_RESPONSE = "AddMenuButtonResponse";
	String MENU_BUTTON_ACTION_REQUEST = "MenuButtonActionRequest";
	
	String MAIN_HAND_LAYOUT_REQUEST = "MainHandLayoutRequest";
	
	// FSB
	String GAME_START_FSB_REQUEST = "GameStartFSBRequest";
	String GAME_STOP_FSB_REQUEST = "GameStopFSBRequest";
	String PLATFORM_START_FSB_REQUEST = "PlatformStartFSBRequest";
	String PLATFORM_UPDATE_FSB_REQUEST = "UpdateFSBRequest";
	
	// Autoplay
	String AUTOPLAY_START_RESPONSE = "AutoPlayStartResponse";
	String AUTOPLAY_START_REQUEST = "AutoPlayStartRequest";
	
	
	// Logout
	String SWITCH_GAME_MODE_REQUEST = "SwitchGameModeRequest";
	String CASINO_LOGGED_IN_REQUEST = "ICasinoLoggedInRequest";
	String CASINO_END_SESSION_REQUEST = "IEndCasinoSessionRequest";
	String LOGOUT_CONFIRM_REQUEST = "LogoutConfirmRequest";
	String GAME_LOGGED_IN_REQUEST = "IGameLoggedInRequest";
	String GAME_LOGOUT_REQUEST = "GameLogoutRequest";
	String GAME_POPUP_NOTIFICATION = "GamePopupNotification";
	String SET_GAME_LOGOUT_CONFIRM_REQUEST = "SetGameLogoutConfirmRequest";
	
	// Notifications
	String JACKPOT_WON_NOTIFICATION = "JackpotWonNotification";
	String GOLDEN_CHIP_NOTIFICATION = "GoldenChipNotification";
	String GOLDEN_CHIP_NOTIFICATION_V2 = "GoldenChipNotificationV2";
	String GOLDEN_CHIP_REQUEST = "GoldenChipRequest";
	String GOLDEN_CHIP_RESPONSE = "GoldenChipResponse";
	
	String GOLDEN_CHIP_INFO_PAGE_NOTIFICATION = "GoldenChipInfoPageNotification";
	String GET_REGULATIONS_REQUEST = "IGetRegulationsRequest";
	String GET_REGULATIONS_RESPONSE = "IGetRegulationsResponse";
	
	String SPIN_ANIMATION_STOPPED = "SpinAnimationStopped";
	String AUTOPLAY_STOPPED_NOTIFICATION = "AutoPlayStoppedNotification";
	String AUTOPLAY_STOP_REQUEST = "StopAutoPlayRequest";
	
	String GAME_CAN_SWITCH_MAIN_HAND_LAYOUT_REQUEST = "GameCanSwitchMainHandLayoutRequest";
	String GAME_CAN_SWITCH_MAIN_HAND_LAYOUT_RESPONSE = "GameCanSwitchMainHandLayoutResponse";

	/**
	 * Set through a method call, so unlike the other fields it is not a compile-time constant. It
	 * is not inlined into other classes and cannot be used as a switch case label. Its declared
	 * type is Object, so callers must cast it to use it as a String.
	 */
	Object TIMEOUT_NOTIFICATION = timeoutNotificationName();
	
	/**
	 * A static interface method, which needs Java 8 or later. It always returns the same literal.
	 */
	static Object timeoutNotificationName() {
		return "OGWTimeoutNotification";
	}
}
