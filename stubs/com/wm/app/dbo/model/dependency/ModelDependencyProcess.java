// Stand-in for the data-bound model library's dependency on another model.
package com.wm.app.dbo.model.dependency;

import com.wm.app.dbo.model.definition.ModelIdentifier;

import java.util.Map;

public class ModelDependencyProcess extends ModelDependency {

	public ModelDependencyProcess(Map<String, String> values) {
		super(values);
	}

	public ModelIdentifier getModelType() {
		return new ModelIdentifier(values.get("project"), values.get("name"), values.get("version"));
	}
}
