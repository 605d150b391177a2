/*
 * Turns a server-sent error config into an error screen. handleErrors reads the repository's
 * ErrorConfig only when subscribed. A code listed in Bet365ErrorCodes makes the lobby show the
 * JSON error screen with this app's update URL, and then the Completable fails with
 * ExternalJsonException. Unknown codes or no config complete normally.
 */
package com.bralevo.middle.model.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.data.Repository;

import rx.Completable;
import rx.functions.Func0;

public class DynamicErrorManager {
    @NonNull
    private final Context context;
    @NonNull
    private final Repository repository;
    @NonNull
    private final Lobby lobby;

    public DynamicErrorManager(@NonNull final Context context, @NonNull final Repository repository,
                               @NonNull final Lobby lobby) {
        this.repository = repository;
        this.context = context;
        this.lobby = lobby;
    }

    public Completable handleErrors() {
        // defer re-reads the config on each subscription, so every subscribe may show the screen
        // again.
        return Completable.defer(new Func0<Completable>() {
            @Override
            public Completable call() {
                final ErrorConfig error = repository.getErrorConfig();
                final Completable observable;
                // Only codes 1, 3, 6 and 99 match, so a code of 2 completes normally.
                if (error != null && Bet365ErrorCodes.forCode(error.getCode()) != null) {
                    final Bet365ErrorCodes errorCode = Bet365ErrorCodes.forCode(error.getCode());
                    lobby.showJsonErrorActivity(context, errorCode, getApkUrlFromJson());
                    observable = Completable.error(new ExternalJsonException());
                } else {
                    observable = Completable.complete();
                }
                return observable;
            }
        });
    }

    public String getApkUrlFromJson() {
        final ErrorConfig error = repository.getErrorConfig();
        final String url;
        // Looks up this app's own package name among the update links. Returns an empty string
        // with no config or no links, and null when links exist but none is for this package.
        if (error != null && !error.getLinksForUpdate().isEmpty()) {
            final String packageName = context.getPackageName();
            url = error.getLinksForUpdate().get(packageName);
        } else {
            url = "";
        }
        return url;
    }

    public enum Bet365ErrorCodes {
        JSON_VALIDATION_ERROR(1),
        JSON_SYSTEM_ERROR(3),
        JSON_UNSUPPORTED_VERSION_ERROR(6),
        JSON_COUNTRY_REQUEST_ERROR(99);

        public final int id;

        Bet365ErrorCodes(final int id) {
            this.id = id;
        }

        private int getValue() {
            return this.id;
        }

        /**
         * Linear scan over all constants that returns null when nothing matches. For example, 6
         * gives JSON_UNSUPPORTED_VERSION_ERROR and 7 gives null.
         */
        public static Bet365ErrorCodes forCode(final int code) {
            Bet365ErrorCodes result = null;
            for (final Bet365ErrorCodes item : values()) {
                if (item.getValue() == code) {
                    result = item;
                    break;
                }
            }
            return result;
        }
    }

    public static class ExternalJsonException extends Exception {
    }
}
