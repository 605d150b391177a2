/*
 * Paints the current frame of a video resource stretched over its own width and height, with the
 * resource taken from the constructor or the "video" config key. Its graphic bounds grow to the
 * full region once a frame exists. In a browser it uses a renderer whose canvas cache skips the
 * start-of-paint step. Destroying the view unloads the resource.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.VideoImage;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetRenderer;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.Versions;

public class VideoRegionView extends Region {

	private VideoResource videoResource;

	public VideoRegionView() {
	}

	public VideoRegionView(VideoResource videoResource) {
		this.videoResource = videoResource;
		// Runs after the resource is set, as in setup, so both construction paths get the same
		// renderer settings.
		ieFix();
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		if (cfg.isValue(VideoRegion.CFG.VIDEO)) {
			videoResource = Resources.video(cfg.getString(VideoRegion.CFG.VIDEO));
		} else {
			warn("Video config param is required");
		}
		ieFix();
	}

	/**
	 * Only for IE whose version compares equal to 11, switches the renderer to transient branch
	 * caching.
	 */
	private void ieFix() {
		Container.Browser browser = Device.getBrowser();
		if (browser != null &&
				browser.isIE() &&
				Versions.compare(browser.getVersion(), "11") == 0) {

			WidgetRenderer widgetRenderer = getRenderer();
			widgetRenderer.setCacheType(RenderCache.Type.BRANCH);
			widgetRenderer.setCacheMode(RenderCache.Mode.TRANSIENT);
		}
	}

	@Override
	public Bounds getGraphicBounds(Widget.GBType type) {

		Bounds bounds = super.getGraphicBounds(type);
		// The full region counts as drawn only while a frame is available; otherwise the parent
		// bounds are returned unchanged.
		if (type.isApplicable(this)) {
			VideoImage image = videoResource.getVideoImage();
			if (image != null) {
				Bounds lb = new Bounds(0, 0, width(), height());
				bounds.merge(lb);
			}
		}
		return bounds;
	}

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		VideoImage image = videoResource.getVideoImage();
		if (image != null) {
			// The frame is scaled to the region size, so its aspect ratio follows the layout.
			g2d.drawImage(image, 0, 0, width(), height());
		}
	}

	public MediaPlayer getPlayer() {
		return videoResource != null ? videoResource.player() : null;
	}

	public VideoResource getVideoResource() {
		return videoResource;
	}

	@Override
	public void destroy() {
		if (videoResource != null) {
			videoResource.unload(null);
		}
		super.destroy();
	}

    @Override
    public WidgetRenderer createRenderer() {
        // The custom renderer applies only when a browser is detected; otherwise the default
        // renderer is used.
        if (Device.getBrowser() != null) {
            return new WidgetRenderer(this) {
                @Override
                protected Cache createCache(int width, int height) {
                    Cache cache;
                    RenderMode mode = getCacheRender();
                    // CPU mode, or AUTO without surface support, caches into a canvas image; every
                    // other mode uses the G2D cache for the chosen render mode.
                    if (mode == RenderMode.CPU || (mode == RenderMode.AUTO && !G2D.isSurfaceSupported())) {
                        cache = new Cache(new G2DCanvas(G2D.createCanvasImage(width, height)) {
                            @Override
                            protected void onStart() {
                                // canvas is not cleared in this renderer
                            }
                        });
                    } else {
                        cache = new Cache(G2D.createCache(getCacheRender(), width, height));
                    }
                    return cache;
                }
            };
        }
        return super.createRenderer();
    }
}
