// Stand-in for the ACDL library's asset element, with its implementation, properties and
// dependencies.
package com.webmethods.deployer.common.acdl;

import com.webmethods.deployer.common.acdl.AcdlConstants.SAGAssetType;

import java.util.LinkedHashMap;
import java.util.Map;

public class AcdlAsset {

	String name;
	final String displayName;
	final SAGAssetType type;
	AcdlAssetImplementation implementation;
	final Map<String, AcdlAssetProperty> properties = new LinkedHashMap<String, AcdlAssetProperty>();
	final Map<String, AcdlAssetDependency> dependencies = new LinkedHashMap<String, AcdlAssetDependency>();

	public AcdlAsset(String name, String displayName, SAGAssetType type) {
		this.name = name;
		this.displayName = displayName;
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImplementation(AcdlAssetImplementation implementation) {
		this.implementation = implementation;
	}

	public void applyDependency(AcdlAssetDependency dependency) {
		dependencies.put(dependency.key(), dependency);
	}

	public void applyProperty(AcdlAssetProperty property) {
		properties.put(property.name, property);
	}
}
