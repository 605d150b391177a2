/*
 * Restyles a game item view for the ice layout: it resizes the tile, icon, placeholder and
 * checkbox, and it repositions the favourite icon and title. The container's width is a percentage
 * of the screen, one column in portrait and two in landscape. It picks the 10x10 icon.
 */
package com.bralevo.unified.gamemanagement.manual.tiles;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;

public class GameIceTile implements GameTile {

    @Override
    public void gameTileContainer(ViewGroup container) {
        // Only percent-based parents get a width. Other layout params are left unchanged.
        if(PercentRelativeLayout.LayoutParams.class.isInstance(container.getLayoutParams())){
            PercentRelativeLayout.LayoutParams gameTileParam = (PercentRelativeLayout.LayoutParams) container.getLayoutParams();
            PercentLayoutHelper.PercentLayoutInfo info =  gameTileParam.getPercentLayoutInfo();
            info.widthPercent = calcGameTileContainerPercent(container.getContext());
            // Needed because the percent info is changed in place and the view does not otherwise
            // re-measure.
            container.requestLayout();
        }
    }

    /**
     * Needs an Activity context, because the context is cast to Activity to read the display
     * metrics.
     */
    private float calcGameTileContainerPercent(Context context){
        boolean isLandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.game_item_manager_size);
        int itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.phone_4dp_w);
        int totalParentWidth;


        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if(isLandscape){
            // In landscape, the screen width minus four margins is split in half for two columns.
            // For example, a 1920 px width with 8 px margins gives 944.
            totalParentWidth = (metrics.widthPixels - (itemMargin * 4)) / 2;
        }else{
            totalParentWidth = metrics.widthPixels - (itemMargin * 2);
        }

        // The percent is truncated to a whole number before scaling. For example, a 264 px item in
        // 944 px gives 26400/944 = 27, which returns 0.27.
        return ((itemWidth*100)/totalParentWidth)/100f;
    }

    @Override
    public void gameTileImage(ImageView gameTileImage) {
        Resources res = gameTileImage.getResources();
        int iconHeight = res.getDimensionPixelOffset(R.dimen.game_item_manager_size);
        // The image is made square at the tile item size.
        gameTileImage.getLayoutParams().height = iconHeight;
        gameTileImage.getLayoutParams().width = iconHeight;
        res.getDimension(R.dimen.game_item_view_corner_radius);
    }

    @Override
    public void placeholder(ImageView placeholder) {
        Resources res = placeholder.getResources();
        int iconHeight = res.getDimensionPixelOffset(R.dimen.phone_88dp_h);
        placeholder.getLayoutParams().height = iconHeight;
        placeholder.getLayoutParams().width = iconHeight;
    }


    @Override
    public void favouriteIcon(ImageView favouriteIcon) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) favouriteIcon.getLayoutParams();
        // The icon is anchored to the image container's right edge instead of the parent's.
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image_container);
    }

    @Override
    public void selectCheckbox(ImageView selectCheckbox) {
        Resources res = selectCheckbox.getResources();
        int checkBoxSize = res.getDimensionPixelOffset(R.dimen.phone_21dp_w);
        selectCheckbox.getLayoutParams().height = checkBoxSize;
        selectCheckbox.getLayoutParams().width = checkBoxSize;
        // Padding is cleared so the whole square shows the checkbox.
        selectCheckbox.setPadding(0,0,0,0);
    }

    @Override
    public void gameTitle(TextView title) {
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        rLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The title fills the width up to the checkbox and truncates with an ellipsis on one line.
        rLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.game_select_checkbox);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        rLayoutParams.topMargin = title.getResources().getDimensionPixelOffset(R.dimen.phone_10dp_h);
    }

    @Override
    public void gameInfoContainer(ViewGroup gameInfoContainer) {
        // Gravity can be set only on a LinearLayout, so other containers are left unchanged.
        if(LinearLayout.class.isInstance(gameInfoContainer)){
            Resources res = gameInfoContainer.getResources();
            ((LinearLayout)gameInfoContainer).setGravity(Gravity.BOTTOM);
            int gameInfoMarginBottom = res.getDimensionPixelOffset(R.dimen.phone_10dp_h);
            gameInfoContainer.setPadding(0,0,0, gameInfoMarginBottom);
        }
    }

    @Override
    public Uri getIconSize(LobbyGameInfo gameInfo, boolean isTablet) {
        // A null game yields a null Uri rather than an exception.
        return gameInfo != null ? gameInfo.getIcons().getIcon10x10(isTablet) : null;
    }

}
