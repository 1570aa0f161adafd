/*
 * Host stand-in, not project code: on a device android.util.Xml.parse feeds the native Expat
 * parser, which Robolectric lacks (the call throws UnsatisfiedLinkError there). This shadow,
 * registered in robolectric.properties, feeds the same device-like parser as
 * DeviceSAXParserFactory instead.
 */
package host;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static void parse(String xml, ContentHandler contentHandler) throws SAXException {
		try {
			parse(new InputSource(new StringReader(xml)), contentHandler);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Implementation
	protected static void parse(Reader in, ContentHandler contentHandler) throws IOException, SAXException {
		parse(new InputSource(in), contentHandler);
	}

	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
			throws IOException, SAXException {
		InputSource source = new InputSource(in);
		source.setEncoding(encoding.name().replace('_', '-'));
		parse(source, contentHandler);
	}

	private static void parse(InputSource source, ContentHandler contentHandler) throws IOException, SAXException {
		try {
			XMLReader reader = new DeviceSAXParserFactory().newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			reader.parse(source);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
