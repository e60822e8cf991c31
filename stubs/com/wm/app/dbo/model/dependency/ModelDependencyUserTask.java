// Stand-in for the data-bound model library's dependency on a user task.
package com.wm.app.dbo.model.dependency;

import java.util.Map;

public class ModelDependencyUserTask extends ModelDependency {

	public ModelDependencyUserTask(Map<String, String> values) {
		super(values);
	}

	public String getTaskId() {
		return values.get("taskId");
	}
}
