// Stand-in for the process model library's process ID helper.
package com.webmethods.process.model;

import java.text.ParseException;

public class ProcessIDUtil {

	/** "project/folders/name.process" (or .iprocess) gives "project/folders/name". */
	public static String getProcessIDFromWorkspacePath(String workspacePath) throws ParseException {
		if (!workspacePath.matches("[^/]+/.+\\.i?process"))
			throw new ParseException("Not a workspace path of a process: " + workspacePath, 0);
		return workspacePath.substring(0, workspacePath.lastIndexOf('.'));
	}
}
