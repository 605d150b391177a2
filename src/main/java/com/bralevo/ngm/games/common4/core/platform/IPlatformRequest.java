package com.bralevo.ngm.games.common4.core.platform;

/**
 * Fields declared in an interface are implicitly public, static and final, so these are
 * compile-time constants that can also serve as switch labels.
 */
public interface IPlatformRequest {

    String OPEN_MENU_REQUEST = "IOpenMenuRequest";

    String SHOW_HELP_PANEL_REQUEST = "IShowHelpRequest";

    String SHOW_SETTINGS_REQUEST = "IShowSettingsRequest";

    String USER_DATA_REQUEST = "IUserDataRequest";

    String SHOW_PAYTABLE_REQUEST = "IShowPaytableRequest";

    String INFO_MESSAGE_REQUEST = "IInfoMessageRequest";

    String WIDGET_MOVE_START = "IWidgetMoveStart";

    String WIDGET_MOVE_END = "IWidgetMoveEnd";

    /**
     * The value names a refresh request, so code matching text derived from the constant name
     * would miss it; compare against this value.
     */
    String GAME_CRASH_NOTIFICATION = "IGameRefreshRequest";

    String SET_BALANCE_REQUEST = "ISetBalanceRequest";

    String SET_UI_ELEMENTS_STATE_REQUEST = "ISetUiElementsStateRequest";

    /**
     * This value has no leading I, unlike most of the request values around it, so code must not
     * assume the prefix.
     */
    String SETTINGS_NOTIFICATION = "SettingsNotification";

    String GAME_BUSY_REQUEST = "IGameBusyRequest";

    String SET_GAME_LOGOUT_CONFIRM_REQUEST = "SetGameLogoutConfirmRequest";

    String GAME_LOGGED_IN_REQUEST = "IGameLoggedInRequest";

    String TEST_REQUEST = "ITestRequest";

    String GAME_POPUP_NOTIFICATION = "GamePopupNotification";

    String RESIZE_SCREEN_REQUEST = "IResizeScreenRequest";

    String ROTATION_SCREEN_REQUEST = "IRotationScreenRequest";

    String GAME_CONFIG_REQUEST = "GameConfigRequest";

    String BACK_BUTTON_REQUEST = "IBackButtonRequest";

    String SAVE_GAME_REQUEST = "ISaveGameRequest";

    String HELP_FRAME_STATE_NOTIFICATION = "HelpFrameStateNotification";

    String DEVICE_SPECIFIC_RESIZE_REQUEST = "DeviceSpecificResizeRequest";

    String SET_ACTIVE_SCENE_REQUEST = "ISetActiveSceneRequest";

    /**
     * The two hand-layout identifiers differ in text, "GameCanSwitchMainHandLayoutRequest" versus
     * "MainHandLayoutRequest", so each must be matched exactly.
     */
    String GAME_HAND_LAYOUT_REQUEST = "GameCanSwitchMainHandLayoutRequest";

    String PLATFORM_HAND_LAYOUT_CHANGED_REQUEST = "MainHandLayoutRequest";

    String ADD_GAME_BUTTON_REQUEST = "AddMenuButtonRequest";

    String GAME_BUTTON_ACTION_REQUEST = "MenuButtonActionRequest";

    String PERFORM_ACTION = "PerformAction";

    String REGULATED_REQUEST = "IRegulatedRequest";

    String GET_REGULATION_REQUEST = "IGetRegulationsRequest";

    String TIMEOUT_NOTIFICATION = "OGWTimeoutNotification";

    String GAME_ERROR_NOTIFICATION = "GameErrorNotification";

    /**
     * LOADING_PROGRESS_REQUEST and LOADING_PROGRESS hold distinct values and are not
     * interchangeable.
     */
    String LOADING_PROGRESS_REQUEST = "IProgressRequest";

    String LOADING_PROGRESS = "GameLoadingProgressNotification";

    String GO_TO_PAGE_REQUEST = "GoToPageRequest";

    String CLOSE_BUTTON_NOTIFICATION = "CloseGamePageNotification";

    String LOGOUT_CONFIRM_REQUEST = "LogoutConfirmRequest";

    String LOGOUT_CONFIRM_RESPONS = "LogoutConfirmResponse";

    String PAUSE_GAME_REQUEST = "PauseGameRequest";

    String GAME_LOGOUT_REQUEST = "GameLogoutRequest";

    String FREEZE_BALANCE_NOTIFICATION = "FreezeBalanceNotification";

    String DISABLE_GAME_SCREEN_REQUEST = "IDisableGameScreenRequest";

    /**
     * PLATFORM_START_FSB_REQUEST and GAME_START_FSB_REQUEST hold different values, so the two
     * start messages can be told apart by string alone.
     */
    String PLATFORM_START_FSB_REQUEST = "PlatformStartFSBRequest";

    String PLATFORM_UPDATE_FSB_REQUEST = "UpdateFSBRequest";

    String GAME_START_FSB_REQUEST = "GameStartFSBRequest";

    String GAME_STOP_FSB_REQUEST = "GameStopFSBRequest";

    String CHANGE_BALANCE_REQUEST = "ChangeBalanceRequest";

    String INSUFFICIENT_BALANCE_REQUEST = "IInsufficientBalanceRequest";

    String BALANCE_REQUEST = "IBalanceRequest";

    String GAME_MESSENGER_READY_NOTIFICATION = "GameMessengerReadyNotification";

    String SET_PLATFORM_SUPPORTED_ORIENTATION_REQUEST = "ISetPlatformSupportedOrientationRequest";

    String JACKPOT_WON_NOTIFICATION = "JackpotWonNotification";

    String SWITCH_TO_REAL = "ISwitchToReal";

    String CASINO_LOGGED_IN_REQUEST = "ICasinoLoggedInRequest";

    String SET_SOUND_REQUEST = "ISetSoundRequest";

    String SET_GAME_BALANCE_REQUEST = "ISetGameBalanceRequest";

    String GOLDEN_CHIPS_REQUEST = "GoldenChipRequest";

    String GOLDEN_CHIPS_NOTIFICATION = "GoldenChipNotification";

    String GOLDEN_CHIPS_INFO_NOTIFICATION = "GoldenChipInfoPageNotification";

    String AUTOPLAY_START_REQUEST = "AutoPlayStartRequest";

    String AUTOPLAY_STOPPED_NOTIFICATION = "AutoPlayStoppedNotification";

    String STOP_AUTOPLAY_REQUEST = "StopAutoPlayRequest";

    String SET_SETTINGS_STATE_REQUEST = "ISetSettingsHelpStateRequest";

    String SPIN_ANIMATION_STOPPED = "SpinAnimationStopped";

    /**
     * The value ends in Request even though the constant is named as a notification.
     */
    String WARNINGS_STATE_NOTIFICATION = "ISetDisableWarningsRequest";

    String SWITCH_GAME_MODE = "SwitchGameModeRequest";

    String BLOCK_UI_REQUEST = "UiBlockedRequest";

    String GAME_MODE_NOTIFICATION = "GameModeNotification";

    String GAME_RUNTIME_PARAMETERS = "GameRuntimeParameters";
}
