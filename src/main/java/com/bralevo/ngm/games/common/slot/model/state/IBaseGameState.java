package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;

/**
 * The slot game state: the base game and the features (free spins, bonus, re-spins, waves,
 * autoplay, free spins bonus, jackpot) on the mode stack, each pending ("before"), running or
 * finished.
 */
public interface IBaseGameState extends IModeGameState {

    /**
     * True while a won feature is still pending, before its start call.
     */
    boolean isBeforeFeature();

    boolean isAnyFeature();

    boolean isFeatureFinished();

    boolean isRoundFinished();

    void update();

    void processWin(long totalWin);

    boolean isBeforeFreeSpins();

    boolean isBeforeMoreFreeSpins();

    boolean isFreeSpins();

    boolean isLastFreeSpin();

    void freeSpinWins(FreeSpinsMode mode);

    void startFreeSpins();

    void stopFreeSpins();

    FreeSpinsMode getFreeSpinsMode();

    boolean isBeforeBonus();

    boolean isBonus();

    void bonusWins(BonusMode mode);

    void startBonus();

    void stopBonus();

    BonusMode getBonusMode();

    boolean isBeforeReSpin();

    boolean isReSpin();

    boolean isLastReSpin();

    void reSpinWins(ReSpinMode mode);

    void startReSpin();

    void stopReSpin();

    ReSpinMode getReSpinMode();

    /**
     * Waves have checks and a getter here, but no wins, start or stop calls.
     */
    boolean isBeforeWaves();

    boolean isWaves();

    boolean isLastWave();

    WavesMode getWavesMode();

    boolean isAutoPlay();

    void startAutoPlay(AutoPlayMode mode);

    void stopAutoPlay();

    boolean isAutoplayFinished();

    AutoPlayMode getAutoPlayMode();

    /**
     * Jackpot has no mode getter; it is tracked only through jackpotWins and stopJackpot.
     */
    boolean isJackpot();

    void jackpotWins();

    void stopJackpot();

    boolean isFSBonus();

    boolean isLastFSBonus();

    FSBonusMode getFSBonusMode();

    void startFSBonus(FSBonusMode mode);

    void stopFSBonus();

    void cancelFeatures();

    void reset();

    /**
     * This writes into the object passed in and returns nothing.
     */
    void writeState(JMObject<JMNode> stateObject);
}
