// Stand-in for the data-bound model library's dependency on a service.
package com.wm.app.dbo.model.dependency;

import java.util.Map;

public class ModelDependencyService extends ModelDependency {

	public ModelDependencyService(Map<String, String> values) {
		super(values);
	}

	public String getServiceName() {
		return values.get("serviceName");
	}
}
