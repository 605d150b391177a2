package com.bralevo.ngm.uicore.styles.properties;

/**
 * Key of a style property: its name in style descriptions, the type of its values, how it is
 * inherited and how a value is written back as text.
 */
public interface IStyleProperty {

	String getTitle();

	/**
	 * Processors log an error when they are made for a property whose value type they cannot fill.
	 */
	Class getValueType();

	MergeMode getMergeMode();

	String asString(Object value);
}
