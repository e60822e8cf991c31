// Stand-in for the process model library's factory type.
package com.webmethods.process.model;

public interface IBpdFactory {

	IBusinessProcessDiagram newBusinessProcessDiagram();
}
