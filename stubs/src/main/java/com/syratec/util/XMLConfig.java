// Stand-in for the platform's utility library (com.syratec.util): settings kept as an XML document.
package com.syratec.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Values are addressed by element paths below the root element, e.g. "database/HOST" ({@link #makePath}).
 * An empty or missing text starts a new document (root element "config") and calls {@link #initDefaultVals()}.
 */
public abstract class XMLConfig {

    private static final String ROOT = "config";
    private static final String SEPARATOR = "/";

    private final Document document;

    protected XMLConfig(String xml) throws XMLConfigException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            if (xml == null || xml.trim().isEmpty()) {
                document = factory.newDocumentBuilder().newDocument();
                document.appendChild(document.createElement(ROOT));
                initDefaultVals();
            } else {
                document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            }
        } catch (XMLConfigException e) {
            throw e;
        } catch (Exception e) {
            throw new XMLConfigException("invalid XML configuration: " + e.getMessage(), e);
        }
    }

    /** Sets the values a new configuration starts with. */
    protected abstract void initDefaultVals() throws XMLConfigException;

    protected String makePath(String[] elements) {
        return String.join(SEPARATOR, elements);
    }

    /** The text of the element at the path; XMLConfigException when there is no such element. */
    protected String getElemValue(String path) throws XMLConfigException {
        Element element = find(path, false);
        if (element == null) {
            throw new XMLConfigException("no element " + path);
        }
        return element.getTextContent();
    }

    /** Sets the text of the element at the path, creating the missing elements. */
    protected void setElemValue(String path, String value) throws XMLConfigException {
        find(path, true).setTextContent(value == null ? "" : value);
    }

    public String getXML() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException("can't write XML configuration", e);
        }
    }

    private Element find(String path, boolean create) throws XMLConfigException {
        if (path == null || path.isEmpty()) {
            throw new XMLConfigException("empty path");
        }
        Element current = document.getDocumentElement();
        for (String name : path.split(SEPARATOR)) {
            Element child = child(current, name);
            if (child == null) {
                if (!create) {
                    return null;
                }
                try {
                    child = document.createElement(name);
                } catch (org.w3c.dom.DOMException e) {
                    throw new XMLConfigException("invalid element name " + name, e);
                }
                current.appendChild(child);
            }
            current = child;
        }
        return current;
    }

    private static Element child(Element parent, String name) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }

    public static class XMLConfigException extends Exception {
        private static final long serialVersionUID = 1L;

        public XMLConfigException(String message) {
            super(message);
        }

        public XMLConfigException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
