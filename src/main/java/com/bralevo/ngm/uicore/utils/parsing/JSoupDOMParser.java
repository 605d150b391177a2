/*
 * Parses the text as HTML with jsoup and wraps the body's direct child elements; mode is ignored.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JSoupDOMParser implements DOMParser {
    @Override
    public List<? extends DOMNode> parse(Mode mode, String text) {
        Document doc = Jsoup.parse(text);
        return JSoupNode.wrap(doc.body().children());
    }
}
