// Stand-in: the deployment settings that a diagram and its .config both carry.
package com.webmethods.process.model.impl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

class ProcessSettings extends ModelElement {

	/** The "step" attributes of the resubmit elements, each "id:name:value". */
	final List<String> resubmitSteps = new ArrayList<String>();

	@Override
	void load(Element element) {
		super.load(element);
		for (Element resubmit : children(element, "resubmit")) {
			resubmitSteps.add(resubmit.getAttribute("step"));
		}
	}

	public boolean isEnableProcessInTarget() {
		return flag("enableProcessInTarget");
	}

	public boolean isEnableProcessForTrackingInTarget() {
		return flag("enableProcessForTrackingInTarget");
	}

	public int getMinimumLoggingLevel() {
		return Integer.parseInt(values.getOrDefault("minimumLoggingLevel", "0"));
	}

	public List<String> getStepsEnabledForResubmitInTarget() {
		return resubmitSteps;
	}
}
