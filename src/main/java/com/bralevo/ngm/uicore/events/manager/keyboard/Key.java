package com.bralevo.ngm.uicore.events.manager.keyboard;

/**
 * Keyboard keys as the platform reports them; the modifier keys carry a bit of the modifiers mask.
 */
public enum Key {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, K0, K1, K2, K3, K4, K5, K6, K7, K8, K9, NP0, NP1, NP2,
    NP3, NP4, NP5, NP6, NP7, NP8, NP9, NP_ADD, NP_DECIMAL, NP_DELETE, NP_DIVIDE, NP_MULTIPLY, NP_NUM_LOCK,
    NP_SUBTRACT, NP_DOWN, NP_LEFT, NP_RIGHT, NP_UP, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12, AMPERSAND,
    ASTERISK, AT, BACKQUOTE, BACKSLASH, BANG, CIRCUMFLEX, COLON, COMMA, DOLLAR, DOUBLE_QUOTE, EQUALS, GREATER,
    HASH, LEFT_BRACE, LEFT_BRACKET, LEFT_PAREN, LESS, MINUS, MULTIPLY, PERCENT, PERIOD, PLUS, QUOTE,
    RIGHT_BRACE, RIGHT_BRACKET, RIGHT_PAREN, SEMICOLON, SLASH, SPACE, TILDE, QUESTION_MARK, UNDERSCORE,
    VERTICAL_BAR, ALT, CONTROL, CAPS_LOCK, SHIFT, META, DOWN, END, HOME, LEFT, PAGE_UP, PAGE_DOWN, RIGHT, UP,
    BACKSPACE, DELETE, ENTER, INSERT, TAB, ESCAPE, PAUSE, PRINT_SCREEN, SCROLL_LOCK, WINDOWS, MEDIA_CLOSE,
    MEDIA_EJECT, MEDIA_FAST_FORWARD, MEDIA_NEXT, MEDIA_PAUSE, MEDIA_PLAY, MEDIA_PLAY_PAUSE,
    MEDIA_PREVIOUS, MEDIA_RECORD, MEDIA_REWIND, MEDIA_STOP, BLUE, GREEN, RED, YELLOW, APP_SWITCH, AVR_INPUT,
    AVR_POWER, BACK, BOOKMARK, BREAK, BUTTON_1, BUTTON_2, BUTTON_3, BUTTON_4, BUTTON_5, BUTTON_6, BUTTON_7,
    BUTTON_8, BUTTON_9, BUTTON_10, BUTTON_11, BUTTON_12, BUTTON_13, BUTTON_14, BUTTON_15, BUTTON_16,
    BUTTON_A, BUTTON_B, BUTTON_C, BUTTON_L1, BUTTON_L2, BUTTON_MODE, BUTTON_R1, BUTTON_R2, BUTTON_SELECT,
    BUTTON_START, BUTTON_THUMBL, BUTTON_THUMBR, BUTTON_X, BUTTON_Y, BUTTON_Z, CALL, CAMERA, CAPTIONS,
    CHANNEL_DOWN, CHANNEL_UP, CLEAR, DPAD_CENTER, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT, DPAD_UP, DVR, ENDCALL,
    ENVELOPE, EXPLORER, FOCUS, FORWARD, FORWARD_DEL, FUNCTION, GUIDE, HEADSETHOOK, INFO, MENU, MUTE,
    NOTIFICATION, NUM, PICTSYMBOLS, POWER, SEARCH, SETTINGS, SOFT_LEFT, SOFT_RIGHT, STAR, STB_INPUT,
    STB_POWER, SWITCH_CHARSET, SYM, SYSRQ, TV, TV_INPUT, TV_POWER, VOLUME_DOWN, VOLUME_MUTE, VOLUME_UP,
    WINDOW, ZOOM_IN, ZOOM_OUT,
    UNKNOWN;

    /**
     * Each modifier owns one bit, so a mask can combine them: SHIFT | ALT = 5.
     */
    private static final int MOD_SHIFT = 1;
    private static final int MOD_CONTROL = 2;
    private static final int MOD_ALT = 4;
    private static final int MOD_META = 8;

    /**
     * Fixes the order in which modsDump names the modifiers: SHIFT, CONTROL, ALT, META.
     */
    private static final Key[] MODIFIERS = {SHIFT, CONTROL, ALT, META};

    /**
     * Bit of this key in the modifiers mask, 0 for a key that is not a modifier.
     */
    public int getModMask() {
        // Keys that are not modifiers give 0, which never matches a bit of the mask in modsDump.
        switch (this) {
            case SHIFT:
                return MOD_SHIFT;
            case CONTROL:
                return MOD_CONTROL;
            case ALT:
                return MOD_ALT;
            case META:
                return MOD_META;
            default:
                return 0;
        }
    }

    /**
     * Names of the modifiers set in the mask, joined with '+', e.g. "SHIFT+ALT"; "" for none.
     */
    public static String modsDump(int modifiers) {
        StringBuilder sb = new StringBuilder();
        for (Key key : MODIFIERS) {
            // Mask 6 (CONTROL | ALT) gives "CONTROL+ALT". Bits other than 1, 2, 4 and 8 are
            // ignored.
            if ((modifiers & key.getModMask()) != 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(key.name());
            }
        }
        return sb.toString();
    }

    /**
     * Key of the given name (case ignored), or defaultKey when the text names no key.
     */
    public static Key parse(String text, Key defaultKey) {
        // A null text gives defaultKey, which may itself be null.
        if (text != null) {
            // Locale.ROOT keeps the upper-casing the same in every default locale, for example the
            // Turkish dotted i. So " shift " parses as SHIFT.
            String name = text.trim().toUpperCase(java.util.Locale.ROOT);
            // A scan rather than valueOf, so an unknown name returns defaultKey instead of
            // throwing.
            for (Key key : values()) {
                if (key.name().equals(name)) {
                    return key;
                }
            }
        }
        return defaultKey;
    }
}
