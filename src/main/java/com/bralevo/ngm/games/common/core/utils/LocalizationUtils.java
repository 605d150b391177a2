/*
 * Derives localized and branded variants of JMM file names. Localization swaps an en postfix
 * before the extension for the client language, and branding inserts the brand as a folder just
 * before the file name.
 */
package com.bralevo.ngm.games.common.core.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LocalizationUtils {

    public static final String LANGUAGE_URL_PARAM = "language";
    public static final String BRAND_URL_PARAM = "brand";
    public static final String ENGLISH_LANGUAGE = "en";

    /**
     * The result order is base, branded base, localized, then branded localized. E.g.
     * "ui/menu_en.jmm" with language de and brand b1 gives ui/menu_en.jmm, ui/b1/menu_en.jmm,
     * ui/menu_de.jmm and ui/b1/menu_de.jmm.
     */
    public static List<String> getLocalizedBrandedJmms(List<String> baseJmms, String language, String brand) {

        List<String> fullJmmsList = new LinkedList<>(baseJmms);

        fullJmmsList.addAll(getBrandedJmms(baseJmms, brand));

        List<String> localizedJMMsList = getLocalizedJmms(baseJmms, language);
        fullJmmsList.addAll(localizedJMMsList);

        if (localizedJMMsList != null && localizedJMMsList.size() > 0) {
            fullJmmsList.addAll(getBrandedJmms(localizedJMMsList, brand));
        }

        return fullJmmsList;
    }

    private static List<String> getLocalizedJmms(List<String> baseJmms, String language) {

        List<String> localizedJmms;

        // A null language, or exactly "en", produces no localized names; this check is
        // case-sensitive, while the postfix check below ignores case.
        if (language == null || ENGLISH_LANGUAGE.equals(language)) {
            localizedJmms = Collections.emptyList();
        } else {
            localizedJmms = new LinkedList<>();
            for (String localizedJmm : baseJmms) {
                // Names without an en postfix yield null and are skipped, so the localized list
                // can be shorter than the base list.
                addNotNull(localizedJmms, getLocalizedJmmName(localizedJmm, language));
            }
        }

        return localizedJmms;
    }

    public static List<String> getBrandedJmms(List<String> baseJmms, String brand) {
        List<String> brandedJmms;
        if (brand == null || brand.isEmpty()) {
            brandedJmms = Collections.emptyList();
        } else {
            brandedJmms = new LinkedList<>();
            for (String brandedJmm : baseJmms) {
                brandedJmms.add(getBrandedJmmName(brandedJmm, brand));
            }
        }

        return brandedJmms;
    }

    private static String getLocalizedJmmName(String baseJmmFile, String language) {

        int lastDotPosition = baseJmmFile.lastIndexOf(".");
        // Without an underscore, lastIndexOf returns -1 and the postfix starts at 0, so the whole
        // name before the extension is compared; e.g. "en.jmm" with de becomes "de.jmm".
        int postfixPosition = baseJmmFile.lastIndexOf("_") + 1;

        if (lastDotPosition > -1) {

            //TODO: add proper params validation, check if postfix fits "_xx"?
            String lang = baseJmmFile.substring(postfixPosition, lastDotPosition);

            if (ENGLISH_LANGUAGE.equalsIgnoreCase(lang)) {
                //replace the "en" postfix with the client language, placed right before the file extension
                return baseJmmFile.substring(0, postfixPosition).concat(language).concat(baseJmmFile.substring(lastDotPosition));
            }
        }
        //no extension or no English postfix: nothing to localize
        return null;
    }

    private static String getBrandedJmmName(String baseJmmFile, String brand) {

        int lastSlashPosition = baseJmmFile.lastIndexOf("/");

        String brandedName;

        if (lastSlashPosition > -1) {
            brandedName = baseJmmFile.substring(0, lastSlashPosition + 1).concat(brand).concat(baseJmmFile.substring(lastSlashPosition));
        } else {
            // Names without a slash get a leading slash, so "menu.jmm" with brand b1 becomes
            // "/b1/menu.jmm".
            brandedName = "/".concat(brand).concat("/").concat(baseJmmFile);
        }

        return brandedName;
    }

    private static <T> void addNotNull(Collection<T> list, T obj){
        if(obj != null){
            list.add(obj);
        }
    }

}
