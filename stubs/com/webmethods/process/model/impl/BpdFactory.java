// Stand-in for the process model library's factory: gives empty diagrams.
package com.webmethods.process.model.impl;

import com.webmethods.process.model.IBpdFactory;
import com.webmethods.process.model.IBusinessProcessDiagram;

public class BpdFactory implements IBpdFactory {

	public IBusinessProcessDiagram newBusinessProcessDiagram() {
		return new BusinessProcessDiagram();
	}
}
