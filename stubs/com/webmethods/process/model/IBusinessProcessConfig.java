// Stand-in for the process model library's config: the .config file beside a diagram.
package com.webmethods.process.model;

import java.io.File;
import java.util.List;

public interface IBusinessProcessConfig {

	boolean isEnableProcessInTarget();

	boolean isEnableProcessForTrackingInTarget();

	int getMinimumLoggingLevel();

	/** Entries "id:name:value". */
	List<String> getStepsEnabledForResubmitInTarget();

	void setIsExpressPipeline(boolean expressPipeline);

	void setIsVolatileTracking(boolean volatileTracking);

	void setIsVolatileTransitions(boolean volatileTransitions);

	void setIsOptimizeLocally(boolean optimizeLocally);

	void setMinimumLoggingLevel(int level);

	void saveToFile(File file) throws BpdSerializationException;
}
