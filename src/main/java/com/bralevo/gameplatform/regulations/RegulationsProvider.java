/*
 * Loads the bundled list of regulation records once and serves the record matching the lobby's
 * current regulation. The first getInstance call uses Gson to parse the raw JSON resource into a
 * map keyed by RegulationType, and every later call reuses that map. Each lookup reads the lobby's
 * type afresh, so a market change at the lobby is picked up without reloading. Records are handed
 * out as shared instances, not copies.
 */
package com.bralevo.gameplatform.regulations;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.google.gson.Gson;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationType;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class RegulationsProvider {
    private static final @RawRes int RAW_REGULATIONS_LIST = R.raw.regulations_list;
    private static RegulationsProvider INSTANCE;

    private Map<RegulationType, RegulationRecord> regulationMap;

    public static RegulationsProvider getInstance(@NonNull Context context) {
        // Only the first caller's context is used to read the resource; contexts passed later are
        // ignored.
        if (INSTANCE == null) {
            INSTANCE = new RegulationsProvider(context);
        }
        return INSTANCE;
    }

    private RegulationsProvider(@NonNull Context context) {
        regulationMap = fetchRegulationsMap(context, RAW_REGULATIONS_LIST);
    }

    public RegulationRecord createRegulationRecord() {
        return fetchActiveRegulation();
    }

    private Map<RegulationType, RegulationRecord> fetchRegulationsMap(@NonNull Context context, @RawRes int resId) {
        Resources res = context.getResources();

        InputStream stream = res.openRawResource(resId);
        InputStreamReader streamReader = new InputStreamReader(stream);

        Gson gson = new Gson();
        // Expects a JSON array whose elements map onto RegulationRecord.
        RegulationRecord[] list = gson.fromJson(streamReader, RegulationRecord[].class);
        Map<RegulationType, RegulationRecord> map = new HashMap<>(list.length);
        for (RegulationRecord r : list) {
            // If a type appears twice in the list, the last entry wins.
            map.put(r.getType(), r);
        }
        return map;
    }

    private RegulationRecord fetchActiveRegulation() {
        RegulationType activeType = getRegulationType();
        // Returns null when the list has no entry for the type, including DEFAULT if none is
        // bundled.
        return regulationMap.get(activeType);
    }

    private RegulationType getRegulationType() {
        RegulationType type;
        // Translates the lobby's market enum into this package's RegulationType. ES becomes SPAIN,
        // and any value not listed falls to DEFAULT.
        switch (NCGamePlatform.get().getLobby().getRegulationType()) {
            case UK:
                type = RegulationType.UK;
                break;
            case IT:
                type = RegulationType.IT;
                break;
            case ES:
                type = RegulationType.SPAIN;
                break;
            case DK:
                type = RegulationType.DK;
                break;
            case FI:
                type = RegulationType.FI;
                break;
            case RO:
                type = RegulationType.RO;
                break;
            case PL:
                type = RegulationType.PL;
                break;
            case MX:
                type = RegulationType.MX;
                break;
            case PRT:
                type = RegulationType.PRT;
                break;
            default:
                type = RegulationType.DEFAULT;
        }
        return type;
    }
}
