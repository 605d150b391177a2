package com.bralevo.utils.cipher;

/**
 * Decoder of standard Base64 text (RFC 4648), as found in data urls.
 */
public final class Base64Codec {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private Base64Codec() {
    }

    /**
     * Decodes text; whitespace is skipped and '=' ends the data.
     *
     * @throws IllegalArgumentException on a character outside the alphabet
     */
    public static byte[] decode(String text) {
        byte[] out = new byte[text.length() * 3 / 4 + 3];
        int len = 0;
        int bits = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int v = ALPHABET.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("Illegal base64 character: " + c);
            }
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out[len++] = (byte) (bits >> count);
                bits &= (1 << count) - 1;
            }
        }
        byte[] res = new byte[len];
        System.arraycopy(out, 0, res, 0, len);
        return res;
    }
}
