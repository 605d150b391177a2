package com.weldevex.location;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The continent of an ISO 3166 alpha-2 country code.
 */
public class DYCountryToContinent {

    /**
     * Each row is a continent and its codes, separated by single spaces. A code listed in two rows
     * keeps the later row's continent.
     */
    private static final String[][] CONTINENTS = {
            {"Africa", "DZ AO BJ BW BF BI CM CV CF TD KM CG CD CI DJ EG GQ ER ET GA GM GH GN GW KE LS LR LY MG MW ML MR MU YT MA MZ NA NE NG RE RW SH ST SN SC SL SO ZA SS SD SZ TZ TG TN UG EH ZM ZW"},
            {"Antarctica", "AQ BV GS HM TF"},
            {"Asia", "AF AM AZ BH BD BT BN KH CN CY GE HK IN ID IR IQ IL JP JO KZ KW KG LA LB MO MY MV MN MM NP KP OM PK PS PH QA SA SG KR LK SY TW TJ TH TL TR TM AE UZ VN YE IO CC CX"},
            {"Europe", "AX AL AD AT BY BE BA BG HR CZ DK EE FO FI FR DE GI GR GG VA HU IS IE IM IT JE XK LV LI LT LU MK MT MD MC ME NL NO PL PT RO RU SM RS SK SI ES SJ SE CH UA GB"},
            {"North America", "AI AG AW BS BB BZ BM BQ VG CA KY CR CU CW DM DO SV GL GD GP GT HT HN JM MQ MX MS NI PA PR BL KN LC MF PM VC SX TT TC US VI UM"},
            {"Oceania", "AS AU CK FJ PF GU KI MH FM NR NC NZ NU NF MP PW PG PN WS SB TK TO TV VU WF"},
            {"South America", "AR BO BR CL CO EC FK GF GY PY PE SR UY VE"},
    };

    private static final Map<String, String> sContinentByCountry = new HashMap<>();

    static {
        for (String[] continent : CONTINENTS) {
            for (String code : continent[1].split(" ")) {
                sContinentByCountry.put(code, continent[0]);
            }
        }
    }

    /**
     * null for a null or unknown code.
     */
    public String getContinentName(String countryCode) {
        // Matched in upper case, so "fr" and "FR" both give Europe. Locale.US keeps upper-casing
        // the same under every default locale, such as Turkish.
        return countryCode == null ? null : sContinentByCountry.get(countryCode.toUpperCase(Locale.US));
    }
}
