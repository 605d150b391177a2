/*
 * Builds a sliding developer panel on top of the current activity for preview and simulation
 * modes, and raises system notifications of several layouts from a notification holder. All state
 * is static: weak references to the activity and panel views, bitmaps and sizes computed once from
 * the display, and a main-thread Handler. Views are created on the calling thread, but every
 * attach, detach and text change is posted to that Handler, so initPreviewData must run before any
 * post. setActivity and setDevMode decide when the panel is rebuilt. raiseNotification resolves
 * the small icon, then dispatches by holder type to builders that share helpers for the tap
 * intent, action buttons, picture style, sound and vibration.
 */
package com.weldevex.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dypush.dycarousel.DYCarousel;
import com.weldevex.dypush.dycarousel.DYCarouselItem;
import com.weldevex.dyutils.net.DYDownloaderUtil;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.time.DYTime;
import com.weldevex.engine.DYEngine;
import com.weldevex.userdata.DYUserDataHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member except getRandomNotifId is static, so the panel, icon and size state is shared
 * across the whole process rather than held per instance.
 */
public class DYNotificationHandler {
    /**
     * The colored content area of the panel now shown, in either preview or simulation form. The
     * update methods check it before touching any text view. It is weak so that views of a
     * destroyed activity can be collected.
     */
    private static WeakReference<RelativeLayout> mContentView;
    /**
     * The outer wrap layout attached to the activity. removeCurrentNotif detaches it before
     * showPreviewNotif attaches a new one, so at most one tracked panel is removed per rebuild.
     */
    private static WeakReference<LinearLayout> mCurrentNotifView;
    /**
     * The thin strip added by addDevModeIndicatationView, kept so that removeDevModeView can find
     * its parent later.
     */
    private static WeakReference<View> mDevBlueView;

    /**
     * A null reference means the view was never created. A cleared referent means it was
     * collected, and the update methods then rebuild the row instead of setting text.
     */
    private static WeakReference<TextView> mPageIdTextView;
    private static WeakReference<TextView> mVariationTextView;
    /**
     * The last activity passed to setActivity. setDevMode re-shows the panel on it, and the email
     * button uses it to start the chooser.
     */
    private static WeakReference<Activity> mWeakActivity;

    /**
     * Loaded once in initPreviewData from resources on the class path, not from Android resources.
     */
    private static Bitmap mTab_img;
    private static Bitmap mRemove_img;
    private static Bitmap mClose_img;
    private static Bitmap mPreview_img;
    private static Bitmap mEmail_log_img;

    private static String mPageIdName;
    private static String mVariationName;

    /**
     * Screen height in pixels, read in initPreviewData. Most panel sizes are derived from it, so
     * they reflect the display as first measured.
     */
    private static int mHight;
    /**
     * The panel height, 20% of screen height. Example: 1920 * 0.2 = 384 px. Simulation mode
     * doubles it.
     */
    private static int mPtotalHight;
    /**
     * The x offset of the closed panel, 85% of screen width, so only the tab part shows. Example:
     * 1080 * 0.85 = 918.
     */
    private static int mPstartWidth;
    /**
     * The panel background color, the translucent strip color and the dimmed white used for
     * simulation headlines.
     */
    private static int mColor;
    private static int mDevViewColor;
    private static int mWhiteColorWithAlpha;
    private static int mRemoveWidth;
    private static int mRemoveHight;
    private static int mEmailWidth;
    private static int mEmailHight;
    private static int mCloseHight;

    private static int mPreviewIconWidth;
    private static int mPreviewIconHight;

    /**
     * 8% of screen height. Other margins divide it by 4, 6 or 8. Example: 1920 gives 153, then 38,
     * 25 and 19.
     */
    private static int mBaseTextMargin;
    private static int mClosePad;

    /**
     * Text views of the simulation rows, registered by setSimulationWeakRef through their row
     * index and read by prepareTextForSimulation. The pending-notification headline has no
     * reference, so its text is never updated.
     */
    private static WeakReference<TextView> mSimulationWRContentCat;
    private static WeakReference<TextView> mSimulationWRContentProdCart;
    private static WeakReference<TextView> mSimulationWRContentProdView;
    private static WeakReference<TextView> mSimulationWRContentPendingNotif;
    private static WeakReference<TextView> mSimulationWRheadLineCategory;
    private static WeakReference<TextView> mSimulationWRheadLineProdView;
    private static WeakReference<TextView> mSimulationWRheadLineProdCart;

    /**
     * mDevMode enables the panel. mShow tracks whether the tab is slid open and is toggled by
     * animateTab. showPreviewNotif does nothing while mHide is true, and setDevMode resets mHide
     * to false.
     */
    private static boolean mDevMode = false;
    private static boolean mShow = false;
    private static boolean mHide = false;

    /**
     * A fixed id, so that hidePreviewNotif cancels the same system notification that
     * showPreviewNotif posted or replaced.
     */
    private static final int PREVIEW_NOTIFICATION = 1001;
    /**
     * Channel ids used on API 26 and above. registerNotificationChannel creates both channels, and
     * the builders choose between them.
     */
    public static final String CHANNEL_ID = "dy_channel_1";
    public static final String CHANNEL_ID_VIBRATE = "dy_channel_1_vibrate";

    /**
     * The small icon for raised notifications. setSmallIconResId writes it at the start of each
     * raiseNotification, before any builder reads it.
     */
    private static int mAppIconId = 0;

    /**
     * Created last in initPreviewData. A null value doubles as the "not yet initialized" flag, and
     * every method that posts to it assumes initialization already ran.
     */
    private static Handler mMainHandler;
    /**
     * Class-path locations of the panel images, passed to getBitmapFromFile.
     */
    private static final String PREVIEW_NOTIFICATION_ICON = "com/weldevex/ui/dy.png";
    private static final String PREVIEW_NOTIFICATION_CLOSE = "com/weldevex/ui/close.png";
    private static final String PREVIEW_NOTIFICATION_EMAIL_LOG = "com/weldevex/ui/email_log.png";
    private static final String PREVIEW_NOTIFICATION_TAB = "com/weldevex/ui/tab.png";
    private static final String PREVIEW_NOTIFICATION_PREVIEW = "com/weldevex/ui/preview.png";
    private static final String PREVIEW_NOTIFICATION_REMOVE = "com/weldevex/ui/remove.png";

    /**
     * Headline texts double as keys: getSimulationRowHedLine compares against
     * mSimHeadLinePendingNotifText. The four row strings start empty and only supply the initial
     * content when the panel is built. Later updates go straight to the text views.
     */
    private static boolean mSimulationMode = false;
	private static String mSimHeadLineLastCategoriesText = "Last categories viewed";
    private static String mSimHeadLineProductsViewedText = "Products viewed";
    private static String mSimaHeadLineProductsCartText = "Products in cart";
    private static String mSimHeadLinePendingNotifText = "Pending Notification";
    private static String mSimulationCategoriesRow = "";
    private static String mSimulationProductsRow = "";
    private static String mSimulationCartRow = "";
    private static String mSimulationTriggersRow = "";

    /**
     * Returns a value from 0 to 30. raiseNotification uses it as both notification id and
     * PendingIntent request code. Two raises can draw the same id, and then the later notify
     * replaces the earlier notification.
     */
    public static int getRandomNumber(){
        Random rand = new Random();
        int range = 31;
        return rand.nextInt(range);
    }

