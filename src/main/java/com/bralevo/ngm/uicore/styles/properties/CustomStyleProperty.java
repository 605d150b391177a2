/*
 * An IStyleProperty built at runtime from a title, a value type and a merge mode, in the same
 * shape as the StyleProperty constants, with values rendered through String.valueOf.
 */
package com.bralevo.ngm.uicore.styles.properties;

public class CustomStyleProperty implements IStyleProperty {

	private String title;
	private Class clazz;
	private MergeMode mergeMode;

	public CustomStyleProperty(String title, Class clazz, MergeMode mergeMode) {
		this.title = title;
		this.clazz = clazz;
		this.mergeMode = mergeMode;
	}

	/**
	 * Without an explicit mode the property uses TRANSIENT, like the two-argument StyleProperty
	 * constructor.
	 */
	public CustomStyleProperty(String title, Class clazz) {
		this(title, clazz, MergeMode.TRANSIENT);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public MergeMode getMergeMode() {
		return mergeMode;
	}

	@Override
	public Class getValueType() {
		return clazz;
	}

	@Override
	public String asString(Object val) {
		return String.valueOf(val);
	}

}
