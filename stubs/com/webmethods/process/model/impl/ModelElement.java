// Stand-in: an element of the stand-in .process and .config files, holding its XML attributes as
// read; each getter reads the attribute named after it.
package com.webmethods.process.model.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

class ModelElement {

	final Map<String, String> values = new LinkedHashMap<String, String>();

	void load(Element element) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			values.put(attribute.getName(), attribute.getValue());
		}
	}

	String get(String name) {
		return values.get(name);
	}

	boolean flag(String name) {
		return Boolean.parseBoolean(values.get(name));
	}

	static Element read(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	/** The elements of that name below the parent. */
	static List<Element> children(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}
}
