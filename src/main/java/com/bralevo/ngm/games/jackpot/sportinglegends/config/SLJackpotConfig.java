/*
 * Holds the Sporting Legends jackpot settings: a delta and an initial value for each of the
 * legends, weekly and daily levels, plus an update delay and a demo-message flag. The constructor
 * fills them only when the given config has an object under "sporting_legends"; otherwise every
 * field keeps its Java default, so int getters return 0 and isShowDemoMsg returns false.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.config;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class SLJackpotConfig implements Configurable<JMObject> {

    private int legendsDelta;
    private int weeklyDelta;
    private int dailyDelta;

    private int legendsInitial;
    private int weeklyInitial;
    private int dailyInitial;

    private int updateDelay;
    private boolean showDemoMsg;

    public SLJackpotConfig(JMObject config) {
        // When the key is missing or is not an object, setup is skipped entirely rather than
        // failing.
        if(config.isObject("sporting_legends")) {
            setup((JMObject) config.get("sporting_legends"));
        }
    }

    /**
     * Can also be called directly with the inner object; each call overwrites all eight fields
     * from that object.
     */
    @Override
    public void setup(JMObject config) {
        legendsDelta = config.getInt("legends.delta");
        weeklyDelta = config.getInt("weekly.delta");
        dailyDelta = config.getInt("daily.delta");

        legendsInitial = config.getInt("legends.initial_value");
        weeklyInitial = config.getInt("weekly.initial_value");
        dailyInitial = config.getInt("daily.initial_value");

        updateDelay = config.getInt("update_delay");
        showDemoMsg = config.getBoolean("show_demo_message");
    }

    public int getLegendsDelta() {
        return legendsDelta;
    }

    public int getWeeklyDelta() {
        return weeklyDelta;
    }

    public int getDailyDelta() {
        return dailyDelta;
    }

    public int getLegendsInitial() {
        return legendsInitial;
    }

    public int getWeeklyInitial() {
        return weeklyInitial;
    }

    public int getDailyInitial() {
        return dailyInitial;
    }

    public int getUpdateDelay() {
        return updateDelay;
    }

    public boolean isShowDemoMsg() {
        return showDemoMsg;
    }
}
