// Stand-in for the process model library's steps: one class a kind, chosen by the "kind" attribute
// of a step element, each handing itself to the visitor as its own type.
package com.webmethods.process.model.impl;

import com.webmethods.process.model.IBusinessKPI;
import com.webmethods.process.model.IContainerStep;
import com.webmethods.process.model.IInvokeStep;
import com.webmethods.process.model.IPool;
import com.webmethods.process.model.IPoolStep;
import com.webmethods.process.model.IPublishStep;
import com.webmethods.process.model.IReceiveStep;
import com.webmethods.process.model.IReplyStep;
import com.webmethods.process.model.IStep;
import com.webmethods.process.model.IUid;
import com.webmethods.process.model.visitor.ModelNodeVisitor;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

class Step extends ModelElement implements IStep {

	private final Pool pool;
	private final List<IBusinessKPI> kpis = new ArrayList<IBusinessKPI>();

	Step(Pool pool) {
		this.pool = pool;
	}

	static Step create(String kind, Pool pool) {
		switch (kind) {
			case "invoke":
				return new InvokeStep(pool);
			case "receive":
				return new ReceiveStep(pool);
			case "container":
				return new ContainerStep(pool);
			case "reply":
				return new ReplyStep(pool);
			case "publish":
				return new PublishStep(pool);
			case "pool":
				return new PoolStep(pool);
			default:
				return new Step(pool);
		}
	}

	@Override
	void load(Element element) {
		super.load(element);
		for (Element kpi : children(element, "kpi")) {
			kpis.add(new Kpi(kpi.getAttribute("name")));
		}
	}

	public IUid getUid() {
		return new Uid(get("uid"));
	}

	public String getName() {
		return get("name");
	}

	public String getLogicalServer() {
		return get("logicalServer");
	}

	public String getWrapperServiceNamespace() {
		return get("wrapperServiceNamespace");
	}

	public String getGeneratedWrapperService() {
		return get("generatedWrapperService");
	}

	public List<IBusinessKPI> getBusinessKPIList() {
		return kpis;
	}

	public IPool getParentPool() {
		return pool;
	}

	public void accept(ModelNodeVisitor visitor) {
		visitor.visit(this);
	}

	record Uid(String id) implements IUid {
		@Override
		public String toString() {
			return id;
		}
	}

	record Kpi(String name) implements IBusinessKPI {
		public String getName() {
			return name;
		}

		public void accept(ModelNodeVisitor visitor) {
			visitor.visit(this);
		}
	}

	static class InvokeStep extends Step implements IInvokeStep {

		InvokeStep(Pool pool) {
			super(pool);
		}

		public InvokeType getInvokeType() {
			return InvokeType.valueOf(get("invokeType"));
		}

		public InvokeSubType getInvokeSubType() {
			return InvokeSubType.valueOf(get("invokeSubType"));
		}

		public String getInputWrapperService() {
			return get("inputWrapperService");
		}

		public String getOutputWrapperService() {
			return get("outputWrapperService");
		}

		public String getQueueTaskWrapperService() {
			return get("queueTaskWrapperService");
		}

		public String getInvokeId() {
			return get("invokeId");
		}

		public String getInvokeContainer() {
			return get("invokeContainer");
		}

		public String getExtendedProperty(String name) {
			return get(name);
		}

		public boolean getIsDynamicReferenceProcess() {
			return flag("isDynamicReferenceProcess");
		}

		@Override
		public void accept(ModelNodeVisitor visitor) {
			visitor.visit(this);
		}
	}

	static class ReceiveStep extends Step implements IReceiveStep {

		ReceiveStep(Pool pool) {
			super(pool);
		}

		public boolean getIsServiceRequired() {
			return flag("isServiceRequired");
		}

		public String getCorrelationServiceName() {
			return get("correlationServiceName");
		}

		public boolean isEForm() {
			return flag("eForm");
		}

		public String getEFormContentRepositoryFriendlyName() {
			return get("eFormContentRepositoryFriendlyName");
		}

		public String getEFormTemplate() {
			return get("eFormTemplate");
		}

		@Override
		public void accept(ModelNodeVisitor visitor) {
			visitor.visit(this);
		}
	}

	static class ContainerStep extends Step implements IContainerStep {

		ContainerStep(Pool pool) {
			super(pool);
		}

		public String getInputWrapperServiceName() {
			return get("inputWrapperServiceName");
		}

		public String getOutputWrapperServiceName() {
			return get("outputWrapperServiceName");
		}

		@Override
		public void accept(ModelNodeVisitor visitor) {
			visitor.visit(this);
		}
	}

	static class ReplyStep extends Step implements IReplyStep {

		ReplyStep(Pool pool) {
			super(pool);
		}

		@Override
		public void accept(ModelNodeVisitor visitor) {
			visitor.visit(this);
		}
	}

	static class PublishStep extends Step implements IPublishStep {

		PublishStep(Pool pool) {
			super(pool);
		}

		@Override
		public void accept(ModelNodeVisitor visitor) {
			visitor.visit(this);
		}
	}

	/** A pool step reaches visit(IStep) through the inherited accept. */
	static class PoolStep extends Step implements IPoolStep {

		PoolStep(Pool pool) {
			super(pool);
		}
	}
}
