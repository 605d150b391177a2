/*
 * Adds to the game tile callback a sub-tab click that passes both the parent tabs item and the
 * chosen sub item.
 */
package com.bralevo.unified.gameadvisor.adapter;

import android.support.annotation.NonNull;

import com.bralevo.unified.gameadvisor.GameAdvisorModel;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

public interface GameAdvisorAdapterCallback extends IGameItemView.ICallback {
    void onSubTabClicked(@NonNull GameAdvisorModel.TabsItem parentItem, @NonNull GameAdvisorModel.Item subItem);
}
