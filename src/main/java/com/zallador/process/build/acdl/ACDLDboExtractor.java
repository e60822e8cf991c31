package com.zallador.process.build.acdl;

import com.zallador.metadata.publisher.api.METException;
import com.zallador.process.build.acdl.model.IACDLModel;
import com.webmethods.deployer.common.acdl.AcdlCompositeAsset;
import com.webmethods.deployer.common.acdl.AcdlManager;

import java.io.File;

public class ACDLDboExtractor {

	private IACDLModel model = null;
	private AcdlCompositeAsset composite = null;

	private String absoluteProcessDir;
	private String implementationType;

	/**
	   * Set a new ressource model 
	   */
	public ACDLDboExtractor(IACDLModel dboModel) {
		model = dboModel;
		composite = new AcdlCompositeAsset();

		// The implementation defaults to the BPM type; calling setProcessType afterwards replaces
		// it.
		setProcessType(ACDLExtractor.ProcessType.BPM);
	}

	/**
	   * spawn visits
	   */
	public void extractModel(String processDir) throws METException {
		// Kept for writeComposite, so this must run before writing. Each call visits into the same
		// shared composite, so repeated calls add to it.
		absoluteProcessDir = processDir;

		ACDLModelNodeVisitor visitor = new ACDLModelNodeVisitor(composite);
		model.accept(visitor);
	}

	/**
	   * Set composite build info
	   */
	public void addBuildInfo(String key, String value) {
		composite.applyBuildDatum(key, value);
	}

	public void setProcessType(ACDLExtractor.ProcessType pt) {
		implementationType = pt.getImplementationType();
		composite.setImplementation(implementationType);
	}


	public String writeComposite() throws METException {
		// For example, directory /work/p and composite name Order give /work/p/Order.acdl where
		// the separator is a slash.
		String compositeFileName = getTempCompositeFileName(absoluteProcessDir);
		AcdlManager am = new AcdlManager();

		try {
			am.saveToFile(compositeFileName, composite);
			return compositeFileName;
		} catch (Exception e) {
			e.printStackTrace();
			throw new METException();
		}
	}

	public String getCompositeName() {
		return composite.getName();
	}

	/**
	   * Returns the temporary file name for the composite file.
	   * 
	   * @param processFullPathName
	   *            The process 'directory' to base the composite file name on.
	   * @return the file name for the temp composite file.
	   */
	private String getTempCompositeFileName(String processFullPathName) {
		String compFullPathName = processFullPathName + File.separatorChar + getCompositeName() + ".acdl";

		return compFullPathName;
	}

	public String getImplementationType() {
		return implementationType;
	}

}
