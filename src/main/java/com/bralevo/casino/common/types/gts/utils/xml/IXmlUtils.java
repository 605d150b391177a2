package com.bralevo.casino.common.types.gts.utils.xml;

import java.io.InputStream;

/**
 * Turns XML into objects and objects into XML.
 */
public interface IXmlUtils {

    /**
     * @param is - the XML input; it is closed when parsing ends
     * @return the object read, or null for empty input
     */
    Object parse(InputStream is) throws Exception;

    /**
     * @param input - the object to write
     * @return the object as XML text
     */
    String marshal(Object input);
}
