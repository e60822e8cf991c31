/*
 * Stores process metadata in mutable fields and passes itself to a visitor through accept.
 */
package com.zallador.process.build.acdl.model.impl;

import com.zallador.process.build.acdl.ACDLModelNodeVisitor;
import com.zallador.process.build.acdl.model.IACDLModel;

public class ACDLDboModel implements IACDLModel {

	/**
	 * Unlike the other fields, version has no initial value, so getVersion returns null until
	 * setVersion is called.
	 */
	private String version;
	
	private String processId = "";
	private String project = "";
	private String processFilePath = "";
	private String projectPath = "";
	private String processName = "";
	

	public ACDLDboModel() {
	}


	/**
	 * Sets only id, project and file path; projectPath and processName stay empty and version
	 * stays null.
	 */
	public ACDLDboModel(String processId, String project, String processFilePath) {
		this.processId = processId;
		this.project = project;
		this.processFilePath = processFilePath;
	}

	public void accept(ACDLModelNodeVisitor visitor) {
		// The overload of visit is chosen at compile time from the static type of this, which is
		// ACDLDboModel.
		visitor.visit(this);
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessId() {
		return this.processId;
	}

	/**
	 * The interface's "current project" property is stored in the project field.
	 */
	public void setCurrentProject(String project) {
		this.project = project;
	}
	
	public void setCurrentProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}
	
	public String getCurrentProject() {
		return this.project;
	}
	
	public String getCurrentProjectPath(){
		return this.projectPath;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getVersion() {
		return this.version;
	}


	public void setProcessFilePath(String processPath) {
		this.processFilePath = processPath;
	}

	public String getProcessFilePath(){
		return this.processFilePath;
	}

	public String getProcessName() {
		return this.processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

}
