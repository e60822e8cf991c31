// Stand-in for the process model library's visitor; each node's accept calls the overload of its
// own type.
package com.webmethods.process.model.visitor;

import com.webmethods.process.model.IBusinessKPI;
import com.webmethods.process.model.IBusinessProcessDiagram;
import com.webmethods.process.model.IContainerStep;
import com.webmethods.process.model.IInvokeStep;
import com.webmethods.process.model.IPublishStep;
import com.webmethods.process.model.IReceiveStep;
import com.webmethods.process.model.IReplyStep;
import com.webmethods.process.model.IStep;

public interface ModelNodeVisitor {

	void visit(IBusinessProcessDiagram bpd);

	void visit(IStep step);

	void visit(IContainerStep step);

	void visit(IInvokeStep step);

	void visit(IReceiveStep step);

	void visit(IReplyStep step);

	void visit(IPublishStep step);

	void visit(IBusinessKPI kpi);
}
