/*
 * Lists a tabs item's sub items as text rows in a RecyclerView, styling each row from the config
 * and marking it selected from the item's flag. One click listener, which may be null, is shared
 * by all rows. Each row carries its current item as its view tag, so the listener can tell which
 * sub item was clicked. The item list is held by reference.
 */
package com.bralevo.unified.gameadvisor.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.gameadvisor.GameAdvisorModel;
import com.bralevo.unified.gameadvisor.view.GameAdvisorSubTabItemView;

import java.util.List;

public class GameAdvisorSubTabsAdapter extends RecyclerView.Adapter<GameAdvisorSubTabsAdapter.ViewHolder> {

    private final List<GameAdvisorModel.Item> itemList;

    private final View.OnClickListener onItemClickListener;

    private final Style styleConfig;

    public GameAdvisorSubTabsAdapter(@NonNull List<GameAdvisorModel.Item> itemList,
                                     @Nullable View.OnClickListener onItemClickListener,
                                     @NonNull Style styleConfig) {
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        this.styleConfig = styleConfig;
    }

    @Override
    public GameAdvisorSubTabsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = GameAdvisorSubTabItemView.newInstance(viewGroup.getContext());
        // Set once when the holder is created, so every row shares the same listener.
        view.setOnClickListener(onItemClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Style, text, selection and tag are all set again on every bind because holders are
        // reused for other positions.
        viewHolder.updateFrom(itemList.get(i), styleConfig);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void updateFrom(GameAdvisorModel.Item item, Style styleConfig) {
            // The cast relies on GameAdvisorSubTabItemView.newInstance, the only source of row
            // views here.
            final GameAdvisorSubTabItemView tabItemView = (GameAdvisorSubTabItemView) itemView;
            tabItemView.applyStyle(styleConfig);
            tabItemView.setText(item.getName());
            itemView.setSelected(item.isSelected());
            // Updated on every bind so a reused row reports its current item, not the one it first
            // showed.
            itemView.setTag(item);
        }
    }
}
