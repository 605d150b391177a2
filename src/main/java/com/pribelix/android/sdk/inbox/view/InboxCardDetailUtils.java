/*
 * Builds the detail screen for one inbox message entirely in code: a vertical layout split into an
 * upper card area (image, subject, call-to-action button) and a lower web view that renders the
 * message's HTML. Card colours come from the message, with white and black fallbacks. The image is
 * downloaded in the background and scaled only once it arrives. Clicking the button records an app
 * event and opens the CTA link, and the web view's chrome client swaps in a full-screen container
 * when page content asks for a custom view.
 */
package com.pribelix.android.sdk.inbox.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;

/**
 * Card view user interface for a specific card
 */
public class InboxCardDetailUtils {

    /**
     * Returns the root layout, which holds no children when inboxMessage is null; the activity
     * serves as view context, as the source of display size, and to start the CTA intent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public LinearLayout buildGridCardView(final Activity activity, final InboxMessage inboxMessage) {
        final LinearLayout parentLayout = new LinearLayout(activity);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (inboxMessage != null) {
            int backgroundColor = Color.parseColor("#ffffff");
            try {
                // Any exception here, such as from a null or unparsable colour string, keeps the
                // white default; the foreground below falls back to black the same way.
                backgroundColor = Color.parseColor(inboxMessage.getCardBackgroundColour());
            } catch (Exception e) {
                // ignore
            }
            int foregroundColor = Color.parseColor("#000000");
            try {
                foregroundColor = Color.parseColor(inboxMessage.getCardForegroundColour());
            } catch (Exception e) {
                // ignore
            }

            // upper, card layout
            final LinearLayout topLayout = new LinearLayout(activity);
            parentLayout.addView(topLayout);
            // Top and bottom sections each have weight 1 in the vertical parent, so they share its
            // height equally.
            topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            topLayout.setPadding(10, 10, 10, 10);
            topLayout.setOrientation(LinearLayout.VERTICAL);
            topLayout.setGravity(Gravity.CENTER);
            topLayout.setBackgroundColor(backgroundColor);

            final RelativeLayout topRelativeLayout = new RelativeLayout(activity);
            topLayout.addView(topRelativeLayout);
            topRelativeLayout.setGravity(Gravity.CENTER);
            topRelativeLayout.setBackgroundColor(backgroundColor);
            topRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // lower, HTML webview
            final LinearLayout bottomLayout = new LinearLayout(activity);
            parentLayout.addView(bottomLayout);
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

            final ImageView cardImage = new ImageView(activity);
            // The id lets the subject's BELOW rule refer to this image, so it has to stay fixed
            // and unique within the relative layout.
            cardImage.setId(1111111111);  // arbitrary number
            final RelativeLayout.LayoutParams cardImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cardImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cardImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topRelativeLayout.addView(cardImage, cardImageParams);
            cardImage.setLayoutParams(cardImageParams);
            cardImage.setBackgroundColor(backgroundColor);

            // No download starts for a null or empty URL, so the image view stays empty and the
            // subject sits at the top.
            if (inboxMessage.getCardImageUrl() != null && !"".equals(inboxMessage.getCardImageUrl())) {
                CardImageRetriever retriever = new CardImageRetriever(new CardImageRetriever.ImageHandler() {

                    @Override
                    public void onReceivedImage(Bitmap bitmap) {
                        //have a bitmap retrieved
                        if (bitmap != null) {
                            final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                            final Point size = ScalingUtilities.getDisplaySize(defaultDisplay);
                            Bitmap scaled = null;
                            if(InboxCardDetailOptions.autoScaleImage) {
                                // Auto scaling fits the bitmap to the screen width less 50 and a
                                // third of the height less 50, using FIT logic; on a 1080x1920
                                // display that box is 1030x590.
                                int scaleWidth = size.x - 50;
                                //scale to a third of the screen height
                                int scaleHeight = (size.y / 3) - 50;
                                scaled = ScalingUtilities.createScaledBitmap(bitmap, scaleWidth, scaleHeight, ScalingUtilities.ScalingLogic.FIT);
                            } else {
                                // Fixed sizing uses the detail options' width and height, 400x280
                                // by default.
                                scaled = ScalingUtilities.createScaledBitmap(bitmap, InboxCardDetailOptions.cardImageWidth, InboxCardDetailOptions.cardImageHeight, ScalingUtilities.ScalingLogic.FIT);
                            }

                            cardImage.setImageBitmap(scaled);
                        }
                    }

                });
                // The thread pool lets several image downloads run at once instead of queuing on
                // AsyncTask's serial default executor.
                retriever.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inboxMessage.getCardImageUrl());
            }

            final TextView cardSubject = new TextView(activity);
            topRelativeLayout.addView(cardSubject);
            final RelativeLayout.LayoutParams cardSubjectParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // below the card image (if present)
            cardSubjectParams.addRule(RelativeLayout.BELOW, cardImage.getId());
            // center horizontally in the card layout
            cardSubjectParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cardSubject.setLayoutParams(cardSubjectParams);
            cardSubject.setGravity(Gravity.CENTER);
            cardSubject.setText(inboxMessage.getSubjectLine());
            cardSubject.setBackgroundColor(backgroundColor);
            cardSubject.setTextColor(foregroundColor);
            // The size is in scaled pixels, so it follows the user's font-size setting; it is 21
            // by default.
            cardSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, InboxCardDetailOptions.cardSubjectFontSize);
            cardSubject.setTypeface(null, Typeface.BOLD);

            // Card Action Button
            final Button cardButton = new Button(activity);
            topRelativeLayout.addView(cardButton);
            final RelativeLayout.LayoutParams cardButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pinned to the bottom of the card area and spanning its width, so it sits under the
            // image and subject.
            cardButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cardButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cardButton.setLayoutParams(cardButtonParams);
            cardButton.setBackgroundColor(backgroundColor);
            cardButton.setTextColor(foregroundColor);
            cardButton.setText(inboxMessage.getCtaButtonText());

            // button styling
            GradientDrawable gdDefault = new GradientDrawable();
            gdDefault.setColor(backgroundColor);
            gdDefault.setCornerRadius(10);
            gdDefault.setStroke(2, foregroundColor);
            // setBackground needs API 16; older releases take the same rounded, outlined drawable
            // through setBackgroundDrawable, and either way it replaces the flat colour set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                cardButton.setBackground(gdDefault);
            } else {
                cardButton.setBackgroundDrawable(gdDefault);
            }
            cardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is registered before the browser opens. A null or malformed CTA
                    // URL, or one that no app can open, is ignored.
                    PribeLix.getInstance().registerAppEvent("ButtonClick", "Card Action Button Clicked", inboxMessage.getPhash());
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(inboxMessage.getCtaButtonUrl()));
                        activity.startActivity(browserIntent);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });


            final WebView browser = new WebView(activity);
            bottomLayout.addView(browser);
            browser.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            WebSettings webSettings = browser.getSettings();
            // JavaScript runs for the message HTML, while file access and cross-origin access from
            // file URLs stay off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            browser.setWebChromeClient(new WebChromeClient());

            final FrameLayout fullScreenView = new FrameLayout(activity);
            fullScreenView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            fullScreenView.setVisibility(View.GONE);
            // One-element arrays act as mutable holders that the anonymous chrome client can
            // update: the custom view now shown and the callback to notify when it closes.
            final View[] webView = new View[1];
            final WebChromeClient.CustomViewCallback[] customCallBack = new WebChromeClient.CustomViewCallback[1];

            // overrides the default
            browser.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback customViewCallBack) {

                    // Only one custom view is shown at a time: a second request is turned down at
                    // once through its own callback.
                    if (webView[0] != null) {
                        customViewCallBack.onCustomViewHidden();
                        return;
                    }
                    fullScreenView.setVisibility(View.VISIBLE);
                    // The full-screen frame is added to the root layout only while a custom view
                    // is showing, and it is removed again on hide.
                    parentLayout.addView(fullScreenView);
                    fullScreenView.bringToFront();
                    fullScreenView.addView(view);
                    view.bringToFront();
                    webView[0] = view;
                    customCallBack[0] = customViewCallBack;
                }

                @Override
                public void onHideCustomView() {
                    // A hide with nothing shown is ignored, so the stored callback is never called
                    // without a matching show.
                    if (webView[0] == null) return;
                    webView[0].setVisibility(View.GONE);
                    fullScreenView.removeView(webView[0]);
                    parentLayout.removeView(fullScreenView);
                    webView[0] = null;
                    // The platform callback is told the view is gone only after it has been
                    // detached and the holder cleared, so a later show is accepted.
                    customCallBack[0].onCustomViewHidden();
                    fullScreenView.setVisibility(View.GONE);
                }
            });
            // Relative references in the HTML resolve against the app's raw resources through the
            // android_res base URL, and the content is decoded as UTF-8.
            browser.loadDataWithBaseURL("file:///android_res/raw/", inboxMessage.getContentHtml(), "text/html", "utf-8", null);
        }
        return parentLayout;
    }
}
