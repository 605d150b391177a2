package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.utils.Mime;

/**
 * Base media feature: it reports support and formats, but its player factories throw until a
 * platform implementation replaces it.
 */
public class Media extends Feature {
    
    /**
     * The audio list is private, while the video list is protected so subclasses can change it.
     */
    private static Mime.Audio[] defaultSupportedAudioFormats = new Mime.Audio[] {
        Mime.Audio.MP3,
    };
    protected static Mime.Video[] defaultSupportedVideoFormats = new Mime.Video[] {
        Mime.Video.MP4,
    };
    
    @Override
    public String getTitle() {
        return "Media";
    }
    
    @Override
    public boolean isSupported() {
        return true;
    }
    
    public boolean isPolyphonic() {
        // Polyphony comes from a project flag rather than from the device itself.
        return Flag.POLYPHONY.isActive();
    }
    
    /**
     * returns the audio type set by the user-defined audio file type flag.
     * Defaults to MP3 if the flag value is invalid or was not set
     */
    public Mime.Audio preferredAudioFormat() {
        // Only a user-set flag is consulted; an extension that matches no known type falls back to
        // MP3.
        if (Flag.AUDIO_FILETYPE.isUserDefined()) {
            Mime.Audio type = Mime.Audio.byExtension(Flag.AUDIO_FILETYPE.getValue());
            if (type != null) {
                return type;
            }
        }
        return Mime.Audio.MP3;
    }
    /**
     * returns an array of types of audio which platform supports
     */
    public Mime.Audio[] supportedAudioFormats() {
        // Returns the shared static array itself, so any change a caller makes to it is seen by
        // every caller.
        return defaultSupportedAudioFormats;
    }
    /**
     * returns the video type set by the user-defined video file type flag.
     * Defaults to MP4 if the flag value is invalid or was not set
     */
    public Mime.Video preferredVideoFormat() {
        // Same fallback rule as audio: an unset flag or unknown extension gives MP4.
        if (Flag.VIDEO_FILETYPE.isUserDefined()) {
            Mime.Video type = Mime.Video.byExtension(Flag.VIDEO_FILETYPE.getValue());
            if (type != null) {
                return type;
            }
        }
        return Mime.Video.MP4;
    }
    /**
     * returns an array of types of video which platform supports
     */
    public Mime.Video[] supportedVideoFormats() {
        return defaultSupportedVideoFormats;
    }
    
    @Override
    protected void featureInfo(JMObject<JMNode> proto) {
        super.featureInfo(proto);
        proto.put("polyphonic", isPolyphonic());
    }
    
    /**
     * instantiates a new {@linkplain com.bralevo.ngm.uicore.media.MediaPlayer}
     */
    @Deprecated
    public MediaPlayer createPlayer() {
        // Kept for old callers; this is the same as asking for a statically decoded audio player.
        return createAudioPlayer(DecodeMode.STATIC);
    }
    
    public MediaPlayer createAudioPlayer(DecodeMode mode) {
        // Platform subclasses must override this; the base always throws.
        throw new UnsupportedOperationException("Stub Media feature can't create MediaPlayers, register platform implementation of it");
    }
    
    public MediaPlayer createVideoPlayer() {
        throw new UnsupportedOperationException("Stub Media feature can't create video MediaPlayers, register platform implementation of it");
    }
    
    public MediaPlayer createExperimentalVideoPlayer() {
        // Null means no experimental player is available; callers must check for it.
        return null;
    }
    
    public enum DecodeMode {
        STATIC, STREAM
    }
    
}
