// Stand-in for the process model library's KPI dimension of a diagram.
package com.webmethods.process.model;

public interface IKPIDimension {

	String getName();
}
