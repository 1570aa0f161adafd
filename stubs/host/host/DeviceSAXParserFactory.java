/*
 * Host stand-in, not project code: a device's SAXParserFactory gives Expat, which is namespace
 * aware and reports element local names. Inside Robolectric javax.xml comes from the JDK, whose
 * default parser reports none. Named by -Djavax.xml.parsers.SAXParserFactory in runs and tests,
 * this factory gives the JDK's parser with namespaces on, as the device's is.
 */
package host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class DeviceSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory parsers = SAXParserFactory.newDefaultInstance();

	public DeviceSAXParserFactory() {
		parsers.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// Unlike SAXParserFactory, setNamespaceAware and setValidating here never affect the
		// parsers given.
		return parsers.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		parsers.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return parsers.getFeature(name);
	}
}
