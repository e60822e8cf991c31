/*
 * Defines a process model of plain string properties (id, project, project path, version, file
 * path, name), with accept handing the model to an ACDLModelNodeVisitor.
 */
package com.zallador.process.build.acdl.model;

import com.zallador.process.build.acdl.ACDLModelNodeVisitor;

public interface IACDLModel {

	/**
	 * visits the elements
	 * @param visitor
	 */
	public void accept(ACDLModelNodeVisitor visitor);




	public void setProcessId(String processId);
	public String getProcessId();


	/**
	 * Project name and project path are set separately; nothing here keeps them consistent.
	 */
	public void setCurrentProject(String currentProject);
	public String getCurrentProject();
	
	public void setCurrentProjectPath(String currentProjectPath);
	public String getCurrentProjectPath();

	public void setVersion(String version);
	public String getVersion();



	public void setProcessFilePath(String processFilePath);
	public String getProcessFilePath();



	public String getProcessName();
	public void setProcessName(final String processName);


}
