/*
 * A regulation that adds nothing to AbstractRegulation beyond reporting RegulationType.FI. The
 * context and record are passed unchanged to the base constructor.
 */
package com.bralevo.gameplatform.regulations.fi;

import android.content.Context;

import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationType;

public class FIRegulation extends AbstractRegulation {

    public FIRegulation(Context context, RegulationRecord regulationRecord) {
        super(context, regulationRecord);
    }

    @Override
    public RegulationType getType() {
        return RegulationType.FI;
    }

}
