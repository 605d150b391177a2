/*
 * Holds the loading retry policy (whether to retry, how many attempts and the retry timeout),
 * starting at true, 2 and 1000, and lets setup overwrite these from a configuration object.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class LoadingConfiguration implements Configurable<JMObject<JMNode>> {

    private boolean retry = true;
    private int attempts = 2;
    private int retryTimeout = 1000;

    /**
     * Only keys present in cfg change a field, so absent keys keep their current values; calling
     * setup twice layers the second object over the first.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("retry")) {
            setRetry(cfg.getBoolean("retry", retry));
        }
        if (cfg.contains("attempts")) {
            setAttempts(cfg.getInt("attempts", attempts));
        }
        if (cfg.contains("retry-timeout")) {
            setRetryTimeout(cfg.getInt("retry-timeout", retryTimeout));
        }
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getRetryTimeout() {
        return retryTimeout;
    }

    public void setRetryTimeout(int retryTimeout) {
        this.retryTimeout = retryTimeout;
    }
}
