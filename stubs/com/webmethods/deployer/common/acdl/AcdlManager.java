// Stand-in for the ACDL library's manager: writes a composite as an XML file.
package com.webmethods.deployer.common.acdl;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AcdlManager {

	public AcdlManager() {
	}

	public void saveToFile(String fileName, AcdlCompositeAsset composite) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = add(doc, doc, "composite", "name", composite.name, "displayName", composite.displayName,
				"targetNamespace", composite.targetNamespace, "runtimeVersion", composite.runtimeVersion);
		addImplementation(doc, root, composite.implementation);
		for (Map.Entry<String, String> datum : composite.buildData.entrySet()) {
			add(doc, root, "buildDatum", "key", datum.getKey(), "value", datum.getValue());
		}
		for (AcdlAsset asset : composite.assets) {
			Element assetElement = add(doc, root, "asset", "name", asset.name, "displayName", asset.displayName,
					"type", asset.type);
			addImplementation(doc, assetElement, asset.implementation);
			for (AcdlAssetProperty property : asset.properties.values()) {
				Element propertyElement = add(doc, assetElement, "property", "name", property.name,
						"displayName", property.displayName, "type", property.type);
				for (String value : property.values) {
					add(doc, propertyElement, "value").setTextContent(value);
				}
			}
			for (AcdlAssetDependency dependency : asset.dependencies.values()) {
				add(doc, assetElement, "dependency", "reference", dependency.reference,
						"application", dependency.application, "logicalServer", dependency.logicalServer);
			}
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
	}

	private void addImplementation(Document doc, Element parent, AcdlAssetImplementation implementation) {
		if (implementation == null)
			return;
		Element element = add(doc, parent, "implementation", "type", implementation.type);
		for (Map.Entry<String, String> detail : implementation.details.entrySet()) {
			add(doc, element, "detail", "key", detail.getKey(), "value", detail.getValue());
		}
	}

	/** Appends an element with the given name/value attribute pairs; a null value is left out. */
	private Element add(Document doc, Node parent, String tag, Object... attributes) {
		Element element = doc.createElement(tag);
		for (int i = 0; i < attributes.length; i += 2) {
			if (attributes[i + 1] != null)
				element.setAttribute((String) attributes[i], attributes[i + 1].toString());
		}
		parent.appendChild(element);
		return element;
	}
}
