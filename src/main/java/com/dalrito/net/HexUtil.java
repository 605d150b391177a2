package com.dalrito.net;

public class HexUtil {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
	
	public static String toHex(byte[] data) {
		char[] hex = new char[data.length*2];
		for(int i=0;i<data.length;i+=1) {
			hex[i*2] = HEX_DIGITS[(((int)data[i])&0xf0)>>>4];
			hex[i*2+1] = HEX_DIGITS[(int)data[i]&0x0f];
		}
		return new String(hex);
	}
}
