package com.pribelix.android.sdk.inbox.view;

/**
 * Global static settings for the grid, read when it is built and each time a card is drawn.
 */
public class InboxCardGridOptions {

    // default display activity/fragment for card detail
    public static Class inboxCardDetailActivity = InboxCardDetailActivity.class;
    // internal call/return values used by library
    static final String MESSAGE_DB_ID = "MESSAGE_DB_ID";
    /**
     * Keys must match InboxCardDetailOptions, which reads MESSAGE_DB_ID and SOURCE_VIEW back.
     */
    static final String MESSAGE_ID = "MESSAGE_ID";
    static final String SOURCE_VIEW = "SOURCE_VIEW";

    /**
     * Color used as grid background
     */
    public static String gridBackgroundColour = "#FFFFFF";

    /**
     * Set the message to display when Inbox is empty
     */
    public static String noContentText = "No offers available at this time";

    // Font size of card text
    public static int cardTextFontSize = 12;

    /**
     * Number of columns in grid
     */
    public static int gridColumns = 2;

    /**
     * Set to `true` to auto-size the Grid and cards, items per-row and window sizes.
     * Recommended.
     */
    public static boolean autoLayoutGrid = true;

    /**
     * Width of the cards. Will be ignored if `autoLayoutGrid` is true.
     */
    public static int cardWidth = 300;

    /**
     * Height of the cards. Will be ignored if `autoLayoutGrid` is true.
     */
    public static int cardHeight = 300;

    /**
     * Width of the card images. will be ignored if `autoLayoutGrid` is true.
     */
    public static int cardImageWidth = 200;

    /**
     * Height of the card images. Will be ignored if `autoLayoutGrid` is true.
     */
    public static int cardImageHeight = 100;

    /**
     * Vertical spacing between cards --note, ignored if `autoLayoutGrid` is true.
     */
    public static int cardVerticalSpacing = 5;

    /**
     * Horizontal spacing between cards --note, ignored if `autoLayoutGrid` is true.
     */
    public static int cardHorizontalSpacing = 5;

    /**
     * Padding on the left and right columns of the edge cards in pixels -- note, ignored if `autoLayoutGrid` is true.
     */
    public static int gridPaddingLeft = 31;
    /**
     * Raw pixels, not dp, so the same value looks different on screens of different density.
     */
    public static int gridPaddingRight = 31;

    /**
     * Padding above and below the top-most and bottom-most cards in pixels -- note, ignored if `autoLayoutGrid` is true.
     */
    public static int gridPaddingTop = 60;
    /**
     * Set gridBackgroundColour to a string Color.parseColor accepts. Otherwise building the grid
     * throws.
     */
    public static int gridPaddingBottom = 60;

}
