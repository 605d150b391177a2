/*
 * Menu logo item that inflates an image view and fills it from the URL of the image view style. It
 * can pin the logo to the bottom edge, takes no clicks, and ignores selection.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralevo.middle.model.menu.MenuItemStyle;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Menu logo item
 */
public class LogoView extends MenuItemView {

    private MenuItemStyle style;

    public LogoView(Context context, ViewGroup parent, MenuItemWrapperStyle model, MenuProperties properties) {
        super(context, parent, model, properties);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_logo, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        style = itemStyle.getImageView();
        ImageView logo = (ImageView) view.findViewById(R.id.menuLogo);
        // The flag is read from the same image view style that is stored in style.
        if (getMenuItemStyle().getImageView().extraBottomSpace) {
            // pin the logo to the bottom, keeping a status bar high gap below it
            int extraMarginBottom = AndroidUtils.getStatusBarHeight(view.getResources());
            // This cast needs the logo's parent in the logo layout to be a LinearLayout. The top
            // margin is zeroed so only the bottom gap remains; for example, a 24 px status bar
            // gives a 24 px margin under the logo.
            LinearLayout.LayoutParams layoutBottomParams = (LinearLayout.LayoutParams) logo.getLayoutParams();
            layoutBottomParams.gravity = Gravity.BOTTOM;
            layoutBottomParams.topMargin = 0;
            layoutBottomParams.bottomMargin = extraMarginBottom;
        }
        // No text view is passed because the logo item has no label.
        StyleHelper.applyMenuItemProperties(view, null, style, properties);
        StyleHelper.setBgImage(logo, style.getUrl());
    }

    @Override
    public void setSelected(boolean selected) {
        //item can't be selected, just ignore
    }
}
