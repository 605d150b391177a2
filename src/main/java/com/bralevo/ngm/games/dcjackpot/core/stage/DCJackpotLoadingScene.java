/*
 * Loading overlay shown before the jackpot scene. show keeps the target scene, reads the pending
 * jackpot data and builds a gate that waits for both the start countdown and the scene load. It
 * then starts the countdown and loads this overlay. onShow uses that data to set preloading for
 * the winning type's outro images, plays the intro and only then loads the jackpot scene, feeding
 * its progress to the bar. show must therefore run before onShow. Once the gate opens, the jackpot
 * scene is shown and the loading view animates out, after which the scene is told it is loaded and
 * the overlay is removed.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.dcjackpot.core.ui.DCLoadingAnimator;
import com.bralevo.ngm.games.dcjackpot.core.ui.TimeLeftCounter;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

public class DCJackpotLoadingScene extends LoadingScene<DCJackpotLoadingView> {

	private DCLoadingAnimator animator;
	private ProgressBar progress;
	private TimeLeftCounter counter;
	private Scene jackpotScene;
	private DCJackpotData jackpotData;
	private DelayedHandler sceneLoadedCallback;
	/**
	 * The type key is appended to each prefix, e.g. "dc.win_flame.grand".
	 */
	private String[] manualLoadPrefixes = {"outro.transition_0.", "outro.transition_1.", "outro.transition_2.", "dc.win_flame."};

	@Override
	public void init() {
		super.init();
		animator = new DCLoadingAnimator(view());
		progress = view().progress();
	}

	@Override
	public void onShow() {
		super.onShow();
		updatePreloadRules();
		animator.startSceneIntroAnimation(new Runnable() {
			@Override
			public void run() {
				loadJackpotScene();
			}
		});
	}

	@Override
	public void onHide() {
		super.onHide();

		// Clears splash and progress so the next show starts from the initial look.
		Widget whiteSplash = view().whiteSplash();
		whiteSplash.setOpacity(0);
		whiteSplash.transform().setIdentity();
		progress.setProgress(0);
		// Null when the start time was not positive, since no counter is created then.
		if (counter != null) {
			counter.cancel();
		}
	}

	@Override
	public void updateProgress(float done, float total) {
		// Fraction loaded, e.g. 30 of 120 gives 0.25.
		progress.setProgress(done / total);
	}

	@Override
	public void show(final Scene scene) {
		jackpotScene = scene;
		// Peeks rather than pops: DCJackpotScene.onShow pops this same entry later.
		jackpotData = (DCJackpotData) ((IModeGameState) GameContext.state()).getModeStack().peek();

		// Skip count of 1, so the scene is shown only after both the timer has finished and
		// loading has finished.
		sceneLoadedCallback = new DelayedHandler(1) {
			@Override
			public void onFinish() {
				Stage.show(scene);
				animator.hideLoadingScene(new Runnable() {
					@Override
					public void run() {
						((DCJackpotScene) scene).sceneLoaded();
						// The scene's countdown and cell blinks start before the overlay is
						// removed.
						Stage.removeOverlay(DCJackpotLoadingScene.this);
					}
				});
			}
		};

		startTimer();

		// The overlay is added only once its own resources have loaded, which in turn leads to
		// onShow.
		load(new ScenesHelper.BaseSceneLoadHandler() {
			@Override
			public void onSuccess(Scene preloadScene) {
				Stage.addOverlay(DCJackpotLoadingScene.this);
			}
		});
	}

	private void loadJackpotScene() {
		// Runs after the intro animation, so the bar only fills once the intro has finished.
		jackpotScene.load(new ScenesHelper.BaseSceneLoadHandler() {
			@Override
			public void onProgress(Scene item, float done, float total) {
				super.onProgress(item, done, total);
				DCJackpotLoadingScene.this.updateProgress(done, total);
			}

			@Override
			public void onSuccess(Scene item) {
				// Supplies the load's share of the gate.
				sceneLoadedCallback.run();
			}
		});
	}

	private void startTimer() {
		// A positive start time counts down and runs the gate when it ends; otherwise the value is
		// just displayed and the gate is run at once for the timer's share.
		if (jackpotData.getStartTime() > 0) {
			counter = new TimeLeftCounter(jackpotData.getStartTime(), view().startTime(), null, sceneLoadedCallback);
			counter.start();
		} else {
			view().startTime().setText(String.valueOf(jackpotData.getStartTime()));
			sceneLoadedCallback.run();
		}
	}

	private void updatePreloadRules() {
		// Win level is 1-based, so level 1 maps to MINI.
		DCJackpotType winJackpotType = DCJackpotType.values()[jackpotData.getWinLevel() - 1];
		for (DCJackpotType type : DCJackpotType.values()) {
			boolean winType = type == winJackpotType;
			String suffix = type.getKey();
			for (String manualLoadPrefix : manualLoadPrefixes) {
				// Only the winning type's outro images are set to preload; the non-winning types'
				// are left unpreloaded.
				Resources.getProvider().getImage(manualLoadPrefix.concat(suffix)).setPreload(winType, false);
			}
		}
	}

}
