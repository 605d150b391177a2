package com.bralevo.core.messages.api;

import java.lang.reflect.Field;

/**
 * Util class with helper methods used by core modules 
 */
public class TypesUtils {
	
	/**
	 * Extracts the <code>ID</code> field from 
	 * each of Message classes and returns it as String
	 * 
	 * @param inClass - Message class object which id to extract
	 * @return String which is toString representation of extracted field 
	 * or empty String in case of any kind of problems or errors
	 */
	public static String extractClassId(Class<? extends Message> inClass){
		// Empty string is the result whenever the lookup or read fails.
		Object msgFoundId = "";
		try {
			Field declaredField = inClass.getDeclaredField("ID");
			declaredField.setAccessible(true);
			// Passing the class as the target only works because ID is read like a static field;
			// an instance field makes this throw and the method returns "".
			msgFoundId = declaredField.get(inClass);
		} catch (Exception ex) {
			//ignore this one
		}
		return msgFoundId.toString();
	}
}
