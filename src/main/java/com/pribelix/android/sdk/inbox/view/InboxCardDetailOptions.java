package com.pribelix.android.sdk.inbox.view;

/**
 * Global static settings read each time a detail view is built, so a change affects only views
 * built after it.
 */
public class InboxCardDetailOptions {

    // internal call/return values used by library
    static final String MESSAGE_DB_ID = "MESSAGE_DB_ID";
    /**
     * These keys hold the same strings as the grid option keys, so intents built by the grid are
     * read correctly here.
     */
    static final String SOURCE_VIEW = "SOURCE_VIEW";

    /**
     * Set the font size of subject / title text on the details view
     * */
    public static int cardSubjectFontSize = 21;

    /**
     * Set to `true` to scale the message image to the screen size/ratio.
     * Overrides cardImageWidth and Height, which are ignored if this is true
     * */
    public static boolean autoScaleImage = true;

    /**
     * Width of image on the card. Will be ignored if `autoScaleImage` is true.
     * Suggested use for a fixed width is 400
     * */
    public static int cardImageWidth = 400;

    /**
     * Height of image on the card. Will be ignored if `autoScaleImage` is true.
     * Suggested use for a fixed height is 280
     * */
    public static int cardImageHeight = 280;

}
