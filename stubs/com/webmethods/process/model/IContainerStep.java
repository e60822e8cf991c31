// Stand-in for the process model library's container step.
package com.webmethods.process.model;

public interface IContainerStep extends IStep {

	String getInputWrapperServiceName();

	String getOutputWrapperServiceName();
}
