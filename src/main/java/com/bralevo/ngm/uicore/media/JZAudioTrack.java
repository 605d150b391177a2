/*
 * Plays PCM byte chunks through Android AudioTrack objects borrowed from static pools, with one
 * pool for each audio format key. Each instance keeps its own stereo volume and holds a track only
 * for the span of one call. play takes a track, applies the volume, writes the data, then stops
 * the track and returns it to the pool. stop and dispose hand back a track that is still held, and
 * shutdown releases the tracks resting in the pools and empties the map.
 */
package com.bralevo.ngm.uicore.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class JZAudioTrack {

    /**
     * Pools keyed by the format string built in getPool; getPool reads and fills this map while
     * holding the class lock.
     */
    @SuppressWarnings("unchecked")
    private static final Map<String, TinyPool<AudioTrack>> pools = new HashMap<>();

    /**
     * Evaluated once when the class loads; stop uses it to choose pause over stop.
     */
    private static boolean isVersion5OrGreater = Device.getInfo().getOS().isVersionApplicable("5.0");

    /**
     * Volatile because applyParams and stop read it without the instance lock; they work on a
     * local copy so a concurrent release that nulls the field does not affect the track they
     * already hold.
     */
    private volatile AudioTrack line;

    private float volLeft;
    private float volRight;

    private final TinyPool<AudioTrack> pool;

    {
        // Volumes start at full scale and are reapplied to every track taken, because each call
        // may get a different pooled track.
        this.volLeft = 1;
        this.volRight = 1;
    }

    public JZAudioTrack(RawAudioFormat inf) {
        this.pool = getPool(inf);
    }

    /**
     * The stored values also reach tracks taken later, since takeLine calls applyParams.
     */
    public void setStereoVolume(float vLeft, float vRight) {
        volLeft = vLeft;
        volRight = vRight;
        applyParams();
    }

    protected void applyParams() {
        AudioTrack l = line;
        if (l != null) {
            l.setStereoVolume(volLeft, volRight);
        }
    }

    /**
     * Locks the instance, then the pool. If the pool is empty, pool.take creates a track, and that
     * can give null when the new track failed to initialize; line then stays null and only a
     * warning is logged.
     */
    protected synchronized void takeLine() {
        synchronized (pool) {
            line = pool.take();
            if (line != null) {
                applyParams();
            } else {
                Logger.warn("Active AudioTracks limit exceeded!");
            }
        }
    }

    /**
     * Stops the track before pooling it so pooled tracks are idle, and nulls the field so a later
     * stop or dispose does not release the same track twice.
     */
    protected synchronized void releaseLine() {
        synchronized (pool) {
            if (line != null) {
                line.stop();
                pool.release(line);
                line = null;
            }
        }
    }

    /**
     * Returns the value from AudioTrack.write, or 0 when no track could be taken even after the
     * second attempt.
     */
    public int play(byte[] data, int ofs, int len) {
        takeLine();
        if (null == line) {
            System.out.println("!!! Line is null");
            takeLine();
        }
        AudioTrack l = line;
        if (l != null) {
            l.play();
        }
        int w = 0;
        if (l != null) {
            w = l.write(data, ofs, len);
        }
        // Releasing right after the write means a track is held only for the duration of this
        // call.
        if (line != null) {
            releaseLine();
        }
        return w;
    }

    /**
     * Meant to cut off a write running on another thread: pauses on 5.0 and later, otherwise
     * stops. Flush and release happen only if the field still holds the same track, that is, play
     * has not already returned it.
     */
    public void stop() {
        AudioTrack l = line;
        if (l != null) {
            if (isVersion5OrGreater) {
                l.pause();
            } else {
                l.stop();
            }
            if (line == l) {
                l.flush();
                releaseLine();
            }
        }
    }

    public void dispose() {
        if (line != null) {
            releaseLine();
        }
    }

    /**
     * Drains each pool from its top. Because len is at least 0 before every take, take never calls
     * createNew here; for example len 2 gives three takes, ending at -1. Clearing the map makes
     * the next getPool build fresh pools.
     */
    public static void shutdown() {
        for (TinyPool<AudioTrack> p : pools.values()) {
            while (p.len >= 0) {
                p.take().release();
            }
        }
        pools.clear();
    }

    static synchronized TinyPool<AudioTrack> getPool(final RawAudioFormat inf) {
        // Example key: 44100/16/2/false/false; formats differing in any field get separate pools.
        final String key = inf.getSampleRate() + "/" + inf.getSampleSizeInBits() + "/" + inf.getChannels() + "/" + inf.isSigned() + "/" + inf.isBigEndian();
        TinyPool<AudioTrack> pool = pools.get(key);

        if (pool == null) {
            pool = new TinyPool<AudioTrack>() {
                @Override
                protected AudioTrack[] createBuffer(int length) {
                    return new AudioTrack[length];
                }

                @Override
                protected AudioTrack createNew() {
                    // Every created track uses 16-bit PCM, mono for one channel and stereo
                    // otherwise, the minimum buffer size and stream mode. It returns null when the
                    // track stays uninitialized; other exceptions are wrapped in MediaException.
                    AudioTrack newTrack;
                    try {
                        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                        int frequency = inf.getSampleRate();
                        int channelConfig =
                            (inf.getChannels() == 1) ? AudioFormat.CHANNEL_OUT_MONO
                                : AudioFormat.CHANNEL_OUT_STEREO;

                        int minBufferSize = AudioTrack.getMinBufferSize(
                            frequency,
                            channelConfig,
                            audioFormat);

                        newTrack = new AudioTrack(
                            AudioManager.STREAM_MUSIC,
                            frequency,
                            channelConfig,
                            audioFormat,
                            minBufferSize,
                            AudioTrack.MODE_STREAM);
                        int state = newTrack.getState();
                        if (state == AudioTrack.STATE_UNINITIALIZED) {
                            newTrack = null;
                        }
                    } catch (MediaException t) {
                        throw t;
                    } catch (Exception e) {
                        throw new MediaException(e);
                    }
                    return newTrack;
                }
            };
            pools.put(key, pool);
        }
        return pool;
    }

    /***
     * TinyPool is a small stack-based pool
     * that creates a new item when empty
     * and grows its buffer as needed
     * @param <T> pooled item type
     */
    public static abstract class TinyPool<T> {

        /**
         * len is the index of the top item, -1 when empty; size is the highest usable index, so
         * the buffer length is size + 1.
         */
        private volatile int len = -1;
        private volatile int size = 15;
        private volatile T[] buffer = createBuffer(size + 1);

        /**
         * An empty pool creates a new item instead of blocking, so the number of items is
         * unbounded.
         */
        public synchronized T take() {
            T res;
            if (len == -1) {
                res = createNew();
            } else {
                res = buffer[len--];
            }
            return res;
        }

        /**
         * Growth example: with size 15, the 17th release moves len to 16, size doubles to 30, and
         * the 16 items are copied into a 31-slot buffer.
         */
        public synchronized void release(T item) {
            len++;
            if (len > size) {
                grow();
            }
            buffer[len] = item;
        }

        private void grow() {
            size <<= 1;
            T[] newBuf = createBuffer(size + 1);
            System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
            buffer = newBuf;
        }

        protected abstract T[] createBuffer(int length);

        protected abstract T createNew();
    }

}