    /**
     * Looks up the system service on each call. Nothing is cached.
     */
    public static NotificationManager getNotificationMgr(Context ctx){
        NotificationManager mNotificationManager =
                (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        return mNotificationManager;
    }

    /**
     * Reads the image through the class loader, so the file must be packaged beside the classes,
     * not as an Android resource. It returns null when the stream is missing. inDensity marks the
     * decoded bitmap as baseline density. Close errors are ignored, since the bitmap is already
     * decoded.
     */
    public static Bitmap getBitmapFromFile (String path){
        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = DYNotificationHandler.class.getClassLoader().getResourceAsStream(path);
            if(is !=null){
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                bmp = BitmapFactory.decodeStream(is,null, opts);
            }
        }finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
        return bmp;
    }

    /**
     * Does nothing unless dev mode is on and initPreviewData has created the Handler. Any previous
     * strip is removed first. The new strip spans the full width, and its height is 1.5% of screen
     * height, e.g. 28 px for 1920 px.
     */
    private static void addDevModeIndicatationView(final Activity act){
        if(mDevMode && mMainHandler != null){
            removeDevModeView();
            final View view = new View(act);
            view.setBackgroundColor(mDevViewColor);
            final android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    ,(int)(mHight*0.015));
            // addContentView must run on the main thread, so the attach is posted. The reference
            // is stored only once the view is really attached.
            mMainHandler.post(new DYRunnable("addDevModeView") {
                @Override
                public void onRun() throws Exception {
                    act.addContentView(view, params);
                    mDevBlueView = new WeakReference<>(view);
                }
            });
        }
    }

    /**
     * The parent is captured now and the removal is posted. A strip that was never attached, or
     * was already collected, is skipped.
     */
    private static void removeDevModeView(){
        if(mDevBlueView != null) {
            final View view = mDevBlueView.get();
            if (view != null) {
                final ViewGroup vgroup = (ViewGroup) view.getParent();
                if (vgroup != null) {
                    mMainHandler.post(new DYRunnable("removeDevView") {
                        @Override
                        public void onRun() throws Exception {
                            vgroup.removeView(view);
                        }
                    });
                }
            }
        }
    }

    /**
     * Turning the mode on starts recording dev logs and shows the panel on the last activity, if
     * it is still alive, without a variation name. Turning it off stops recording and detaches the
     * panel. mHide is cleared in both cases.
     */
    public static void setDevMode(boolean on, boolean simulation){
        mDevMode = on;
        mHide = false;
        mSimulationMode = simulation;
        if(on){
            DYLogger.recordDevLogs(true);
            if(mWeakActivity != null){
                Activity activity = mWeakActivity.get();
                if(activity != null){
                    showPreviewNotif((String)null, activity, simulation);
                }
            }
        }else{
            DYLogger.recordDevLogs(false);
            removeCurrentNotif();
        }
    }

    /**
     * Preview means dev mode without simulation. The simulation panel uses the same dev flag.
     */
    public static boolean inPreviewMode(){
        return mDevMode && !mSimulationMode;
    }

    /**
     * The name is stored even when no panel exists, so a later setActivity or updatePageId can
     * show it. In preview mode, a missing or collected view is rebuilt, and an existing one only
     * gets posted new text. postInvalidate may be called from any thread.
     */
    public static void updateVariation(final String variationName){
        mVariationName = variationName;
        if(mContentView != null && !mSimulationMode){
            final RelativeLayout contnet = mContentView.get();
            if(contnet != null){
                if(mVariationTextView != null){
                    final TextView tView = mVariationTextView.get();
                    if(tView == null){
                        addVariationText(variationName, DYEngine.getContext(), contnet);
                    }else{
                        final String text = getVariationText(variationName);
                        mMainHandler.post(new DYRunnable("YUpdatePreviewText") {
                            @Override
                            public void onRun() throws Exception {
                                tView.setText(text);
                            }
                        });

                    }
                }else{
                    addVariationText(variationName, DYEngine.getContext(), contnet);
                }
                contnet.postInvalidate();
            }
        }
    }

    /**
     * Detaches the variation TextView from its parent. The parent is read now and the removal is
     * posted, so it runs after any adds that were posted earlier.
     */
    private static void removeVariationText(){
        if(mVariationTextView != null) {
            final TextView textView = mVariationTextView.get();
            if (textView != null) {
                final ViewGroup vgroup = (ViewGroup)textView.getParent();
                if (vgroup != null) {
                    DYLogger.d("Removing current preview notif");
                    mMainHandler.post(new DYRunnable("removeDYNotif") {
                        @Override
                        public void onRun() throws Exception {
                            vgroup.removeView(textView);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only acts in preview mode with a live content area. An existing page text view just gets new
     * text. Otherwise the page id row is rebuilt. mPageIdName is stored only along these paths.
     */
    public static void updatePageId(final String pageid){
        if(mContentView != null && !mSimulationMode){
            final RelativeLayout contnet = mContentView.get();
            final Context ctx = DYEngine.getContext();
            if(contnet != null){
                if(mPageIdTextView != null){
                    final TextView tView = mPageIdTextView.get();
                    if(tView == null){
                        if(mVariationName != null){
                            addPageIdText(ctx,pageid,contnet);
                        }else{
                            removeVariationText();
                            addPageIdText(ctx,pageid,contnet);
                            addVariationText(mVariationName, ctx, contnet);
                        }
                    }else{
                        final String text = getPageIdText(pageid);
                        mMainHandler.post(new DYRunnable("DYUpdatePreviewText") {
                            @Override
                            public void onRun() throws Exception {
                                tView.setText(text);
                            }
                        });
                    }
                }else{
                    // No page view has been created yet. The Handler runs posts in order, so the
                    // removal lands before the page id and variation are re-added in that
                    // sequence.
                    removeVariationText();
                    addPageIdText(ctx,pageid,contnet);
                    addVariationText(mVariationName, ctx, contnet);
                }
                mPageIdName = pageid;
                contnet.postInvalidate();
            }
        }
    }

    /**
     * Keeps only a weak reference, so a finished activity can be collected. In dev mode the panel
     * is rebuilt on the new activity with the last variation and the same mode.
     */
    public static void setActivity(Activity activity){
        mWeakActivity = new WeakReference<>(activity);
        if(mDevMode){
            showPreviewNotif(mVariationName, activity, mSimulationMode);
        }
    }

    /**
     * Runs only once, guarded by mMainHandler, so all sizes come from the display of the first
     * activity and are not recomputed on rotation.
     */
    private static void initPreviewData(Activity activity){
        if(mMainHandler == null){
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            mHight = size.y;
            // Example for a 1080 x 1920 display: start x 918, panel height 384, email button 302 x
            // 96, close height 67.
            mPstartWidth = (int)(width * 0.85);
            mPtotalHight = (int)(mHight * 0.2);
            mColor = Color.parseColor("#05193A");
            mWhiteColorWithAlpha = Color.parseColor("#90ffffff");
            mDevViewColor = Color.argb(90,0,135,234);

            mRemoveHight = (int)(mHight * 0.05);
            mRemoveWidth = (int)(width * 0.24);

            mEmailHight = (int)(mHight *0.05);
            mEmailWidth = (int)(width * 0.28);

            mPreviewIconHight = (int)(mHight * 0.01);
            mPreviewIconWidth = (int)(width * 0.02);

            mCloseHight = (int)(mHight * 0.035);

            mBaseTextMargin = (int)(mHight * 0.08);

            // Six density-independent pixels from the system metrics. Example: 480 dpi gives 18
            // px.
            mClosePad = convertDpToPixel(6);

            mEmail_log_img = getBitmapFromFile(PREVIEW_NOTIFICATION_EMAIL_LOG);


            mPreview_img = getBitmapFromFile(PREVIEW_NOTIFICATION_PREVIEW);
            mTab_img = getBitmapFromFile(PREVIEW_NOTIFICATION_TAB);
            mRemove_img = getBitmapFromFile(PREVIEW_NOTIFICATION_REMOVE);
            mClose_img = getBitmapFromFile(PREVIEW_NOTIFICATION_CLOSE);
            // The Handler is created after all loads. If anything above throws, the guard stays
            // null and the next call tries again.
            mMainHandler = new Handler(Looper.getMainLooper());
            DYLogger.d("Notification preview data initialized");
        }
    }

    /**
     * Takes the smaller of the two factors, so the result fits inside width x height and keeps its
     * aspect ratio. Example: 200 x 100 into 100 x 100 gives factors 1 and 0.5, and the result is
     * 100 x 50.
     */
    public static Bitmap scaleToFill(Bitmap b, int width, int height)
    {
        float factorH = height / (float) b.getHeight();
        float factorW = width / (float) b.getWidth();
        float factorToUse = (factorH > factorW) ? factorW : factorH;
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factorToUse), (int) (b.getHeight() * factorToUse), true);
    }

    /**
     * Posts an ongoing system notification under PREVIEW_NOTIFICATION, so each call replaces the
     * last one. Example: variation "B" with no page view id gives "Previewing variation B on page
     * NO_REPORT". Without a variation it reads "Detected page ID " plus the page.
     */
    public static void showPreviewNotif(String variationName){
        int icon = DYEngine.getContext().getApplicationInfo().icon;
        Bitmap DY = getBitmapFromFile(PREVIEW_NOTIFICATION_ICON);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(DYEngine.getContext())
                        .setContentTitle("Dynamic Yield preview mode")
                        .setSmallIcon(icon)
                        .setLargeIcon(DY)
                        .setColor( Color.parseColor("#56c3f1") )
                        .setOngoing(true)
                        .setCategory(Notification.CATEGORY_SERVICE);


        String pageViewId = DYUserDataHandler.getInnerUserData().getPageViewUniqueID();
        StringBuilder sb = new StringBuilder();
        String page;
        if(pageViewId != null){
            page = pageViewId;
        }else{
            page ="NO_REPORT";
        }
        if(variationName != null){
            sb.append("Previewing variation " ).append(variationName).append(" on page " ).append(page);
        }else{
            sb.append("Detected page ID " ).append(page);
        }
        mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(sb.toString()));
        getNotificationMgr(DYEngine.getContext()).notify(PREVIEW_NOTIFICATION, mBuilder.build());
    }

    /**
     * Cancels only the notification posted under PREVIEW_NOTIFICATION. The on-screen panel is left
     * as it is.
     */
    public static void hidePreviewNotif() {
        getNotificationMgr(DYEngine.getContext()).cancel(PREVIEW_NOTIFICATION);
    }

    /**
     * Detaches the tracked wrap layout through a posted removal. A wrap that is unattached or
     * collected is left alone.
     */
    private static void removeCurrentNotif(){
        if(mCurrentNotifView != null){
            final LinearLayout linear = mCurrentNotifView.get();
            if(linear !=null){
                final ViewGroup vgroup = (ViewGroup)linear.getParent();
                if (vgroup != null) {
                    DYLogger.d("Removing current preview notif");
                    mMainHandler.post(new DYRunnable("removeDYNotif") {
                        @Override
                        public void onRun() throws Exception {
                            vgroup.removeView(linear);
                        }
                    });
                }
            }
        }
    }

    /**
     * The order matters. The old panel's removal is posted first, the sizes are initialized, and
     * then the new views are built and their attach is posted, so the main thread removes before
     * it adds. Simulation doubles the height, e.g. 384 becomes 768.
     */
    public static void showPreviewNotif(String variationName, final Activity act, boolean simulation){
        if(!mHide) {
            removeCurrentNotif();
            initPreviewData(act);
            int panelHight = mPtotalHight;
            if(simulation){
                panelHight = panelHight *2;
            }
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    panelHight);
            final LinearLayout wrap = createNotifView(variationName, params, simulation);
            DYLogger.d("Created new preview notif");
            mMainHandler.post(new DYRunnable("DYPreview") {
                @Override
                public void onRun() throws Exception {
                    act.addContentView(wrap, params);
                }
            });
        }
    }

    /**
     * Only acts while a content area exists and is alive. The four lists are turned into headline
     * and row text for the simulation text views.
     */
    public static void UpdateSimulationPanel(ArrayList<String> cart, ArrayList<String> categories, ArrayList<String> products, ArrayList<String> triggers){
        if(mContentView != null){
            final RelativeLayout contnet = mContentView.get();
            final Context ctx = DYEngine.getContext();
            if(contnet != null){
                prepareTextForSimulation(cart, categories, products, triggers);
                contnet.postInvalidate();
            }
        }
    }

    /**
     * Each list is paired with its headline text, the fallback for an empty list and its views.
     * The triggers row passes no headline reference, so its headline keeps its initial text.
     */
    private static void prepareTextForSimulation(ArrayList<String> cart, ArrayList<String> categories, ArrayList<String> products, ArrayList<String> triggers){
        updateSimulationRow(categories,mSimHeadLineLastCategoriesText,"No categories viewed",mSimulationWRheadLineCategory,mSimulationWRContentCat);
        updateSimulationRow(products,mSimHeadLineProductsViewedText,"No products viewed",mSimulationWRheadLineProdView,mSimulationWRContentProdView);
        updateSimulationRow(cart,mSimaHeadLineProductsCartText,"No products in cart",mSimulationWRheadLineProdCart,mSimulationWRContentProdCart);
        updateSimulationRow(triggers,mSimHeadLinePendingNotifText,"No triggers activated",null,mSimulationWRContentPendingNotif);
    }

    /**
     * Both strings are built first. The headline is posted only when a reference is given. A
     * collected view is skipped in postOnMainHandler.
     */
    private static void updateSimulationRow(ArrayList<String> list, String headLineText, String contentFallback, WeakReference<TextView> weekRefHead, WeakReference<TextView> weekRefContent){
        TextView tv;
        String text;
        String headLine = getSimulationRowHedLine(headLineText, list);
        String row = getTextForSimulationRow(list, contentFallback);
        if(weekRefHead != null) {
            tv = weekRefHead.get();
            text = headLine;
            postOnMainHandler(text, tv);
        }
        if(weekRefContent != null) {
            tv = weekRefContent.get();
            text = row;
            postOnMainHandler(text, tv);
        }
    }

    /**
     * TextView.setText must run on the main thread, so the change is posted. A null view means the
     * row was never registered or was collected, and nothing is posted.
     */
    private static void postOnMainHandler(String text, TextView tv) {
        if (tv != null) {
            final String fText = text;
            final TextView fTv = tv;
            mMainHandler.post(new DYRunnable("DYUpdatePreviewText") {
                @Override
                public void onRun() throws Exception {
                    fTv.setText(fText);
                }
            });
        }
    }

    /**
     * Appends the item count unless the text is the pending-notification headline. A null list
     * counts as 0. Example: "Products viewed" with 3 items gives "Products viewed (3)". A null
     * line stays null.
     */
    private static String getSimulationRowHedLine(String line, ArrayList<String> list) {
        if(line == null){
            line = null;
        }else if(line.equals(mSimHeadLinePendingNotifText)){
            line = line;
        }else {
            StringBuilder sb = new StringBuilder(line);
            int size = 0;
            if(list != null){
                size = list.size();
            }
            sb.append(" (").append(size).append(")");
            line = sb.toString();
        }
        return line;
    }

    /**
     * Joins the items with ", " and skips null entries. An empty list returns the fallback.
     * Example: ["a", null, "c"] gives "a, c".
     */
    private static String getTextForSimulationRow(ArrayList<String> list, String fallback) {
        int size = list.size();
        if (size == 0) {
            return  fallback;
        } else {
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < size; i += 1) {
                String val = list.get(i);
                if (val != null) {
                    if (i == 0) {
                        stringBuilder.append(val);
                    } else {
                        stringBuilder.append(", ").append(val);
                    }
                }
            }
            fallback = stringBuilder.toString();
        }
        return fallback;
    }

    /**
     * The content area is twice the base height and takes 0.85 of the wrap's width, beside the
     * 0.15 tab. It is stored as mContentView, so UpdateSimulationPanel can find it.
     */
    private static void addSimulationContentLayout(Context ctx, LinearLayout wrap, int color, int tottalHight){
        RelativeLayout rlContent = new RelativeLayout(ctx);
        rlContent.setBackgroundColor(color);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(0,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContent.setAlpha((float)0.9);
        LinearLayout.LayoutParams lrContneParams = new LinearLayout.LayoutParams(0, tottalHight*2, (float)0.85);
        addContentButtons(ctx, rlContent, wrap);
        addSimulationText(ctx, rlContent, contentParams);
        rlContent.setLayoutParams(contentParams);
        wrap.addView(rlContent, lrContneParams);
        mContentView = new WeakReference<>(rlContent);
    }

    /**
     * Builds one vertical column: the title, then four pairs of headline and content. Each row's
     * add is posted as soon as it is built, and the column itself is attached last. The headlines
     * are built with a null list, so they first show "(0)".
     */
    private static void addSimulationText(final Context ctx, final RelativeLayout rlContent, RelativeLayout.LayoutParams contentParams){
        final LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        // Content rows sit 2 dp below their headline. Headlines sit mBaseTextMargin/6 below the
        // row above, e.g. 25 px.
        int smallMargin = convertDpToPixel((float)2);
        int marginBetweenHeadToText = smallMargin;
        addSimulationHeadLine(ctx, linearLayout);


        addSimulationRow(ctx, linearLayout, getSimulationRowHedLine(mSimHeadLineLastCategoriesText,null),12,mWhiteColorWithAlpha,mBaseTextMargin/6,SIMULATION_ROW_HEAD_LINE_CATEGORY);
        addSimulationRow(ctx, linearLayout, mSimulationCategoriesRow,14,Color.WHITE,marginBetweenHeadToText,SIMULATION_ROW_CONTNET_CATEGORY);

        addSimulationRow(ctx, linearLayout, getSimulationRowHedLine(mSimHeadLineProductsViewedText,null),12,mWhiteColorWithAlpha,mBaseTextMargin/6,SIMULATION_ROW_HEAD_LINE_PRODUCTS_VIEWED);
        addSimulationRow(ctx, linearLayout, mSimulationProductsRow,14,Color.WHITE,marginBetweenHeadToText,SIMULATION_ROW_CONTNET_PRODUCT_VIEWED);

        addSimulationRow(ctx, linearLayout, getSimulationRowHedLine(mSimaHeadLineProductsCartText,null),12,mWhiteColorWithAlpha,mBaseTextMargin/6,SIMULATION_ROW_HEAD_LINE_PRODUCTS_CART);
        addSimulationRow(ctx, linearLayout, mSimulationCartRow,14,Color.WHITE,marginBetweenHeadToText,SIMULATION_ROW_CONTNET_PRODUCT_CART);

        // Index -1 matches no case in setSimulationWeakRef, so this headline is never registered.
        addSimulationRow(ctx, linearLayout, mSimHeadLinePendingNotifText,12,mWhiteColorWithAlpha,mBaseTextMargin/6,-1);
        addSimulationRow(ctx, linearLayout, mSimulationTriggersRow,14,Color.WHITE,marginBetweenHeadToText,SIMULATION_ROW_CONTNET_PENDING_NOTIF);

        mMainHandler.post(new DYRunnable("DYChangePreviewContent") {
            @Override
            public void onRun() throws Exception {
                rlContent.addView(linearLayout,params);
            }
        });
    }

    /**
     * Row indices map each created TextView to its weak reference field.
     */
    private static final  int SIMULATION_ROW_HEAD_LINE_CATEGORY =1;
    private static final  int SIMULATION_ROW_CONTNET_CATEGORY =2;
    private static final  int SIMULATION_ROW_HEAD_LINE_PRODUCTS_VIEWED =3;
    private static final  int SIMULATION_ROW_CONTNET_PRODUCT_VIEWED =4;
    private static final  int SIMULATION_ROW_HEAD_LINE_PRODUCTS_CART =5;
    private static final  int SIMULATION_ROW_CONTNET_PRODUCT_CART =6;
    private static final  int SIMULATION_ROW_CONTNET_PENDING_NOTIF =8;

    /**
     * Single-line text ends in an ellipsis when too wide. Sizing in sp follows the user's font
     * scale. The view is registered before its add is posted, so updates can find it at once.
     */
    private static void addSimulationRow(Context ctx, LinearLayout rlContent, String text, int textSize, int color, int topmargin, final int index){
        final TextView textView = new TextView(ctx);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(color);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = mBaseTextMargin/4;
        headParams.topMargin =  topmargin;
        headParams.leftMargin =  margin;
        textView.setLayoutParams(headParams);
        final LinearLayout fRlContent = rlContent;
        final LinearLayout.LayoutParams fParams = headParams;
        setSimulationWeakRef(textView, index);
        mMainHandler.post(new DYRunnable("DYChangePreviewContent") {
            @Override
            public void onRun() throws Exception {
                fRlContent.addView(textView,fParams);
            }
        });
    }

    /**
     * Any index without a case, such as -1, stores nothing. A later row with the same index
     * replaces the earlier reference.
     */
    private static void setSimulationWeakRef(TextView view, int rowIndex){
        switch (rowIndex){
            case SIMULATION_ROW_CONTNET_CATEGORY:{
                mSimulationWRContentCat = new WeakReference<>(view);
                break;
            }
            case SIMULATION_ROW_CONTNET_PENDING_NOTIF:{
                mSimulationWRContentPendingNotif =  new WeakReference<>(view);
                break;
            }
            case SIMULATION_ROW_CONTNET_PRODUCT_CART:{
                mSimulationWRContentProdCart = new WeakReference<>(view);
                break;
            }
            case SIMULATION_ROW_CONTNET_PRODUCT_VIEWED:{
                mSimulationWRContentProdView = new WeakReference<>(view);
                break;
            }
            case SIMULATION_ROW_HEAD_LINE_CATEGORY:{
                mSimulationWRheadLineCategory = new WeakReference<>(view);
                break;
            }
            case SIMULATION_ROW_HEAD_LINE_PRODUCTS_CART:{
                mSimulationWRheadLineProdCart =  new WeakReference<>(view);
                break;
            }
            case SIMULATION_ROW_HEAD_LINE_PRODUCTS_VIEWED:{
                mSimulationWRheadLineProdView  =  new WeakReference<>(view);
                break;
            }
        }
    }

    /**
     * Uses the given context's metrics and truncates. convertDpToPixel uses the system metrics and
     * rounds. Example: 10 dp at density 3.0 gives 30.
     */
    private static int convertDpToPixels(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The "Simulation" title at 16 sp. Its top margin is half the left margin, e.g. 19 px against
     * 38 px.
     */
    private static void addSimulationHeadLine(Context ctx, LinearLayout rlContent){
        final TextView tv = new TextView(ctx);
        tv.setText("Simulation");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = mBaseTextMargin/4;
        pageParams.topMargin =  margin/2;
        pageParams.leftMargin =  margin;
        tv.setLayoutParams(pageParams);
        final LinearLayout fRlContent = rlContent;
        final LinearLayout.LayoutParams fParams = pageParams;

        mMainHandler.post(new DYRunnable("DYChangePreviewContent") {
            @Override
            public void onRun() throws Exception {
                fRlContent.addView(tv,fParams);
            }
        });
    }

    /**
     * The tab is added first, so it sits left of the content. The wrap is recorded as current, so
     * the next rebuild can remove it. Preview mode reads the page view id from the user data.
     */
    private static LinearLayout createNotifView(String variationName, LinearLayout.LayoutParams params, boolean simulation){
        Context ctx = DYEngine.getContext();
        LinearLayout wrap = createWrapLayout(ctx, mPstartWidth, mHight, params);
        addMenubutton(ctx, wrap, mColor, mPtotalHight);
        if(simulation){
            addSimulationContentLayout(ctx, wrap,mColor, mPtotalHight);
        }else {
            String pageId = DYUserDataHandler.getInnerUserData().getPageViewUniqueID();
            addContentLayout(ctx, wrap, mColor, mPtotalHight, pageId, variationName);
        }
        mCurrentNotifView = new WeakReference<>(wrap);
        return wrap;
    }

    /**
     * Placing the wrap at mPstartWidth leaves only the tab on screen. It sits at 25% of screen
     * height, e.g. x 918 and y 480 on 1080 x 1920.
     */
    private static LinearLayout createWrapLayout(Context ctx, int startWidth, int hight, LinearLayout.LayoutParams wrapParams){
        final LinearLayout wrap = new LinearLayout(ctx);
        wrap.setX(startWidth);

        wrap.setY((int) (hight * 0.25));
        wrap.setLayoutParams(wrapParams);
        return wrap;
    }

    /**
     * Unlike simulation, the preview content uses the base height, not twice it.
     */
    private static void addContentLayout(Context ctx, LinearLayout wrap, int color, int tottalHight, String pageId, String variation){
        RelativeLayout rlContent = getContentLayout(ctx,color);
        LinearLayout.LayoutParams lrContneParams = new LinearLayout.LayoutParams(0, tottalHight, (float)0.85);
        addContentButtons(ctx, rlContent, wrap);
        addContentText(ctx,rlContent,pageId,variation);
        wrap.addView(rlContent, lrContneParams);
        mContentView = new WeakReference<>(rlContent);
    }

    private static RelativeLayout getContentLayout(Context ctx, int color) {
        RelativeLayout rlContent = new RelativeLayout(ctx);
        rlContent.setBackgroundColor(color);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContent.setLayoutParams(contentParams);
        rlContent.setAlpha((float)0.9);
        return rlContent;
    }

    /**
     * The page id goes first and the variation second. Each is skipped when its value is null.
     */
    private static void addContentText(final Context ctx, final RelativeLayout rlContent, final String pageId, final String variation){
        addPageIdText(ctx, pageId, rlContent);
        addVariationText(variation, ctx, rlContent);
    }

    /**
     * Anchored top-left with a margin of mBaseTextMargin/4. A null page id adds nothing and leaves
     * the previous reference unchanged.
     */
    private static void addPageIdText(final Context ctx, final String pageId, final RelativeLayout rlContent){
        if(pageId != null){
            final TextView page = new TextView(ctx);
            String text = getPageIdText(pageId);
            page.setText(text);
            final RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = mBaseTextMargin/4;
            pageParams.topMargin =  margin;
            pageParams.leftMargin =  margin;
            pageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            pageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pageParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            page.setLayoutParams(pageParams);
            mMainHandler.post(new DYRunnable("DYChangePreviewContent") {
                @Override
                public void onRun() throws Exception {
                    rlContent.addView(page,pageParams);
                }
            });
            DYLogger.d("Page Id text added to preview notif");
            mPageIdTextView = new WeakReference<>(page);
        }
    }

    /**
     * A horizontal row of icon and text, split 0.1 and 0.9. Its top padding of mBaseTextMargin
     * pushes it below the page id. The stored reference points to the text view, not the row.
     */
    private static void addVariationText(final String variation, final Context ctx, final RelativeLayout rlContent){
        if(variation != null){
            final LinearLayout previewLayout = new LinearLayout(ctx);
            final LinearLayout.LayoutParams previewLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            previewLayout.setPadding(0, mBaseTextMargin, 0, 0);
            previewLayout.setOrientation(LinearLayout.HORIZONTAL);
            previewLayout.setLayoutParams(previewLayoutParams);


            ImageView previewIcon = new ImageView(ctx);
            LinearLayout.LayoutParams previewIconParams = new LinearLayout.LayoutParams(mPreviewIconWidth, mPreviewIconHight, (float) 0.1);
            previewIconParams.gravity = Gravity.CENTER;
            previewIcon.setImageBitmap(mPreview_img);
            previewIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            previewIcon.setLayoutParams(previewIconParams);



            TextView previewContent = new TextView(ctx);
            String variationText = getVariationText(variation);
            previewContent.setText(variationText);
            LinearLayout.LayoutParams previewContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.9);
            previewContentParams.gravity = Gravity.CENTER;
            previewContent.setLayoutParams(previewContentParams);


            previewLayout.addView(previewIcon,previewIconParams);
            previewLayout.addView(previewContent,previewContentParams);
            mMainHandler.post(new DYRunnable("DYChangePreviewContent") {
                @Override
                public void onRun() throws Exception {
                    rlContent.addView(previewLayout,previewLayoutParams);
                }
            });
            DYLogger.d("Variation Text added to preview notif");
            mVariationTextView = new WeakReference<>(previewContent);
        }
    }

    /**
     * Example: "42" gives "Page ID: 42".
     */
    private static String getPageIdText(String pageId){
        return "Page ID: " + pageId;
    }

    /**
     * Wraps the name in quotes after the fixed prefix. Example: "B" gives the prefix followed by
     * "B" in quotes.
     */
    private static String getVariationText(String variation){
        StringBuilder sb = new StringBuilder("Prevewing \"");
        sb.append(variation).append("\"");
        return sb.toString();
    }

    /**
     * Strips the markup and keeps the visible text. Example: "<b>x</b>" gives "x".
     */
    private static String fromHtml(String text) {
        text = Html.fromHtml(text).toString();
        return text;
    }

    /**
     * Adds only the email button, at the bottom right with a margin of mBaseTextMargin/8. A tap
     * sends the recorded dev log through an email chooser, or shows a toast when there is no log.
     */
    private static void addContentButtons(Context ctx, RelativeLayout rlContent, final LinearLayout wrap){
        int buttonMargin = mBaseTextMargin/8;

        final ImageButton email = new ImageButton(ctx);
        email.setImageBitmap(mEmail_log_img);
        email.setBackgroundColor(Color.TRANSPARENT);
        email.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams emailParams = new RelativeLayout.LayoutParams(mEmailWidth,mEmailHight);
        emailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        emailParams.bottomMargin = buttonMargin;
        email.setLayoutParams(emailParams);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailBody = DYLogger.getDevLog();
                if(emailBody != null && !emailBody.isEmpty()) {
                    DYLogger.d("Email button pressed, contnet is not empty");
                    // A bare mailto URI limits the chooser to email apps. The recipient is left
                    // for the user to fill in.
                    Intent i = new Intent(Intent.ACTION_SENDTO).setData(new Uri.Builder().scheme("mailto").build());
                    i.putExtra(Intent.EXTRA_SUBJECT, DYStrUtils.buildStr("Dynamic Yield Log ", DYTime.getCurrentTimeAndDate()));
                    i.putExtra(Intent.EXTRA_TEXT, emailBody);
                    try {
                        // The chooser needs a live activity. If it was collected, the tap does
                        // nothing.
                        Activity actRef = mWeakActivity.get();
                        if (actRef != null) {
                            actRef.startActivity(Intent.createChooser(i, "Send mail..."));
                        }
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(DYEngine.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(DYEngine.getContext(), "No developer logs recorded", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rlContent.addView(email,emailParams);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds. Example: 6 dp at 480 dpi gives 18
     * px.
     */
    public static int convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    /**
     * The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * left corners are rounded, by 100 px.
     */
    public static GradientDrawable getMenuShape(int backgroundColor) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{100, 100, 0, 0, 0, 0, 100, 100});
        shape.setColor(backgroundColor);
        return shape;
    }



    /**
     * The second background call replaces the first, leaving the tab image on a transparent
     * background. The button is 40% of the panel height, e.g. 153 px for 384, and takes 0.15 of
     * the width.
     */
    private static void addMenubutton(Context ctx, final LinearLayout wrap, final int color, int tottalHight){
        ImageButton mainBtn = new ImageButton(ctx);
        mainBtn.setBackgroundColor(color);
        mainBtn.setAlpha((float)0.9);
        mainBtn.setImageBitmap(mTab_img);
        mainBtn.setBackgroundColor(Color.TRANSPARENT);
        mainBtn.setScaleType(ImageView.ScaleType.FIT_END);
        mainBtn.setPadding(0,0,-8,0);
        LinearLayout.LayoutParams menuBtnParams = new LinearLayout.LayoutParams(0, (int)(0.4* tottalHight), (float)0.15);
        menuBtnParams.gravity = Gravity.CENTER;
        wrap.addView(mainBtn,menuBtnParams);
        mainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateTab(wrap);
            }
        });
    }

    /**
     * mShow is static, so it is shared by every panel built. Opening slides the wrap to x 0 over
     * one second. Closing slides it to 85% of its own width, e.g. 918 for 1080.
     */
    private static void animateTab(LinearLayout wrap){
        if(mShow){
            mShow = false;
        }else{
            mShow = true;
        }
        if(mShow) {
            wrap.animate().x(0);
            wrap.animate().setDuration(1000);
            wrap.animate().start();
        }else {
            int width = (int)(wrap.getWidth() * 0.85);
            wrap.animate().x(width);
            wrap.animate().setDuration(1000);
            wrap.animate().start();
        }
    }

    /**
     * Falls back to the host app's own icon from its application info.
     */
    private static int getAppSmallIconId(Context ctx){
        return ctx.getApplicationInfo().icon;
    }

    /**
     * A named drawable from the host package is preferred. An empty name, or a name that is not
     * found (id 0), falls back to the app icon. The result goes into the shared mAppIconId.
     */
    private static void setSmallIconResId(DYNativeNotifHolder holder, Context ctx){
        String resName = holder.getIconResuorceName();
        int resId = 0;
        if(!TextUtils.isEmpty(resName)){
            resId = DYNotificationHandler.getResourceID(resName,"drawable", ctx);
        }
        if(resId != 0){
            mAppIconId = resId;
        }else{
            mAppIconId = getAppSmallIconId(ctx);
        }
    }

    public static int getmBaseTextMargin() {
        return mBaseTextMargin;
    }

    /**
     * Unlike getRandomNumber, this draws from the full int range, negatives included.
     */
    public int getRandomNotifId(){
        Random rand = new Random();
        return rand.nextInt();
    }

    /**
     * Types 3 and 5 both go to the thumbnail-and-picture builder. Any type other than 1 to 5
     * raises nothing. One random value serves as notification id and request code, so the tap and
     * action intents are tied to that notification.
     */
    public static void raiseNotification(DYNativeNotifHolder holder, Context ctx){
        setSmallIconResId(holder, ctx);
        int rand = getRandomNumber();
        int type = holder.getType();
        DYLogger.d("raiseNotification type= ", type);
        switch (type){
            case 1 : {
                raiseSimpleNotification(holder, ctx, rand);
                break;
            }
            case 2 : {
                raiseBigTextNotification(holder, ctx, rand);
                break;
            }
            case 3 : {
                raiseBigPicWithThumbnail(holder, ctx, rand);
                break;
            }
            case 4 : {
                raiseCarouselNotification(holder, ctx, rand);
                break;
            }
            case 5 : {
                raiseBigPicWithThumbnail(holder, ctx, rand);
                break;
            }
            default:break;
        }
    }

    /**
     * Sets the default vibration flag on the built notification. On API 26 and above, the
     * channel's settings take over.
     */
    private static void addVibrate(DYNativeNotifHolder holder, Notification notif){
        if(holder.getVibrate()){
            notif.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    /**
     * The download blocks the calling thread. If no image arrives, nothing is posted. The same
     * bitmap serves as large icon and big picture, and the style is applied before build.
     */
    private static void raiseBigPicWithThumbnail(DYNativeNotifHolder holder, Context ctx, int rand){
        DYLogger.d("Building ThumbnailNotification");
        Notification.Builder mBuilder = null;
        Bitmap bm = downloadImage(holder);
        if(bm == null){
            DYLogger.e(null, "raiseBigPicWithThumbnail failed, no image to show");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(ctx);
        }
        mBuilder.setSmallIcon(mAppIconId);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(bm);
        mBuilder.setContentTitle(holder.getTitle());
        mBuilder.setContentText(holder.getText());
        //build defaultIntent
        addDefaultAction(mBuilder, holder, ctx, rand);
        addActions(mBuilder, holder, ctx, rand);
        addImage(mBuilder, holder, bm);
        addSound(mBuilder, holder);
        Notification notification = mBuilder.build();
        addVibrate(holder, notification);
        getNotificationMgr(ctx).notify(rand, notification);
        DYLogger.d("ThumbnailNotification was raise");
    }

    /**
     * Before API 24 this renders title, text, image and icon into a custom layout from the host
     * package. From API 24 it uses the standard fields. No channel is passed.
     */
    private static void raiseBigPicWithThumbnail_orig(DYNativeNotifHolder holder, Context ctx, int rand){
        DYLogger.d("Building ThumbnailNotification");
        Notification.Builder mBuilder = null;
        Bitmap bm = downloadImage(holder);
        if(bm == null){
            DYLogger.e(null, "raiseBigPicWithThumbnail failed, no image to show");
            return;
        }
        mBuilder = new Notification.Builder(ctx);
        mBuilder.setSmallIcon(mAppIconId);
        mBuilder.setAutoCancel(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setLargeIcon(bm);
            mBuilder.setContentTitle(holder.getTitle());
            mBuilder.setContentText(holder.getText());
        }else{
            // Every id is resolved by name at runtime, and a missing resource resolves to 0.
            int layoutId = DYNotificationHandler.getResourceID("dy_simple_thumbnail_notif", "layout", ctx);
            RemoteViews rm = new RemoteViews(ctx.getPackageName(), layoutId);
            int titleId = DYNotificationHandler.getResourceID("dy_thumbnail_title","id", ctx);
            int contentId = DYNotificationHandler.getResourceID("dy_thumbnail_content","id", ctx);
            int imageId = DYNotificationHandler.getResourceID("dy_thumbnail_image","id", ctx);
            int iconId = DYNotificationHandler.getResourceID("dy_thumbnail_icon","id", ctx);
            rm.setTextViewText(titleId, holder.getTitle());
            rm.setTextViewText(contentId, holder.getText());
            rm.setImageViewBitmap(imageId, bm);
            rm.setImageViewResource(iconId, mAppIconId);
            mBuilder.setContent(rm);
        }
        //build defaultIntent
        addDefaultAction(mBuilder, holder, ctx, rand);
        addActions(mBuilder, holder, ctx, rand);
        addImage(mBuilder, holder, bm);
        addSound(mBuilder, holder);
        Notification notification = mBuilder.build();
        addVibrate(holder, notification);
        getNotificationMgr(ctx).notify(rand, notification);
        DYLogger.d("ThumbnailNotification was raise");
    }

    /**
     * Returns an unbuilt builder, so the caller adds intents and style. On API 26 and above, the
     * vibrate flag chooses the channel.
     */
    public static Notification.Builder getThumbnailNotif(Context ctx, int iconId, Bitmap thumb, String title, String text, boolean vibrate){
        DYLogger.d("Building ThumbnailNotification");
        Notification.Builder mBuilder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(vibrate){
                mBuilder = new Notification.Builder(ctx, DYNotificationHandler.CHANNEL_ID_VIBRATE);
            }else {
                mBuilder = new Notification.Builder(ctx, DYNotificationHandler.CHANNEL_ID);
            }
        } else {
            mBuilder = new Notification.Builder(ctx);
        }
        mBuilder.setSmallIcon(iconId);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(thumb);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(text);
        return mBuilder;
    }

    /**
     * Needs at least one object. Old cached images are deleted first, and entries that are null or
     * empty are skipped. buildCarousal posts the notification under the same random id.
     */
    private static void raiseCarouselNotification(DYNativeNotifHolder holder, Context ctx, int rand){
        DYLogger.d("Building CarouselNotification");
        JSONArray objects = holder.getObjects();
        if(objects == null || objects.length() == 0){
            DYLogger.d("No objects to render in carousel notification");
            return;
        }
        DYCarousel carousel = DYCarousel.init(ctx, mAppIconId, true);
        carousel.setPackageName(ctx.getPackageName());
        carousel.deleteOldCacheImages();
        carousel.setCarousalNotificationId(rand);
        carousel.setContentText(holder.getText());
        carousel.setContentTitle(holder.getTitle());
        carousel.setAction(holder.getDefaultAction());
        carousel.setButtonAction(holder.getActions());
        carousel.setReportData(holder.getReportData());

        for(int i = 0; i < objects.length(); i++){
            JSONObject json = objects.optJSONObject(i);
            if (json!= null && json.length() > 0) {
                DYCarouselItem item = new DYCarouselItem(json);
                carousel.addCarousalItem(item);
            }
        }
        carousel.buildCarousal();
        DYLogger.d("CarouselNotification was raise");
    }


    /**
     * Title, text, icon, tap intent, buttons and sound only. Auto-cancel removes it once tapped.
     */
    private static void raiseSimpleNotification(DYNativeNotifHolder holder, Context ctx, int rand){
        DYLogger.d("Building SimpleNotification");
        Notification.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(ctx);
        }
        mBuilder.setContentTitle(holder.getTitle());
        mBuilder.setContentText(holder.getText());
        mBuilder.setSmallIcon(mAppIconId);
        mBuilder.setAutoCancel(true);
        addDefaultAction(mBuilder, holder, ctx, rand);
        addActions(mBuilder, holder, ctx, rand);
        addSound(mBuilder, holder);
        Notification notification = mBuilder.build();
        addVibrate(holder, notification);
        getNotificationMgr(ctx).notify(rand, notification);
        DYLogger.d("SimpleNotification was raise");
    }

    /**
     * The big text style replaces the collapsed text in the expanded view. It is applied before
     * the intents, like the other builders.
     */
    private static void raiseBigTextNotification(DYNativeNotifHolder holder, Context ctx, int rand){
        DYLogger.d("Building BigTextNotification");
        Notification.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder =
                    new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(ctx);
        }
        mBuilder.setContentTitle(holder.getTitle());
        mBuilder.setContentText(holder.getText());
        mBuilder.setSmallIcon(mAppIconId);
        mBuilder.setAutoCancel(true);
        addBigText(mBuilder, holder);
        addDefaultAction(mBuilder, holder, ctx, rand);
        addActions(mBuilder, holder, ctx, rand);
        addSound(mBuilder, holder);
        Notification notification = mBuilder.build();
        addVibrate(holder, notification);
        getNotificationMgr(ctx).notify(rand, notification);
        DYLogger.d("BigTextNotification was raise");
    }

    /**
     * No channel and no auto-cancel are set. When the download fails, addImage skips the style and
     * the notification is posted with plain text.
     */
    private static void raiseBigPicNotification(DYNativeNotifHolder holder, Context ctx, int rand){
        DYLogger.d("Building BigPicNotification");
        Notification.Builder mBuilder = new Notification.Builder(ctx);
        mBuilder.setContentText(holder.getText());
        mBuilder.setContentTitle(holder.getTitle());
        mBuilder.setSmallIcon(mAppIconId) ;
        Bitmap bm = downloadImage(holder);
        addImage(mBuilder, holder, bm);
        addDefaultAction(mBuilder, holder, ctx, rand);
        addActions(mBuilder, holder, ctx, rand);
        addSound(mBuilder, holder);
        Notification notification = mBuilder.build();
        addVibrate(holder, notification);
        getNotificationMgr(ctx).notify(rand, notification);
        DYLogger.d("BigPicNotification was raise");
    }

    /**
     * An empty action opens the host app's launch intent, and any other value opens it as a URI.
     * Tracking extras are added only when the report data has at least one key.
     */
    private static void addDefaultAction(Notification.Builder builder, DYNativeNotifHolder holder, Context ctx, int rand){
        String action = holder.getDefaultAction();
        Intent launchIntent = null;
        if(DYStrUtils.isEmpty(action)){
            String packageName = ctx.getPackageName();
            launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        }else{
            launchIntent = new Intent(Intent.ACTION_VIEW);
            android.net.Uri uri = Uri.parse(action);
            launchIntent.setData(uri);
        }
        JSONObject data = holder.getReportData();
        Bundle bundle = null;
        if(data != null && data.length() > 0){
            String reportDataStr = data.toString();
            bundle = new Bundle();
            bundle.putBoolean("dyNotification", true);
            bundle.putString("dyTrackingData", reportDataStr);
        }
        if(bundle != null) {
            launchIntent.putExtras(bundle);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, rand, launchIntent, 0);
        builder.setContentIntent(pendingIntent);
    }

    /**
     * Only the value "default" in any letter case sets the system notification sound. Every other
     * value leaves the sound unset.
     */
    private static void addSound(Notification.Builder builder, DYNativeNotifHolder holder){
        String sound =holder.getSound();
        if(!DYStrUtils.isEmpty(sound) && sound.equalsIgnoreCase("default")){
            android.net.Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(soundUri);
        }
    }

    /**
     * Each entry needs non-empty DYActionName and DYOpenAction. A missing key throws from
     * getString, which is caught below and stops the remaining entries. Buttons have no icon, and
     * each carries the notification id as an extra.
     */
    private static void addActions(Notification.Builder builder, DYNativeNotifHolder holder, Context ctx, int rand){
        JSONArray data = holder.getActions();
        String name, actionOpen;
        Intent intent;
        if(data != null && data.length() != 0) {
            try {
                for (int i = 0; i < data.length(); i ++) {
                    JSONObject action = data.getJSONObject(i);
                    name = action.getString("DYActionName");
                    actionOpen = action.getString("DYOpenAction");
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(actionOpen)) {
                        Uri uri = Uri.parse(actionOpen);
                        Bundle bundle = new Bundle();
                        bundle.putInt("dyNotificationId", rand);
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtras(bundle);
                        intent.setData(uri);
                        builder.addAction(0, name, PendingIntent.getActivity(ctx, rand, intent, 0));
                    }
                }
            }catch (Throwable t){
                DYLogger.sendErrorLogMsg(t, "Failed to add actions to notification");
            }

        }
    }

    /**
     * Returns whether the picture style was applied. A null bitmap leaves the builder unchanged.
     */
    private static boolean addImage(Notification.Builder builder, DYNativeNotifHolder holder, Bitmap bm){
        boolean success = false;
        if(bm != null){
            Notification.BigPictureStyle picStyle = new Notification.BigPictureStyle();
            picStyle.bigPicture(bm);
            picStyle.setBigContentTitle(holder.getTitle());
            picStyle.setSummaryText(holder.getText());
            builder.setStyle(picStyle);
            success = true;
        }
        return  success;
    }

    /**
     * Fetches the holder's big image URL and returns the bitmap. The caller treats null as having
     * no image.
     */
    private static Bitmap downloadImage(DYNativeNotifHolder holder){
        return DYDownloaderUtil.downloadImage(holder.getBigImageUrl(), null);
    }

    /**
     * Falls back to the normal title and text only when both big fields are empty. If just one is
     * set, the other stays as it is.
     */
    private static void addBigText(Notification.Builder builder, DYNativeNotifHolder holder){
        String bigContentText = holder.getBigContentText();
        String bigTitleText = holder.getBigTitleText();
        if (DYStrUtils.isEmpty(bigContentText) && DYStrUtils.isEmpty(bigTitleText)) {
            bigContentText = holder.getText();
            bigTitleText = holder.getTitle();
        }
        Notification.BigTextStyle textStyle = new Notification.BigTextStyle();
        textStyle.setBigContentTitle(bigTitleText);
        textStyle.bigText(bigContentText);
        textStyle.setSummaryText(holder.getSummaryText());
        builder.setStyle(textStyle);
    }

    /**
     * Inflates the custom layout named by the holder from the host package and sets it as the
     * notification content.
     */
    private static void addRemoteView(Notification.Builder builder, DYNativeNotifHolder holder, Context ctx){
        String layoutName = holder.getCustomLayoutName();
        int id = getResourceID(layoutName,"layout", ctx);
        RemoteViews rm = new RemoteViews(DYEngine.getContext().getPackageName(), id);
        rm.setTextViewText(0, "remote view text");
        rm.setImageViewBitmap(0, null);
        rm.setImageViewResource(0,0);

        builder.setContent(rm);
    }

    /**
     * Looks the name up in the host app's package and returns 0 when no such resource exists.
     */
    public static int getResourceID(String name, String type, Context ctx){
        String packageName = ctx.getPackageName();
        return ctx.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * Does nothing below API 26. It creates two channels with the same name, description and
     * default importance. CHANNEL_ID also gets vibration enabled with a one-element pattern of 0.
     */
    public static void registerNotificationChannel(String channelName, String channelDescription, Context ctx){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = channelName;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannelVibrate = new NotificationChannel(CHANNEL_ID_VIBRATE, name, importance);
            mChannelVibrate.setDescription(channelDescription);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager =  getNotificationMgr(ctx);
            notificationManager.createNotificationChannel(mChannelVibrate);


            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setVibrationPattern(new long[]{ 0 });
            mChannel.enableVibration(true);
            mChannel.setDescription(channelDescription);

            notificationManager.createNotificationChannel(mChannel);

            DYLogger.d("DY notification channel registration name= ",
                    channelName, ", description=", channelDescription, ", channelId= ", CHANNEL_ID);
        }
    }

    /**
     * Only CHANNEL_ID is renamed, and the vibrate channel keeps its old name. A null name does
     * nothing. A channel not yet created is only logged.
     */
    public static void updateNotificationChannelVars(String channelName, String channelDescription, Context ctx){
        if (channelName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = channelName;
            NotificationChannel channel = getNotificationMgr(ctx).getNotificationChannel(CHANNEL_ID);
            if (channel != null) {
                channel.setName(name);
                channel.setDescription(channelDescription);
                // Creating a channel under an existing id updates its name and description, while
                // the user's other settings stay.
                getNotificationMgr(ctx).createNotificationChannel(channel);
            }

            DYLogger.d("DY notification channel Update name= ",
                    channelName, ", description=", channelDescription, ", channelId= ", CHANNEL_ID);
        }
    }
}
