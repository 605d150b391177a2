/*
 * Listens for dispatcher events and shows, tracks and removes overlay "smart actions" on top of
 * the current activity. onEvent sends each event to a handler: activity resumes store a weak
 * activity reference and measure the screen once, and page views record the current page and clear
 * any overlay. Smart action messages are shown only when their screenId matches that page. They
 * are rendered as an HTML WebView or image inside a FrameLayout, or as a native layout inflated by
 * resource name, and impressions and "loaded" results go back through the dispatcher. The frame
 * and dimming background are shared through weak-reference fields, which close handlers, timed
 * removal and clearSmartActionViews use to tear them down. setEventDispatcher must be called
 * before anything is reported, and an activity must have resumed before anything can be drawn.
 */
package com.weldevex.mobilebridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYMobileBridgeMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartActionLoadedMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.listener.DYListenerHandler;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.ui.DYNotificationHandler;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DYMobileBridgeHandler extends DYAbstractEventsDispatcher{

    /**
     * Markup for the inner close button: a small, half-transparent, round "×" placed near the top
     * right of its own WebView. addCloseButtonToSmartAction loads it into a square WebView of
     * mCloseButtonSize pixels.
     */
    private static final String BUTTON_HTML = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"> <head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head>   <body><div style=\"position:absolute; top: 4%; right: 10%; border-radius: 50%; height: 20px; width: 20px; background: rgba(0,0,0, 0.3); text-align: center; padding: 0; margin: 0;\"><span style=\"color:white; font-size: 20px; position:relative; top: -2px; font-weight: 600;\">&times;</span></div></body> </html>";
    /**
     * One client shared by every HTML overlay WebView this handler creates, built with a back
     * reference to this handler.
     */
    private final DYWebViewClient mDYWebClient = new DYWebViewClient(this);
    /**
     * Unique ID of the last page view; a smart action is shown only when its screenId equals this
     * value, so while it is null nothing is shown.
     */
    private String mPageName;
    /**
     * Weak, so the handler does not keep a finished activity alive; it is set on resume and
     * cleared when all activities are removed.
     */
    private WeakReference<Activity> mActivityReference;
    /**
     * Frame holding the current HTML or image overlay; while it is set and still alive,
     * handleSmartAction will not show another HTML overlay.
     */
    private WeakReference<FrameLayout> mFrameWebView;
    /**
     * Full-screen dimming or touch-blocking layer behind the overlay; close handlers and
     * clearSmartActionViews remove it and set this field to null.
     */
    private WeakReference<LinearLayout> mBackgroundLayout;
    private DYEventsDispatcher mDispatcher;
    /**
     * Side in pixels of the square close-button WebView, 10% of the measured screen width; it
     * stays 0 until an activity has resumed.
     */
    private int mCloseButtonSize;
    /**
     * Every view change is posted here, so overlays are built on the UI thread whatever thread
     * delivered the event.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Display size measured once, on the first resume; the percent helpers swap x and y in
     * landscape, so this value is read as a portrait measurement.
     */
    private Point mPoint;


    @Override
    public String getName() {
        return "DYMobileBridgeHandler";
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsg) {
        // Only four event types are handled; any other type is ignored.
        switch (eventMsg.getEventType()) {
            case DY_SMART_ACTION:
                handleSmartAction(eventMsg.getDYMobileBridgeMsg());
                break;
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChange(eventMsg.getDYActivityLifeCycleChangedMsg());
                break;
            case DY_PAGE_VIEW_CALLED:
                handlePageView(eventMsg.getDYPageViewEventMsg());
                break;
            case DY_STATE_CHANGED:
                handleStateChange(eventMsg.getDYStateChanged());
                break;
        }
    }

    /**
     * Only the two dev-mode states act; any other state change is ignored.
     */
    private void handleStateChange(DYStateChangedMsg msg) {
        switch (msg.getStateEnum()) {
            case DEV_MODE_UPDATED:
                handleDevModeUpdated(msg);
                break;
            case DEV_MODE_DISCONNECTED:
                handleDevModeDisconnected(msg);
                break;
        }
    }

    private void handleDevModeDisconnected(DYStateChangedMsg msg) {
        // Leaving dev mode removes whatever preview overlay is on screen.
        clearSmartActionViews();
    }

    private void handleDevModeUpdated(DYStateChangedMsg msg) {
        try {
            // A preview update carries a "varToPreview" object, and only the "smartAction"
            // objectType leads to a preview.
            JSONObject varToPreview = msg.getChangeData().getJSONObject("varToPreview");
            String objType = varToPreview.getString("objectType");
            if (objType == null) {
                DYLogger.e(null, "Got preview update but objectType is null");
                return;
            }
            switch (objType) {
                case "smartAction":
                    handleSmartActionPreview(varToPreview);
                    break;
            }
        } catch (Exception e) {
            ;
        }
    }

    private void handleSmartActionPreview(JSONObject data) {
        // Any overlay already on screen is cleared first, so each preview replaces the last one.
        clearSmartActionViews();
        try {
            String smartActionId = data.getString("objectName");
            JSONObject selectedVar = data.getJSONObject("variation");
            String renderType = selectedVar.getString("renderType");
            // Previews skip the page match, the listener check and the impression: "html" is drawn
            // at once, "json" is only reported as loaded, and other render types do nothing.
            switch (renderType) {
                case "html": {
                    showSmartAction(selectedVar, smartActionId);
                    break;
                }
                case "json": {
                    handleJsonPreview(renderType, selectedVar, smartActionId);
                    break;
                }
            }
        } catch (Exception e) {
            DYLogger.e(e, "faild to display preview");
        }
    }

    /**
     * Builds the result sent for a JSON preview: the render type plus the raw variation string,
     * reported under the previewed object's name.
     */
    private void handleJsonPreview(String renderType, JSONObject selectedVar, String smartActionId) throws JSONException {

        JSONObject smartActionRes = new JSONObject();
        smartActionRes.put("renderType", renderType);
        smartActionRes.put("variationData", selectedVar.getString("variation"));
        reportAction(smartActionRes, smartActionId);
    }

    private void handlePageView(final DYPageViewEventMsg msg) {
        // The page ID is set before clearing, so a smart action that arrives afterwards for this
        // page is allowed to show.
        mPageName = msg.getUniqueID();
        DYLogger.d("pageview received page=", mPageName);
        // A new page always removes the previous page's overlay.
        clearSmartActionViews();
    }

    /**
     * Removal is posted to each view's own queue so it runs on the UI thread. The fields are set
     * to null at once, so a smart action that arrives before the posts run finds no frame and may
     * draw a new one.
     */
    public void clearSmartActionViews() {
        if (mBackgroundLayout != null) {
            final LinearLayout linear = mBackgroundLayout.get();
            if (linear != null) {
                linear.post(new DYRunnable("removeSaBackground") {
                    @Override
                    public void onRun() throws Exception {
                        ViewGroup vgroup = (ViewGroup) linear.getParent();
                        if (vgroup != null) {
                            vgroup.removeView(linear);
                        }
                    }
                });
            }
        }

        // Set to null even when the weak reference had already been cleared, so later checks see
        // "no background".
        mBackgroundLayout = null;

        if (mFrameWebView != null) {
            final FrameLayout frame = mFrameWebView.get();
            if (frame != null) {
                frame.post(new DYRunnable("removeSaWebView") {
                    @Override
                    public void onRun() throws Exception {
                        ViewGroup vgroup = (ViewGroup) frame.getParent();
                        if (vgroup != null) {
                            vgroup.removeView(frame);
                        }
                    }
                });
            }
        }

        mFrameWebView = null;
    }

    private void handleActiveActivity(Activity act) {
        // Every resume replaces the target activity, so overlays go to the activity that resumed
        // most recently.
        mActivityReference = new WeakReference<Activity>(act);
        // The screen is measured only once. If measuring throws, mPoint goes back to null so the
        // next resume tries again.
        if (mPoint == null) {
            try {
                mPoint = new Point();
                setScreenSize(act);
                setCloseButtonSize();
            } catch (Exception ex) {
                mPoint = null;
            }
        }
    }

    /**
     * Converts a height percent into pixels. In portrait it uses mPoint.y; in landscape it uses
     * mPoint.x, the stored short side. Example with mPoint 1080x1920: 50% gives 960 px in portrait
     * and 540 px in landscape.
     */
    private int getHightSizeFromPrecent(double precent, boolean landscape) {
        double calcPrecent = precent / 100;
        if (landscape) {
            return (int) (mPoint.x * calcPrecent);
        }
        return (int) (mPoint.y * calcPrecent);
    }
    /**
     * Width counterpart of the height helper, with the axes swapped the same way. Example with
     * mPoint 1080x1920: 80% gives 864 px in portrait and 1536 px in landscape.
     */
    private int getWidthSizeFromPrecent(double precent, boolean landscape) {
        double calcPrecent = precent / 100;
        if (landscape) {
            return (int) (mPoint.y * calcPrecent);
        }
        return (int) (mPoint.x * calcPrecent);
    }

    private void setScreenSize(Activity act) {
        Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Fills mPoint in place, which is why mPoint must already be allocated before this call.
        display.getSize(mPoint);
    }

    private void setCloseButtonSize() {
        // Example: a 1080 px wide screen gives a 108 px close button.
        mCloseButtonSize = (int) (0.1 * mPoint.x);
    }

    private void handleActivityChange(DYActivityLifeCycleChangedMsg msg) {
        // Events whose activity has already been garbage-collected are dropped.
        if (msg.getActivity() == null || msg.getActivity().get() == null) {
            return;
        }

        switch (msg.getState()) {
            case ACTIVITY_RESUMED:
                handleActiveActivity(msg.getActivity().get());
                break;
            case ALL_ACTIVITIES_REMOVED:
                // Once all activities are gone, the page ID and activity are forgotten, so nothing
                // is shown until a new page view and resume arrive.
                mPageName = null;
                mActivityReference = null;
                break;
        }
    }

    /**
     * Parses the smart action JSON, checks it against the current page, then decides whether to
     * draw it and whether to report it. Any missing key or parse error is logged and also sent as
     * an error log, and nothing is shown.
     */
    private void handleSmartAction(DYMobileBridgeMsg msg) {
        try {
            JSONObject json = new JSONObject(msg.getJsonDataStr());
            String screenId = json.getString("screenId");
            // Example: with screenId "home" and mPageName null or "cart", the message is logged
            // and dropped.
            if (!(mPageName != null && mPageName.equals(screenId))) {
                DYLogger.v("Not showing smart action, pages doesn't match screenId=", screenId, ", currentPage=", mPageName);
                return;
            }

            JSONObject selectedVar = json.getJSONObject("selectedVar");
            String renderType = selectedVar.getString("renderType");
            String smartActionId = json.getString("smartTagId");
            String smartActionName = json.getString("objectName");

            boolean report = false;

            DYListenerItf listener = DYListenerHandler.getListener();
            JSONObject smartActionRes = new JSONObject();

            // This result object is filled with "variationData" later by reportOverlayLoaded and
            // then sent to the dispatcher.
            smartActionRes.put("variationType", renderType);

            if (renderType.equalsIgnoreCase("html")) {

                // These reads fail with JSONException when "variation" or "varId" is missing, so
                // such a message goes to the catch before any branch runs.
                selectedVar.get("variation");
                selectedVar.getInt("varId");
                // An HTML variation whose content is the string "null" with a real varId (not -1)
                // is reported without drawing anything.
                if (selectedVar.getString("variation").equalsIgnoreCase("null") && selectedVar.getInt("varId") != -1) {
                    report = true;

                } else if (selectedVar.has("subType")) {
                    // -- Check if we are using native overlays. in that case handle it by the variation
                    if (showSmartAction(selectedVar, smartActionId)) {

                        report = true;
                    }

                } else if (listener == null || (listener != null && listener.shouldDYRender(smartActionId))) {
                    if (isFrameWebViewNull()) {
                        if (showSmartAction(selectedVar, smartActionId)) {
                            report = true;
                        }

                    }
                } else if (listener != null) {
                    // Here a listener has declined rendering, so the result is only reported and
                    // the app is left to draw it.
                    report = true;
                }

            } else if (renderType.equalsIgnoreCase("json")){
                // JSON variations are never drawn here; they are only reported.
                report = true;

            }

            if (report) {
                reportOverlayLoaded(smartActionRes, selectedVar, smartActionId, smartActionName, renderType);
            }
        } catch (Exception e) {
            String err = "Failed to handle SmartAction";
            DYLogger.e(e, err);
            DYLogger.sendErrorLogMsg(e, err);
        }
    }

    private boolean isFrameWebViewNull() {
        // True when no frame was ever stored, when it was cleared, or when the weak reference has
        // been collected.
        return (mFrameWebView == null || (mFrameWebView != null && mFrameWebView.get() == null));
    }

    private void reportOverlayLoaded(final JSONObject smartActionRes,
                                     final JSONObject selectedVar,
                                     final String smartActionId,
                                     final String smartActionName,
                                     final String renderType) throws Exception {

        // HTML results carry the variation as a raw string. Other types parse it into a
        // JSONObject, and a "null" variation leaves variationData out.
        if (renderType.equalsIgnoreCase("html")) {
            smartActionRes.put("variationData", selectedVar.getString("variation"));

        } else {
            String variation = selectedVar.getString("variation");
            if (variation != null && !variation.equalsIgnoreCase("null")) {
                JSONObject variationData = new JSONObject(variation);
                smartActionRes.put("variationData", variationData);
            }
        }

        // The impression is tracked under the smart tag ID, while the loaded message uses the
        // object name.
        sendImpression(smartActionRes, selectedVar, smartActionId);
        reportAction(smartActionRes, smartActionName);
    }

    private void sendImpression(JSONObject smartActionRes, JSONObject jsonProps, String smartActionId) {
        // The "imp" log of the variation becomes the tracking payload, and it is sent as a
        // DY_TRACK_SMART_ACTION event.
        JSONObject expsData = DYJSHandler.getInstance().logVariation(jsonProps, "imp");
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_ACTION, new DYTrackSmartTypeMsg(smartActionId, expsData, "imp", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_ACTION)));
    }

    /**
     * Emits DY_SMART_ACTION_LOADED through the dispatcher; it needs setEventDispatcher to have
     * been called first.
     */
    public void reportAction(JSONObject smartActionRes, String smartActionId) {
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SMART_ACTION_LOADED, new DYSmartActionLoadedMsg(smartActionId, smartActionRes)));
    }

    private boolean isLandscape(Activity act) {
        return act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns true once the variation data has been extracted and loading has started. The views
     * themselves are added later on the main thread, so true does not mean they are already
     * visible.
     */
    private boolean showSmartAction(JSONObject selectedVar, String smartActionId) {
        boolean showed = false;
        if (mActivityReference == null) {
            DYLogger.d("ActivityWeakReference is null, cant show smart smart action");
            return showed;
        }

        Activity act = mActivityReference.get();
        if (act == null) {
            DYLogger.d("Activity is null, cant show smart action");
            return showed;
        }

        // extractData decides whether this is a native overlay or an HTML/image one; if it fails,
        // nothing is drawn and false is returned.
        DYSmartActionDataHolder smartHolder = new DYSmartActionDataHolder(selectedVar);
        // Extract the data
        if (smartHolder.extractData()) {

            if (smartHolder.isNativeOverlay()) {

                loadNativeOverlay(act, smartHolder);

            } else {

                loadfHtmlOverlay(act, smartHolder, smartActionId);
            }

            showed = true;
        }

        return showed;
    }

    /**
     * Sizes and places a FrameLayout from the holder's percent width, percent height and position,
     * and creates the optional background. It then hands both to the UI-thread post that adds the
     * content.
     */
    private void loadfHtmlOverlay(Activity act, final DYSmartActionDataHolder smartHolder, final String smartActionId) {
        Context ctx = act.getApplicationContext();
        final int height, heightLayout,widthLayout,gravity;
        boolean isLandscape = isLandscape(act);
        height = smartHolder.getHeight();
        heightLayout = getHightSizeFromPrecent(height, isLandscape);
        widthLayout = getWidthSizeFromPrecent(smartHolder.getWidth(), isLandscape);
        // A height of 100% forces top-centre gravity whatever the position; see
        // getGarvityForSmartAction.
        gravity = getGarvityForSmartAction(smartHolder.getPosition(), height);
        FrameLayout frameLayout = new FrameLayout(ctx);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthLayout, heightLayout, gravity);
        // Stored before the background is built, so the background's tap-to-dismiss handler and
        // clearSmartActionViews can reach this frame.
        mFrameWebView = new WeakReference<FrameLayout>(frameLayout);
        // Set the background
        LinearLayout.LayoutParams backgroundsParams = setBackgroundAndGetParams(smartHolder, act, frameLayout);
        LinearLayout backgroundLayout = null;
        // Non-null params mean setBackgroundAndGetParams has just stored a new background in
        // mBackgroundLayout, so this read gets that layout.
        if (backgroundsParams != null) {
            backgroundLayout = mBackgroundLayout.get();
        }
        postSmartActionOnUiThread(smartHolder,
                act,
                mFrameWebView.get(),
                params,
                smartActionId,
                backgroundLayout,
                backgroundsParams);

    }

    /**
     * Resolves the native layout resource by name, then inflates and fills it on the main thread.
     * Only "DYMessageBarOverlay" and "DYMessageOverlay" fill it; any other subtype is inflated but
     * never added to the activity.
     */
    private void loadNativeOverlay(final Activity act, final DYSmartActionDataHolder smartHolder) {
        final Context ctx = act.getApplicationContext();
        final JSONObject data = smartHolder.getOverlayParams();
        final int layoutId = DYNotificationHandler.getResourceID(smartHolder.getNativeLayoutName(), "layout", ctx);
        final LayoutInflater inflater = LayoutInflater.from(act);
        mMainHandler.post(new DYRunnable("nativeOverlay") {
            @Override
            public void onRun() throws Exception {

                String type = smartHolder.getNativeSubType();
                FrameLayout layout = (FrameLayout) inflater.inflate(layoutId, null);
                LinearLayout backgroundLayout = null;
                // A null subtype makes this switch throw, and the exception reaches DYRunnable
                // before any view is added.
                switch (type) {
                    case "DYMessageBarOverlay":
                        loadMessageBarOverlay(layout, ctx, data, act, smartHolder);
                        break;

                    case "DYMessageOverlay":
                        // Only the message overlay gets a background layer. It is added before the
                        // overlay so the overlay is stacked above it.
                        backgroundLayout = setBackgroundLayout(smartHolder, act, layout);
                        loadMessageOverlay(layout, data, ctx, act, smartHolder);
                        break;
                }
                // The bar passes a null background, so timed removal takes away only the layout.
                scheduleDuration(smartHolder.getDuration(), act, layout, backgroundLayout);
            }
        });
    }

    /**
     * Creates the transparent touch-blocking layer, adds it to the activity and returns it. It
     * returns null when the weak reference has already been cleared.
     */
    private LinearLayout setBackgroundLayout(DYSmartActionDataHolder smartHolder, Activity act, FrameLayout layout) {
        LinearLayout.LayoutParams backgroundsParams = setBackgroundAndGetParams(smartHolder, act, layout);
        LinearLayout backgroundLayout = null;
        if (mBackgroundLayout != null) {
            backgroundLayout = mBackgroundLayout.get();
        }
        if (backgroundLayout != null && backgroundsParams != null) {
            act.addContentView(backgroundLayout, backgroundsParams);
        }
        return backgroundLayout;
    }

    /**
     * Builds the message overlay from the "settings", "title", "subtitle", "image", "button1" and
     * "button2" sections of data. Any missing key or bad color throws, is logged, and leaves the
     * layout off screen with false returned.
     */
    private boolean loadMessageOverlay(FrameLayout layout,
                                       JSONObject data,
                                       Context ctx,
                                       Activity act,
                                       DYSmartActionDataHolder smartHolder) {

        boolean success;
        try {
            FrameLayout.LayoutParams params = setTemplateLayoutParams(data, layout, act);
            // A clickable layout takes the touches that would otherwise fall through to the
            // activity underneath.
            layout.setClickable(true);
            setCloseButton(ctx, layout, smartHolder);
            setTemplateTitle(data, layout, ctx, "title", "dy_overlay_title");
            setTemplateTitle(data, layout, ctx, "subtitle", "dy_overlay_subtitle");

            setTemplateImage(data, layout, ctx, "image", "dy_overlay_image", smartHolder);
            setTemplateButton(data, layout, ctx, "button1", "dy_overlay_button1");
            setTemplateButton(data, layout, ctx, "button2", "dy_overlay_button2");



            // The layout is added to the activity only after every part was filled without error.
            act.addContentView(layout, params);
            success = true;

        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, "Error loading native MessageOverlay");

            success = false;
        }

        return success;
    }

    /**
     * Fills the bar's text view from the "title" section and colors the bar from
     * "settings.background". The bar is pinned to the bottom across the full width, with a height
     * of 10% of the screen's height axis.
     */
    private boolean loadMessageBarOverlay(FrameLayout layout,
                                          Context ctx,
                                          JSONObject data,
                                          Activity act,
                                          DYSmartActionDataHolder holder) {
        final String link;
        int tvId = DYNotificationHandler.getResourceID("dy_tv_overlay_bar", "id", ctx);
        TextView textView = layout.findViewById(tvId);
        String content, color;
        int size;
        boolean success = false;
        try {
            JSONObject settings = data.getJSONObject("settings");
            JSONObject title = data.getJSONObject("title");
            size = title.getInt("size");
            content = title.getString("content");
            color = title.getString("color");
            link = title.getString("link");
            // Setting the text, size and color before the click listener means a bad color string
            // aborts before any listener is attached.
            textView.setText(content);
            textView.setTextSize(size);
            textView.setTextColor(Color.parseColor(color));

            textView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // An empty link does nothing, so the bar stays on screen.
                    if ((link == null || link.length() <= 0)) {
                        return;
                    }

                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    v.getContext().startActivity(intent);

                    // remove the bar from the screen
                    ViewGroup vg = (ViewGroup) v.getParent();
                    if (vg != null) {
                        ViewGroup parent = (ViewGroup) vg.getParent();
                        parent.removeView(vg);
                    }
                }
            });

            setCloseButton(ctx, layout, holder);
            layout.setBackgroundColor(Color.parseColor(settings.getString("background")));

            boolean isLandscape = isLandscape(act);
            // Both branches give 10, so the bar is 10% of the height axis; with a 1080x1920
            // portrait screen that is 192 px.
            int heightLayout = getHightSizeFromPrecent((isLandscape? 10: 10), isLandscape);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightLayout);
            params.gravity = (Gravity.BOTTOM);
            act.addContentView(layout, params);

            success = true;

        } catch (Exception e) {
            success = false;
        }

        return success;
    }

    private void setCloseButton(Context ctx, FrameLayout layout, DYSmartActionDataHolder holder) {
        // Closing codes 0 and 2 show the close image; any other value hides it. Together with the
        // background's codes 1 and 2, code 2 allows both ways to close.
        int closing = holder.getClosing();
        // Get the close button
        int closeId = DYNotificationHandler.getResourceID("dy_overlay_close", "id", ctx);
        ImageView close = layout.findViewById(closeId);
        if (closing == 0 || closing == 2) {
            // Enable
            Bitmap bm = DYNotificationHandler.getBitmapFromFile("com/weldevex/ui/close_overlay.png");
            close.setImageBitmap(bm);
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // remove message overlay from the screen
                    ViewGroup vg = (ViewGroup) v.getParent();
                    if (vg != null) {
                        ViewGroup parent = (ViewGroup) vg.getParent();
                        parent.removeView(vg);
                    }
                    // remove background if exists
                    if (mBackgroundLayout != null) {
                        LinearLayout back = mBackgroundLayout.get();
                        if (back != null) {
                            ViewGroup vgP = (ViewGroup) back.getParent();
                            if (vgP != null) {
                                vgP.removeView(back);
                            }
                        }
                        mBackgroundLayout = null;
                    }
                }
            });

        }  else {
            // Disable
            close.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the message overlay's size and gravity from which parts are hidden and whether it
     * is full screen. It then applies the background color and returns the params used to add the
     * layout.
     */
    private FrameLayout.LayoutParams setTemplateLayoutParams(JSONObject data,
                                                             FrameLayout layout,
                                                             Activity act) throws Exception{

        //        <default width>80%</default>
        final int width = 80;
        //        <default height max>65%</default>
        //        <default height middle>35%</default>
        //        <default height min>18%</default>
        int height = 65;
        boolean fullScreen, imageHidden, buttonHidden1, buttonHidden2;
        String backgroundColor;

        // Every section named here must exist with these keys, or the getJSONObject or getBoolean
        // call throws and the overlay is not shown.
        fullScreen = data.getJSONObject("settings").getBoolean("fullScreen");
        backgroundColor = data.getJSONObject("settings").getString("background");
        imageHidden = data.getJSONObject("image").getBoolean("hidden");
        buttonHidden1 = data.getJSONObject("button1").getBoolean("hidden");
        buttonHidden2 = data.getJSONObject("button2").getBoolean("hidden");
        FrameLayout.LayoutParams params;

        // full screen without an image
        if (imageHidden && fullScreen) {

            // set linearWraper to the top center
            int id = DYNotificationHandler.getResourceID("dy_overlay_linearwraper", "id", act.getBaseContext());
            LinearLayout linearWrapper = layout.findViewById(id);
            FrameLayout.LayoutParams paramsL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            paramsL.gravity = (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            linearWrapper.setLayoutParams(paramsL);

        } else if (!fullScreen){

            // check how many hidden widgets
            if (imageHidden && buttonHidden1 && buttonHidden2) {
                height = 18;
            } else if (imageHidden && (buttonHidden1 || buttonHidden2)) {
                height = 27;
            } else if (imageHidden) {
                height = 35;
            }

        }
        int heightLayout, widthLayout, gravity;
        if (!fullScreen) {
            boolean isLandscape = isLandscape(act);
            heightLayout = getHightSizeFromPrecent(height, isLandscape);
            widthLayout = getWidthSizeFromPrecent(width, isLandscape);
            // Position 0 with height 0 gives centred gravity.
            gravity = getGarvityForSmartAction(0, 0);
            params = new FrameLayout.LayoutParams(widthLayout, heightLayout);

            params.width = widthLayout;
            params.height = heightLayout;
            params.gravity = gravity;

            // update image layout
            int imageId = DYNotificationHandler.getResourceID("dy_overlay_image", "id", act.getBaseContext());
            ImageView imageView = layout.findViewById(imageId);
            // A zero height with weight 0.35 gives the image a share of the wrapper's height in
            // place of a fixed size.
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0 , (float)0.35);
            imageView.setLayoutParams(imageViewParams);

        } else {

            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layout.setLayoutParams(params);

        // getString never returns null here, so the background color is always parsed, and a bad
        // value throws to the caller.
        if (backgroundColor != null) {
            layout.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        return params;
    }

    /**
     * Fills one template button from its data section. Hidden buttons are removed from layout;
     * visible ones get text, colors, a rounded background and a link click.
     */
    private void setTemplateButton(JSONObject data, FrameLayout layout, Context ctx, String dataKey, String viewkey) throws Exception {
        JSONObject button = data.getJSONObject(dataKey);
        int buttonId = DYNotificationHandler.getResourceID(viewkey, "id", ctx);
        Button buttonView = layout.findViewById(buttonId);
        String text, textColor, backgroundColor;
        Boolean hidden;
        hidden = button.getBoolean("hidden");
        if (hidden) {
            buttonView.setVisibility(View.GONE);
        } else {
            text = button.getString("content");
            textColor = button.getString("color");
            backgroundColor = button.getString("background");
            final String link = button.getString("link");
            buttonView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // With an empty link the click does nothing, and the overlay is not closed.
                    if ((link == null || link.length() <= 0)) {
                        return;
                    }

                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    v.getContext().startActivity(intent);

                    ViewGroup vg = (ViewGroup) v.getParent();
                    // remove button layer.
                    if (vg != null) {
                        ViewGroup vg1 = (ViewGroup) vg.getParent();
                        // remove LinearWrapper layer
                        ViewGroup parent = (ViewGroup) vg1.getParent();
                        // remove Message Overlay layer, back to the activity screen
                        parent.removeView(vg1);
                    }
                }
            });
            buttonView.setText(text);
            buttonView.setTextColor(Color.parseColor(textColor));
            // Color.parseColor throws on an unknown format, which stops the rest of the template
            // setup.
            Drawable buttonShape = getRoundRect(Color.parseColor(backgroundColor));
            buttonView.setBackground(buttonShape);
        }
    }

    /**
     * Builds a filled rectangle with 8 px rounded corners in the given color; used as a template
     * button background.
     */
    public Drawable getRoundRect(int color) {
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(8);
        return shape;
    }

    private void setTemplateImage(JSONObject data,
                                  FrameLayout layout,
                                  Context ctx,
                                  String dataKey,
                                  String viewkey,
                                  DYSmartActionDataHolder smartHolder) throws Exception{
        Bitmap bm;
        JSONObject image = data.getJSONObject(dataKey);
        int imageId = DYNotificationHandler.getResourceID(viewkey, "id", ctx);
        ImageView imageView = layout.findViewById(imageId);
        // Placement "cover" crops to fill, "contain" fits inside, and "auto" centres without
        // scaling. Any other value keeps the scale type set in the layout.
        if (image.getBoolean("hidden")) {
            imageView.setVisibility(View.GONE);
        } else {
            String scale = image.getString("placement");
            if (scale.equalsIgnoreCase("cover")) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else if (scale.equalsIgnoreCase("contain")) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            } else if (scale.equalsIgnoreCase("auto")) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }

            // The bitmap comes from the data holder, not from this JSON section.
            bm = smartHolder.getImage();
            imageView.setImageBitmap(bm);

        }
    }

    /**
     * Fills a title or subtitle text view from the section named by dataKey, or hides the view
     * when its "hidden" flag is true.
     */
    private void setTemplateTitle(JSONObject data,
                                  FrameLayout layout,
                                  Context ctx,
                                  String dataKey,
                                  String viewkey) throws Exception{
        String content, color;
        Boolean hidden = false;
        JSONObject title = data.getJSONObject(dataKey);
        hidden = title.getBoolean("hidden");
        int titleId = DYNotificationHandler.getResourceID(viewkey, "id", ctx);
        TextView textView = layout.findViewById(titleId);
        if (hidden) {
            textView.setVisibility(View.GONE);
        } else {
            content = title.getString("content");
            color = title.getString("color");
            textView.setText(content);
            textView.setTextColor(Color.parseColor(color));

        }
    }

    /**
     * Native-overlay background: always created and always stored, transparent but clickable, so
     * it only blocks touches to the activity and has no tap-to-close.
     */
    private LinearLayout.LayoutParams setBackgroundAndGetParams(final DYSmartActionDataHolder holder, final Activity act){
        LinearLayout linearLayout = new LinearLayout(act);
        final LinearLayout.LayoutParams backgroundsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setAlpha(holder.getOpacity());
        linearLayout.setClickable(true);
        mBackgroundLayout = new WeakReference<LinearLayout>(linearLayout);
        return backgroundsParams;
    }

    /**
     * HTML/image background: returns null, and creates nothing, unless the position is 0 (centre)
     * and background is not 2. Example: position 0 with background 1 gives a white layer at the
     * holder's opacity.
     */
    private LinearLayout.LayoutParams setBackgroundAndGetParams(final DYSmartActionDataHolder holder, final Activity act, final FrameLayout frameLayout) {

        LinearLayout.LayoutParams backgroundsParams = null;
        // A skipped background leaves mBackgroundLayout unchanged, so a later close handler may
        // still act on an earlier layer.
        if (!(holder.getPosition() == 0 && holder.getBackground() != 2)) {
            return backgroundsParams;
        }

        final int backgroundColor = getBackgroundColor(holder.getBackground());
        LinearLayout linearLayout = new LinearLayout(act);
        backgroundsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundColor(backgroundColor);
        linearLayout.setAlpha(holder.getOpacity());
        int closing = holder.getClosing();
        linearLayout.setClickable(true);

        // Support close
        if (closing == 1 ||
                closing == 2) {
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.GONE);
                    }
                    v.setVisibility(View.GONE);
                    mBackgroundLayout = null;
                    return false;
                }
            });
        }
        mBackgroundLayout = new WeakReference<LinearLayout>(linearLayout);
        return backgroundsParams;
    }

    /**
     * Background code 0 gives black, 1 gives white, and 2 or any other value gives transparent.
     */
    private int getBackgroundColor(int background) {
        int color;
        switch (background) {
            case 0:
                color = Color.BLACK;
                break;
            case 1:
                color = Color.WHITE;
                break;
            case 2:
                color = Color.TRANSPARENT;
                break;
            default:
                color = Color.TRANSPARENT;
                break;
        }

        return color;
    }

    /**
     * A height of 100% always gives top centre. Otherwise position 0 is centre, 1 top centre, 2
     * bottom centre, and any other value bottom with no horizontal centring.
     */
    private int getGarvityForSmartAction(int position, int height) {
        int pos;
        if (height == 100) {
            pos = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            switch (position) {
                case 0:
                    pos = Gravity.CENTER;
                    break;
                case 1:
                    pos = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    pos = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;

                default:
                    pos = Gravity.BOTTOM;
                    break;
            }
        }
        return pos;
    }

    /**
     * Adds the overlay on the UI thread in a fixed stacking order: background, then content, then
     * the close button, so each later view is drawn above the earlier ones.
     */
    private void postSmartActionOnUiThread(final DYSmartActionDataHolder holder,
                                           final Activity act,
                                           final FrameLayout frameLeyout,
                                           final FrameLayout.LayoutParams frameParams,
                                           final String smartActionId,
                                           final LinearLayout backgroundLayout,
                                           final LinearLayout.LayoutParams backgroundsParams) {
        mMainHandler.post(new DYRunnable("smartAction") {
            @Override
            public void onRun() throws Exception {


                if (backgroundLayout != null && backgroundsParams != null) {
                    act.addContentView(backgroundLayout, backgroundsParams);
                }

                // A bitmap in the holder means an image overlay; without one, the holder's HTML
                // goes into a WebView.
                Bitmap img = holder.getImage();

                if (img != null) {
                    addImageViewToSmartAction(act, frameLeyout, frameParams, smartActionId, holder);

                } else {
                    // Add the webView
                    addWebViewToSmartAction(holder.getHtml(), act, frameLeyout, frameParams, smartActionId, holder.getSelectedVar());
                }

                // The close button is added to the frame after the content, so it sits on top of
                // it.
                addCloseButtonToSmartAction(act, frameLeyout, holder.getClosing());

                // Set the frameLayout
                act.addContentView(frameLeyout, frameParams);

                // set duration
                scheduleDuration(holder.getDuration(), act, frameLeyout, backgroundLayout);
            }

        });
    }

    /**
     * Scales by the smaller of the two factors, keeping the aspect ratio, so the result fits
     * inside the box. Example: 200x100 into 400x400 gives factors 4 and 2; using 2 yields 400x200.
     */
    public static Bitmap scaleToFill(Bitmap img, int width, int height) {
        float factorH = height / (float) img.getHeight();
        float factorW = width / (float) img.getWidth();
        float factorToUse = (factorH > factorW) ? factorW : factorH;
        return Bitmap.createScaledBitmap(img, (int) (img.getWidth() * factorToUse),
                (int) (img.getHeight() * factorToUse), true);
    }

    @SuppressLint("RtlHardcoded")
    private void addCloseButtonToSmartAction(Activity act, FrameLayout frameLeyout, int closing) {
        // Support close internal
        if (closing == 0 ||
                closing == 2) {

            // The button is drawn as HTML in a transparent WebView, not as a native image.
            WebView webViewButton = new WebView(act);

            webViewButton.setBackgroundColor(Color.TRANSPARENT);

            // Set the html to web view
            webViewButton.loadDataWithBaseURL(null, BUTTON_HTML, "text/html", "utf-8", null);
            webViewButton.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // A touch down removes the whole overlay frame (the button's parent) from the
                    // activity, then any shared background layer. Returning false lets the WebView
                    // still see the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // remove the message overlay
                        ViewGroup vg = (ViewGroup) ((ViewGroup) view.getParent()).getParent();
                        if (vg != null) {
                            vg.removeView((ViewGroup) view.getParent());
                        }

                        // Remove the background
                        if (mBackgroundLayout != null) {
                            LinearLayout linearLayout = mBackgroundLayout.get();
                            if (linearLayout != null) {
                                ViewGroup vgroup = (ViewGroup) linearLayout.getParent();
                                if (vgroup != null) {
                                    vgroup.removeView(linearLayout);
                                }
                            }
                            mBackgroundLayout  = null;
                        }
                    }

                    return false;
                }
            });



            // Square button of mCloseButtonSize pixels; Gravity.RIGHT with no vertical gravity
            // places it at the frame's top-right corner.
            FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(mCloseButtonSize, mCloseButtonSize, Gravity.RIGHT);

            frameLeyout.addView(webViewButton, btnParams);
        }
    }

    /**
     * Shows the holder's bitmap using the same params as the frame. A tap opens the image link,
     * when one is set, and then tracks a click.
     */
    private void addImageViewToSmartAction(Activity act,
                                           FrameLayout frameLeyout,
                                           FrameLayout.LayoutParams frameParams,
                                           final String smartActionId,
                                           final DYSmartActionDataHolder holder) {
        ImageView imageView = new ImageView(act);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The link is opened first; the click is tracked on the executor, off the UI
                // thread, even when there is no link.
                String imgLink = holder.getImageLink();
                if (!DYStrUtils.isEmpty(imgLink)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imgLink));
                    v.getContext().startActivity(browserIntent);
                }

                // Send track
                getExecuter().execute(new DYRunnable("smartActionClick") {
                    @Override
                    public void onRun() throws Exception {
                        JSONObject expsData = DYJSHandler.getInstance().logVariation(holder.getSelectedVar(), "c");
                        // No tracking event is sent when logVariation returns null.
                        if (expsData != null) {
                            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_ACTION, new DYTrackSmartTypeMsg(smartActionId, expsData, "c", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_ACTION)));
                        }
                    }
                });
            }
        });

        imageView.setImageBitmap(holder.getImage());
        frameLeyout.addView(imageView, frameParams);
    }

    private void setImageAndLink(ImageView imageView, String html, final JSONObject smartActionData) {
        try {
            decodeURL(smartActionData.getJSONObject("params").getJSONObject("html").getJSONObject("Image Link").getString("value"));
            String imageUrl = decodeURL(smartActionData.getJSONObject("params").getJSONObject("html").getJSONObject("Image URL").getString("value"));

            if (!(imageUrl.contains("http"))) {
                imageUrl = "http:" + imageUrl;
            }


        } catch (Exception e) {

        }
    }

    private String decodeURL(String fallbackURL) {
        try {
            fallbackURL = URLDecoder.decode(fallbackURL, "UTF-8");

        } catch (Exception e) {
            // failed to decode, so use the passed fallback url
        }

        return fallbackURL;
    }

    private String getImageLink(JSONObject soProps) throws JSONException {
        return decodeURL(soProps.getJSONObject("params").getJSONObject("html").getJSONObject("Image Link").getString("value"));
    }

    private String getImageURL(JSONObject soProps) throws JSONException {
        String imageURL = decodeURL(soProps.getJSONObject("params").getJSONObject("html").getJSONObject("Image URL").getString("value"));
        if (!(imageURL.contains("http"))) {
            imageURL = "http:" + imageURL;
        }
        return imageURL;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "InlinedApi"})
    private void addWebViewToSmartAction(String html,
                                         Activity act,
                                         FrameLayout frameLeyout,
                                         FrameLayout.LayoutParams frameParams,
                                         final String smartActionId,
                                         final JSONObject smartActionData) {
        // Builds the HTML overlay WebView, with click tracking on touch down and scrolling
        // blocked.
        WebView webView = new WebView(act, null);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(mDYWebClient);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE keeps the WebView from scrolling or dragging its content.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                // Each touch down logs a "c" click for the variation on the executor and sends it
                // as a track event when the log is non-null.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Report the action has clicked
                    getExecuter().execute(new DYRunnable("smartActionClick") {
                        @Override
                        public void onRun() throws Exception {
                            JSONObject expsData = DYJSHandler.getInstance().logVariation(smartActionData, "c");
                            if (expsData != null) {
                                mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_ACTION, new DYTrackSmartTypeMsg(smartActionId, expsData, "c", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_ACTION)));
                            }
                        }
                    });

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }

                // Returning false for down and up lets the WebView handle taps itself, so links
                // inside the HTML still go to mDYWebClient.
                return false;
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Mixed-content mode exists only from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Set the html to web view
        webView.loadDataWithBaseURL("https://a", html, "text/html", "utf-8", null);
        frameLeyout.addView(webView, frameParams);
    }

    /**
     * Duration is in milliseconds for postDelayed. Zero or a negative value leaves the overlay
     * until it is closed, and 5000 removes it after five seconds.
     */
    private void scheduleDuration(int duration, Activity act, View view, View backgroundView) {
        if (duration > 0) {
            DYScheduleDurationRunnable task = new DYScheduleDurationRunnable("smartActionRemove", view, backgroundView);
            mMainHandler.postDelayed(task, duration);
        }
    }


    /**
     * Timed removal of an overlay and its background. It holds the views only until it runs, and
     * it does not touch mBackgroundLayout or mFrameWebView.
     */
    private class DYScheduleDurationRunnable extends DYRunnable {
        private View mView;
        private View mBackgroundView;

        public DYScheduleDurationRunnable(String task, View view, View backgroundView) {
            super(task);
            mView = view;
            mBackgroundView = backgroundView;
        }

        @Override
        public void onRun() throws Exception {
            // The background is removed first, then the overlay; either may already be gone, and
            // then removeView does nothing for it.
            removeView(mBackgroundView);
            removeView(mView);
            // The view references are dropped after running so the posted task does not keep them
            // alive.
            mView = null;
            mBackgroundView = null;
        }

        private void removeView(View view) {
            // Detaches the view only when it still has a parent, so a view that was already closed
            // is skipped.
            if (view != null) {
                ViewGroup vg = (ViewGroup) view.getParent();
                if (vg != null) {
                    vg.removeView(view);
                }
            }

        }
    }

    /**
     * Starts a one-second slide of the view down by its own height, keeping the end position, and
     * marks the view GONE.
     */
    public void slideToBottom(View view) {
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(1000);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }
}
