/*
 * Assembles the ordered list of resource names to load. getJmmNames starts with the base names and
 * appends device-specific and OS-specific variants, with the postfix put before the extension. It
 * then appends the localized and branded names that LocalizationUtils derives from everything
 * gathered so far, and finally puts the config names at the front. All four name lists must be set
 * before getJmmNames is called; language and brand may stay null.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JmmNamesBuilder {

	private enum DeviceTypes {TABLET, PHONE, SMALL_SCREEN_DEVICE}

	private enum OsTypes {IOS, ANDROID}

	private static final int SCREEN_HEIGHT_LIMIT = 536;

	private static Map<DeviceTypes, String> devicePostfixes = new HashMap<>();
	private static Map<OsTypes, String> osPostfixes = new HashMap<>();

	static {
		devicePostfixes.put(DeviceTypes.TABLET, "tablet");
		devicePostfixes.put(DeviceTypes.PHONE, "phone");
		devicePostfixes.put(DeviceTypes.SMALL_SCREEN_DEVICE, "small");

		osPostfixes.put(OsTypes.IOS, "ios");
		osPostfixes.put(OsTypes.ANDROID, "android");
	}

	String language;
	String brand;
	List<String> baseJmmNames;
	List<String> configJmmNames;
	List<String> specificDeviceJmmNames;
	List<String> specificOsJmmNames;

	List<String> fullJmmNamesList = new LinkedList<>();

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * Arrays.asList wraps the given array in a fixed-size list rather than copying it.
	 */
	public void setJmmNames(String[] baseJmmNames) {
		this.baseJmmNames = Arrays.asList(baseJmmNames);
	}

	public void setConfigJmmNames(String[] configJmmNames) {
		this.configJmmNames = Arrays.asList(configJmmNames);
	}

	public void setSpecificDeviceJmmNames(String[] specificDeviceJmmNames) {
		this.specificDeviceJmmNames = Arrays.asList(specificDeviceJmmNames);
	}

	public void setSpecificOsJmmNames(String[] specificOsJmmNames) {
		this.specificOsJmmNames = Arrays.asList(specificOsJmmNames);
	}

	/**
	 * Order matters: localization runs after the device and OS steps, so their variants are
	 * localized and branded as well. The config names are added last, at index 0, so they come
	 * first.
	 */
	public String[] getJmmNames() {
		fullJmmNamesList.addAll(this.baseJmmNames);
		addSpecificDeviceJmms();
		addSpecificOsJmms();
		addlocalizedJmms();
		addConfigJmms();
		return fullJmmNamesList.toArray(new String[fullJmmNamesList.size()]);
	}

	private void addlocalizedJmms() {
		Logger.info("Localization: [".concat(this.language == null ? "default" : this.language).concat("]; Brand: [".concat(this.brand == null ? "default" : this.brand).concat("]")));
		fullJmmNamesList.addAll(LocalizationUtils.getLocalizedBrandedJmms(fullJmmNamesList, this.language, this.brand));
	}

	/**
	 * Width and height are the longer and shorter screen sides, so orientation does not matter. A
	 * phone whose short side is under 536 counts as small. Other devices count as small only when
	 * they are also not much wider than tall. 1024x500 gives 1024/500 = 2 in integer division,
	 * below 3, so small; 1600x500 gives 3, so tablet.
	 */
	private void addSpecificDeviceJmms() {
		IPoint2D res = Device.getDisplay().getScreenSize();
		int width = (int) Math.max(res.y(), res.x());
		int height = (int) Math.min(res.y(), res.x());
		String devicePostfix;
		if (Device.getInfo().isPhone()) {
			if (height < SCREEN_HEIGHT_LIMIT) {
				devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
			} else {
				devicePostfix = devicePostfixes.get(DeviceTypes.PHONE);
			}
		} else {
			if (height < SCREEN_HEIGHT_LIMIT && width / height < 3) {
				devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
			} else {
				devicePostfix = devicePostfixes.get(DeviceTypes.TABLET);
			}
		}
		for (String baseJmmName : this.specificDeviceJmmNames) {
			fullJmmNamesList.add(addSpecificPostfix(baseJmmName, devicePostfix));
		}
	}

	/**
	 * Puts _postfix before the last dot: ui/reels.jmm with phone becomes ui/reels_phone.jmm. A
	 * name with no dot comes back unchanged.
	 */
	private String addSpecificPostfix(String baseJmmName, String devicePostfix) {
		String specificDeviceName = baseJmmName;
		return specificDeviceName.replaceAll("\\.(?=[^\\.]*$)", "_" + devicePostfix + ".");
	}

	private void addConfigJmms() {
		fullJmmNamesList.addAll(0, this.configJmmNames);
	}

	private void addSpecificOsJmms() {
		String osPostfix;
		// Any device not reported as iOS gets the android postfix.
		if (Device.getInfo().isIOS()) {
			osPostfix = osPostfixes.get(OsTypes.IOS);
		} else {
			osPostfix = osPostfixes.get(OsTypes.ANDROID);
		}
		for (String baseJmmName : this.specificOsJmmNames) {
			fullJmmNamesList.add(addSpecificPostfix(baseJmmName, osPostfix));
		}
	}
}
