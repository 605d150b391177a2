package com.bralevo.ngm.uicore.platform.stub;

import playn.core.Audio;

/**
 * Audio service of the stub platform: PlayN's audio holds no members, the engine plays sound
 * through its own media players.
 */
public class AudioStub implements Audio {
}
