/*
 * Simple menu button whose layout holds a text label and an icon, styled from the item's button
 * style on top of the menu-wide properties. Items with an action report taps through notifyClick;
 * items without one are dimmed instead. setSelected switches between the pressed and normal
 * background colour and icon image.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.menu.MenuItemStyle;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Button item
 */
public class ButtonView extends MenuItemView implements View.OnClickListener {

    /**
     * style and icon are assigned in onViewCreated during the base constructor and are reused
     * later by setSelected.
     */
    private MenuItemStyle style;
    private ImageView icon;

    public ButtonView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        this(context, parent, itemStyle, properties, null);
    }

    public ButtonView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties, MenuItemValueProvider valueProvider) {
        super(context, parent, itemStyle, properties, valueProvider);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_simple_button, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        style = itemStyle.getButton();
        TextView text = (TextView) view.findViewById(R.id.menuButtonText);
        icon = (ImageView) view.findViewById(R.id.menuButtonIcon);

        Style btnStyle = style.toSimpleLabelStyle();
        StyleHelper.applyMenuItemProperties(view, text, btnStyle, properties);
        StyleHelper.applyLabelStyle(text, properties.toLabelStyle());
        // The menu-wide label style is applied first and the button's own second, so the button's
        // settings are laid over the shared ones.
        StyleHelper.applyLabelStyle(text, btnStyle);

        StyleHelper.setBgImageOrDefault(icon,
                style.getButtonImage(),
                style.getButtonImagePressed(),
                style.getButtonImageDefault()
        );
        text.setText(I18N.get(style.getText()));

        // Only items with an action become clickable; the rest get no listener and never call
        // notifyClick.
        if (itemStyle.getAction() != null) {
            view.setOnClickListener(this);
        } else {
            final String VALUE_INACTIVE_ALPHA = properties.getItemInactiveAlpha();
            if (VALUE_INACTIVE_ALPHA != null) {
                // The inactive alpha is a numeric string; for example "0.5" leaves the text and
                // icon at half opacity. With no value set, both stay fully opaque, and a
                // non-numeric value makes parseFloat throw NumberFormatException.
                float alpha = Float.parseFloat(VALUE_INACTIVE_ALPHA);
                text.setAlpha(alpha);
                icon.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        TextView text = (TextView) getItemView().findViewById(R.id.menuButtonText);
        if (selected) {
            // The selected state builds a Style from the button style with the background set to
            // the pressed colour and shows the pressed icon. Deselecting reapplies the unchanged
            // style and the normal icon.
            Style selectedStyle = new Style(style);
            selectedStyle.setBackgroundColor(style.getButtonPressedColor());
            StyleHelper.applyMenuItemProperties(getItemView(), text, selectedStyle, properties);
            StyleHelper.setBgImage(icon, style.getButtonImagePressed());
        } else {
            StyleHelper.applyMenuItemProperties(getItemView(), text, style, properties);
            StyleHelper.setBgImage(icon, style.getButtonImage());
        }
    }

    @Override
    public void onClick(View view) {
        notifyClick();
    }
}
