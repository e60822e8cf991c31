// Stand-in for the process model library's diagram: reads the stand-in .process format and the
// .config beside it.
package com.webmethods.process.model.impl;

import com.webmethods.process.model.IBusinessProcessConfig;
import com.webmethods.process.model.IBusinessProcessDiagram;
import com.webmethods.process.model.IKPIDimension;
import com.webmethods.process.model.IPool;
import com.webmethods.process.model.visitor.ModelNodeVisitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BusinessProcessDiagram extends ProcessSettings implements IBusinessProcessDiagram {

	private final List<IKPIDimension> dimensions = new ArrayList<IKPIDimension>();
	private final List<Pool> pools = new ArrayList<Pool>();
	private BusinessProcessConfig config;

	public void loadFromFilePath(String filePath) throws Exception {
		Element process = read(new File(filePath));
		load(process);
		for (Element dimension : children(process, "kpiDimension")) {
			String name = dimension.getAttribute("name");
			dimensions.add(() -> name);
		}
		for (Element pool : children(process, "pool")) {
			pools.add(new Pool(this, pool));
		}
		File configFile = new File(filePath.replaceFirst("\\.process$", ".config"));
		if (configFile.exists()) {
			config = new BusinessProcessConfig();
			config.load(read(configFile));
		}
	}

	public IPool getInternalPool() {
		for (Pool pool : pools) {
			if (pool.internal)
				return pool;
		}
		return null;
	}

	public String getProcessId() {
		return get("processId");
	}

	public void setProcessId(String processId) {
		values.put("processId", processId);
	}

	public String getCurrentProject() {
		return get("currentProject");
	}

	public void setCurrentProject(String project) {
		values.put("currentProject", project);
	}

	public void setCurrentProjectPath(String projectPath) {
		values.put("currentProjectPath", projectPath);
	}

	public String getProcessName() {
		return get("processName");
	}

	public String getProcessVersion() {
		return get("processVersion");
	}

	public String getModelVersion() {
		return get("modelVersion");
	}

	public String getPackageName() {
		return get("packageName");
	}

	public boolean isExpressPipeline() {
		return flag("expressPipeline");
	}

	public boolean isVolatileTracking() {
		return flag("volatileTracking");
	}

	public boolean isVolatileTransitions() {
		return flag("volatileTransitions");
	}

	public boolean isOptimizeLocally() {
		return flag("optimizeLocally");
	}

	public List<IKPIDimension> getKPIDimensions() {
		return dimensions;
	}

	public IBusinessProcessConfig getBusinessProcessConfig() {
		return config;
	}

	public void accept(ModelNodeVisitor visitor) {
		visitor.visit(this);
	}
}
