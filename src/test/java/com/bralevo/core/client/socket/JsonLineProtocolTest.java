package com.bralevo.core.client.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.LogUserPreferencesRequest;
import com.bralevo.core.client.socket.json.LineDelimiterFramerDecoder;
import com.bralevo.core.client.socket.json.StringDecoder;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The gateway socket's line-delimited JSON: framing, id-based decoding and the lenient booleans. */
public class JsonLineProtocolTest {

    private final List<Object> received = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    private final IEventDispatcherCallback callback = new IEventDispatcherCallback() {
        @Override
        public void messageReceived(Object message) {
            received.add(message);
        }

        // The callback collects decoded messages and errors separately. An error must not stop
        // later lines from decoding.
        @Override
        public void onThrowabe(Throwable e) {
            errors.add(e);
        }
    };

    /**
     * A fresh resolver knows only these two types, so any other ID is reported as an error.
     */
    private GsonMessageDeserializer deserializer() throws Exception {
        ClientTypeResolver resolver = new ClientTypeResolver();
        resolver.addType(LogUserPreferencesRequest.class);
        resolver.addType(FreeSpinsBonusRequest.class);
        return new GsonMessageDeserializer(resolver);
    }

    /**
     * Decoding runs on the executor. Shutting it down and waiting lets all queued lines finish
     * before the lists are read.
     */
    private boolean frame(String text) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        LineDelimiterFramerDecoder framer = new LineDelimiterFramerDecoder(executor, new StringDecoder(), deserializer());
        boolean more = framer.frame(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), callback);
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        return more;
    }

    @Test
    public void eachLineIsDecodedIntoTheClassItsIdNames() throws Exception {
        LogUserPreferencesRequest request = new LogUserPreferencesRequest();
        request.setValue(7);
        String line = GsonMessageSerializer.getInstance().serialize(request);

        // Two lines give two messages. frame returns false once the stream is used up.
        assertFalse(frame(line + "\n" + line + "\n"));

        assertEquals(2, received.size());
        LogUserPreferencesRequest decoded = (LogUserPreferencesRequest) received.get(0);
        assertEquals(Integer.valueOf(7), decoded.getValue());
        assertEquals(LogUserPreferencesRequest.ID, decoded.getID().intValue());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void unknownIdIsReportedAndTheNextLineStillArrives() throws Exception {
        LogUserPreferencesRequest request = new LogUserPreferencesRequest();
        // ID -5 names no registered type: that line becomes one error and the following line still
        // decodes.
        frame("{\"ID\":-5}\n" + GsonMessageSerializer.getInstance().serialize(request) + "\n");

        assertEquals(1, errors.size());
        assertEquals(1, received.size());
    }

    @Test
    public void booleansAcceptOneAndTrueStringsOnly() throws Exception {
        int id = new FreeSpinsBonusRequest().getID();
        // 1 and "TRUE" read as true. Other numbers and strings such as 2 or "yes" read as false
        // rather than raising an error.
        assertEquals(Boolean.TRUE, fsbSpin(deserializer().deserialize("{\"ID\":" + id + ",\"fsbSpin\":1}")));
        assertEquals(Boolean.TRUE, fsbSpin(deserializer().deserialize("{\"ID\":" + id + ",\"fsbSpin\":\"TRUE\"}")));
        assertEquals(Boolean.FALSE, fsbSpin(deserializer().deserialize("{\"ID\":" + id + ",\"fsbSpin\":2}")));
        assertEquals(Boolean.FALSE, fsbSpin(deserializer().deserialize("{\"ID\":" + id + ",\"fsbSpin\":\"yes\"}")));
    }

    private static Boolean fsbSpin(Object message) {
        return ((FreeSpinsBonusRequest) message).getFsbSpin();
    }
}
