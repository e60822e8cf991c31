// Stand-in for the ACDL library's implementation element: a type and its details.
package com.webmethods.deployer.common.acdl;

import java.util.LinkedHashMap;
import java.util.Map;

public class AcdlAssetImplementation {

	final String type;
	final Map<String, String> details = new LinkedHashMap<String, String>();

	AcdlAssetImplementation(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void applyImplementationDetail(String key, String value) {
		details.put(key, value);
	}
}
