// Stand-in for the process model library's KPI of a step.
package com.webmethods.process.model;

import com.webmethods.process.model.visitor.ModelNodeVisitor;

public interface IBusinessKPI {

	String getName();

	void accept(ModelNodeVisitor visitor);
}
