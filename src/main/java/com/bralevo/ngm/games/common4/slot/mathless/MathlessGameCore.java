/*
 * Slot game core for the mathless variant: it plugs mathless login helpers, a round processor, an
 * offline configurator and a single state originator into the SlotGameCore lifecycle. It also
 * registers MathlessModule and adjusts the "real" argument before the user context is built. After
 * login it shows the main scene, and on restore it marks the game data as broken when the state is
 * before or inside a feature.
 */
package com.bralevo.ngm.games.common4.slot.mathless;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.mathless.model.state.restore.MathlessSlotEngineOriginator;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessDemoLoginHelper;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessLoginHelper;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.List;

public abstract class MathlessGameCore extends SlotGameCore<DataResponseMessage<? extends MathlessInitGameInfo>> {

	public MathlessGameCore(GameClient gameClient, String jmp) {
		super(gameClient, jmp);
	}
	
	@Override
	public void shutdown() {
		super.shutdown();
		// The mathless context is destroyed only after the base shutdown has run.
		MathlessGameContext.destroy();
	}

	@Override
	protected void registerModules() {
		super.registerModules();
		// MathlessModule is added after the modules that the base core registers.
		Modules.register(MathlessModule.class);
	}

	@Override
	protected void initUserContext() {
        // "real" mode "0" is replaced with "4" before the user context is set up
        if ("0".equals(Project.arg("real").asText())) {
        	Project.arg("real").set("4");
        }
		super.initUserContext();
	}

	@Override
	protected void onLogin(DataResponseMessage<? extends MathlessInitGameInfo> brokenData) {
		super.onLogin(brokenData);
        // The main scene is shown only after the base login handling has run.
        ScenesHelper.showWithProgressEvent(ScenesHelper.getScene("main-scene"));
	}

	@Override
	protected List<GameStateOriginator<DataResponseMessage<? extends MathlessInitGameInfo>>> getOriginators() {
		List<GameStateOriginator<DataResponseMessage<? extends MathlessInitGameInfo>>> list = new ArrayList<>();
		list.add(new MathlessSlotEngineOriginator());
		return list;
	}

	@Override
	protected void restore(DataResponseMessage<? extends MathlessInitGameInfo> brokenData) {
		super.restore(brokenData);
		// The flag is set after super.restore has run; it is true when gameState is before a
		// feature or in any feature, and false otherwise.
		GameContext.user().getGameData().setBroken(gameState.isBeforeFeature() || gameState.isAnyFeature());
	}

	@Override
	protected IOfflineConfigurator createOfflineConfigurator() {
		return new MathlessOfflineConfigurator();
	}

	@Override
	protected ILoginHelper<DataResponseMessage<? extends MathlessInitGameInfo>> createLoginHelper() {
        // Anonymous players get the demo login helper; every other game mode uses the regular one.
        return userContext.getGameMode() == GameMode.ANONYMOUS ? new MathlessDemoLoginHelper() : new MathlessLoginHelper();
	}

	@Override
	protected IRoundProcessor createRoundProcessor() {
		return new MathlessRoundProcessor();
	}

	@Override
	protected Class<DataResponseMessage<? extends MathlessInitGameInfo>> getBrokenDataClass() {
		return null;
	}
	
}
