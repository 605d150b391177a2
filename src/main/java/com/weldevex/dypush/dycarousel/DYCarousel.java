/*
 * Builds and posts an expandable image-carousel notification, then redraws it when an arrow click
 * comes back with a saved state. A caller gets an instance from init, sets the title, text, items,
 * buttons and report data, and then calls buildCarousal. buildCarousal downloads the item images
 * and, once the downloader reports completion, shows the first item. Each show takes a snapshot of
 * the fields as a DYCarouselState and puts it in the arrow pending intents. handleBroadcast
 * restores the fields from such a state, moves the index with wraparound and posts again under the
 * same notification id. The icon id, first-time flag, current index and latest instance are
 * static, so every instance shares them.
 */
package com.weldevex.dypush.dycarousel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.ui.DYNotificationHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYCarousel {

	/**
	 * Classpath resource path read by getBitmapFromFile; the same bitmap is set on both arrow
	 * views.
	 */
	private static final String LEFT_ARROW_PATH = "com/weldevex/ui/arrow_left.png";
    /**
     * Static and set only by init; it is passed to getThumbnailNotif on every show.
     */
    private static boolean mFirstTime = true;
	public static final String CAROUSAL_ITEM_CLICKED_KEY = "CarousalNotificationItemClickedKey";
	private static Bitmap caraousalPlaceholder;
	private ArrayList<DYCarouselItem> mCarouselItems;
	/**
	 * Holds the latest instance created by init; each call to init replaces it.
	 */
	private static DYCarousel carousal;
	/**
	 * Both are static, so every instance shares them. initiateCarousalTransaction resets the index
	 * to 0, the arrow handlers move it, and clearCarousalIfExists sets the icon id to -1.
	 */
	private static int mIconId = 0, currentStartIndex = 0;
	private static Bitmap mAppIcon;
	private String smallIconPath,  mContentText,
			 placeHolderImagePath, mTitleText, mAction, mReportData;
	private Bitmap mCurrentItemImage;
	public static final String TAG = "Carousal";
	private Notification mNotif;
	private RemoteViews mBigView;
	/**
	 * Defaults to 10 when setCarousalNotificationId is not called. It goes into each new state,
	 * and the button and image bundles carry it under dyNotificationId.
	 */
	private int carousalNotificationId = 10;
	private Context mContext;
	/**
	 * Rebuilt on every show from the current fields. The arrow intents carry it, and
	 * clearCarousalIfExists cancels the notification by the id it holds.
	 */
	private DYCarouselState mState;
	private DYCarouselItem mCurrentItem;
	private ArrayList<DYCarouselAction> mButtonActions;
	private String mPackageName;

	private DYCarousel(Context ctx) {
		mContext = ctx;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public void setCarousalNotificationId(int notificationId) {
		carousalNotificationId = notificationId;
	}

	public void setAction(String action) {
		mAction = action;
	}

	/**
	 * Sets the tap target of the notification itself. With no mAction this is the app's launch
	 * intent; otherwise it is an ACTION_VIEW intent on the parsed mAction URI.
	 */
	private void addDefaultAction(Notification.Builder builder) {
		Intent launchIntent;
		if (DYStrUtils.isEmpty(mAction)) {
			String packageName = mContext.getPackageName();
			launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
		} else {
			launchIntent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(mAction);
			launchIntent.setData(uri);
		}

		Bundle bundle = null;
		// Tracking extras are added only when the report data is a non-empty string.
		if (mReportData != null && mReportData.length() > 0) {
			bundle = new Bundle();
			bundle.putBoolean("dyNotification", true);
			bundle.putString("dyTrackingData", mReportData);
		}

		if (bundle != null) {
			launchIntent.putExtras(bundle);
		}

		// The current time in milliseconds, cut to an int, is the request code, so each pending
		// intent gets its own slot. Two calls in the same millisecond would share one code.
		int uniqueIdint = (int)System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, uniqueIdint, launchIntent, 0);
		builder.setContentIntent(pendingIntent);
	}

	/**
	 * A null or empty object leaves any earlier report data in place.
	 */
	public void setReportData(JSONObject data) {
		if (data != null && data.length() > 0) {
			mReportData = data.toString();
		}
	}

	/**
	 * Creates a new instance on every call and keeps it in the static field. The icon id and
	 * first-time flag are static, so they overwrite any earlier values.
	 */
	public static DYCarousel init(Context context, int iconResId, boolean firstTime) {
		carousal = new DYCarousel(context);
		mIconId = iconResId;
        mFirstTime = firstTime;
		return carousal;

	}

	/**
	 * add a carousal to the notification
	 *
	 * @param carousalItem
	 *            an item (image and optional text) that will be displayed in
	 *            slideshow manner
	 */
	public void addCarousalItem(DYCarouselItem carousalItem) {
		// Null items are ignored, and the list is created on the first add.
		if (carousalItem != null) {
			if (mCarouselItems == null)
				mCarouselItems = new ArrayList<>();
			mCarouselItems.add(carousalItem);

		}
	}

	/**
	 * set the title of the notification
	 */
	public void setContentTitle(String title) {
		if (title != null)
			mTitleText = title;
	}

	/**
	 * set the text of the notification
	 */
	public void setContentText(String contentText) {
		if (contentText != null)
			mContentText = contentText;

	}

	/**
	 * 
	 * @param resourceId
	 *            Set the Resource id of the small icon as it appears in the
	 *            drawable folder
	 */
	public void setSmallIconResource(int resourceId) {
		// The resource is decoded only as a test. mIconId changes only when decoding yields a
		// bitmap, so an id that fails to decode keeps the earlier icon.
		try {
			mAppIcon = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
		} catch (Exception e) {
			mAppIcon = null;
		}
		if(mAppIcon != null)
			mIconId = resourceId;
	}


	public DYCarousel setOtherRegionClickable(boolean isOtherRegionClickable) {
		return this;
	}
	
	/**
	 * Call this function after all the details of your carousal has been set.
	 */
	public void buildCarousal() {
		// Counts the items that have a non-empty image URL. With no items, or none with a URL,
		// nothing is downloaded and nothing is shown. For example, three items of which two have
		// URLs give numberofImages 2 to the downloader.
		boolean isImagesInCarous = false;
		int numberofImages = 0;
		if (mCarouselItems != null && mCarouselItems.size() > 0) {
			for (DYCarouselItem item : mCarouselItems) {
				if (!TextUtils.isEmpty(item.getImageUrl())) {
					isImagesInCarous = true;
					numberofImages++;
				}
			}
			if (isImagesInCarous) {
				DYBasicImageDownloader basicDownloader = new DYBasicImageDownloader(mContext, mCarouselItems,
						numberofImages, true, new DYBasicImageDownloader.DYDownloadsCompletedListener() {
							
							@Override
							public void onComplete() {
								// Runs when the downloader reports completion, and the first item
								// is shown from here.
								initiateCarousalTransaction();
								
							}
						});
				basicDownloader.startAllDownloads();
			}
		}
	}

	private void initiateCarousalTransaction() {
		// A new build always starts from the first item.
		currentStartIndex = 0;
		if (mCarouselItems != null && mCarouselItems.size() > 0) {
			prepareVariablesForCarousalAndShow(mCarouselItems.get(currentStartIndex));
		}
	}

	private void prepareVariablesForCarousalAndShow(DYCarouselItem item) {

		// Falls back to an empty item only when no current item exists yet and the argument is
		// null.
		if (mCurrentItem == null) {
			mCurrentItem = new DYCarouselItem();
		}
		if (item != null)
			mCurrentItem = item;

		showCarousal();
	}

	private void showCarousal() {
		if (mCarouselItems != null && mCarouselItems.size() > 0) {
			// The state must be built before setPendingIntents, because the arrow intents carry
			// it.
			mState = createCarousalState();
			setUpCarousalTitles();
            
            // The layout and view ids are looked up by name at run time through getResourceID, so
            // the host app's resources must define these names.
            int dy_one_image_carousel = DYNotificationHandler.getResourceID("dy_one_image_carousel", "layout", mContext);
            
            mBigView = new RemoteViews(mContext.getApplicationContext().getPackageName(),
                                                                  dy_one_image_carousel);
            
            setViewsVisibilities(mBigView);
			setCarouselButtons(mBigView);
			setCarousalItem(mBigView);
			setPendingIntents(mBigView);
			// The collapsed thumbnail always uses the first item's image, while the expanded view
			// shows mCurrentItem.
			mCurrentItemImage = getCarousalBitmap(mCarouselItems.get(0));
            
            

            Notification.Builder builder = DYNotificationHandler.getThumbnailNotif(mContext, mIconId, mCurrentItemImage, mTitleText, mContentText, mFirstTime);
            addDefaultAction(builder);
            mNotif = builder.build();
			// Replaces the expanded layout with the carousel RemoteViews.
			mNotif.bigContentView = mBigView;

			
			NotificationManager mNotifyManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting under the same id replaces the earlier notification, which is how an arrow
			// click redraws the carousel in place.
			mNotifyManager.notify(mState.mCarousalNotificationId, mNotif);
		} else {
			DYLogger.d("No items to show on dycarousel");
		}
	}

	/**
	 * Returns null when the item, its file name or its file location is missing; otherwise it
	 * loads the image from storage through DYCarouselUtils.
	 */
	private Bitmap getCarousalBitmap(DYCarouselItem item) {
		Bitmap bitmap = null;
		if (item != null) {
			String imageFileName = item.getImageFileName();
			String imageFileLoc = item.getImageFileLocation();
			if (!TextUtils.isEmpty(imageFileName) && !TextUtils.isEmpty(imageFileLoc)) {
				bitmap = DYCarouselUtils.carousalLoadImageFromStorage(imageFileLoc, imageFileName);
			}
		}
		return bitmap;
	}
	
	private void setViewsVisibilities(RemoteViews bigView) {

		
		int dy_arrow_right = DYNotificationHandler.getResourceID("dy_arrow_right", "id", mContext);
		int dy_arrow_left = DYNotificationHandler.getResourceID("dy_arrow_left", "id", mContext);

		// With a single item both arrows are hidden. Otherwise both arrow views get the bitmap
		// loaded from LEFT_ARROW_PATH.
		if (mCarouselItems.size() == 1) {
			bigView.setViewVisibility(dy_arrow_left, View.GONE);
			bigView.setViewVisibility(dy_arrow_right, View.GONE);
		} else {
            Bitmap arrow = DYNotificationHandler.getBitmapFromFile(LEFT_ARROW_PATH);
			bigView.setImageViewBitmap(dy_arrow_left, arrow);
			bigView.setImageViewBitmap(dy_arrow_right, arrow);
		}
        
		if (mButtonActions != null) {
			// Counts the buttons that have both a name and an open action. None hides the whole
			// button row, one leaves the layout as it is, and two or more make the second button
			// visible. For example, one valid action and one without a name give a count of 1, so
			// dy_carousel_button1 is not touched.
			int numOfbuttons = 0;
			int size = mButtonActions.size();
			for (int i = 0; i < size; i++) {
				final DYCarouselAction action = mButtonActions.get(i);
				if (!TextUtils.isEmpty(action.getName()) && !TextUtils.isEmpty(action.getOpenAction())) {
					numOfbuttons++;
				}
			}
			if (numOfbuttons > 0) {
				if (numOfbuttons > 1) {
					int dy_carousel_button1 = DYNotificationHandler.getResourceID("dy_carousel_button1", "id", mContext);
					bigView.setViewVisibility(dy_carousel_button1, View.VISIBLE);
				}
			} else {
				int dy_buttons_wrap = DYNotificationHandler.getResourceID("dy_buttons_wrap", "id", mContext);
				bigView.setViewVisibility(dy_buttons_wrap, View.GONE);
			}

		} else {
			int dy_buttons_wrap = DYNotificationHandler.getResourceID("dy_buttons_wrap", "id", mContext);
			bigView.setViewVisibility(dy_buttons_wrap, View.GONE);
		}
        
		// The item text holder is hidden when the current item has neither a title nor content.
		if (!mCurrentItem.isItemTextExist()) {
			int dy_item_text_holder = DYNotificationHandler.getResourceID("dy_item_text_holder", "id", mContext);
			bigView.setViewVisibility(dy_item_text_holder, View.GONE);
		}
	}

	private void setUpCarousalTitles() {
		if (TextUtils.isEmpty(mTitleText)) {
			setContentTitle(DYCarouselUtils.carousalGetApplicationName(mContext));
		}
	}

	/**
	 * Reads at most the first two array entries. optJSONObject returns null for an absent or
	 * non-object entry, and such entries are skipped. Each call appends to the list, so two calls
	 * can hold up to four actions, but only the first two are drawn.
	 */
	public void setButtonAction(JSONArray buttonActions) {
		if (buttonActions != null && buttonActions.length() != 0) {
			DYCarouselAction action1;
			DYCarouselAction action2;

			JSONObject jsonBtn1 = buttonActions.optJSONObject(0);
			JSONObject jsonBtn2 = buttonActions.optJSONObject(1);

			action1 = convertActionFromJson(jsonBtn1);
			action2 = convertActionFromJson(jsonBtn2);

			if (mButtonActions == null)
				mButtonActions = new ArrayList<>();
			addToActionList(action1);
			addToActionList(action2);

		}
	}

	private void addToActionList(DYCarouselAction action) {
		if (action != null) {
			mButtonActions.add(action);
		}
	}

	/**
	 * Both keys are required. getString throws when one is missing, and the catch leaves the
	 * result null, so that button is dropped.
	 */
	private DYCarouselAction convertActionFromJson(JSONObject actionData) {
		DYCarouselAction action = null;
		try {
			if (actionData == null) {
				action = null;
			} else {
				String name = actionData.getString("DYActionName");
				String openAction = actionData.getString("DYOpenAction");
				action = new DYCarouselAction(name, openAction);
			}
		} catch (Exception e) {
			//when json string is wrong.
		}
		return action;
	}

	/**
	 * The first action goes to dy_carousel_button and the second to dy_carousel_button1.
	 */
	private void setCarouselButtons(RemoteViews bigView) {
		if (mButtonActions != null) {
			int size = mButtonActions.size();
			if (size != 0) {
				int dy_carousel_button = DYNotificationHandler.getResourceID("dy_carousel_button", "id", mContext);
				int dy_carousel_button1 = DYNotificationHandler.getResourceID("dy_carousel_button1", "id", mContext);
				DYCarouselAction action = mButtonActions.get(0);
				doSetCarouselButton(action, dy_carousel_button, bigView);
				if (size > 1) {
					try {
						DYCarouselAction action1 = mButtonActions.get(1);
						doSetCarouselButton(action1, dy_carousel_button1, bigView);
					} catch (Exception e) {
						// if arrayIndexOutOfBounds.
					}
				}

			}

		}
	}

	/**
	 * A button with an empty name or action gets no text and no click target.
	 */
	private void doSetCarouselButton(DYCarouselAction buttonData, int resId, RemoteViews bigView) {
		if (buttonData != null) {
			String name = buttonData.getName();
			String action = buttonData.getOpenAction();
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(action)) {
				bigView.setTextViewText(resId, name);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				Bundle bundle = getBundleWithReportData();
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				Uri uri = Uri.parse(action);
				intent.setData(uri);
				int uniqueIdint = (int)System.currentTimeMillis();
				PendingIntent carouselButton = PendingIntent.getActivity(mContext, uniqueIdint, intent, 0);

				bigView.setOnClickPendingIntent(resId, carouselButton);
			}

		}
	}

	/**
	 * Always returns a bundle with the notification id. The tracking flag and data are added only
	 * when the report data is non-empty.
	 */
	private Bundle getBundleWithReportData() {
		Bundle bundle = new Bundle();
		bundle.putInt("dyNotificationId", carousalNotificationId);

		if (mReportData != null && mReportData.length() > 0) {
			bundle.putBoolean("dyNotification", true);
			bundle.putString("dyTrackingData", mReportData);
		}

		return bundle;
	}

	private void setCarousalItem(RemoteViews bigView) {
		int dy_carousel_image = DYNotificationHandler.getResourceID("dy_carousel_image", "id", mContext);

		// The bitmap may be null, which leaves the image view empty.
		Bitmap bm = getCarousalBitmap(mCurrentItem);
		bigView.setImageViewBitmap(dy_carousel_image, bm);
		String action = mCurrentItem.getOpenAction();
		// An image click target is set only when the item has a non-null open action.
		if (action != null) {
			int uniqueIdint = (int)System.currentTimeMillis();
			Intent imageIntent = new Intent(Intent.ACTION_VIEW);
			Uri uriImage = Uri.parse(action);
			imageIntent.setData(uriImage);
			Bundle bundle = getBundleWithReportData();
			if (bundle != null) {
				imageIntent.putExtras(bundle);
			}
			PendingIntent carouselImage = PendingIntent.getActivity(mContext, uniqueIdint,
					imageIntent, 0);
			bigView.setOnClickPendingIntent(dy_carousel_image, carouselImage);
		}
		if (mCurrentItem.isItemTextExist()) {
			String title = mCurrentItem.getTitle();
			String content = mCurrentItem.getContent();

			// Title and content are set separately, so an item can show either one alone.
			if (title != null) {
				int dy_carousel_item_title = DYNotificationHandler.getResourceID("dy_carousel_item_title", "id", mContext);
				bigView.setTextViewText(dy_carousel_item_title, title);

			}

			if (content != null) {
				int dy_carousel_item_content = DYNotificationHandler.getResourceID("dy_carousel_item_content", "id", mContext);
				bigView.setTextViewText(dy_carousel_item_content, content);
			}

		}
	}

	/**
	 * Both arrows share one timestamp, and the left arrow uses timestamp + 1. The two broadcasts
	 * then have different request codes, so FLAG_UPDATE_CURRENT on one cannot overwrite the
	 * other's extras.
	 */
	private void setPendingIntents(RemoteViews remoteView) {
		int uniqueIdint = (int)System.currentTimeMillis();

		int dy_arrow_right = DYNotificationHandler.getResourceID("dy_arrow_right", "id", mContext);
		// 2 = right arrow clicked
		PendingIntent rightArrow = getPendingIntent(2,
				uniqueIdint);
		remoteView.setOnClickPendingIntent(dy_arrow_right, rightArrow);

		int dy_arrow_left = DYNotificationHandler.getResourceID("dy_arrow_left", "id", mContext);
		// 1 = left arrow clicked
		PendingIntent leftArrow = getPendingIntent(1,
				uniqueIdint + 1);
		remoteView.setOnClickPendingIntent(dy_arrow_left, leftArrow);

	}

	/**
	 * Builds an explicit broadcast to DYCarouselReceiver that carries the click code and the
	 * current state. FLAG_UPDATE_CURRENT replaces the extras of any existing pending intent that
	 * has the same request code.
	 */
	private PendingIntent getPendingIntent(int eventClicked, int uniqueIdInt) {

		Intent carousalIntent = new Intent("com.weldevex.dyapi.CAROUSALNOTIFICATIONFIRED");
		carousalIntent.setClass(mContext, DYCarouselReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putInt("CarousalItemClicked", eventClicked);
		bundle.putParcelable("carouselState", mState);
		carousalIntent.putExtras(bundle);

		PendingIntent pIntent = PendingIntent.getBroadcast(mContext, uniqueIdInt, carousalIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		return pIntent;
	}

	/**
	 * Includes the static index and icon id, so the next redraw resumes at the item that was being
	 * shown.
	 */
	private DYCarouselState createCarousalState() {
		DYCarouselState state = new DYCarouselState(mCarouselItems, mTitleText, mContentText, mAction,
				carousalNotificationId, currentStartIndex, smallIconPath,
				mIconId, placeHolderImagePath, mCurrentItem, mButtonActions, mReportData, mPackageName);

		return state;
	}

	/**
	 * Does nothing when no items were ever added. Otherwise it clears the item list in place,
	 * resets the static icon fields, and cancels the posted notification only if this instance has
	 * built a state.
	 */
	public void clearCarousalIfExists() {
		if (mCarouselItems != null) {
			mCarouselItems.clear();
			mIconId = -1;
			mAppIcon = null;
			smallIconPath = null;
			placeHolderImagePath = null;
			caraousalPlaceholder = null;
			mContentText = null;
			mTitleText = null;
			mButtonActions = null;
			
			if(mState != null) {
				NotificationManager mNotifyManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotifyManager.cancel(mState.mCarousalNotificationId);
			}

		}
	}

	/**
	 * Removes cached carousel data through DYCarouselUtils.
	 */
	public void deleteOldCacheImages() {
		DYCarouselUtils.deleteCacheData(mContext);
	}

	/**
	 * Restores the fields from a saved state. mIconId, smallIconPath and mState are not restored,
	 * so mState stays as this instance last set it.
	 */
	private void setStateVariables(DYCarouselState state) {

		mCarouselItems = state.mCarousalItems;
		mTitleText = state.mContentTitle;
		mContentText = state.mContentText;
		carousalNotificationId = state.mCarousalNotificationId;
		currentStartIndex = state.mCurrentStartIndex;
		placeHolderImagePath = state.mCarousalPlaceholder;
		mCurrentItem = state.mCurrentItem;
		mButtonActions = state.mActions;
		mReportData = state.mReportData;
		mAction = state.mAction;
		mPackageName = state.mPackageName;

	}

	private void verifyAndSetUpVariables(DYCarouselState state) {
		if (mState == null) {
			mCarouselItems = state.mCarousalItems;
			mTitleText = state.mContentTitle;
			mContentText = state.mContentText;
			carousalNotificationId = state.mCarousalNotificationId;
			currentStartIndex = state.mCurrentStartIndex;
			placeHolderImagePath = state.mCarousalPlaceholder;
			mCurrentItem = state.mCurrentItem;
			mButtonActions = state.mActions;
			mReportData = state.mReportData;
			mAction = state.mAction;
			mPackageName = state.mPackageName;
		} else if (mState != null) {
			if (carousalNotificationId != state.mCarousalNotificationId) {
				mState = null;
				verifyAndSetUpVariables(state);
			}
		}
	}

	private void onItemClicked() {
		sendItemClickedBroadcast(mCurrentItem);
	}

	/**
	 * Unlike sendItemClickedBroadcast, this broadcast carries an empty bundle and no item.
	 */
	private void onOtherRegionClicked() {
		boolean isOtherRegionClickable = true;
		if (isOtherRegionClickable) {
			Intent i = new Intent();
			i.setAction("com.weldevex.dyapi.CAROUSALNOTIFICATIONITEMCLICKED");
			Bundle bundle = new Bundle();
			i.putExtras(bundle);
			mContext.getApplicationContext().sendBroadcast(i);
			try {
				clearCarousalIfExists();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Sends the clicked item under CAROUSAL_ITEM_CLICKED_KEY, then clears the carousel and, if a
	 * state exists, cancels its notification.
	 */
	private void sendItemClickedBroadcast(DYCarouselItem cItem) {
		Intent i = new Intent();
		i.setAction("com.weldevex.dyapi.CAROUSALNOTIFICATIONITEMCLICKED");
		Bundle bundle = new Bundle();
		bundle.putParcelable(CAROUSAL_ITEM_CLICKED_KEY, cItem);
		i.putExtras(bundle);
		mContext.getApplicationContext().sendBroadcast(i);
		try {
			clearCarousalIfExists();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Unable To send notification's pendingIntent");
		}

	}

	/**
	 * Restores the fields first, so each handler works with the items and index saved when the
	 * clicked notification was drawn. Any code other than 1, 2, 3 or 5 does nothing after the
	 * restore.
	 */
	public void handleBroadcast(int clickEvent, DYCarouselState state) {
		setStateVariables(state);
		// 1 = left arrow, 2 = right arrow, 3 = item, 5 = other region
		switch (clickEvent) {
		case 3:
			onItemClicked();
			break;
		case 5:
			onOtherRegionClicked();
			break;
		case 1:
			handleLeftArrowClicked();
			break;
		case 2:
			handleRightArrowClicked();
			break;
		}

	}

	private void handleLeftArrowClicked() {
		if (mCarouselItems != null) {
			// Moves back one item with wraparound. With four items, index 0 becomes 3 and index 2
			// becomes 1.
			int size = mCarouselItems.size() - 1;
			if (currentStartIndex == 0) {
				currentStartIndex = size;
			} else {
				currentStartIndex--;
			}
			DYCarouselItem item = mCarouselItems.get(currentStartIndex);
			prepareVariablesForCarousalAndShow(item);
		}
	}

	private void handleRightArrowClicked() {
		if (mCarouselItems != null) {
			// Moves forward one item with wraparound. With four items, index 3 becomes 0 and index
			// 1 becomes 2.
			int size = mCarouselItems.size() - 1;
			if (currentStartIndex == size) {
				currentStartIndex = 0;
			} else {
				currentStartIndex++;
			}
			DYCarouselItem item = mCarouselItems.get(currentStartIndex);
			prepareVariablesForCarousalAndShow(item);
		}
	}

}
