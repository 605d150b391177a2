/*
 * Video control whose native widget is created lazily by the platform, with its media player
 * registered with Video at creation. Configuration may set autoplay and a url, and playback calls
 * go straight to the media player. prepare loads the stored url resolved through
 * Resources.mediaPath, so setUrl alone loads nothing.
 */
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.widgets.PlatformVideo;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Video;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.log.Logger;

public class VideoView extends NativeControl {

	private PlatformVideo platformVideo;
	private String url;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("autoplay")) {
			// Reaches the media player, so the native video widget is created here if it does not
			// exist yet.
			setAutoplay(cfg.getBoolean("autoplay"));
		}
		if (cfg.contains("url")) {
			setupURL(cfg.get("url"));
		}
	}

	protected void setupURL(JMNode cfg) {
		// It may be single url or object with mime type subnodes
		String url = null;
		// Node types other than VALUE and OBJECT leave url null, so only an error is logged.
		switch (cfg.nodeType()) {
			case VALUE:
				url = JMHelper.asValue(cfg).asText();
				break;

			case OBJECT:
				JMObject<JMNode> cfgURLs = JMM.toObject(cfg);
				if (cfgURLs.isEmpty()) {
					throw new IllegalArgumentException("Can't setup url from empty object");
				}
				// Choose the best appropriate url for the current platform
				// use default or first field if it is no platform specific url
				String prefferedUrl = cfgURLs.getString(Device.getFeature(Media.class).preferredVideoFormat().type());
				if (prefferedUrl == null) {
					prefferedUrl = cfgURLs.getString("default");
				}
				if (prefferedUrl == null) {
					prefferedUrl = cfgURLs.getString(cfgURLs.fields().iterator().next());
				}
				// Reached when none of the three lookups yields a string.
				if (prefferedUrl == null) {
					throw new IllegalArgumentException("Can't setup source using object: " + cfgURLs.toString());
				}
				url = prefferedUrl;
				break;
		}
		if (url != null) {
			setUrl(url);
		} else {
			Logger.error("Can't setup url from config: '" + cfg + "'");
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String src) {
		this.url = src;
	}

	@Override
	public PlatformVideo platformWidget() {
		if (platformVideo == null) {
			platformVideo = Widgets.platform().createVideo(this);
			// Registration happens once, together with creation, because later calls return the
			// cached widget.
			Video.register(platformVideo.getMediaPlayer());
		}
		return platformVideo;
	}

	public void prepare() {
		// The url is read at call time, so setUrl or setup must run before this.
		getMediaPlayer().prepare(Resources.mediaPath(getUrl()));
	}

	public MediaPlayer getMediaPlayer(){
		return platformWidget().getMediaPlayer();
	}

	public void play() {
		getMediaPlayer().play();
	}

	public void pause() {
		getMediaPlayer().pause();

	}

	public void stop() {
		getMediaPlayer().stop();

	}

	public void setAutoplay(boolean autoplay) {
		getMediaPlayer().setAutoplay(autoplay);
	}
}
