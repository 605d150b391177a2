/*
 * Styling hooks for the parts of a game item view. A tile implementation resizes or repositions
 * each part, and it picks the icon Uri for the tablet or phone size.
 */
package com.bralevo.unified.gamemanagement.manual.tiles;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.unified.commons.model.LobbyGameInfo;

public interface GameTile {
    void gameTileContainer(ViewGroup container);
    void gameTileImage(ImageView gameTileImage);
    void placeholder(ImageView placeholder);
    void favouriteIcon(ImageView favouriteIcon);
    void selectCheckbox(ImageView selectCheckbox);
    void gameTitle(TextView title);
    void gameInfoContainer(ViewGroup gameInfoContainer);
    Uri getIconSize(LobbyGameInfo gameInfo, boolean isTablet);
}
