// Stand-in for the process model library's diagram helpers.
package com.webmethods.process.model;

import com.webmethods.process.model.impl.BusinessProcessDiagram;

public class BpdUtil {

	/** The diagram's first pool marked internal, or null. */
	public static IPool getAnInternalPool(IBusinessProcessDiagram bpd) {
		return ((BusinessProcessDiagram) bpd).getInternalPool();
	}
}
