package com.bralevo.utils.binding.properties;

/**
 * Only pins the value type to String; every constructor passes its arguments to ObjectProperty,
 * the (bean, value) one with no name.
 */
public class StringProperty extends ObjectProperty<String> 
{
	public StringProperty() {
		super();
	}
	
	public StringProperty(String v) {
		super(v);
	}
	
	public StringProperty(Object bean, String v) {
		super(bean, null, v);
	}
	
	public StringProperty(Object bean, String name, String v) {
		super(bean, name, v);
	}
}
