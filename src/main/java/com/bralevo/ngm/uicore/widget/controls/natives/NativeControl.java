/*
 * Keeps a platform-native widget in step with a drawn control. Each paint pushes the control's
 * transform to the native widget and marks it as painted, and each resize pushes the new size. The
 * inner handler listens to stage paint cycles only while the widget is shown. It hides the widget
 * when a whole cycle passes without the control being painted, so a control that stops being
 * painted does not leave its native widget on screen. Subclasses supply the widget through
 * platformWidget.
 */
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.ngm.uicore.events.stage.StagePaintEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidget;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.concurrent.Handler;

public abstract class NativeControl extends Control {

	private PaintHandler paintHandler;
	private int posX;
	private int posY;

	protected NativeControl() {
		platformWidget();
		paintHandler = new PaintHandler();
	}

	@Override
	public void destroy() {
		PlatformWidget pw = platformWidget();
		if (pw != null) {
			pw.destroy();
		}
		// Unbinds so the stage stops calling the handler once the native widget is destroyed.
		paintHandler.unbind();
		super.destroy();
	}

	@Override
	protected void onResize() {
		super.onResize();
		resizeNative();
	}

	protected void relocateNative() {
		PlatformWidget pw = platformWidget();
		if (pw != null) {
			pw.setTransform(topTransform());
		}
	}

	protected void resizeNative() {
		PlatformWidget pw = platformWidget();
		if (pw != null) {
			pw.setSize(width(), height());
		}
	}

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		PlatformWidget widget = platformWidget();
		if (widget != null) {
			// Tick runs before relocation: it marks this cycle as painted and shows a hidden
			// widget, then relocateNative moves it.
			paintHandler.tick(widget);
			relocateNative();
		}
	}

	protected abstract PlatformWidget platformWidget();

	/**
	 * Hides the native widget when a stage paint cycle ends without it being painted
	 */
	protected class PaintHandler implements Handler<StagePaintEvent> {
		private boolean repainted;
		private boolean bound;

		@Override
		public void handle(StagePaintEvent event) {
			// A start event clears the flag; the end event then tells whether tick ran in between.
			if (event.isStart()) {
				repainted = false;
			} else {
				PlatformWidget widget = platformWidget();
				if (!repainted && widget != null) {
					widget.hide();
					unbind();
				}
			}
		}

		public void tick(PlatformWidget widget) {
			repainted = true;
			if (!widget.isVisible()) {
				widget.show();
				bind();
			}
		}

		protected void bind() {
			if (!bound) {
				// Registers this handler, since paintHandler is this same instance; the bound flag
				// keeps it from being added twice.
				Stage.addPaintHandler(paintHandler);
				bound = true;
			}
		}

		protected void unbind() {
			if (bound) {
				Stage.removePaintHandler(paintHandler);
				bound = false;
			}
		}
	}
}
