// Stand-in for the process model library's config: reads and writes the stand-in .config format.
package com.webmethods.process.model.impl;

import com.webmethods.process.model.BpdSerializationException;
import com.webmethods.process.model.IBusinessProcessConfig;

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

public class BusinessProcessConfig extends ProcessSettings implements IBusinessProcessConfig {

	public void setIsExpressPipeline(boolean expressPipeline) {
		values.put("expressPipeline", Boolean.toString(expressPipeline));
	}

	public void setIsVolatileTracking(boolean volatileTracking) {
		values.put("volatileTracking", Boolean.toString(volatileTracking));
	}

	public void setIsVolatileTransitions(boolean volatileTransitions) {
		values.put("volatileTransitions", Boolean.toString(volatileTransitions));
	}

	public void setIsOptimizeLocally(boolean optimizeLocally) {
		values.put("optimizeLocally", Boolean.toString(optimizeLocally));
	}

	public void setMinimumLoggingLevel(int level) {
		values.put("minimumLoggingLevel", Integer.toString(level));
	}

	public void saveToFile(File file) throws BpdSerializationException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element config = doc.createElement("config");
			doc.appendChild(config);
			for (Map.Entry<String, String> value : values.entrySet()) {
				config.setAttribute(value.getKey(), value.getValue());
			}
			for (String step : resubmitSteps) {
				Element resubmit = doc.createElement("resubmit");
				resubmit.setAttribute("step", step);
				config.appendChild(resubmit);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			throw new BpdSerializationException(e);
		}
	}
}
