// Stand-in for the data-bound model library's dependency on a rule.
package com.wm.app.dbo.model.dependency;

import java.util.Map;

public class ModelDependencyRule extends ModelDependency {

	public ModelDependencyRule(Map<String, String> values) {
		super(values);
	}

	public String getProjectName() {
		return values.get("projectName");
	}

	/** "DT/name" for a decision table, "type/name" for a ruleset. */
	public String getInvocationTarget() {
		return values.get("invocationTarget");
	}
}
