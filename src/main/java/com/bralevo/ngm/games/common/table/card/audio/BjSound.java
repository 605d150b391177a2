/*
 * Holds the blackjack table's named sounds as constants and plays them. A sound plays at once with
 * an optional callback that fires after its duration, or is deferred through Project.runLater.
 * Score announcements are looked up by id, and an entry is created when none exists.
 */
package com.bralevo.ngm.games.common.table.card.audio;

import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;

public class BjSound extends TableSound {

    public static final String AMBIENT_POOL = "music";
    public static final String VOICE_POOL = "voice";

    public static final Sound PLACE_YOUR_BETS = register("place_your_bets");
    public static final Sound CARD_SLIDE_ON_TABLE = register("card_slide_on_table");
    public static final Sound CARD_FLIP = register("card_flip");
    public static final Sound CARD_DEAL = register("card_deal");
    public static final Sound BLACKJACK = register("blackjack");
    public static final Sound YOU_WIN = register("you_win");
    public static final Sound WIN_SOUND = register("win_sound");
    public static final Sound WIN_SIDE_BET = register("win_side_bet");
    public static final Sound INSURANCE = register("insurance");
    public static final Sound PUSH = register("push");
    public static final Sound BUST = register("bust");
    public static final Sound AMBIENT = register("ambient");

    /**
     * Plays the announcement for a hand's score, and endHandler, when not null, runs after that
     * sound's duration.
     */
    public static void playScore(Score score, Runnable endHandler) {
        play(getScoreSound(score), endHandler);
    }

    private static Sound getScoreSound(Score score) {
        // Blackjack takes precedence over the point total, and otherwise the id is the decimal
        // point count, so a 19-point hand plays the sound with id "19".
        return score.isBlackjack() ? BLACKJACK : getSound(String.valueOf(score.getPoints()));
    }

    public static void play(Sound sound, Runnable endHandler) {
        sound.play();

        if (endHandler != null) {
            Project.runAfter(sound.getDuration(), endHandler);
        }
    }

    public static Sound getSound(String id) {
        Sound sound = getRegistered().get(id);
        // An id not found among the registered sounds is passed to register, so any points value
        // yields a Sound.
        if (sound == null) {
            sound = register(id);
        }
        return sound;
    }
    
    public static void playLater(final Sound sound) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // The null check runs only when the deferred task executes, so a null sound is
                // ignored rather than failing at call time.
                if (sound != null) {
                    sound.play();
                }
            }
        });
    }
}
