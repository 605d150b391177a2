/*
 * Combined menu button and logo item. One layout holds a clickable menu view and a logo image,
 * each styled from a nested content style looked up by id in the item's wrapper style. Only the
 * menu view reports taps, and selection has no visible effect.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Merged menu button and logo item. Developers may provide own view, extending {@link MenuItemView} with custom markup
 */
public final class MenuButtonLogoView extends MenuItemView {

    private static final String STYLE_ID_BUTTON_MENU = "button_menu";
    private static final String STYLE_ID_IMAGE_LOGO = "image_logo";

    public MenuButtonLogoView(@NonNull Context context, @NonNull ViewGroup parent, @NonNull MenuItemWrapperStyle model, @NonNull MenuProperties properties) {
        super(context, parent, model, properties);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_button_logo, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        View menuView = view.findViewById(R.id.menu_view);
        ImageView logoImageView = (ImageView) view.findViewById(R.id.logo_imageview);
        // The root properties come from the wrapper style itself, while the button and logo parts
        // take the content styles stored under "button_menu" and "image_logo".
        StyleHelper.applyMenuItemProperties(view, null, itemStyle, properties);
        StyleHelper.applyButtonStyle(menuView, itemStyle.getContentStyle(STYLE_ID_BUTTON_MENU));
        StyleHelper.applyImageStyle(logoImageView, itemStyle.getContentStyle(STYLE_ID_IMAGE_LOGO));
        // The listener sits on the menu view alone, so tapping the logo image does not call
        // notifyClick.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick();
            }
        });
    }

    @Override
    public void setSelected(boolean isSelected) {

    }
}
