// Stand-in for the process model library's step.
package com.webmethods.process.model;

import com.webmethods.process.model.visitor.ModelNodeVisitor;

import java.util.List;

public interface IStep {

	IUid getUid();

	String getName();

	String getLogicalServer();

	String getWrapperServiceNamespace();

	String getGeneratedWrapperService();

	List<IBusinessKPI> getBusinessKPIList();

	IPool getParentPool();

	void accept(ModelNodeVisitor visitor);
}
