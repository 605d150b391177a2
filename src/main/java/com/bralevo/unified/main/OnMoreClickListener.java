/*
 * A callback for a category's "more" action that receives the category and its game list.
 */
package com.bralevo.unified.main;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

public interface OnMoreClickListener {
    void onMoreClicked(Category category, List<LobbyGameInfo> games);
}
