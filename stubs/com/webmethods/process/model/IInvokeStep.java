// Stand-in for the process model library's invoke step: a step that calls a service, task, rule
// or process.
package com.webmethods.process.model;

public interface IInvokeStep extends IStep {

	enum InvokeType {
		EMPTY, ISSERVICE, WEBSERVICE, RECEIVE, SEND, TASK, MANUAL, RULE, REFPROCESS
	}

	enum InvokeSubType {
		BLAZERULE, WMRULE
	}

	InvokeType getInvokeType();

	InvokeSubType getInvokeSubType();

	String getInputWrapperService();

	String getOutputWrapperService();

	String getQueueTaskWrapperService();

	String getInvokeId();

	String getInvokeContainer();

	String getExtendedProperty(String name);

	boolean getIsDynamicReferenceProcess();
}
