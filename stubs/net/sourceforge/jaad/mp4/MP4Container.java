// Stand-in for the JAAD fork's MP4Container(byte[]): reads an ISO base media file (MP4/M4A, ISO/IEC 14496-12)
// held in memory and lists its AAC sound tracks; the served jaad jar keeps the AAC decoder (net.sourceforge.jaad.aac).
package net.sourceforge.jaad.mp4;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.jaad.mp4.api.AudioTrack;
import net.sourceforge.jaad.mp4.api.Movie;
import net.sourceforge.jaad.mp4.api.Track;

public class MP4Container {
    private final Movie movie;

    public MP4Container(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data);
        List<Track> tracks = new ArrayList<>();
        try {
            int[] moov = child(in, new int[] {0, 0, data.length}, 0, "moov");
            if (moov == null) {
                throw new IOException("MP4: no moov box");
            }
            int trak = fourcc("trak");
            for (int[] b = box(in, moov[1], moov[2]); b != null; b = box(in, b[2], moov[2])) {
                if (b[0] == trak) {
                    AudioTrack track = readTrack(in, data, b);
                    if (track != null) {
                        tracks.add(track);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("MP4: truncated box", e);
        }
        movie = new Movie(tracks);
    }

    public Movie getMovie() {
        return movie;
    }

    /** An AAC sound track, or null for any other track. */
    private static AudioTrack readTrack(ByteBuffer in, byte[] data, int[] trak) throws IOException {
        int[] mdia = need(in, trak, "mdia");
        int[] hdlr = need(in, mdia, "hdlr");
        if (in.getInt(hdlr[1] + 8) != fourcc("soun")) {
            return null;
        }
        int[] mdhd = need(in, mdia, "mdhd");
        long timescale = in.getInt(mdhd[1] + (in.get(mdhd[1]) == 1 ? 20 : 12)) & 0xFFFFFFFFL;
        if (timescale == 0) {
            throw new IOException("MP4: zero timescale");
        }
        int[] stbl = need(in, need(in, mdia, "minf"), "stbl");
        int[] stsd = need(in, stbl, "stsd");
        // first sample entry; an AAC one is mp4a (QuickTime sound description version 0, 1 or 2)
        int[] mp4a = box(in, stsd[1] + 8, stsd[2]);
        if (mp4a == null || mp4a[0] != fourcc("mp4a")) {
            return null;
        }
        int e = mp4a[1];
        int version = in.getShort(e + 8);
        int channels = in.getShort(e + 16) & 0xFFFF;
        int sampleRate = in.getInt(e + 24) >>> 16;
        int skip = 28;
        if (version == 1) {
            skip = 44;
        } else if (version == 2) {
            sampleRate = (int) in.getDouble(e + 32);
            channels = in.getInt(e + 40);
            skip = 64;
        }
        int[] esds = child(in, mp4a, skip, "esds");
        int[] wave = esds == null ? child(in, mp4a, skip, "wave") : null;
        if (wave != null) {
            esds = child(in, wave, 0, "esds");
        }
        byte[] info = esds == null ? null : aacConfig(in, esds);
        if (info == null) {
            return null;
        }

        // sample sizes (stsz), placed chunk by chunk (stsc, stco/co64)
        int[] stsz = need(in, stbl, "stsz");
        int fixed = in.getInt(stsz[1] + 4);
        int count = in.getInt(stsz[1] + 8);
        if (count < 0 || count > data.length) {
            throw new IOException("MP4: bad sample count " + count);
        }
        int[] stsc = need(in, stbl, "stsc");
        int[] co = child(in, stbl, 0, "stco");
        boolean wide = co == null;
        if (wide) {
            co = need(in, stbl, "co64");
        }
        int chunks = in.getInt(co[1] + 4);
        int runs = in.getInt(stsc[1] + 4);
        if (count > 0 && runs < 1) {
            throw new IOException("MP4: empty stsc");
        }
        long[] offsets = new long[count];
        int[] sizes = new int[count];
        int s = 0;
        for (int c = 1, r = 0; c <= chunks && s < count; c++) {
            while (r + 1 < runs && in.getInt(stsc[1] + 8 + 12 * (r + 1)) <= c) {
                r++;
            }
            int perChunk = in.getInt(stsc[1] + 12 + 12 * r);
            long pos = wide ? in.getLong(co[1] + 8 + 8 * (c - 1)) : in.getInt(co[1] + 8 + 4 * (c - 1)) & 0xFFFFFFFFL;
            for (int k = 0; k < perChunk && s < count; k++, s++) {
                sizes[s] = fixed != 0 ? fixed : in.getInt(stsz[1] + 12 + 4 * s);
                offsets[s] = pos;
                pos += sizes[s];
                if (sizes[s] < 0 || pos > data.length) {
                    throw new IOException("MP4: sample " + s + " outside the file");
                }
            }
        }
        if (s < count) {
            throw new IOException("MP4: chunks hold " + s + " of " + count + " samples");
        }

        // durations in seconds (stts deltas / timescale)
        int[] stts = need(in, stbl, "stts");
        double[] durations = new double[count];
        s = 0;
        for (int i = 0, n = in.getInt(stts[1] + 4); i < n && s < count; i++) {
            long run = in.getInt(stts[1] + 8 + 8 * i) & 0xFFFFFFFFL;
            double delta = (in.getInt(stts[1] + 12 + 8 * i) & 0xFFFFFFFFL) / (double) timescale;
            for (; run > 0 && s < count; run--) {
                durations[s++] = delta;
            }
        }
        return new AudioTrack(AudioTrack.AudioCodec.AAC, sampleRate, channels, data, offsets, sizes, durations, info);
    }

    /** The AudioSpecificConfig in an esds box (ISO/IEC 14496-1 descriptors), or null if not AAC. */
    private static byte[] aacConfig(ByteBuffer in, int[] esds) {
        int[] es = descriptor(in, esds[1] + 4);
        if (es[0] != 3) {
            return null;
        }
        int flags = in.get(es[1] + 2);
        int p = es[1] + 3;
        if ((flags & 0x80) != 0) {
            p += 2;
        }
        if ((flags & 0x40) != 0) {
            p += 1 + (in.get(p) & 0xFF);
        }
        if ((flags & 0x20) != 0) {
            p += 2;
        }
        int[] config = descriptor(in, p);
        int type = config[0] == 4 ? in.get(config[1]) & 0xFF : 0;
        // 0x40: MPEG-4 audio; 0x66-0x68: MPEG-2 AAC main, LC, SSR
        if (type != 0x40 && (type < 0x66 || type > 0x68)) {
            return null;
        }
        int[] specific = descriptor(in, config[1] + 13);
        if (specific[0] != 5 || specific[2] > esds[2]) {
            return null;
        }
        byte[] info = new byte[specific[2] - specific[1]];
        in.position(specific[1]);
        in.get(info);
        return info;
    }

    /** The descriptor at p: {tag, body start, body end}. */
    private static int[] descriptor(ByteBuffer in, int p) {
        int tag = in.get(p++) & 0xFF;
        int length = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.get(p++);
            length = (length << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return new int[] {tag, p, p + length};
    }

    /** The box at pos: {type, content start, end}, or null when none starts before end. */
    private static int[] box(ByteBuffer in, int pos, int end) throws IOException {
        if (pos + 8 > end) {
            return null;
        }
        long size = in.getInt(pos) & 0xFFFFFFFFL;
        int head = 8;
        if (size == 1) {
            size = in.getLong(pos + 8);
            head = 16;
        } else if (size == 0) {
            size = end - pos;
        }
        if (size < head || size > end - pos) {
            throw new IOException("MP4: bad box size " + size);
        }
        return new int[] {in.getInt(pos + 4), pos + head, (int) (pos + size)};
    }

    /** The first child box of a type, skip bytes into the parent's content, or null. */
    private static int[] child(ByteBuffer in, int[] parent, int skip, String type) throws IOException {
        int t = fourcc(type);
        for (int[] b = box(in, parent[1] + skip, parent[2]); b != null; b = box(in, b[2], parent[2])) {
            if (b[0] == t) {
                return b;
            }
        }
        return null;
    }

    private static int[] need(ByteBuffer in, int[] parent, String type) throws IOException {
        int[] b = child(in, parent, 0, type);
        if (b == null) {
            throw new IOException("MP4: no " + type + " box");
        }
        return b;
    }

    private static int fourcc(String type) {
        return ByteBuffer.wrap(type.getBytes(StandardCharsets.ISO_8859_1)).getInt();
    }
}
