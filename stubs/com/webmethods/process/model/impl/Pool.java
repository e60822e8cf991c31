// Stand-in for the process model library's pool: the steps of one participant, in file order.
package com.webmethods.process.model.impl;

import com.webmethods.process.model.IBusinessProcessDiagram;
import com.webmethods.process.model.IPool;
import com.webmethods.process.model.IStep;
import com.webmethods.process.model.IUid;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

class Pool implements IPool {

	private final IBusinessProcessDiagram diagram;
	final boolean internal;
	private final Map<IUid, IStep> steps = new LinkedHashMap<IUid, IStep>();

	Pool(IBusinessProcessDiagram diagram, Element pool) {
		this.diagram = diagram;
		internal = Boolean.parseBoolean(pool.getAttribute("internal"));
		for (Element element : ModelElement.children(pool, "step")) {
			Step step = Step.create(element.getAttribute("kind"), this);
			step.load(element);
			steps.put(step.getUid(), step);
		}
	}

	public Map<IUid, IStep> getMasterStepsMap() {
		return steps;
	}

	public IBusinessProcessDiagram getBusinessProcessDiagram() {
		return diagram;
	}
}
