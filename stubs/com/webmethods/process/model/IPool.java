// Stand-in for the process model library's pool: the steps of one participant.
package com.webmethods.process.model;

import java.util.Map;

public interface IPool {

	/** The pool's steps by id, in file order. */
	Map<IUid, IStep> getMasterStepsMap();

	IBusinessProcessDiagram getBusinessProcessDiagram();
}
