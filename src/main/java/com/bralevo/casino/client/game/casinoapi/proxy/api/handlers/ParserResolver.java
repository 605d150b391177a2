package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ParserResolver is a factory that resolves the right parser to be used based on a GS message
 */
public class ParserResolver {

    /**
     * Used for any GS constant that has no parser of its own; while it is null, unknown constants
     * throw.
     */
    private IChunksParser defaultParser;

    /**
     * Keyed by each parser's getId, so one parser per GS constant.
     */
    private Map<Integer, IChunksParser> parserMap = new HashMap<Integer, IChunksParser>();

    /**
     * resolve resolves the appropriate parser according to the GS constant in the first message chunk
     * 
     * @param chunks - the parameter chunks resolved from the incoming GS message
     * @return an {@link IChunksParser} instance
     */
    public IChunksParser resolve(List<String> chunks) {
        // The first chunk must be an integer; an empty list throws IndexOutOfBoundsException and
        // non-numeric text throws NumberFormatException.
        int gameServerConstant = Integer.parseInt(chunks.get(0));
        return getParser(gameServerConstant);
    }

    /**
     * getParser - returns a specific parser by GS constant
     * 
     * @param gameServerConstant - the GS constant
     * @return an {@link IChunksParser} instance
     */
    public IChunksParser getParser(int gameServerConstant) {
        IChunksParser parser;
        // check if there's a parser registered for this GS constant
        if (parserMap.containsKey(gameServerConstant)) {
            parser = parserMap.get(gameServerConstant);
        } else { // if not return the default parser
            if (defaultParser == null) {
                // Only thrown when there is neither a registered parser nor a default parser.
                throw new RuntimeException("No parser found for GS constant " + gameServerConstant);
            }
            parser = defaultParser;
        }
        // return the parser
        return parser;
    }

    /**
     * addParser - adds a parser to the factory's pool of parsers
     * 
     * @param parser - a {@link IChunksParser} instance
     */
    public void addParser(IChunksParser parser) {
        // A parser with an ID that is already registered replaces the earlier one.
        parserMap.put(parser.getId(), parser);
    }

    /**
     * @return the defaultParser
     */
    public IChunksParser getDefaultParser() {
        return defaultParser;
    }

    /**
     * @param parser the defaultParser to set
     */
    public void setDefaultParser(IChunksParser parser) {
        defaultParser = parser;
    }

}
