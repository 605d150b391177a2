/*
 * Combined logo and menu button item. It has the same two parts as the button-logo item in a
 * different layout, but it is styled from the item's image view style and the whole item is
 * clickable. Selection has no visible effect.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.middle.model.menu.MenuItemStyle;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Merged logo and menu button item. Developers may provide own view, extending {@link MenuItemView} with custom markup
 */
public class MenuLogoButtonView extends MenuItemView {

    private static final String STYLE_ID_BUTTON_MENU = "button_menu";
    private static final String STYLE_ID_IMAGE_LOGO = "image_logo";

    /**
     * The item's image view style; both the root properties and the nested content styles are read
     * from it rather than from the wrapper style.
     */
    private MenuItemStyle style;

    public MenuLogoButtonView(@NonNull Context context, @NonNull ViewGroup parent, @NonNull MenuItemWrapperStyle model, @NonNull MenuProperties properties) {
        super(context, parent, model, properties);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_logo_button, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        style = itemStyle.getImageView();
        ImageView logoImageView = (ImageView) view.findViewById(R.id.logo_imageview);
        View menuView = view.findViewById(R.id.menu_view);
        StyleHelper.applyMenuItemProperties(view, null, style, properties);
        StyleHelper.applyImageStyle(logoImageView, style.getContentStyle(STYLE_ID_IMAGE_LOGO));
        StyleHelper.applyButtonStyle(menuView, style.getContentStyle(STYLE_ID_BUTTON_MENU));
        // The listener is on the root view, so a tap meant for either the logo or the menu view is
        // reported through notifyClick.
        view.setOnClickListener(new View.OnClickListener() {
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
