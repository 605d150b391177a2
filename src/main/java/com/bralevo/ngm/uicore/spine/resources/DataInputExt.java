/*
 * Decodes a compact binary format on top of DataInputStream: integers stored as groups of seven
 * bits, and strings stored as a character count followed by UTF-8 bytes. readString gets its count
 * from readInt and fills a buffer kept across calls with plain ASCII bytes. At the first byte
 * above 127 it hands off to readUtf8_slow, which decodes the rest into the same buffer from that
 * position.
 */
package com.bralevo.ngm.uicore.spine.resources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataInputExt extends DataInputStream {

    /**
     * Decode buffer shared by readString and readUtf8_slow; it only ever grows, and each result
     * String is copied out of it.
     */
    private char[] chars = new char[32];

    public DataInputExt(InputStream in) {
        super(in);
    }

    // Variable-length int, 7 bits per byte; zigzag-decoded unless optimizePositive.
    public int readInt(boolean optimizePositive) throws IOException {
        // Each byte gives its low seven bits, lowest group first, and a set 0x80 bit means another
        // byte follows, up to five in all; e.g. 0x81 0x01 gives 1 | 1 << 7 = 129. The zigzag step
        // maps 3 to -2 and 4 to 2.
        int b = read();
        int result = b & 0x7F;
        if ((b & 0x80) != 0) {
            b = read();
            result |= (b & 0x7F) << 7;
            if ((b & 0x80) != 0) {
                b = read();
                result |= (b & 0x7F) << 14;
                if ((b & 0x80) != 0) {
                    b = read();
                    result |= (b & 0x7F) << 21;
                    if ((b & 0x80) != 0) {
                        result |= (read() & 0x7F) << 28;
                    }
                }
            }
        }
        return optimizePositive ? result : (result >>> 1) ^ -(result & 1);
    }

    public String readString() throws IOException {
        int charCount = readInt(true);
        // The count is stored plus one, so 0 means null, 1 means empty, and 6 means five
        // characters.
        switch (charCount) {
            case 0:
                return null;
            case 1:
                return "";
        }
        charCount--;
        if (chars.length < charCount) chars = new char[charCount];
        char[] chars = this.chars;
        // Try to read 7 bit ASCII chars.
        int charIndex = 0;
        int b = 0;
        while (charIndex < charCount) {
            b = read();
            if (b > 127)
                break;
            chars[charIndex++] = (char) b;
        }
        // If at least one non-ASCII char, use slow path.
        if (charIndex < charCount)
            readUtf8_slow(charCount, charIndex, b);
        return new String(chars, 0, charCount);
    }

    private void readUtf8_slow(int charCount, int charIndex, int b) throws IOException {
        char[] chars = this.chars;
        while (true) {
            switch (b >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    chars[charIndex] = (char) b;
                    break;
                case 12:
                case 13:
                    chars[charIndex] = (char) ((b & 0x1F) << 6 | read() & 0x3F);
                    break;
                case 14:
                    chars[charIndex] = (char) ((b & 0x0F) << 12 | (read() & 0x3F) << 6 | read() & 0x3F);
                    break;
            }
            if (++charIndex >= charCount)
                break;
            b = read() & 0xFF;
        }
    }
}
