/*
 * Shows one inbox card at a time inside a strip that is redrawn whenever InboxCardBannerManager
 * broadcasts "OL_NEWBANNERMESSAGE". onResume registers for that broadcast, tells the shared
 * manager another banner is visible and redraws at once, and onPause undoes the first two. Each
 * redraw shows either the configured no-content text or an InboxBannerItem for the manager's
 * current message. An optional InboxCardBannerHandler is told before and after the first display
 * since the last onStop. The inner item lays out an image and a bold subject line and opens an
 * activity on click.
 */
package com.pribelix.android.sdk.inbox.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.inbox.InboxUtility;

/**
 * Embedded Fragment class for the message card banner ticker
 *
 */
public class InboxCardBannerFragment extends Fragment {

	/**
	 * True once content has been shown; onStop clears it, so the willDisplayBanner and
	 * bannerDidDisplay pair can fire again after the fragment comes back.
	 */
	private boolean bannerDisplayed = false;

	private BroadcastReceiver bannerChangedReceiver;

	/**
	 * Set in onAttach and used as the manager's context, for the display size and for starting
	 * activities from a click.
	 */
	private Activity currentActvity;

	private InboxCardBannerHandler inboxCardBannerHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built here but registered only in onResume, so updates arrive only while the fragment is
		// resumed.
		bannerChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				bannerHasUpdated();
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The action string equals InboxCardBannerManager.NEW_MESSAGE_BROADCAST, which the manager
		// sends after each index change or when it finds no messages.
		getActivity().registerReceiver(bannerChangedReceiver,
				new IntentFilter("OL_NEWBANNERMESSAGE"));
		// Raises the manager's banner count; the first resumed banner makes it listen for tracking
		// id and session events.
		InboxCardBannerManager.getInstance(currentActvity).fragmentResume();
		// Draws straight away rather than waiting up to one timer period for the next broadcast.
		bannerHasUpdated();
	}

	@Override
	public void onPause() {
		
		super.onPause();
		// Mirrors fragmentResume; when the count falls back to zero the manager stops listening
		// for those events.
		InboxCardBannerManager.getInstance(currentActvity).fragmentPause();
		try {
			// unregisterReceiver throws for a receiver that is not registered; that and any other
			// failure are swallowed here.
			getActivity().unregisterReceiver(bannerChangedReceiver);
		} catch (Exception e) {
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		// A bare LinearLayout is the whole view, and bannerHasUpdated casts getView() back to it,
		// so this must stay a LinearLayout.
		LinearLayout l = new LinearLayout(inflater.getContext());
		LayoutTransition transition = new LayoutTransition();
		l.setLayoutTransition(transition);
		l.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return l;
	}

	@Override
	public void onStop() {
		
		super.onStop();
		bannerDisplayed = false;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		currentActvity = activity;

	}

	public void setInboxCardBannerHandler(InboxCardBannerHandler inboxCardBannerHandler) {
		this.inboxCardBannerHandler = inboxCardBannerHandler;
	}

	private void bannerHasUpdated() {

		LinearLayout layout = (LinearLayout) getView();
		
		Context context = getActivity();

		// The manager sets this flag when the latest load gave a null or empty list and clears it
		// when the next load starts.
		if (InboxCardBannerManager.getInstance(currentActvity).isNoMessages()) {
			
			// Check the fragment hasn't already been displayed
			if (!bannerDisplayed) {
				if (inboxCardBannerHandler != null) {
					
					// Notify the caller
					inboxCardBannerHandler.willDisplayBanner();
				}
			}
			
			// Remove all views from the banner
            layout.removeAllViewsInLayout();
            
            // Create the no messages text view
            TextView textView = new TextView(context);
            textView.setHeight(InboxCardBannerOptions.bannerHeight);
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setTextSize(InboxCardBannerOptions.bannerTextFontSize);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setText(InboxCardBannerOptions.noContentText);
            
            // Add the view to the fragment
            layout.addView(textView);
            
            // Check the fragment was not displayed
            if (!bannerDisplayed) {
				// In this branch bannerDisplayed is set true below whether or not a handler
				// exists, so the callbacks fire only on the first pass.
				if (inboxCardBannerHandler != null) {
					
					// Notify the caller
					inboxCardBannerHandler.bannerDidDisplay();
					
					// Set value
					bannerDisplayed = true;
				}
			}
            
            // Set value
            bannerDisplayed = true;
            
		} else {
			
			// The manager clamps an index of -1 to 0 and returns null only for an empty list, in
			// which case the old view is left as it is.
			InboxMessage currentMessage = InboxCardBannerManager.getInstance(currentActvity).getCurrentMessage();
			if (currentMessage != null) {
				InboxBannerItem newItem = new InboxBannerItem(context, currentMessage);
	
				if (layout != null) {
	
					layout.removeAllViewsInLayout();
					
					// Check the fragment hasn't already been displayed
					if (!bannerDisplayed) {
						// Unlike the no-messages branch, bannerDisplayed is set only inside the
						// handler check below, so without a handler it stays false.
						if (inboxCardBannerHandler != null) {
							
							// Notify the caller
							inboxCardBannerHandler.willDisplayBanner();
						}
					}
					
					layout.addView(newItem);
					
					// Check the fragment was not displayed
		            if (!bannerDisplayed) {
						if (inboxCardBannerHandler != null) {
							
							// Notify the caller
							inboxCardBannerHandler.bannerDidDisplay();
							
							// Set value
							bannerDisplayed = true;
						}
					}
				}
			}
		}
	}

	/**
	 * One banner card: a horizontal row holding an image area and a text area, filled from a
	 * single InboxMessage and clickable.
	 */
	class InboxBannerItem extends LinearLayout {

		// Instance fields
		String subject;

		public InboxBannerItem(final Context context, final InboxMessage inboxMessage) {
			super(context);

			int lp = ScalingUtilities.dpToPx(InboxCardBannerOptions.bannerHeight, context);

			int backgroundColour = Color.parseColor("#ffffff");
			// A colour that fails to parse, such as a missing or malformed value, leaves the white
			// default; the foreground below falls back to black the same way.
			try {
				backgroundColour = Color.parseColor(inboxMessage.getCardBackgroundColour());
			} catch (Exception e) {

			}
			int foregroundColour = Color.parseColor("#000000");
			try {
				foregroundColour = Color.parseColor(inboxMessage.getCardForegroundColour());
			} catch (Exception e) {

			}
			subject = inboxMessage.getSubjectLine();

			// Set the on click listener
			this.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inboxLaunchIntent;
					// forwardToDetail picks the target: the detail activity tagged with
					// SOURCE_VIEW "Ticker View", or the grid activity; both receive the message's
					// local database id and message id.
					if (InboxCardBannerOptions.forwardToDetail) {
						inboxLaunchIntent = new Intent(context, InboxCardBannerOptions.inboxCardDetailActivity);
						inboxLaunchIntent.putExtra(InboxCardBannerOptions.SOURCE_VIEW, "Ticker View");
					} else {
						inboxLaunchIntent = new Intent(context, InboxCardBannerOptions.inboxCardGridActivity);
					}
					inboxLaunchIntent.putExtra(InboxCardBannerOptions.MESSAGE_DB_ID, inboxMessage.getLocalDbId());
					inboxLaunchIntent.putExtra(InboxCardBannerOptions.MESSAGE_ID, inboxMessage.getMessageId());

					currentActvity.startActivity(inboxLaunchIntent);
				}
			});


			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					lp);
			this.setLayoutParams(layoutParams);
			this.setBackgroundColor(backgroundColour);
			this.setOrientation(HORIZONTAL);

			// Create the image layout
			LinearLayout imageLayout = new LinearLayout(context);
			LayoutParams imageLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 1.8f);
			imageLayout.setLayoutParams(imageLayoutParams);
			imageLayout.setGravity(Gravity.CENTER);
			this.addView(imageLayout);

			// Create the image view
			ImageView image = new ImageView(context);
			image.setBackgroundColor(backgroundColour);
			imageLayout.addView(image);
			image.setPadding(0,0,10,0);

			// Check if the message contain a card image
			if (inboxMessage.getCardImageUrl() != null && !"".equals(inboxMessage.getCardImageUrl())) {

				// Retrieve the stored bitmap for the message
				InboxUtility messageUtility = PribeLix.getInstance().getInboxUtility();
				// Only a bitmap returned here is shown, otherwise the ImageView stays empty;
				// CardImageRetrieverPreLoad stores images with saveImageForMessage before the
				// manager starts rotation.
				Bitmap cardBitmap = messageUtility.getImageForMessage(inboxMessage);
				if (cardBitmap != null) {

					// Calculate reasonable size for the image
					Display display = currentActvity.getWindowManager().getDefaultDisplay();
					Point size = ScalingUtilities.getDisplaySize(display);


					if(InboxCardBannerOptions.autoScaleImage) {

						// Auto scaling bounds the image to a third of the display width and to the
						// banner height, each minus 10 px; on a 1080 px wide display the width
						// bound is 1080 / 3 - 10 = 350.
						cardBitmap = ScalingUtilities.createScaledBitmap(cardBitmap, size.x / 3 - 10, lp - 10, ScalingUtilities.ScalingLogic.FIT);
					} else {
						// Otherwise the configured dp width and height are converted with dpToPx
						// and used as the bounds.
						cardBitmap = ScalingUtilities.createScaledBitmap(cardBitmap,
								ScalingUtilities.dpToPx(InboxCardBannerOptions.bannerImageWidth, context),
								ScalingUtilities.dpToPx(InboxCardBannerOptions.bannerImageHeight, context),
								ScalingUtilities.ScalingLogic.FIT);


					}

					// Put the image in the container
					image.setImageBitmap(cardBitmap);
				}
			}

			// Create the text layout
			LinearLayout textLayout = new LinearLayout(context);
			LayoutParams textLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 1);
			textLayout.setLayoutParams(textLayoutParams);
			textLayout.setVerticalGravity(Gravity.CENTER);
			textLayout.setHorizontalGravity(Gravity.START);
			this.addView(textLayout);

			// Create the text view
			TextView text = new TextView(context);
			textLayout.addView(text);
			text.setPadding(10,0,0,0);
			text.setText(inboxMessage.getSubjectLine());
			text.setBackgroundColor(backgroundColour);
			text.setTextColor(foregroundColour);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, InboxCardBannerOptions.bannerTextFontSize);
			text.setTypeface(null, Typeface.BOLD);
		}

		@Override
		public String toString() {
			return "InboxCardBannerFragment{" +
					"subject='" + subject + '\'' +
					'}';
		}
	}


}
