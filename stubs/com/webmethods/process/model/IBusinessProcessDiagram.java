// Stand-in for the process model library's diagram: a loaded .process file.
package com.webmethods.process.model;

import com.webmethods.process.model.visitor.ModelNodeVisitor;

import java.util.List;

public interface IBusinessProcessDiagram {

	/** Reads the .process file and the .config beside it, when there is one. */
	void loadFromFilePath(String filePath) throws Exception;

	String getProcessId();

	void setProcessId(String processId);

	String getCurrentProject();

	void setCurrentProject(String project);

	void setCurrentProjectPath(String projectPath);

	String getProcessName();

	String getProcessVersion();

	String getModelVersion();

	String getPackageName();

	boolean isEnableProcessInTarget();

	boolean isEnableProcessForTrackingInTarget();

	int getMinimumLoggingLevel();

	/** Entries "id:name:value". */
	List<String> getStepsEnabledForResubmitInTarget();

	boolean isExpressPipeline();

	boolean isVolatileTracking();

	boolean isVolatileTransitions();

	boolean isOptimizeLocally();

	List<IKPIDimension> getKPIDimensions();

	/** The .config beside the diagram, or null when there is none. */
	IBusinessProcessConfig getBusinessProcessConfig();

	void accept(ModelNodeVisitor visitor);
}
