/*
 * Derives localized and branded variants of resource names. getLocalizedBrandedJmms returns, in
 * order, the input names, their branded forms, the localized forms and the branded localized
 * forms. A null or English language adds no localized names, and a null or empty brand adds no
 * branded ones.
 */
package com.bralevo.ngm.games.common4.core.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LocalizationUtils {

	public static final String ENGLISH_LANGUAGE = "en";

	public static final String LANGUAGE_URL_PARAM = "language";
	public static final String BRAND_URL_PARAM = "brand";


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
		if (language != null && !ENGLISH_LANGUAGE.equals(language)) {
			localizedJmms = new LinkedList<>();
			for (String localizedJmm : baseJmms) {
				addNotNull(localizedJmms, getLocalizedJmmName(localizedJmm, language));
			}
		} else {
			localizedJmms = Collections.emptyList();
		}
		return localizedJmms;
	}

	public static List<String> getBrandedJmms(List<String> baseJmms, String brand) {
		List<String> brandedJmms;
		if (brand != null && !brand.isEmpty()) {
			brandedJmms = new LinkedList<>();
			for (String brandedJmm : baseJmms) {
				brandedJmms.add(getBrandedJmmName(brandedJmm, brand));
			}
		} else {
			brandedJmms = Collections.emptyList();
		}
		return brandedJmms;
	}

	/**
	 * Localizes only names whose part between the last underscore and the last dot is en, ignoring
	 * case: texts_en.jmm with de gives texts_de.jmm. With no underscore the whole base name must
	 * be en, so en.jmm becomes de.jmm. Anything else, or a name without a dot, yields null, and
	 * the caller skips it.
	 */
	private static String getLocalizedJmmName(String baseJmmFile, String language) {
		int lastDotPosition = baseJmmFile.lastIndexOf(".");
		int postfixPosition = baseJmmFile.lastIndexOf("_") + 1;
		if (lastDotPosition > -1) {
			String lang = baseJmmFile.substring(postfixPosition, lastDotPosition);
			if (ENGLISH_LANGUAGE.equalsIgnoreCase(lang)) {
				return baseJmmFile.substring(0, postfixPosition).concat(language).concat(baseJmmFile.substring(lastDotPosition));
			}
		}
		return null;
	}

	/**
	 * Puts the brand in as a directory just above the file: ui/texts.jmm with brand b1 gives
	 * ui/b1/texts.jmm, and texts.jmm gives /b1/texts.jmm.
	 */
	private static String getBrandedJmmName(String baseJmmFile, String brand) {
		int lastSlashPosition = baseJmmFile.lastIndexOf("/");
		String brandedName;
		if (lastSlashPosition > -1) {
			brandedName = baseJmmFile.substring(0, lastSlashPosition + 1).concat(brand).concat(baseJmmFile.substring(lastSlashPosition));
		} else {
			brandedName = "/".concat(brand).concat("/").concat(baseJmmFile);
		}
		return brandedName;
	}

	private static <T> void addNotNull(Collection<T> list, T obj) {
		if (obj != null) {
			list.add(obj);
		}
	}
}
