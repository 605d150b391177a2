/*
 * Builds the regulation object for the active market and serializes its configuration for the
 * game. createRegulation takes the record that RegulationsProvider selected from the lobby's
 * market and picks the matching subclass by the record's type. It then syncs the regulation's
 * currency with the lobby before returning it. getRegulationsString attaches help regulations to
 * that same response and returns its string form.
 */
package com.bralevo.gameplatform.regulations;

import android.content.Context;

import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.regulations.dk.DKRegulation;
import com.bralevo.gameplatform.regulations.fi.FIRegulation;
import com.bralevo.gameplatform.regulations.italian.ItalianRegulation;
import com.bralevo.gameplatform.regulations.model.HelpRegulations;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationResponse;
import com.bralevo.gameplatform.regulations.prt.PortugalRegulation;
import com.bralevo.gameplatform.regulations.spain.SpainRegulation;
import com.bralevo.gameplatform.regulations.uk.UKRegulation;

public final class Regulations {
    private Regulations() {
        // suppress constructor
    }

    public static AbstractRegulation createRegulation(Context context, ComponentProvider componentProvider) {
        // This is null when the bundled list has no record for the active market, and the switch
        // below would then fail on getType.
        RegulationRecord record = RegulationsProvider.getInstance(context).createRegulationRecord();
        AbstractRegulation regulation;
        switch (record.getType()) {
            case DK:
                regulation = new DKRegulation(context, record);
                break;
            case FI:
                regulation = new FIRegulation(context, record);
                break;
            case UK:
            // Mexico uses the same class and constructor as the UK.
            case MX:
                regulation = new UKRegulation(context, record, componentProvider);
                break;
            case SPAIN:
                regulation = new SpainRegulation(context, record, componentProvider);
                break;
            case IT:
                regulation = new ItalianRegulation(context, record, componentProvider);
                break;
            case PRT:
                regulation = new PortugalRegulation(context, record, componentProvider);
                break;
            // RO, PL, DEFAULT and any other type fall back to the mock, which enforces nothing.
            default:
                regulation = new MockRegulation(context, record);
                break;
        }
        // Runs for every branch, so the currency getters reflect the lobby from the start.
        regulation.updateCurrency();

        return regulation;
    }

    public static String getRegulationsString(Context context, GameConfig gameConfig, AbstractRegulation regulation) {
        RegulationResponse config = regulation.getRecord().getRegulationResponse();
        // Sets help regulations on the shared response in place, so they stay in it for later
        // toString calls.
        config.setHelpRegulations(HelpRegulations.get(context, gameConfig, regulation));

        return config.toString();
    }
}
