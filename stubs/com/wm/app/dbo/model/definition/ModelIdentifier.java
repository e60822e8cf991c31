// Stand-in for the data-bound model library's model identifier: a model's project, name and version.
package com.wm.app.dbo.model.definition;

public class ModelIdentifier {

	private final String project;
	private final String name;
	private final String version;

	public ModelIdentifier(String project, String name, String version) {
		this.project = project;
		this.name = name;
		this.version = version;
	}

	/** "project/name/version". */
	public String getModelId() {
		return project + "/" + name + "/" + version;
	}
}
