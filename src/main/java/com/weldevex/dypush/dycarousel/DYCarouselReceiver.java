/*
 * Handles a carousel notification broadcast. When the extras hold a positive action code and a
 * DYCarouselState whose package matches this app, it initializes DYCarousel with the state's icon
 * id and passes the code and state to its handleBroadcast.
 */
package com.weldevex.dypush.dycarousel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DYCarouselReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            // getInt yields 0 for a missing key, and the positive-code check below rejects that
            // value.
            int actionCode = bundle.getInt("CarousalItemClicked");
            DYCarouselState carouselState = bundle.getParcelable("carouselState");

            if (actionCode > 0 && carouselState!= null && carouselState.mPackageName != null)
            {
                if (carouselState.mPackageName.equals(context.getPackageName()))
                {
                    DYCarousel dyCarousel = DYCarousel.init(context, carouselState.mIconId, false);
                    dyCarousel.handleBroadcast(actionCode, carouselState);
                }
            }
        }
    }
}
