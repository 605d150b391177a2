package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.core.common.types.api.IData;

/**
 * A feature mode whose counters come from the server's data (mathless games compute nothing
 * locally): init() when the feature is triggered or restored, update() on each later spin.
 */
public interface IMathlessFeatureMode {

    /**
     * Sets the counters from scratch; update() then carries them on.
     */
    void init(IData data);

    void update(IData data);
}
