// Stand-in for the ACDL library's composite: the deployable unit that holds the assets.
package com.webmethods.deployer.common.acdl;

import com.webmethods.deployer.common.acdl.AcdlConstants.SAGApplicationNs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AcdlCompositeAsset {

	String name;
	String displayName;
	SAGApplicationNs targetNamespace;
	String runtimeVersion;
	AcdlAssetImplementation implementation;
	final Map<String, String> buildData = new LinkedHashMap<String, String>();
	final List<AcdlAsset> assets = new ArrayList<AcdlAsset>();

	public AcdlCompositeAsset() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setTargetNamespace(SAGApplicationNs targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	public void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}

	public void setImplementation(String type) {
		implementation = new AcdlAssetImplementation(type);
	}

	public AcdlAssetImplementation getImplementation() {
		return implementation;
	}

	public void applyBuildDatum(String key, String value) {
		buildData.put(key, value);
	}

	public void addAsset(AcdlAsset asset) {
		assets.add(asset);
	}
}
