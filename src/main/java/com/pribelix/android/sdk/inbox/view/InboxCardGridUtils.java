/*
 * Builds the inbox card grid. The grid first shows a single loading spinner, then asks the SDK for
 * messages and swaps the adapter for either a no-content message or one button per message. Layout
 * is sized from the display dimensions or from the fixed values in InboxCardGridOptions, depending
 * on autoLayoutGrid. Each card downloads its image in the background and, when clicked, starts the
 * given detail activity with the message's local id, message id and a source label.
 */
package com.pribelix.android.sdk.inbox.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.inbox.InboxMessagesResponseHandler;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.List;

public class InboxCardGridUtils {

    /**
     * detailActivity is the class started on card clicks; the grid is returned at once, before any
     * message arrives, and the response handler replaces its adapter later.
     */
    public GridView buildCardGridView(final Activity activity, final Class detailActivity) {

        final GridView gridView = new GridView(activity);
        gridView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));

        // gridBackgroundColour must be a colour string parseColor accepts, such as #FFFFFF, or
        // this call throws.
        gridView.setBackgroundColor(Color.parseColor(InboxCardGridOptions.gridBackgroundColour));
        gridView.setGravity(Gravity.CENTER);
        // Columns stretch to fill the width left after padding and spacing.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // initially set to loading
        gridView.setAdapter(new LoadingAdapter(activity));

        InboxUtility inboxUtility = PribeLix.getInstance().getInboxUtility();
        inboxUtility.getMessagesFromPribeLix(new InboxMessagesResponseHandler() {
            @Override
            public void onSuccess(List<InboxMessage> messages) {
                if (messages.isEmpty()) {
                    NoContextAdapter caa = new NoContextAdapter(activity);
                    gridView.setAdapter(caa);
                }
                else{
                    // Padding, spacing and column count are applied only for a non-empty list, so
                    // the no-content text keeps the grid's unpadded layout.
                    applyGridLayout(activity, gridView);
                    CardGridAdapter cga = new CardGridAdapter(messages, activity, detailActivity);
                    gridView.setAdapter(cga);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the error is only logged; the adapter set above stays in place.
                Logger.e("Failed to get messages for inbox grid view: " + error);
            }
        });

        return gridView;
    }

    /**
     * Scales for the device
     * @param activity
     * @param gridView
     */
    private void applyGridLayout(final Activity activity, final GridView gridView){
        // The column count applies in both modes. With auto layout, padding and spacing are
        // fractions of the display: on 1080x1920 the sides get 1080/34 = 31, top and bottom get
        // 1920/29 = 66, and rows are 1920/25 = 76 apart, with no horizontal gap.
        gridView.setNumColumns(InboxCardGridOptions.gridColumns);
        if(InboxCardGridOptions.autoLayoutGrid) {
            final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            final Point size = ScalingUtilities.getDisplaySize(defaultDisplay);
            int widthPadding = size.x / 34;
            int heightPadding = size.y / 29;
            int verticalSpacing = (size.y / 25);
            gridView.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
            gridView.setVerticalSpacing(verticalSpacing);
            gridView.setHorizontalSpacing(0);

        } else {
            // Fixed mode takes all four paddings and both spacings, in pixels, from the options.
            gridView.setPadding(InboxCardGridOptions.gridPaddingLeft,
                    InboxCardGridOptions.gridPaddingTop,
                    InboxCardGridOptions.gridPaddingRight,
                    InboxCardGridOptions.gridPaddingBottom);
            // Space cards vertically
            gridView.setVerticalSpacing(InboxCardGridOptions.cardVerticalSpacing);
            // Space cards horizontally
            gridView.setHorizontalSpacing(InboxCardGridOptions.cardHorizontalSpacing);
        }

    }

    /**
     * Adapter for grid
     */
    private class CardGridAdapter extends BaseAdapter {

        /**
         * The list is kept as the caller's reference and read on every adapter call.
         */
        private List<InboxMessage> messages;
        private Activity activity;
        private Class detailActivity;

        public CardGridAdapter(List<InboxMessage> messages, Activity context, Class detailActivity) {
            this.messages = messages;
            this.activity = context;
            this.detailActivity = detailActivity;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new button is built on each call and becomes the whole cell; a background colour
            // that fails to parse is logged, and white is used instead.
            final InboxMessage inboxMessage = messages.get(i);
            String subjectLine = inboxMessage.getSubjectLine();

            Button btn = new Button(activity);
            int bgColour = Color.parseColor("#ffffff");
            try {
                bgColour = Color.parseColor(inboxMessage.getCardBackgroundColour());
            } catch (Exception e) {
                Logger.e("Caught exception when parsing inbox message background colour.", e);
            }
            int fgColour = Color.parseColor("#000000");
            try {
                // fgColour stays black whenever parsing fails, and the border colour follows it.
                fgColour = Color.parseColor(inboxMessage.getCardForegroundColour()); //parse this here in case of exception
            } catch (Exception e) {
                // keep black
            }

            btn.setBackgroundColor(bgColour);
            btn.setTextColor(fgColour);
            btn.setText(subjectLine);
            btn.setTextSize(InboxCardGridOptions.cardTextFontSize);
            //disable auto-capitalization
            btn.setTransformationMethod(null);

            final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            final Point size = ScalingUtilities.getDisplaySize(defaultDisplay);
            // column width less a ninth of the screen width
            int width = size.x / InboxCardGridOptions.gridColumns - (size.x / 9);
            AbsListView.LayoutParams lp;
            if (InboxCardGridOptions.autoLayoutGrid) {
                lp = new AbsListView.LayoutParams(width, width);
            } else {
                lp = new AbsListView.LayoutParams(InboxCardGridOptions.cardWidth, InboxCardGridOptions.cardHeight);
            }
            btn.setLayoutParams(lp);

            GradientDrawable gdDefault = new GradientDrawable();
            //border colour with transparency
            int transparencyBorderColour = Color.argb(0x80, Color.red(fgColour), Color.green(fgColour), Color.blue(fgColour));
            gdDefault.setColor(bgColour);
            gdDefault.setCornerRadius(10);
            gdDefault.setStroke(2, transparencyBorderColour);
            // setBackground needs API 16; older releases take the same drawable through
            // setBackgroundDrawable, and either way it replaces the plain colour set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn.setBackground(gdDefault);
            } else {
                btn.setBackgroundDrawable(gdDefault);
            }

            // Cards without an image URL show text only; otherwise the download runs on the thread
            // pool, so several cards can load in parallel.
            if (inboxMessage.getCardImageUrl() != null && !"".equals(inboxMessage.getCardImageUrl())) {
                CardImageRetriever retriever = new CardImageRetriever(new CardImageRetriever.ImageHandler() {
                    @Override
                    public void onReceivedImage(Bitmap bitmap) {
                        //have a bitmap retrieved
                        if (bitmap != null) {
                            Bitmap scaled;
                            // Auto layout fits the image into the card width less 20 by half the
                            // card width, so a 420-pixel card gives a 400x210 box; fixed mode uses
                            // cardImageWidth and cardImageHeight, 200x100 by default.
                            if (InboxCardGridOptions.autoLayoutGrid) {
                                //match width, half height
                                int scaleWidth = width - 20;
                                int scaleHeight = width / 2;
                                scaled = ScalingUtilities.createScaledBitmap(bitmap, scaleWidth, scaleHeight, ScalingUtilities.ScalingLogic.FIT);
                            } else {
                                scaled = ScalingUtilities.createScaledBitmap(bitmap, InboxCardGridOptions.cardImageWidth, InboxCardGridOptions.cardImageHeight, ScalingUtilities.ScalingLogic.FIT);
                            }

                            Drawable d = new BitmapDrawable(btn.getResources(), scaled);
                            // Putting the drawable in the top slot places the image above the
                            // subject text inside the button.
                            btn.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);


                        }
                    }
                });
                retriever.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inboxMessage.getCardImageUrl());
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These extra keys are the same strings the detail screens read, and the
                    // source label is passed on to openMessage there.
                    Intent intent = new Intent(activity, detailActivity);
                    intent.putExtra(InboxCardGridOptions.MESSAGE_DB_ID, inboxMessage.getLocalDbId());
                    intent.putExtra(InboxCardGridOptions.MESSAGE_ID, inboxMessage.getMessageId());
                    intent.putExtra(InboxCardGridOptions.SOURCE_VIEW, "Tile View");
                    activity.startActivity(intent);
                }
            });

            return btn;
        }
    }

    /**
     * Used when the message list is empty: one full-width text item that shows noContentText.
     */
    private class NoContextAdapter extends BaseAdapter {
        private Activity context;

        public NoContextAdapter(Activity c) {
            context = c;
        }

        @Override
        public int getCount() {
            //just 1 item
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = new TextView(context);
            text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            final Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
            final Point size = ScalingUtilities.getDisplaySize(defaultDisplay);
            //offset from top a bit
            int top = size.y / 3;
            // A top padding of a third of the display height pushes the text down, e.g. 640 pixels
            // on a 1920-pixel-tall screen.
            text.setPadding(0, top, 0, 0);
            text.setBackgroundColor(Color.parseColor(InboxCardGridOptions.gridBackgroundColour));
            text.setTextSize(InboxCardGridOptions.cardTextFontSize);
            // The text is always black, whatever the grid background colour.
            text.setTextColor(Color.parseColor("#000000"));
            text.setText(InboxCardGridOptions.noContentText);
            return text;
        }
    }


    /**
     * Adapter to display a "loading" view in the Grid
     */

    private class LoadingAdapter extends BaseAdapter {
        private Activity context;

        /**
         * The private constructor can still be called from buildCardGridView, since members of a
         * nested class are reachable within its enclosing class.
         */
        private LoadingAdapter(Activity context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            //just 1 item
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A default ProgressBar is an indeterminate spinner; it fills the cell and is padded
            // down a third of the display height, like the no-content text.
            ProgressBar pb = new ProgressBar(context);
            pb.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            pb.setBackgroundColor(Color.parseColor(InboxCardGridOptions.gridBackgroundColour));
            final Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
            final Point size = ScalingUtilities.getDisplaySize(defaultDisplay);
            //offset from top a bit
            int top = size.y / 3;
            pb.setPadding(0, top, 0, 0);
            return pb;
        }
    }
}
