/*
 * Loads a video from a single URL or from a map of URLs keyed by format, and drives a lazily
 * created media player whose ready callback becomes the resource's ready or failed state. setup
 * records the xhr flag before handing off to the base setup, and setupURL picks one URL from the
 * config. prepareResource then registers the callback, applies the mute state and starts preparing
 * the player. unload disposes the player and clears it, so a later player call builds a fresh one.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.media.MediaException;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.VideoImage;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Video;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class VideoResource extends MediaResource {

    /**
     * Set when the xhr key is present at all, whatever its value.
     */
    private boolean xhr;

    private MediaPlayer player;

    public VideoResource() {
    }

    public VideoResource(String url) {
        super(url);
    }

    public VideoResource(JMObject<JMNode> config) {
        super(config);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.XHR)) xhr = true;
        super.setup(cfg);
    }

    @Override
    protected void setupURL(JMNode cfg) {
        String url = null;
        // A value node is used as the URL directly; an object is searched for the device's
        // preferred format, then "default", then its first field. Any other node type leaves url
        // null and only logs an error.
        switch (cfg.nodeType()) {
            case VALUE: {
                url = JMHelper.asValue(cfg).asText();
                break;
            }
            case OBJECT: {
                JMObject<JMNode> cfgURLs = JMM.toObject(cfg);
                // Checked first because taking the first field of an empty object would fail.
                if (cfgURLs.isEmpty()) {
                    throw new IllegalArgumentException("Can't setup url from empty object");
                }

                String prefferedUrl = cfgURLs.getString(Device.getFeature(Media.class).preferredVideoFormat().type());
                if (prefferedUrl == null) {
                    prefferedUrl = cfgURLs.getString("default");
                }
                if (prefferedUrl == null) {
                    prefferedUrl = cfgURLs.getString(cfgURLs.fields().iterator().next());
                }
                if (prefferedUrl == null) {
                    throw new IllegalArgumentException("Can't setup source using object: " + cfgURLs.toString());
                }
                url = prefferedUrl;
                break;
            }
        }
        if (url != null) {
            setUrl(url);
        } else {
            Logger.error("Can't setup url from config: '" + cfg + "'");
        }
    }

    @Override
    public LoadableResource.Type getResourceType() {
        return LoadableResource.Type.VIDEO;
    }

    @Override
    protected void prepareResource() {
        // player() can return null after recording an unsupported-operation failure itself.
        MediaPlayer player = player();
        if (player == null) {
            setException(new MediaException("Can't create video player"));
        } else {
            player.setOnReady(new Callback<MediaPlayer>() {
                @Override
                public void onSuccess(MediaPlayer player) {
                    // The isReady guards ignore callbacks that arrive after the resource is
                    // already ready, so a late failure cannot override success.
                    if (!isReady()) setReady();
                }

                @Override
                public void onFailure(Throwable cause) {
                    if (!isReady()) setException(cause);
                }
            });

            // Mute is applied before prepare so playback starts with the right state.
            invalidateMute();
            player.prepare(getSourceUrl());
        }
    }

    public MediaPlayer player() {
        if (player == null) {
            try {
                // The experimental player is used only when xhr is set and the device is not
                // mobile.
                player = isXhr() && !Device.isMobile() ?
                        Video.createExperimentalPlayer() : Video.createPlayer();
            } catch (UnsupportedOperationException e) {
                // The field stays null, so each later call tries to create the player again.
                setException(e);
                return null;
            }
        }
        return player;
    }

    @Override
    public void unload(Handler<LoadableResource> onUnload) {
        if (player != null) {
            player.dispose();
            player = null;
        }
        super.unload(onUnload);
    }

    public VideoImage getVideoImage() {
        MediaPlayer p = player();
        // Falls back to an empty video image when no player can be created.
        return p == null ? G2D.emptyVideoImage() : p.getVideoImage();
    }

    @Override
    public boolean isPreloadSuspendable() {
        return Video.isPreloadSuspendable();
    }

    @Override
    protected void invalidateMute() {
        // Calling player() here may create the player as a side effect.
        MediaPlayer player = player();
        if (player != null) player.setMuted(isMuted());
    }

    public boolean isXhr() {
        return xhr;
    }

    public interface CFG extends MediaResource.CFG {
        String XHR = "xhr";
    }
}
