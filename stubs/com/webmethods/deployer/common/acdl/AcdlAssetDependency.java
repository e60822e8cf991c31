// Stand-in for the ACDL library's dependency element: a referenced asset, its application and,
// where given, the logical server it is needed on.
package com.webmethods.deployer.common.acdl;

import com.webmethods.deployer.common.acdl.AcdlConstants.SAGApplicationNs;

public class AcdlAssetDependency {

	final String reference;
	final SAGApplicationNs application;
	final String logicalServer;

	public AcdlAssetDependency(String reference, SAGApplicationNs application) {
		this(reference, application, null);
	}

	public AcdlAssetDependency(String reference, SAGApplicationNs application, String logicalServer) {
		this.reference = reference;
		this.application = application;
		this.logicalServer = logicalServer;
	}

	/** A dependency replaces another with the same reference and logical server. */
	String key() {
		return reference + "@" + logicalServer;
	}
}
