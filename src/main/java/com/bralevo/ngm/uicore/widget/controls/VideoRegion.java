/*
 * Hosts a VideoRegionView that fills the whole pane, built from the constructor's resource or from
 * the "video" config key, plus optional MediaControls from the "controls" sub-config. The controls
 * take the view's player, so setup creates the video first.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class VideoRegion extends Pane {

	public interface CFG extends Pane.CFG {
		String VIDEO    = "video";
		String CONTROLS = "controls";
	}

	protected static Log logger = Logger.getLogger(VideoRegion.class);

	private VideoRegionView video;

	public VideoRegion() {
	}

	public VideoRegion(VideoResource videoResource) {
		super();
		// This constructor adds the view as a child, like setup.
		video = new VideoRegionView(videoResource);
		addChildren(video);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		// Without a video key only a warning is logged, and getPlayer then returns null.
		if (cfg.isValue(CFG.VIDEO)) {
			video = new VideoRegionView(Resources.video(cfg.getString(CFG.VIDEO)));
			addChildren(video);
		} else {
			warn("Video config param is required");
		}

		if (cfg.contains(CFG.CONTROLS)) {
			// Built after the video so getPlayer already returns its player.
			MediaControls controls = new MediaControls(getPlayer());
			controls.setup((JMObject) cfg.get(CFG.CONTROLS));
			addChildren(controls);
		}
	}

	public VideoRegionView getVideo() {
		return video;
	}

	public MediaPlayer getPlayer() {
		return video != null ? video.getPlayer() : null;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Only the video is stretched to the pane and pinned to the origin; other children keep
		// the parent layout.
		if (video != null) {
			video.resize(width(), height());
			video.setPosition(0, 0);
		}
	}

}
