/*
 * Holds the string classifiers exchanged with the hosting platform, named as requests, responses
 * and notifications. As interface fields they are implicitly public, static and final compile-time
 * constants, so classes that use them get the values inlined and must be recompiled after a value
 * changes. When one of these values is a PlatformRequest classifier, it is matched by exact,
 * case-sensitive equality against the classifier field of an incoming message.
 */
package com.bralevo.ngm.games.common.core.platform;

/**
 * Declares no methods, so implementing it adds only these constant names to the implementing type.
 */
public interface IPlatformRequest {

    /**
     * Code refers to the constant name, while the peer sees only the value. Renaming a constant
     * therefore changes nothing on the wire, but editing a value changes what is matched.
     */
    String HELP_PARAMS_REQUEST = "GetHelpUrlRequest";
    String BALANCE_REQUEST = "IBalanceRequest";
    String USER_DATA_REQUEST = "IUserDataRequest";

    String CASINO_LOGGED_IN_REQUEST = "ICasinoLoggedInRequest";
    String GAME_LOGGED_IN_REQUEST = "IGameLoggedInRequest";

    String GO_TO_PAGE_REQUEST = "GoToPageRequest";
    String BACK_BUTTON_REQUEST = "IBackButtonRequest";
    String CLOSE_TUTORIAL_REQUEST = "CloseTutorialRequest";




    /**
     * The value names a menu button while the constant names a game button, so any lookup by the
     * text sent over the wire must use the value.
     */
    String GAME_BUTTON_ACTION_REQUEST = "MenuButtonActionRequest";

    String SWITCH_TO_REAL = "ISwitchToReal";
    String SET_SOUND_REQUEST = "ISetSoundRequest";
    String SET_BALANCE_REQUEST = "ISetBalanceRequest";

    String CHANGE_BALANCE_REQUEST = "ChangeBalanceRequest";

    String OPEN_TUTORIAL_REQUEST = "OpenTutorialRequest";
    String SHOW_TUTORIAL_PAGE_REQUEST = "ShowTutorialPageRequest";


    /**
     * Responses and notifications share one namespace with requests, so each value here has to
     * stay distinct from the others for a first-match dispatcher to route it to the intended
     * handler.
     */
    String CLOSE_TUTORIAL_RESPONSE = "CloseTutorialResponse";
    String SET_GAME_BALANCE_REQUEST = "ISetGameBalanceRequest";
    String REGULATED_REQUEST = "IRegulatedRequest";
    String GAME_ERROR_NOTIFICATION = "GameErrorNotification";
    String GAME_POPUP_NOTIFICATION = "GamePopupNotification";

    String GOLDEN_CHIPS_NOTIFICATION = "GoldenChipNotification";
    String CLOSE_BUTTON_NOTIFICATION = "CloseGamePageNotification";

    String GET_REGULATION_REQUEST = "IGetRegulationsRequest";
    String ROTATION_SCREEN_REQUEST = "IRotationScreenRequest";
    String WIDGET_MOVE_START = "IWidgetMoveStart";
    String WIDGET_MOVE_END = "IWidgetMoveEnd";
    String SET_SETTINGS_STATE_REQUEST = "ISetSettingsHelpStateRequest";
    String GOLDEN_CHIPS_REQUEST = "GoldenChipRequest";
    String GOLDEN_CHIPS_INFO_NOTIFICATION = "GoldenChipInfoPageNotification";
    String JACKPOT_WON_NOTIFICATION = "JackpotWonNotification";
    String DISABLE_GAME_SCREEN_REQUEST = "IDisableGameScreenRequest";
    String SWITCH_GAME_MODE = "SwitchGameModeRequest";
    String GAME_MODE_NOTIFICATION = "GameModeNotification";
    String SPIN_ANIMATION_STOPPED = "SpinAnimationStopped";
    String SHOW_TUTORIAL_BUTTON_REQUEST = "ShowTutorialButtonRequest";
    String GAME_CONFIG_REQUEST = "GameConfigRequest";

