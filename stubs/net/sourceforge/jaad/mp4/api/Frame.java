// Stand-in for the JAAD fork's Frame: one sample of a track, its bytes and its duration in seconds.
package net.sourceforge.jaad.mp4.api;

public class Frame {
    private final byte[] data;
    private final double duration;

    Frame(byte[] data, double duration) {
        this.data = data;
        this.duration = duration;
    }

    public byte[] getData() {
        return data;
    }

    /** Duration in seconds (stts delta / mdhd timescale). */
    public double getDuration() {
        return duration;
    }
}
