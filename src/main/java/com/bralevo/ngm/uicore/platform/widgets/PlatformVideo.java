package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.media.MediaPlayer;

/**
 * Native video view, played through its media player.
 */
public interface PlatformVideo extends PlatformWidget {

    /**
     * The player that drives this view; playback goes through it.
     */
    MediaPlayer getMediaPlayer();
}
