package com.bralevo.gameplatform.regulations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralevo.gameplatform.regulations.dk.DKRegulation;
import com.bralevo.gameplatform.regulations.fi.FIRegulation;
import com.bralevo.gameplatform.regulations.italian.ItalianRegulation;
import com.bralevo.gameplatform.regulations.prt.PortugalRegulation;
import com.bralevo.gameplatform.regulations.spain.SpainRegulation;
import com.bralevo.gameplatform.regulations.uk.UKRegulation;
import com.bralevo.unified.commons.model.RegulationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The regulation a game gets: picked by the lobby's regulation type, with that market's record
 * from the raw regulations list, and the lobby's currency laid over the record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegulationsProviderTest {

    /**
     * One game serves every market. createRegulation reads the new type from the lobby.
     */
    private static AbstractRegulation create(RegulationGame game, RegulationType type) {
        game.type = type;
        return game.createRegulation();
    }

    @Test
    public void eachMarketGetsItsOwnRegulationAndRecord() throws Exception {
        RegulationGame game = new RegulationGame(RegulationType.DEFAULT, false);

        // Each row holds the lobby's type, the regulation class expected and the record's type
        // name.
        Object[][] markets = {
                {RegulationType.ES, SpainRegulation.class, "SPAIN"},
                {RegulationType.IT, ItalianRegulation.class, "IT"},
                {RegulationType.DK, DKRegulation.class, "DK"},
                {RegulationType.FI, FIRegulation.class, "FI"},
                {RegulationType.UK, UKRegulation.class, "UK"},
                {RegulationType.PRT, PortugalRegulation.class, "PRT"},
                // Mexico plays under the UK rules with its own record.
                {RegulationType.MX, UKRegulation.class, "MX"},
                {RegulationType.RO, MockRegulation.class, "RO"},
                {RegulationType.DEFAULT, MockRegulation.class, "DEFAULT"},
        };
        for (Object[] market : markets) {
            AbstractRegulation regulation = create(game, (RegulationType) market[0]);
            // The message names the market that failed.
            assertEquals(market[0].toString(), market[1], regulation.getClass());
            assertEquals(market[0].toString(), market[2], regulation.getRecord().getType().name());
            // The mock regulations have no type. MX is not checked by type name, as its class is
            // UK's.
            if (regulation instanceof MockRegulation) {
                assertNull(regulation.getType());
            } else if (!"MX".equals(market[2])) {
                assertEquals(market[2], regulation.getType().name());
            }
            // The lobby's currency wins over the record's own format.
            assertEquals("EUR", regulation.getCurrencyCode());
            assertEquals("€", regulation.getCurrencySign());
            assertEquals(",", regulation.getDecimalSeparator());
            assertEquals(".", regulation.getGroupSeparator());
            assertFalse(regulation.isSymbolPrefix());
            // The serialized record carries the lobby's currency too.
            assertTrue(regulation.getRegulationsString().contains("\"currency\":\"EUR\""));
            // Without limits of its own a regulation never blocks a bet.
            if (!(regulation instanceof SpainRegulation) && !(regulation instanceof UKRegulation)) {
                // Spain and UK are not asserted here. Every other market must allow a change of
                // -1,000,000.
                assertTrue(regulation.canSpin(-1_000_000));
            }
        }

        // The records' market rules: no autospin and no spin stop in the UK, the time and loss
        // limits in Spain, the reality check in Denmark and Finland, the confirmation and money
        // transfer dialogs in Italy, the panic button in Portugal.
        AbstractRegulation uk = create(game, RegulationType.UK);
        assertFalse(uk.isAutospinEnabled());
        assertTrue(uk.isSpinStopDisabled());
        assertFalse(uk.isUntilFeatureEnabled());
        assertTrue(create(game, RegulationType.ES).getRecord().isTimeAndLossEnabled());
        assertTrue(create(game, RegulationType.DK).getRecord().isRealityCheckEnabled());
        assertTrue(create(game, RegulationType.FI).getRecord().isRealityCheckEnabled());
        AbstractRegulation it = create(game, RegulationType.IT);
        assertTrue(it.isConfirmDialogEnabled());
        assertTrue(it.getRecord().isDepositDialogEnabled());
        assertTrue(create(game, RegulationType.PRT).getRecord().isPanicButtonEnabled());
        assertTrue(create(game, RegulationType.DEFAULT).isAutospinEnabled());
    }
}
