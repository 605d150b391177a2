package com.bralevo.unified.commons;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the current time from an NTP server (SNTP, RFC 4330), so that texts don't depend on the
 * device clock. Falls back to the device clock when the server can't be reached.
 */
public class SntpClientWrapper {

    /**
     * Server queried by getTimeSingle; any failure to reach it ends in the device-clock fallback.
     */
    private static final String NTP_HOST = "pool.ntp.org";
    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 5000;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // seconds from 1900-01-01 (NTP epoch) to 1970-01-01
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /**
     * Never fails: a timeout, lookup or socket error yields the device time instead. The request
     * runs on the io scheduler and the result arrives on the main thread.
     */
    public Single<Long> getTimeSingle() {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return requestTime();
            }
        }).onErrorReturn(throwable -> System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The year is taken in the device's default time zone and calendar.
     */
    public Single<Integer> getYearSingle() {
        return getTimeSingle().map(time -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return calendar.get(Calendar.YEAR);
        });
    }

    private long requestTime() throws Exception {
        DatagramSocket socket = new DatagramSocket();
        try {
            // Without a timeout, receive would block forever when no reply comes; after 5000 ms
            // the error leads to the fallback.
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(NTP_HOST), NTP_PORT));
            // The reply is read into the request buffer; 48 bytes hold a full NTP header.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            // Transmit timestamp: 32-bit seconds at bytes 40-43, 32-bit fraction of a second at
            // bytes 44-47.
            long seconds = readUnsigned32(buffer, TRANSMIT_TIME_OFFSET);
            long fraction = readUnsigned32(buffer, TRANSMIT_TIME_OFFSET + 4);
            // Multiplying before dividing keeps millisecond precision and cannot overflow
            // (fraction * 1000 stays under 4.3e12). Example: fraction 0x80000000 is half a second
            // and adds 500 ms.
            return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
        } finally {
            socket.close();
        }
    }

    /**
     * Masking with 0xFFL stops Java's signed bytes from sign-extending: bytes FF 00 00 01 give
     * 4278190081, not a negative number.
     */
    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }
}
