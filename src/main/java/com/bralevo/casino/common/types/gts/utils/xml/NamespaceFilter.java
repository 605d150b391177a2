package com.bralevo.casino.common.types.gts.utils.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAX filter that puts every element into the given namespace (or, when adding is off, into no
 * namespace), so documents bind to classes whatever namespace they were written with.
 */
public class NamespaceFilter extends XMLFilterImpl {

    private final String usedNamespaceUri;
    private final boolean addNamespace;
    private boolean addedNamespace = false;

    public NamespaceFilter(String namespaceUri, boolean addNamespace) {
        super();
        // When adding is off, the namespace argument is ignored and every element goes into the
        // empty namespace.
        this.usedNamespaceUri = addNamespace ? namespaceUri : "";
        this.addNamespace = addNamespace;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Declaring the mapping at document start puts it before the first element, even when the
        // document declares none itself.
        startControlledPrefixMapping();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(usedNamespaceUri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(usedNamespaceUri, localName, qName);
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // The document's own prefix mappings are dropped; only the one namespace is declared.
        startControlledPrefixMapping();
    }

    private void startControlledPrefixMapping() throws SAXException {
        // The flag lets the default-namespace mapping go out at most once in the life of this
        // instance.
        if (addNamespace && !addedNamespace) {
            super.startPrefixMapping("", usedNamespaceUri);
            addedNamespace = true;
        }
    }
}
