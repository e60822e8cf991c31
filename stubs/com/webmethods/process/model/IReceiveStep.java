// Stand-in for the process model library's receive step.
package com.webmethods.process.model;

public interface IReceiveStep extends IStep {

	boolean getIsServiceRequired();

	String getCorrelationServiceName();

	boolean isEForm();

	String getEFormContentRepositoryFriendlyName();

	String getEFormTemplate();
}
