/*
 * Recycler section that renders SettingItem rows and reports taps and switch flips to an
 * OnItemClickListener. Each view holder is inflated from the settings item layout. It is styled
 * once from the section's Style, including child styles for the label, switch and arrow. Binding
 * then sets the text, shows either the arrow or the switch for the item, and applies the icon
 * style named by the item.
 */
package com.bralevo.unified.settings;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class SettingsSection extends ArraySection<SettingItem, SettingsSection.SettingsViewHolder> {

    private OnItemClickListener listener;
    private Style style;
    private static final String NEXT_ARROW_ID = "next_arrow";
    private static final String LABEL_ID = "item_label";
    private static final String SWITCH_ID = "switch";

    public SettingsSection(Context context, List<SettingItem> items, OnItemClickListener listener, Style style) {
        super(context, items);
        this.listener = listener;
        this.style = style;
    }

    @Override
    public SettingsSection.SettingsViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_item_view, parent, false);
        return new SettingsSection.SettingsViewHolder(itemView, listener, style);
    }

    class SettingsViewHolder extends ViewHolderWithData<SettingItem> {
        ImageView icon;
        TextView name;
        ImageView arrow;
        SwitchCompat switchBtn;

        public SettingsViewHolder(View itemView, final OnItemClickListener callback, Style style) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.settings_item_icon);
            name = (TextView) itemView.findViewById(R.id.settings_item_text);
            arrow = (ImageView) itemView.findViewById(R.id.arrow_next);
            switchBtn = (SwitchCompat) itemView.findViewById(R.id.switcher);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter position at tap time, so a recycled holder reports the row
                    // it currently shows.
                    callback.onSettingClick(getItem(getAdapterPosition()));
                }
            });
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Also fires when bindItem calls setChecked and the state flips, which passes
                    // the item's stored value back to the presenter.
                    callback.onSettingItemChanged(getItem(getAdapterPosition()), buttonView.isChecked());
                }
            });

            // Styling is applied once per holder here. Only the icon style varies per item, and it
            // is applied in bindItem.
            StyleHelper.applyViewStyle(itemView, style);
            StyleHelper.applyLabelStyle(name, style.getContentStyle(LABEL_ID));
            StyleHelper.applySwitchStyle(switchBtn, style.getContentStyle(SWITCH_ID));
            StyleHelper.applyImageStyle(arrow, style.getContentStyle(NEXT_ARROW_ID));
        }

        @Override
        protected void bindItem(SettingItem settingItem, int pos) {
            name.setText(I18N.get(item.getName()));
            // Switch rows show the switch and hide the arrow, and other rows do the reverse. For
            // example, About gets an arrow and GameSounds gets a switch.
            arrow.setVisibility(item.isSwitchItem() ? View.GONE : View.VISIBLE);
            switchBtn.setVisibility(!item.isSwitchItem() ? View.GONE : View.VISIBLE);
            switchBtn.setChecked(item.isEnabled());
            // The icon string serves as a content-style key, for example "ic_about" for About.
            Style imageStyle = style.getContentStyle(settingItem.getIcon());
            StyleHelper.applyImageStyle(icon, imageStyle);
        }
    }

    /**
     * Row events for the section: a tap anywhere on the row, and a flip of the row's switch with
     * its new state.
     */
    interface OnItemClickListener {
        void onSettingClick(SettingItem settingItem);
        void onSettingItemChanged(SettingItem settingItem, boolean isChecked);
    }
}
