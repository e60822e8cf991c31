// Stand-in for the data-bound model library's dependency: the attributes of a dependency element of
// an .iprocess file, as read.
package com.wm.app.dbo.model.dependency;

import java.util.Map;

public class ModelDependency {

	protected final Map<String, String> values;

	public ModelDependency(Map<String, String> values) {
		this.values = values;
	}
}
