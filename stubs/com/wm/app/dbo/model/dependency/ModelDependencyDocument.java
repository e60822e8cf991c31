// Stand-in for the data-bound model library's dependency on a document type.
package com.wm.app.dbo.model.dependency;

import java.util.Map;

public class ModelDependencyDocument extends ModelDependency {

	public ModelDependencyDocument(Map<String, String> values) {
		super(values);
	}

	public String getDocType() {
		return values.get("docType");
	}
}
