// Stand-in for the JAAD fork's Track: reads a track's samples, in order, from an MP4 file held in memory.
package net.sourceforge.jaad.mp4.api;

import java.util.Arrays;

public abstract class Track {
    private final byte[] file;
    private final long[] offsets;
    private final int[] sizes;
    private final double[] durations;
    private final byte[] decoderInfo;
    private int next;

    Track(byte[] file, long[] offsets, int[] sizes, double[] durations, byte[] decoderInfo) {
        this.file = file;
        this.offsets = offsets;
        this.sizes = sizes;
        this.durations = durations;
        this.decoderInfo = decoderInfo;
    }

    public byte[] getDecoderSpecificInfo() {
        return decoderInfo;
    }

    public int getFrameCount() {
        return sizes.length;
    }

    public boolean hasMoreFrames() {
        return next < sizes.length;
    }

    /** The next sample, or null after the last. */
    public Frame readNextFrame() {
        if (!hasMoreFrames()) {
            return null;
        }
        int from = (int) offsets[next];
        Frame frame = new Frame(Arrays.copyOfRange(file, from, from + sizes[next]), durations[next]);
        next++;
        return frame;
    }
}
