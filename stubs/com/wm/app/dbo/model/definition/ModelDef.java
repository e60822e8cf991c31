// Stand-in for the data-bound model library's model definition: the dependencies that an .iprocess
// file lists.
package com.wm.app.dbo.model.definition;

import com.wm.app.dbo.model.dependency.ModelDependency;
import com.wm.util.coder.IDataXMLCoder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModelDef {

	private final ModelIdentifier identifier;
	private final List<ModelDependency> dependencies = new ArrayList<ModelDependency>();

	public ModelDef() {
		this(null);
	}

	public ModelDef(ModelIdentifier identifier) {
		this.identifier = identifier;
	}

	/** Reads the model file; a missing or unreadable file throws. */
	public static ModelDef readFromFile(Path file) throws Exception {
		ModelDef modelDef = new ModelDef();
		for (Object dependency : IDataXMLCoder.decodeChildren(file)) {
			modelDef.dependencies.add((ModelDependency) dependency);
		}
		return modelDef;
	}

	public List<ModelDependency> getDependencies() {
		return dependencies;
	}
}
