/*
 * Decodes a complete MP3, AAC-in-MP4 or WAV stream into one PCM ByteBuffer, plus a RawAudioFormat
 * that describes it. prepare reads the stream on a new thread and passes the bytes to the matching
 * convert method. That method fills bb and info, records any exception, and calls onReady. onReady
 * marks the buffer ready and dispatches the queued handlers with success or failure. Handlers
 * added after that point are called at once by addReadyHandler. The ready flag and the handler
 * list are guarded by the instance lock so that each handler is either queued or called, never
 * missed.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import net.sourceforge.jaad.mp4.MP4Container;
import net.sourceforge.jaad.mp4.api.AudioTrack;
import net.sourceforge.jaad.mp4.api.Frame;
import net.sourceforge.jaad.mp4.api.Movie;
import net.sourceforge.jaad.mp4.api.Track;

@SuppressWarnings("unused")
public class JZBuffer {
    /**
     * Integer.MAX_VALUE, so frame loops are bounded only by the end of the stream.
     */
    static final int MAX_FRAMES = Integer.MAX_VALUE;

    /**
     * Cleared by the first prepare and never set back, so each instance decodes at most one
     * stream.
     */
    private boolean idle = true;
    private boolean ready = false;
    /**
     * Written by the decoding thread: it rises during MP3 decoding and is set to 1 after convert
     * returns.
     */
    private float progress = 0;
    private ByteBuffer bb;
    private RawAudioFormat info;
    private Exception exception;

    private List<Callback<JZBuffer>> callbacks;


    public boolean isIdle() {
        return idle;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * An unsupported codec fails synchronously on the calling thread. Otherwise the work runs on a
     * new thread, and any exception there is recorded and reported through onReady.
     */
    public void prepare(final InputStream stream, final Mime.Audio codec) {
        if (!idle) {
            return;
        }
        idle = false;
        if (!isCodecSupported(codec)) {
            setException(new MediaException("Unsupported format " + codec));
            onReady();
        } else {
            // read stream and
            // convert data to
            // PCM
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] data = readStream(stream);
                        convert(data, codec);
                        progress = 1;
                    } catch (Exception e) {
                        setException(e);
                        onReady();
                    }
                }
            }).start();
        }
    }

    static class DecoderThread extends Thread {
    }

    private void convert(byte[] data, Mime.Audio codec) {
        if (codec == Mime.Audio.MP3)
            // MPEG audio format
            convertMP3(data, null);
        if (codec == Mime.Audio.MP4)
            // AAC audio format
            convertM4A(data, null);
        if (codec == Mime.Audio.WAV)
            // PCM audio format
            convertWAV(data);
    }

    /**
     * Only MP3, WAV and MP4 pass, so convert always finds a matching branch.
     */
    private static boolean isCodecSupported(Mime.Audio format) {
        return format == Mime.Audio.MP3
            || format == Mime.Audio.WAV
            || format == Mime.Audio.MP4;
    }

    /**
     * Reads the whole stream into memory in 16 KiB chunks, starting from a 2 MiB buffer, then
     * closes the stream.
     */
    private byte[] readStream(InputStream stream) throws IOException {
        // fast writer
        OptByteArrayOutputStream bos = new OptByteArrayOutputStream(2 * 1024 * 1024);
        copy(stream, bos, new byte[16384]);
        byte[] res = bos.toByteArray();
        stream.close();
        bos.close();
        return res;
    }

    private static long copy(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int read;
        while (-1 != (read = input.read(buffer))) {
            output.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    protected void setException(Exception ex) {
        exception = ex;
    }

    public boolean hasError() {
        return exception != null;
    }

    public Exception getException() {
        return exception;
    }

    /***
     * Scans MP3 frame headers to fill in
     * the audio format info
     */
    protected void measure(InputStream inputStream) {
        // Reads only headers: the first frame sets channels (1 for single-channel mode, else 2)
        // and frequency, and each frame adds its duration in ms to info.
        Bitstream bitstream = new Bitstream(inputStream);
        for (int i = 0; i < MAX_FRAMES; i++) {
            try {
                Header header = bitstream.readFrame();
                // A null header ends the scan; it counts as a failure only when no frame was
                // parsed at all.
                if (header == null) {
                    // fail or end
                    if (info == null) {
                        setException(new MediaException("Unable to parse bitstream"));
                    }
                    break;
                }
                if (info == null) {
                    info = new RawAudioFormat(
                        (header.mode() == Header.SINGLE_CHANNEL) ? 1 : 2,
                        header.frequency());
                    info.setBigEndian(false);
                }

                info.addFrame(header.ms_per_frame());
                bitstream.closeFrame();
            } catch (BitstreamException bse) {
                // A bitstream error is recorded, but the loop goes on to later frames.
                setException(new MediaException(bse));
            }
        }
    }

    /**
     * Expects the 44-byte canonical header: channel count as a little-endian short at offset 22
     * and sample rate as an int at offset 24. The sample size in the header is not read.
     */
    private void convertWAV(byte[] data) {
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        final int hdrLen = 44;
        if (data.length < hdrLen) {
            setException(new MediaException("Invalid WAV header"));
            onReady();
            return;
        }
        bb = wrap(data).order(order);
        int chans = bb.getShort(22); // mono, stereo etc.
        int rate = bb.getInt(24);
        if (chans <= 0 || rate <= 0) {
            bb = null;
            setException(new MediaException("Invalid WAV header"));
            onReady();
            return;
        }
        info = new RawAudioFormat(chans, rate);
        info.setBigEndian(false);
        int dataLen = data.length - hdrLen;
        info.setBytesCount(dataLen);
        // Rewraps past the header. For a non-direct buffer this shares data's array, with position
        // 44 and limit data.length.
        bb = wrap(data, hdrLen, data.length - hdrLen).order(order);
        onReady(); // must be last
    }

    /***
     * Decodes MP3 data to PCM
     *
     * @param input  data to decode
     * @param params decoder params
     */
    public void convertMP3(byte[] input, Decoder.Params params) {
        // quick reader just to gather file info like duration and freq
        measure(new ByteArrayInputStream(input));
        // proceed if no errors
        if (hasError()) {
            onReady();
        } else {
            // extract audio data
            InputStream inputStream = new ByteArrayInputStream(input);
            SampleBuffer outBuffer = null;
            // create decoder
            Decoder decoder = new Decoder(params);
            // create stream for decoding
            // and prepare short buffer
            // buffer for bytes
            Bitstream bitstream = new Bitstream(inputStream);
            // Capacity comes from the duration that measure gathered, so measure must have run
            // first.
            int pcmSize = pcmBufSize();
            bb = allocate(pcmSize).order(ByteOrder.LITTLE_ENDIAN);
            // The short view inherits bb's little-endian order, so decoded samples are stored
            // little-endian.
            ShortBuffer samples = bb.asShortBuffer();

            int len = 0;

            try {

                int framesCount = info.getFrames();
                if (framesCount == -1) {
                    framesCount = MAX_FRAMES;
                }
                for (int i = 0; i < framesCount; i++) {
                    try {
                        // read frame header
                        Header header = bitstream.readFrame();
                        // normal end of stream
                        if (header == null) {
                            break;
                        }
                        // lazy initialize buffer
                        if (outBuffer == null) {
                            int channels = header.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
                            int frequency = header.frequency();

                            outBuffer = new SampleBuffer(frequency, channels);
                            decoder.setOutputBuffer(outBuffer);
                        }
                        // decode and write to buff
                        SampleBuffer decoded = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                        // shall be same
                        if (decoded != outBuffer) {
                            throw new InternalError("Output buffers are different.");
                        }
                        // and copy product
                        ((Buffer) samples).position(len);
                        samples.put(decoded.getBuffer(), 0, decoded.getBufferLength());
                        len += decoded.getBufferLength();
                        bitstream.closeFrame();
                        // update progress
                        progress = (float) i / framesCount;
                    } catch (Exception e) {
                        // A failed frame is recorded and skipped; decoding continues with the next
                        // frame.
                        bitstream.closeFrame();
                        setException(e);
                    }
                }
            } finally {
                // close buffer
                if (outBuffer != null) {
                    outBuffer.close();
                }
                // measure already marked info little-endian, so setByteOrder finds a match and
                // does nothing here.
                if (!hasError()) {
                    // buf byte order
                    setByteOrder(ByteOrder.LITTLE_ENDIAN);
                }
                // mark ready
                onReady();
            }
        }
    }

    /**
     * Decodes AAC audio from an MP4 container
     *
     * @param input  data to decode
     * @param params decoder params
     */
    public void convertM4A(byte[] input, Decoder.Params params) {
        // onReady runs in the finally block on every path, including the early size-check return.
        // IOException is logged and recorded; other exceptions propagate after the finally block.
        try {
            // create container
            final MP4Container container = new MP4Container(input);
            Movie movie = container.getMovie();
            // find AAC track
            List<Track> tracks = movie.getTracks(AudioTrack.AudioCodec.AAC);
            if (tracks.size() > 0) {
                // create audio track
                AudioTrack track = (AudioTrack) tracks.get(0);
                // init AAC decoder
                final net.sourceforge.jaad.aac.Decoder dec =
                    new net.sourceforge.jaad.aac.Decoder(track.getDecoderSpecificInfo());
                // init out sample buffer
                final net.sourceforge.jaad.aac.SampleBuffer buf = new net.sourceforge.jaad.aac.SampleBuffer();
                // decode first frame
                Frame frame = track.readNextFrame();
                if (frame != null) {
                    dec.decodeFrame(frame.getData(), buf);
                    // scale the sample rate down when the decoder
                    // reports fewer channels than the track
                    int sampleRate = track.getSampleRate();
                    if (dec.getConfig().getChannelConfiguration().
                        getChannelCount() < track.getChannelCount()) {
                        // Example: track reports 2 channels, decoder 1, 44100 Hz becomes 44100 / 2
                        // = 22050.
                        sampleRate /= track.getChannelCount() /
                            dec.getConfig().
                                getChannelConfiguration().
                                getChannelCount();
                    }
                    // init info
                    info = new RawAudioFormat(track.getChannelCount(), sampleRate);
                    info.setBigEndian(true);
                    // init byte buf
                    long pcmSize = (long) track.getFrameCount() * 1024 * 2 *
                        dec.getConfig().getChannelConfiguration().getChannelCount();
                    if (pcmSize < 0 || pcmSize > Integer.MAX_VALUE) {
                        setException(new MediaException("Invalid audio data size " + pcmSize));
                        return;
                    }
                    bb = allocate((int) pcmSize).order(ByteOrder.BIG_ENDIAN);
                    // write first frame
                    bb.put(buf.getData());
                    info.addFrame((float) frame.getDuration() * 1000.0F);
                    // decode loop
                    while (track.hasMoreFrames()) {
                        frame = track.readNextFrame();
                        dec.decodeFrame(frame.getData(), buf);
                        bb.put(buf.getData());
                        info.addFrame((float) frame.getDuration() * 1000.0F);
                    }
                } else {
                    setException(new MediaException("No audio frames"));
                }
            } else {
                setException(new MediaException("No AAC track"));
            }
        } catch (IOException e) {
            Logger.info(e.toString());
            setException(e);
        } finally {
            // Resets position to 0 so readers start at the first sample; the limit stays at
            // capacity.
            if (bb != null) {
                ((Buffer) bb).position(0);
            }
            onReady();
        }
    }

    /**
     * Subclasses can override this to make allocate and wrap use direct buffers.
     */
    protected boolean isDirect() {
        return false;
    }

    private ByteBuffer allocate(int pcmSize) {
        return isDirect() ? ByteBuffer.allocateDirect(pcmSize) : ByteBuffer.allocate(pcmSize);
    }

    private ByteBuffer wrap(byte[] data, int ofs, int len) {
        ByteBuffer buffer;
        if (isDirect()) {
            // provide byte buffer of FIXED size
            buffer = ByteBuffer.allocateDirect(len);
            buffer.put(data, ofs, len);
            ((Buffer) buffer).rewind();
        } else {
            buffer = ByteBuffer.wrap(data, ofs, len);
        }
        return buffer;
    }

    private ByteBuffer wrap(byte[] data) {
        return wrap(data, 0, data.length);
    }


    public ByteBuffer byteBuffer() {
        return bb;
    }

    /**
     * A direct buffer is copied up to its limit through a duplicate, leaving its position
     * unchanged. A heap buffer returns the whole backing array, not a copy.
     */
    public byte[] asByteArray() {
        ByteBuffer buf = byteBuffer();
        byte[] bs;
        if (buf.isDirect()) {
            int len = buf.limit();
            bs = new byte[len];
            buf.duplicate().get(bs, 0, len);
        } else {
            bs = buf.array();
        }
        return bs;
    }

    public RawAudioFormat info() {
        return info;
    }

    public float getProgress() {
        return progress;
    }

    /***
     * For current buffer returns
     * a number of bytes per given time in ms
     *
     * @param ms time in milliseconds
     * @return number of bytes
     */
    public int msToBytes(double ms) {
        // Like pcmBufSize and getDuration, this needs info, which is null until a conversion sets
        // it.
        return info.msToBytes(ms);
    }

    protected int pcmBufSize() {
        return info.bytesDuration();
    }

    public int getDuration() {
        return (int) info.getDuration();
    }

    /**
     * Takes the list and nulls the field under the lock. A handler added afterwards then sees
     * ready and is called directly. Handlers run outside the lock.
     */
    private void onReady() {
        List<Callback<JZBuffer>> list;
        synchronized (this) {
            ready = true;
            list = callbacks;
            callbacks = null;
        }
        if (hasError()) {
            Callbacks.dispatchFailureClear(list, getException());
        } else {
            Callbacks.dispatchSuccessClear(list, this);
        }
    }

    /**
     * Does nothing when info's flag already matches order; otherwise it swaps the bytes of every
     * sample and toggles the flag.
     */
    void setByteOrder(ByteOrder order) {
        if ((info.isBigEndian() && order == ByteOrder.BIG_ENDIAN) ||
            (!info.isBigEndian() && order == ByteOrder.LITTLE_ENDIAN)) {
            return;
        }
        flipEndian();
        info.setBigEndian(!info.isBigEndian());
    }

    void flipEndian() {
        // swap the two bytes of each sample
        ByteBuffer buf = byteBuffer();
        int bufLen = buf.limit();
        int sampleLen = info().getSampleSizeInBits() / 8;
        // Uses absolute get and put, so the buffer position is unchanged. For 16-bit samples the
        // step is 2, swapping bytes i and i+1.
        for (int i = 0; i + sampleLen <= bufLen; i += sampleLen) {
            byte temp = buf.get(i);
            buf.put(i, buf.get(i + 1));
            buf.put(i + 1, temp);
        }
    }

    /**
     * Duplicates each mono sample into left and right, so samples a, b become a, a, b, b in a
     * buffer of twice the limit with the same byte order. It returns early when already stereo.
     */
    void toStereo() {
        if (info.getChannels() == 2) return;
        ByteBuffer buf = byteBuffer();
        int bufLen = buf.limit();
        ByteBuffer bn = allocate(bufLen * 2).order(buf.order());
        ShortBuffer bbs = buf.asShortBuffer();
        ShortBuffer bns = bn.asShortBuffer();
        short sample;
        int len = bbs.limit();
        for (int i = 0; i < len; i++) {
            sample = bbs.get(i);
            bns.put(i * 2, sample);
            bns.put(i * 2 + 1, sample);
        }
        // assign new buf
        bb = bn;
        info.setChannels(2);
    }

    /**
     * Checking ready and queueing under one lock means a handler is either in the list that
     * onReady takes or called here, never both and never neither.
     */
    public void addReadyHandler(Callback<JZBuffer> readyHandler) {
        boolean readyNow;
        synchronized (this) {
            readyNow = isReady();
            if (!readyNow) {
                callbacks = Callbacks.createAdd(callbacks, readyHandler);
            }
        }
        if (readyNow) {
            if (hasError()) {
                readyHandler.onFailure(getException());
            } else {
                readyHandler.onSuccess(this);
            }
        }
    }

    /**
     * After dispatch the list is null, so removal then has no effect.
     */
    public synchronized void removeReadyHandler(Callback<JZBuffer> readyHandler) {
        callbacks = Callbacks.remove(callbacks, readyHandler);
    }

    // array output stream that avoids copying a fully used buffer
    static class OptByteArrayOutputStream extends ByteArrayOutputStream {
        public OptByteArrayOutputStream(int initialSize) {
            super(initialSize);
        }

        @Override
        public synchronized byte[] toByteArray() {
            // When the stream filled the buffer exactly, the internal array is returned without
            // copying.
            return count == buf.length ? buf : super.toByteArray();
        }

        public byte[] getBuffer() {
            return buf;
        }
    }

    static class Callbacks {

        public static <T> List<Callback<T>> createAdd(List<Callback<T>> list, Callback<T> callback) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(callback);
            return list;
        }

        public static <T> List<Callback<T>> remove(List<Callback<T>> list, Callback<T> callback) {
            if (list != null) {
                list.remove(callback);
            }
            return list;
        }

        /**
         * Size is read once before the loop. Returning null lets callers clear their list in the
         * same statement.
         */
        public static <T> List<Callback<T>> dispatchSuccessClear(List<Callback<T>> list, T result) {
            if (list != null) {
                for (int index = 0, size = list.size(); index < size; index++) {
                    list.get(index).onSuccess(result);
                }
            }
            return null;
        }

        public static <T> List<Callback<T>> dispatchFailureClear(List<Callback<T>> list, Throwable cause) {
            if (list != null) {
                for (int index = 0, size = list.size(); index < size; index++) {
                    list.get(index).onFailure(cause);
                }
            }
            return null;
        }
    }
}
