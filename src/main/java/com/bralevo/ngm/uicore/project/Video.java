/*
 * Keeps a static registry of video players created through the device's media feature, plus one
 * lazily created scheduler, so they can be stopped, suspended and resumed together. suspend pauses
 * the scheduler and each registered player that is playing, and remembers those players; resume
 * restarts only that remembered set. The paused flag makes each call take effect once per switch,
 * so repeated suspend or resume calls do nothing. reset stops everything and empties both player
 * lists.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.platform.device.features.Media;

import java.util.ArrayList;
import java.util.List;

public class Video {

    /**
     * Created on the first schedule call; suspend, resume and reset skip it while it is still
     * null.
     */
    private static Scheduler scheduler;
    private static List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private static List<MediaPlayer> pausedPlayers = new ArrayList<MediaPlayer>();
    private static boolean paused = false;
    private static Boolean preloadSuspendable = null;
    
    /**
     * Returns null when the device has no media feature; register ignores a null player, so
     * nothing is recorded then.
     */
    public static MediaPlayer createPlayer() {
        MediaPlayer player = null;
        Media media = Device.getFeature(Media.class);
        if (media != null) {
            player = media.createVideoPlayer();
            register(player);
        }
        return player;
    }
    
    public static MediaPlayer createExperimentalPlayer() {
        MediaPlayer player = null;
        Media media = Device.getFeature(Media.class);
        if (media != null) {
            player = media.createExperimentalVideoPlayer();
            // fall back to a standard player if no experimental one is available
            if (player == null) {
            	player = media.createVideoPlayer();
            }
            register(player);
        }
        return player;
    }

    public static void register(MediaPlayer player) {
        // The contains check keeps a player from being listed twice, so stopAll and suspend reach
        // each player once.
        if (player != null && !players.contains(player)) {
            players.add(player);
        }
    }

    public static void stopAll() {
        for (MediaPlayer player : players) {
            player.stop();
        }
    }

    public static Scheduler.Task schedule(int delay, Scheduler.Action action) {
        if (scheduler == null) {
            scheduler = new Scheduler();
        }
        return scheduler.schedule(delay, action);
    }

    public static void suspend() {
        if (!paused) {
            if (scheduler != null) scheduler.pause();
            for (MediaPlayer player : players) {
                // Only players that are playing are recorded, so resume does not start players
                // that were already paused or stopped.
                if (player.getState().isPlaying()) {
                    player.pause();
                    pausedPlayers.add(player);
                }
            }
            paused = true;
        }
    }
    
    public static void resume() {
        if (paused) {
            if (scheduler != null) scheduler.resume();
            for (MediaPlayer player : pausedPlayers) {
                player.play();
            }
            // Clearing after the replay keeps a later suspend/resume cycle from restarting players
            // twice.
            pausedPlayers.clear();
            paused = false;
        }
    }
    
    public static boolean isPaused() {
        return paused;
    }
    
    static void reset() {
        if (scheduler != null) scheduler.stop();
        stopAll();
        paused = false;
        players.clear();
        pausedPlayers.clear();
    }
    
    /**
     * Probes a temporary player once and caches whether preloading can be suspended.
     */
    public static boolean isPreloadSuspendable() {
        if (preloadSuspendable == null) {
        	MediaPlayer player = createPlayer();
        	preloadSuspendable = player.isPreloadSuspendable();
        	player.dispose();
        	// The probe is dropped from the registry so later stopAll, suspend or reset calls do
        	// not reach a disposed player.
        	players.remove(player);
        }
        return preloadSuspendable;
    }
}
