/*
 * Builds deep-link URLs for games and submits them to Firebase App Indexing so the games can be
 * found through Google search. The constructor fixes a base URI from the app's package name.
 * updateIndex appends each game id to that URI, builds one Indexable per game and sends them all
 * in a single update call. Failures are only logged: task failures through a listener, and
 * anything thrown while reaching the index through a catch.
 */
package com.bralevo.middle.globalsearch;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to send information about games into Google. Urls will be used like deep links
 */
public class SystemSearchManager {

    public static final String SEARCH_SCHEME = "android-app";
    public static final String SEARCH_PATH_PREFIX = "search";
    public static final String SEARCH_AUTHORITY = "game";

    private static final String URI_PREFIX = SEARCH_SCHEME + "://";

    private Uri baseUri;

    public SystemSearchManager(@NonNull final Context context) {
        baseUri = Uri.parse(URI_PREFIX + context.getPackageName() + "/" + SEARCH_PATH_PREFIX + "/" + SEARCH_AUTHORITY);
    }

    public void updateIndex(@NonNull final List<LobbyGameInfo> gameInfoList, final boolean loginState) {
        // Create indexable
        final ArrayList<Indexable> indexableGames = new ArrayList<>();
        for (LobbyGameInfo item : gameInfoList) {
            final String gameId = item.getId();
            // withAppendedPath encodes the id as one path segment, so id "42" gives
            // ".../search/game/42".
            final Uri gameUri = Uri.withAppendedPath(baseUri, gameId);
            final Indexable indexable = new Indexable.Builder()
                    .setName(item.getName())
                    .setUrl(gameUri.toString())
                    .setDescription(item.getDescription())
                    .setImage(item.getIcons().getIcon10x10(loginState).toString())
                    .build();
            indexableGames.add(indexable);
        }

        // Send URLs to Firebase Index for GoogleSearch.
        if (indexableGames.size() > 0) {
            // This is only reached when the list has at least one game; an empty list sends
            // nothing to Firebase.
            final Indexable[] indexableArray = new Indexable[indexableGames.size()];
            final Indexable[] indexables = indexableGames.toArray(indexableArray);
            // Throwable is caught so that a failure to get the index instance is logged and never
            // reaches the caller.
            try {
                final Task<Void> task = FirebaseAppIndex.getInstance().update(indexables);
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull final Exception e) {
                        Logger.d("Indexing failed: " + e.getMessage());
                    }
                });
                // The complete listener fires on success and on failure, so "Indexing complete" is
                // also logged after a failure message.
                task.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull final Task<Void> task) {
                        Logger.d("Indexing complete");
                    }
                });
            } catch (Throwable error) {
                Logger.w("Cannot initialize Firebase app index: " + error.getMessage());
            }
        }
    }
}
