// Stand-in for the XML coder of the data-bound model library: decodes the stand-in .iprocess format.
package com.wm.util.coder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IDataXMLCoder {

	private static ClassLoader classLoader = IDataXMLCoder.class.getClassLoader();

	/** The loader through which the classes that a decoded file names are found. */
	public static void setClassLoader(ClassLoader loader) {
		classLoader = loader;
	}

	/**
	 * Decodes each element below the file's root into an object of the class that its "class"
	 * attribute names, built by that class's constructor from the element's other attributes
	 * (a Map of name to value).
	 */
	public static List<Object> decodeChildren(Path file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
				.getDocumentElement();
		List<Object> objects = new ArrayList<Object>();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element) nodes.item(i);
			Map<String, String> values = new HashMap<String, String>();
			NamedNodeMap attributes = element.getAttributes();
			for (int j = 0; j < attributes.getLength(); j++) {
				Attr attribute = (Attr) attributes.item(j);
				values.put(attribute.getName(), attribute.getValue());
			}
			Class<?> type = Class.forName(values.remove("class"), true, classLoader);
			objects.add(type.getConstructor(Map.class).newInstance(values));
		}
		return objects;
	}
}
