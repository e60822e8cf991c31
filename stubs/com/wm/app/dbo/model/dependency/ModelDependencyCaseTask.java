// Stand-in for the data-bound model library's dependency on a case task.
package com.wm.app.dbo.model.dependency;

import java.util.Map;

public class ModelDependencyCaseTask extends ModelDependency {

	public ModelDependencyCaseTask(Map<String, String> values) {
		super(values);
	}

	public String getCaseId() {
		return values.get("caseId");
	}
}
