/*
 * Settings row holder that looks up the icon, label, arrow and switch views. It reports row taps
 * and switch flips by adapter position, not by item, and sets no text or styling itself.
 */
package com.bralevo.unified.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.unified.R;

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView name;
    ImageView arrow;
    SwitchCompat switchBtn;

    public SettingsViewHolder(View itemView, final OnItemClickListener callback) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.settings_item_icon);
        name = (TextView) itemView.findViewById(R.id.settings_item_text);
        arrow = (ImageView) itemView.findViewById(R.id.arrow_next);
        switchBtn = (SwitchCompat) itemView.findViewById(R.id.switcher);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
                // detached or waiting for layout, so the callback must handle -1.
                callback.onItemClick(getAdapterPosition());
            }
        });
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callback.onItemCheckChange(getAdapterPosition(), buttonView.isChecked());
            }
        });
    }

    /**
     * Callbacks carry only positions, so the receiver must resolve each one to an item.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
        void onItemCheckChange(int position, boolean isChecked);
    }
}
