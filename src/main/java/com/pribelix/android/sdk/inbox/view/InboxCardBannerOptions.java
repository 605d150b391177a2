package com.pribelix.android.sdk.inbox.view;

/**
 * Static options class for the inbox card banner behaviour
 *
 */
public class InboxCardBannerOptions {

	// Constant used to pass the Inbox Message Database ID to the detail activity
	static final String MESSAGE_DB_ID = "MESSAGE_DB_ID";

	// Constant used to pass the Inbox Message ID to the detail activity
	static final String MESSAGE_ID = "MESSAGE_ID";

	// Constant used to pass the calling view to the detail activity
	static final String SOURCE_VIEW = "SOURCE_VIEW";
	
	// If <code>true</code> the inbox detail activity will be displayed when the message card is clicked.
	public static boolean forwardToDetail = true;
	
	// The height of the inbox card banner in DP
	public static int bannerHeight = 50;
	
	// The font size of the card banner
	public static int bannerTextFontSize = 12;
	
	// The time in seconds to pause between changing the card displayed on the banner.
	public static int bannerAnimationTimeSeconds = 5;

	// If <code>true</code> the inbox card banner image will be auto-scaled.
	// Note that the default values for <code>bannerImageWidth</code> and <code>bannerImageHeight</code> are not used if the image is auto-scaled.
	public static boolean autoScaleImage = true;

	// The width of the image on the inbox card banner in DP. Ignored if <code>autoScaleImage</code> is <code>true</code>
	public static int bannerImageWidth = 100;

	// The height of the image on the inbox card banner in DP. Ignored if <code>autoScaleImage</code> is <code>true</code>
	public static int bannerImageHeight = 50;

	// The java class to launch when the inbox card is clicked and <code>forwardToDetail</code> is <code>true</code>.
	// Override this to customize how your app displays the message details.
	public static Class inboxCardDetailActivity = InboxCardDetailActivity.class;

	// The java class to launch when the inbox card is clicked and <code>forwardToDetail</code> is <code>false</code>.
	// Override this to customize how your app displays the message details.
	public static Class inboxCardGridActivity = InboxCardGridActivity.class;

	// Text to display if there are no messages in inbox
	public static String noContentText = "No offers available at this time";

}
