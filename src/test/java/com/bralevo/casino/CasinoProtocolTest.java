package com.bralevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.ParserResolver;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.TypeAdapterFactory;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.serialize.JsonSerializer;
import com.bralevo.casino.client.game.mhbj.proxy.api.IMhbjService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.client.game.proxy.api.mathless.handlers.parser.CommonNotificationDefaultParser;
import com.bralevo.casino.client.game.proxy.api.mathless.handlers.parser.MarvelFinishRoundParser;
import com.bralevo.casino.client.game.proxy.api.mathless.typeadapters.MathlessDisplayRowTypeAdapter;
import com.bralevo.casino.client.game.proxy.api.mathless.typeadapters.PickActionTypeAdapter;
import com.bralevo.casino.client.game.proxy.api.mathless.typeadapters.ScatterTypeAdapter;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessScatter;
import com.bralevo.casino.gateway.game.messages.CommonNotification;
import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessPickActionRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.messages.api.Message;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParseException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Casino messages: gateway JSON both ways, message ids, the mathless type adapters and the game-server parsers. */
public class CasinoProtocolTest {

    @Test
    public void mathlessSpinResponseGoesOutWithEscapedCorrelationIdAndComesBack() throws Exception {
        MathlessSpinInfo info = new MathlessSpinInfo();
        info.setDisplay(Arrays.asList(row(3, 7, 1), row(2, 2, 9)));
        info.setWindowId("w1");
        // The characters exercise escaping: the id is expected back as HTML entities, for example
        // & as &amp;.
        info.setCorrelationId("7&<8>");
        String json = GsonMessageSerializer.getInstance().serialize(new MathlessSpinResponse(info));

        ClientTypeResolver resolver = new ClientTypeResolver();
        resolver.addType(MathlessSpinResponse.class);
        MathlessSpinResponse back = (MathlessSpinResponse) new GsonMessageDeserializer(resolver).deserialize(json);
        // getID() is boxed and is compared with the enum constant's id.
        assertEquals(MessagesEnumCasino.CasinoMathlessSpinResponse.getId(), back.getID().intValue());
        assertEquals(Arrays.asList(2, 2, 9), back.getData().getDisplay().get(1).getRow());
        assertEquals("w1", back.getData().getWindowId());
        assertEquals("7&amp;&lt;8&gt;", back.getData().getCorrelationId());
    }

    @Test
    public void pickRequestGoesOutLowerCaseAndItsAdapterReadsItBack() throws Exception {
        MathlessPickActionRequest request = new MathlessPickActionRequest();
        // The enum constant goes out in lower case as "click2start".
        request.setAction(PickAction.CLICK2START);
        Map<String, Object> tree = new LinkedHashMap<>();
        tree.put("action", request.getActionStr());
        // Quotes and a backslash check that JsonSerializer's string escaping reads back unchanged
        // through Gson.
        tree.put("note", "say \"hi\" \\o/");
        // A List and an Object[] both become JSON arrays. [3] is read back as a one-symbol row.
        tree.put("display", Arrays.asList(Arrays.asList(1, 2), new Object[] {3}));
        String json = new JsonSerializer().serialize(tree);

        JsonObject parsed = new Gson().getAdapter(JsonElement.class).fromJson(json).getAsJsonObject();
        assertEquals("click2start", parsed.get("action").getAsString());
        assertEquals("say \"hi\" \\o/", parsed.get("note").getAsString());
        assertEquals(PickAction.CLICK2START, new PickActionTypeAdapter().deserialize(gwt(parsed.get("action"))));
        assertEquals(Arrays.asList(3), new MathlessDisplayRowTypeAdapter().deserialize(gwt(parsed.get("display").getAsJsonArray().get(1))).getRow());

        ClientTypeResolver resolver = new ClientTypeResolver();
        resolver.addType(MathlessPickActionRequest.class);
        MathlessPickActionRequest back = (MathlessPickActionRequest) new GsonMessageDeserializer(resolver)
                .deserialize(GsonMessageSerializer.getInstance().serialize(request));
        assertEquals(PickAction.CLICK2START, back.getAction());
    }

    @Test
    public void typeAdaptersReadTheGameServerArrays() throws Exception {
        TypeAdapterFactory factory = new TypeAdapterFactory();
        factory.registerAll(Arrays.asList(new MathlessDisplayRowTypeAdapter(), new ScatterTypeAdapter(), new PickActionTypeAdapter()));
        // Server-shaped input: 7.9 must come back truncated to 7, null must stay null, and the
        // action's case must not matter.
        JsonObject fromServer = new Gson().getAdapter(JsonElement.class)
                .fromJson("{\"display\":[[3,7.9,null]],\"scatter\":[2,3,8],\"action\":\"CLICK2start\"}").getAsJsonObject();

        MathlessDisplayRow row = (MathlessDisplayRow) factory.getTypeAdapter(MathlessDisplayRow.class)
                .deserialize(gwt(fromServer.get("display").getAsJsonArray().get(0)));
        assertEquals(Arrays.asList(3, 7, null), row.getRow());
        // Adapters can also be looked up by class name.
        MathlessScatter scatter = (MathlessScatter) factory.getTypeAdapter(MathlessScatter.class.getName())
                .deserialize(gwt(fromServer.get("scatter")));
        // The scatter's first two elements become x and y.
        assertEquals(Integer.valueOf(2), scatter.getX());
        assertEquals(Integer.valueOf(3), scatter.getY());
        assertEquals(PickAction.CLICK2START, factory.getTypeAdapter(PickAction.class).deserialize(gwt(fromServer.get("action"))));

        // Input of the wrong shape yields null rather than an exception, while an unknown action
        // name throws.
        assertNull(factory.getTypeAdapter(MathlessDisplayRow.class).deserialize(new JSONString("3,7")));
        assertNull(factory.getTypeAdapter(MathlessScatter.class).deserialize(new JSONNumber(2)));
        try {
            factory.getTypeAdapter(PickAction.class).deserialize(new JSONString("jump"));
            fail("an unknown pick action must be refused");
        } catch (IllegalArgumentException expected) {
        }
        // A null class counts as "no adapter" instead of throwing.
        assertFalse(factory.hasTypeAdapter((Class<?>) null));
        try {
            factory.getTypeAdapter(String.class);
            fail("a class without adapter must be refused");
        } catch (RuntimeException expected) {
        }
    }

