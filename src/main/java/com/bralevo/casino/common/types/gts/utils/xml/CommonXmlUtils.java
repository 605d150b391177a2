/*
 * Converts between XML text and JAXB-bound objects for the packages named in jaxbPackagesList. A
 * caller sets the package list, and optionally a default namespace, then calls init once to build
 * the shared JAXBContext. parse and marshal each draw a new Unmarshaller or Marshaller from that
 * context. parse reads a stream into an object, passing it through a SAX filter first when a
 * default namespace is set, and marshal writes an object back out as a string.
 */
package com.bralevo.casino.common.types.gts.utils.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CommonXmlUtils implements IXmlUtils {

    private static Logger LOG = LoggerFactory.getLogger(CommonXmlUtils.class);

    private String defaultNamespace;
    private String jaxbPackagesList;
    /**
     * Stays null until init runs; parse and marshal use it directly, so calling either of them
     * first ends in a NullPointerException.
     */
    protected JAXBContext context = null;

    public void init() {
        // Once a context exists, later calls do nothing, even if the package list has changed
        // since.
        if (context == null) {
            try {
                LOG.debug("Init for jaxb packages: " + getJaxbPackagesList());

                ClassLoader cl = CommonXmlUtils.class.getClassLoader();
                // The list is a JAXB context path, so several packages are separated by colons;
                // they are loaded through this class's own class loader.
                context = JAXBContext.newInstance(getJaxbPackagesList(), cl);
            } catch (JAXBException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public String getJaxbPackagesList() {
        return jaxbPackagesList;
    }

    /**
     * Closes the stream in every case, including on failure. Returns null when the stream holds no
     * bytes at all.
     */
    @Override
    public Object parse(InputStream is) throws Exception {
        Object o = null;

        try {
            // A new Unmarshaller is made on each call because JAXB unmarshallers are not
            // thread-safe, while the shared context is.
            Unmarshaller u = context.createUnmarshaller();

            // An empty stream yields null
            PushbackInputStream pis = new PushbackInputStream(is);
            // Reads one byte to test for an empty stream, then pushes it back so the unmarshaller
            // still sees the whole document.
            int first = pis.read();
            if (first != -1) {
                pis.unread(first);
                o = defaultNamespace == null ? u.unmarshal(pis) : unmarshalWithDefaultNamespace(u, pis);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Closing the caller's stream also ends the pushback wrapper built on it; a failure to
            // close is swallowed so it cannot replace the parse result or exception.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    //ignore
                }
        }
        return o;
    }

    public void setDefaultNamespace(String defaultNamespace) {
        this.defaultNamespace = defaultNamespace;
    }

    protected Object unmarshalWithDefaultNamespace(Unmarshaller u, InputStream is) throws SAXException, JAXBException {
        XMLReader reader = XMLReaderFactory.createXMLReader();
        // External general and parameter entities are switched off, so the reader does not fetch
        // outside content named in the document.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        NamespaceFilter inFilter = new NamespaceFilter(defaultNamespace, true);
        // The filter takes the reader as its parent and the unmarshaller reads from the filter, so
        // every parse event passes through the filter before JAXB binds it.
        inFilter.setParent(reader);
        InputSource inputSource = new InputSource(is);
        SAXSource source = new SAXSource(inFilter, inputSource);
        return u.unmarshal(source);
    }

    /**
     * @param jaxbPackagesList the jaxbPackagesList to set
     */
    public void setJaxbPackagesList(String jaxbPackagesList) {
        this.jaxbPackagesList = jaxbPackagesList;
    }

    @Override
    public String marshal(Object input) {

        StringWriter sw = new StringWriter();
        String result = null;
        try {
            Marshaller marshaller = context.createMarshaller();
            // Any JAXBException is rethrown unchecked, so callers of marshal need not declare it.
            marshaller.marshal(input, sw);
            result = sw.toString();
            LOG.debug("Request: " + result);
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return result;
    }

}
