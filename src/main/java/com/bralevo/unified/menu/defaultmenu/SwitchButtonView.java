/*
 * Renders a menu row whose label and icon come from the item's button style and whose switch
 * mirrors a boolean read from the value provider by the item's action. Tapping anywhere on the row
 * flips the switch, and every change of the switch, whether from the row or from the switch
 * itself, is reported through notifySwitch.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.menu.MenuItemStyle;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

public class SwitchButtonView extends MenuItemView {

    /**
     * Button style taken from the wrapper style when the view is built; it stays null until
     * onViewCreated runs.
     */
    private MenuItemStyle style;

    public SwitchButtonView(@NonNull Context context,
                            @NonNull ViewGroup parent,
                            @NonNull MenuItemWrapperStyle itemStyle,
                            @NonNull MenuProperties properties,
                            @Nullable MenuItemValueProvider valueProvider) {
        super(context, parent, itemStyle, properties, valueProvider);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_switch_button, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        style = itemStyle.getButton();
        ImageView iconImageView = view.findViewById(R.id.icon_imageview);
        TextView nameTextView = view.findViewById(R.id.name_textview);
        final SwitchCompat switcher = view.findViewById(R.id.switcher);
        StyleHelper.applyMenuItemProperties(view, nameTextView, style, properties);
        StyleHelper.setBgImage(iconImageView, style.getButtonImage(), style.getButtonImagePressed());
        StyleHelper.applyLabelStyle(nameTextView, properties.toLabelStyle());
        StyleHelper.applySwitchStyle(switcher, properties.toSwitchStyle());
        nameTextView.setText(I18N.get(itemStyle.getName()));
        // Without a value provider the switch starts off. This runs before the change listener is
        // attached below, so setting the initial state does not call notifySwitch.
        switcher.setChecked(valueProvider != null && valueProvider.getBooleanValueByAction(itemStyle.getAction()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the switch here fires its change listener, so a tap on the row reaches
                // notifySwitch by the same path as a direct tap on the switch.
                switcher.setChecked(!switcher.isChecked());
            }
        });
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifySwitch(isChecked);
            }
        });
    }

    /**
     * Selection is ignored; the row's look depends only on the switch state.
     */
    @Override
    public void setSelected(boolean selected) {
    }
}
