package com.bralevo.unified.favorites;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

/**
 * Diff of two game lists: the same game is the same id; its content is the same while its name
 * is.
 */
class GamesDiffCallback extends DiffUtil.Callback {

    private final List<LobbyGameInfo> oldGames;
    private final List<LobbyGameInfo> newGames;

    GamesDiffCallback(List<LobbyGameInfo> oldGames, List<LobbyGameInfo> newGames) {
        this.oldGames = oldGames;
        this.newGames = newGames;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so positions in it are never asked for.
        return oldGames == null ? 0 : oldGames.size();
    }

    @Override
    public int getNewListSize() {
        return newGames == null ? 0 : newGames.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldGames.get(oldItemPosition).getId(), newGames.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        LobbyGameInfo oldGame = oldGames.get(oldItemPosition);
        LobbyGameInfo newGame = newGames.get(newItemPosition);
        // Only the name is compared, so a game whose other fields change keeps its old row.
        return TextUtils.equals(oldGame.getName(), newGame.getName());
    }
}
