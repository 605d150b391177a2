/*
 * Pull-parses jackpot XML shaped as request > gamedata (with a "game" attribute) > amount-list >
 * amount (with a "step" attribute and numeric text). parseInput appends one JackpotInfo per
 * gamedata element to the caller's list and returns that same list. Unknown elements under request
 * and amount-list are skipped whole. Structural mismatches throw from require, leaving any earlier
 * entries in the list.
 */
package com.bralevo.middle.jackpot;

import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class JackpotPullParser {
    private final XmlPullParser xmlPullParser = Xml.newPullParser();

    List<JackpotManager.JackpotInfo> parseInput(final InputStream inputStream, final List<JackpotManager.JackpotInfo> result) throws XmlPullParserException, IOException {
        xmlPullParser.setInput(inputStream, null);
        // Moves to the root element, which parseJackpots requires to be "request".
        xmlPullParser.nextTag();
        parseJackpots(result);
        return result;
    }


    private void parseJackpots(final List<JackpotManager.JackpotInfo> result) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, null, "request");
        // Loops until the end tag of request. Unknown subtrees are consumed by skip, so the next
        // END_TAG seen here is always request's own end tag.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (xmlPullParser.getName().equals("gamedata")) {
                result.add(readGameData());
            } else {
                skip();
            }
        }
    }

    private JackpotManager.JackpotInfo readGameData() throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, null, "gamedata");
        final String xmlJackpotId = xmlPullParser.getAttributeValue(null, "game");

        final JackpotManager.JackpotInfo jackpotInfo = new JackpotManager.JackpotInfo();
        jackpotInfo.gameId = xmlJackpotId;
        jackpotInfo.values = new SparseArray<>();
        // amount-list must be the first child element of gamedata; otherwise require throws.
        xmlPullParser.nextTag();
        readAmountList(jackpotInfo);
        xmlPullParser.require(XmlPullParser.END_TAG, null, "gamedata");
        return jackpotInfo;
    }

    private void readAmountList(final JackpotManager.JackpotInfo jackpotInfo) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, null, "amount-list");
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (xmlPullParser.getName().equals("amount")) {
                readAmount(jackpotInfo);
            } else {
                skip();
            }
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, "amount-list");
        // Moves past amount-list to gamedata's end tag, which readGameData then checks.
        // amount-list must therefore be gamedata's only child element.
        xmlPullParser.nextTag();
    }

    private void readAmount(final JackpotManager.JackpotInfo jackpotInfo) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, null, "amount");

        // Dots are stripped before parsing, so "1.5" becomes 15. Each amount overwrites step, so
        // the last amount's step wins. A missing or non-numeric attribute throws and aborts the
        // parse.
        jackpotInfo.step = Integer.valueOf(xmlPullParser.getAttributeValue(null, "step").replaceAll("\\.", ""));
        // Dots are removed from the text too: "12.345" becomes 12345.
        String summary = readText(xmlPullParser).replaceAll("\\.", "");
        // The key is the current size, so amounts are stored as 0, 1, 2 in document order.
        jackpotInfo.getValues().put(jackpotInfo.getValues().size(), Long.parseLong(summary));
        xmlPullParser.require(XmlPullParser.END_TAG, null, "amount");
    }

    private String readText(final XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = null;
        // Returns null for an element with no text; in that case the parser is left at the
        // element's end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private void skip() throws XmlPullParserException, IOException {
        // Must start on a start tag. depth counts nested open tags and reaches 0 at the matching
        // end tag.
        if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (xmlPullParser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
