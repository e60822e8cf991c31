// Stand-in for the ACDL library's property element: a named, typed list of values.
package com.webmethods.deployer.common.acdl;

import java.util.ArrayList;
import java.util.List;

public class AcdlAssetProperty {

	final String name;
	String type;
	String displayName;
	final List<String> values = new ArrayList<String>();

	public AcdlAssetProperty(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void addValue(String value) {
		values.add(value);
	}
}