    /** The file's own rule: no two constants share a value; and each message class resolves back from its id. */
    @Test
    public void messageIdsAreUniqueAndResolveToTheirClass() throws Exception {
        Map<Integer, String> byId = new HashMap<>();
        for (Field field : MessagesEnumCasino.class.getDeclaredFields()) {
            // The type check keeps only the enum constants and skips the synthetic values array,
            // whose type is the array type.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == MessagesEnumCasino.class) {
                String previous = byId.put(((MessagesEnumCasino) field.get(null)).getId(), field.getName());
                assertNull(field.getName() + " repeats the id of " + previous, previous);
            }
        }

        ClientTypeResolver resolver = new ClientTypeResolver();
        List<Class<? extends Message>> messages = new ArrayList<>();
        for (Class<?> service : Arrays.asList(IGameService.class, ISlotgamesService.class, IMathlessGameService.class,
                IRouletteService.class, IMhbjService.class)) {
            // Each listed service must carry @ResolverTypes; otherwise getAnnotation returns null
            // and the test fails with a NullPointerException.
            messages.addAll(Arrays.asList(service.getAnnotation(ResolverTypes.class).messages()));
        }
        resolver.addTypes(messages);
        for (Class<? extends Message> type : messages) {
            // Every message class needs an accessible no-argument constructor for this to work.
            assertSame(type.getName(), type, resolver.resolveType(type.getDeclaredConstructor().newInstance().getID()));
        }
        // An unknown id resolves to null.
        assertNull(resolver.resolveType(-5));
    }

    @Test
    public void gameServerChunksGoToTheParserOfTheirConstantOrTheDefault() {
        ParserResolver parsers = new ParserResolver();
        parsers.addParser(new MarvelFinishRoundParser());
        // The first element of a chunk selects the parser.
        assertTrue(parsers.resolve(Arrays.asList("11612", "x")).parse(Arrays.asList("11612", "x")) instanceof MarvelFinishRoundNotification);
        try {
            // A constant with no parser and no default parser throws.
            parsers.resolve(Arrays.asList("40"));
            fail("an unknown constant without default parser must be refused");
        } catch (RuntimeException expected) {
        }

        parsers.setDefaultParser(new CommonNotificationDefaultParser());
        CommonNotification notification = (CommonNotification) parsers.resolve(Arrays.asList("40")).parse(Arrays.asList("40", "a", "b"));
        // The first element becomes the Long command id, and the remaining elements become the
        // params.
        assertEquals(Long.valueOf(40), notification.getData().getCommandId());
        assertEquals(Arrays.asList("a", "b"), notification.getData().getParams());
        // A chunk with only the constant yields null params, not an empty list.
        assertNull(((CommonNotification) parsers.getDefaultParser().parse(Arrays.asList("41"))).getData().getParams());
    }

    private static MathlessDisplayRow row(Integer... symbols) {
        MathlessDisplayRow row = new MathlessDisplayRow();
        row.setRow(Arrays.asList(symbols));
        return row;
    }

    /** The game client hands the adapters GWT JSON values; on the JVM an array is backed by a list. */
    private static JSONValue gwt(JsonElement element) {
        if (element.isJsonArray()) {
            final List<JSONValue> items = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                items.add(gwt(item));
            }
            // No JavaScript object backs the array; size and get are overridden, so only the list
            // is read.
            return new JSONArray((JavaScriptObject) null) {
                @Override
                public int size() {
                    return items.size();
                }

                @Override
                public JSONValue get(int index) {
                    return items.get(index);
                }
            };
        }
        if (element.isJsonNull()) {
            return JSONNull.getInstance();
        }
        if (!element.isJsonPrimitive()) {
            // Only arrays and primitives are converted, because the adapters under test read
            // nothing else.
            throw new JsonParseException("objects are not needed here: " + element);
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            // Every number becomes a double, so truncating 7.9 is left to the adapter.
            return new JSONNumber(primitive.getAsDouble());
        }
        if (primitive.isBoolean()) {
            return JSONBoolean.getInstance(primitive.getAsBoolean());
        }
        return new JSONString(primitive.getAsString());
    }
}
