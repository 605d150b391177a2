/*
 * Lets the player pick an autoplay spin count on a slider, shows the chosen count in a label, and
 * reports it to a Listener once the popup has hidden itself after the start button is clicked.
 * setup looks up the label, slider and buttons by id, and it must run before any other method. The
 * listener is used without a null check in the start action, onShow and onHide, so setListener has
 * to be called before any of these can run. Each click handler registration is kept in the
 * inherited registrations collection.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.autoplay;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.SlidePopup;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

public class AutoplayPopup extends SlidePopup {

	/**
	 * Callbacks to the popup's owner: the chosen spin count, plus notices from onShow and onHide.
	 */
	public interface Listener {

		void startAutoplay(int spins);

		void onAutoplayPopupSlideIn();

		void onAutoplayPopupSlideOut();

	}

	protected AutoplaySlider slider;
	protected Label valueLabel;
	protected Listener listener;

	/**
	 * Kept as one instance so that setupSlider can detach it from a previous slider before
	 * attaching it to a new one.
	 */
	protected final InvalidationListener<IntegerProperty> sliderListener = new InvalidationListener<IntegerProperty>() {
		@Override
		public void invalidated(IntegerProperty property) {
			updateLabel();
		}
	};

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		// The label and the slider must both be looked up before updateLabel runs below, because
		// updateLabel reads both of them.
		valueLabel = (Label) lookup("value_label");
		setupSlider();
		setupStartButton();
		updateLabel();
		setupSwitchButton();
	}

	private void setupSwitchButton() {
		ImageButton switchButton = (ImageButton) lookup("switch_button");
		registrations.add(switchButton.setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				hide();
			}
		}));
	}

	protected void setupSlider() {
		// If setup runs again, this detaches the old slider so that it stops rewriting the label.
		if (slider != null) {
			slider.indexProperty().removeListener(sliderListener);
		}
		slider = (AutoplaySlider) lookup("slider");
		slider.indexProperty().addListener(sliderListener);
	}

	protected void setupStartButton() {
		ImageButton startButton = (ImageButton) lookup("start_button");
		registrations.add(
				startButton.setOnClick(new Handler<ClickEvent>() {
					@Override
					public void handle(ClickEvent event) {
						onStartClicked();
					}
				}));
	}

	protected void onStartClicked() {
		// The spin count is read when the runnable passed to hide runs, not when the button is
		// clicked.
		hide(new Runnable() {
			@Override
			public void run() {
				listener.startAutoplay(slider.getValue());
			}
		});
	}

	protected void updateLabel() {
		// The until-feature value gets a text of its own instead of a number of spins.
		if (slider.getValue() == RouletteConfig.AUTOPLAY_UNTIL_FEATURE) {
			valueLabel.setText(Resources.getText("until_feature"));
		} else {
			// Any other value is formatted into the "auto_spins_select" text, for example 10
			// becomes "10" in that template.
			valueLabel.setText(TextMap.format("auto_spins_select", slider.getValue().toString()));
		}
	}

	@Override
	protected void onShow() {
		RouletteGame.cp().sendSetUiElementsStateRequest(true, false);
		listener.onAutoplayPopupSlideIn();
	}

	@Override
	protected void onHide() {
		listener.onAutoplayPopupSlideOut();
	}
}
