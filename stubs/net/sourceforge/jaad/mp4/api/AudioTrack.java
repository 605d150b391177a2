// Stand-in for the JAAD fork's AudioTrack: a sound track with its codec, sample rate and channel count (from mp4a).
package net.sourceforge.jaad.mp4.api;

public class AudioTrack extends Track {
    public enum AudioCodec {
        AAC
    }

    private final AudioCodec codec;
    private final int sampleRate;
    private final int channelCount;

    public AudioTrack(AudioCodec codec, int sampleRate, int channelCount, byte[] file, long[] offsets,
                      int[] sizes, double[] durations, byte[] decoderInfo) {
        super(file, offsets, sizes, durations, decoderInfo);
        this.codec = codec;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    AudioCodec getCodec() {
        return codec;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
