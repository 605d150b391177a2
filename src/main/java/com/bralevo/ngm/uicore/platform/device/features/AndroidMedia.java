package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.media.AndroidMediaPlayer;
import com.bralevo.ngm.uicore.media.AndroidVideoPlayer;
import com.bralevo.ngm.uicore.media.JZAndroidMediaPlayer;
import com.bralevo.ngm.uicore.media.MediaPlayer;

/**
 * Media feature of Android: fully decoded audio is played through the engine's own decoder on an
 * AudioTrack, streamed audio through the system media player, video through the system video
 * player.
 */
public class AndroidMedia extends Media {

    @Override
    public MediaPlayer createAudioPlayer(DecodeMode mode) {
        // Any mode other than STREAM, null included, gets the engine's own decoder player.
        return mode == DecodeMode.STREAM ? new AndroidMediaPlayer() : new JZAndroidMediaPlayer();
    }

    @Override
    public MediaPlayer createVideoPlayer() {
        // A new player on each call.
        return new AndroidVideoPlayer();
    }
}
