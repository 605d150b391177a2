package com.bralevo.unified.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.webkit.ExternalPageNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.Map;

/**
 * The navigation every lobby screen host offers: games, game details, promotions, links.
 */
public interface ICommonNavigator extends HeaderContract.Navigator, ExternalPageNavigator {

    void runGame(LaunchGameParams params);

    /**
     * Takes GameInfo, not LobbyGameInfo; gameActivityOptions may be null, as
     * BasePresenterWithGameItem passes it.
     */
    void runGameForDemo(GameInfo gameInfo, Bundle gameActivityOptions, Map<String, String> analyticsParams);

    /**
     * gameItemView may be null when the click came without a tile view.
     */
    void showGameDetails(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView);

    void handlePromotionClick(PromotionItem promotionItem);

    void openUrlInBrowser(String url);

    void openExternalApp(String packageName);
}