    String GAME_RUNTIME_PARAMETERS = "GameRuntimeParameters";
    String LOGOUT_CONFIRM_REQUEST = "LogoutConfirmRequest";
    String SET_GAME_LOGOUT_CONFIRM_REQUEST = "SetGameLogoutConfirmRequest";
    String GAME_LOGOUT_REQUEST = "GameLogoutRequest";
    String LOGOUT_CONFIRM_RESPONS = "LogoutConfirmResponse";
    String SHOW_TUTORIAL_REQUEST = "ShowTutorialRequest";
    String SHOW_TUTORIAL_PAGE_RESPONSE = "ShowTutorialPageResponse";
    String UPDATE_TUTORIAL_PAGE_REQUEST = "UpdateTutorialPageRequest";
    String SET_UI_ELEMENTS_STATE_REQUEST = "ISetUiElementsStateRequest";
    String SET_PLATFORM_SUPPORTED_ORIENTATION_REQUEST = "ISetPlatformSupportedOrientationRequest";
    String PLATFORM_START_FSB_REQUEST = "PlatformStartFSBRequest";
    String PLATFORM_UPDATE_FSB_REQUEST = "UpdateFSBRequest";
    String HELP_PARAMS_RESPONSE = "GetHelpUrlResponse";
    String ADD_GAME_BUTTON_REQUEST = "AddMenuButtonRequest";
    String RESIZE_SCREEN_REQUEST = "IResizeScreenRequest";
    String DEVICE_SPECIFIC_RESIZE_REQUEST = "DeviceSpecificResizeRequest";
    String GAME_BUSY_REQUEST = "IGameBusyRequest";
    String SHOW_PAYTABLE_REQUEST = "IShowPaytableRequest";
    String SHOW_HELP_PANEL_REQUEST = "IShowHelpRequest";
    /**
     * The value reads as a refresh request, although the constant is called a crash notification.
     */
    String GAME_CRASH_NOTIFICATION = "IGameRefreshRequest";
    String BLOCK_UI_REQUEST = "UiBlockedRequest";
    String GAME_START_FSB_REQUEST = "GameStartFSBRequest";
    String GAME_STOP_FSB_REQUEST = "GameStopFSBRequest";
    String OPEN_MENU_REQUEST = "IOpenMenuRequest";
    String LOADING_PROGRESS_REQUEST = "IProgressRequest";
    String LOADING_PROGRESS = "GameLoadingProgressNotification";
    String SET_ACTIVE_SCENE_REQUEST = "ISetActiveSceneRequest";
    String INSUFFICIENT_BALANCE_REQUEST = "IInsufficientBalanceRequest";
    String INFO_MESSAGE_REQUEST = "IInfoMessageRequest";
    String TEST_REQUEST = "ITestRequest";
    String SHOW_SETTINGS_REQUEST = "IShowSettingsRequest";
    /**
     * Neither of these two values repeats its constant's wording, so search by the quoted text
     * when tracing these messages.
     */
    String PLATFORM_HAND_LAYOUT_CHANGED_REQUEST = "MainHandLayoutRequest";
    String GAME_HAND_LAYOUT_REQUEST = "GameCanSwitchMainHandLayoutRequest";
    String PERFORM_ACTION = "PerformAction";
    String SAVE_GAME_REQUEST = "ISaveGameRequest";
    String GAME_MESSENGER_READY_NOTIFICATION = "GameMessengerReadyNotification";
    String FREEZE_BALANCE_NOTIFICATION = "FreezeBalanceNotification";
    String AUTOPLAY_START_REQUEST = "AutoPlayStartRequest";
    String STOP_AUTOPLAY_REQUEST = "StopAutoPlayRequest";

    String PAUSE_GAME_REQUEST = "PauseGameRequest";
    String TIMEOUT_NOTIFICATION = "OGWTimeoutNotification";
    /**
     * The value describes disabling warnings, whereas the constant refers to a warnings state.
     */
    String WARNINGS_STATE_NOTIFICATION = "ISetDisableWarningsRequest";

    String AUTOPLAY_STOPPED_NOTIFICATION = "AutoPlayStoppedNotification";

}
