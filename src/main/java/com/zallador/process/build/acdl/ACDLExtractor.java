package com.zallador.process.build.acdl;

import com.zallador.metadata.publisher.api.METException;
import com.webmethods.deployer.common.acdl.AcdlCompositeAsset;
import com.webmethods.deployer.common.acdl.AcdlManager;
import com.webmethods.process.model.IBusinessProcessDiagram;

import java.io.File;

/**
* Supports extration and writing of an ACDL file for a BPD model.
*/
public class ACDLExtractor {

	public static enum ProcessType {
        BPM ("bpmprocess"),
        BAM ("bamprocess"),
        DBO ("dboprocess");

        private String implementationType;

        ProcessType (String implType){
            this.implementationType = implType;
        }

        public String getImplementationType(){
            return this.implementationType;
        }
	}

	private IBusinessProcessDiagram bpd = null;
	private AcdlCompositeAsset composite = null;
	private String absoluteProcessDir;


	/**
	   * Set a new process model 
	   */
	public ACDLExtractor(IBusinessProcessDiagram bpd) {
		this.bpd = bpd;
		composite = new AcdlCompositeAsset();
		// Defaults to BPM until setProcessType is called.
		setProcessType(ProcessType.BPM);
	}

	/**
	   * spawn visits
	   */
	public void extractModel(String processDir) throws METException {
		// Kept for writeComposite, which builds the file path from it, so call this before
		// writing. Each call visits into the same composite.
		absoluteProcessDir = processDir;
		ACDLModelNodeVisitor visitor = new ACDLModelNodeVisitor(composite);
		bpd.accept(visitor);

	}

	/**
	   * Set composite build info
	   */
	public void addBuildInfo(String key, String value) {
		composite.applyBuildDatum(key, value);
	}

	public void setProcessType(ProcessType pt) {
		composite.setImplementation(pt.getImplementationType());
	}


	public String writeComposite() throws METException {
		String compositeFileName = getTempCompositeFileName(absoluteProcessDir);
		AcdlManager am = new AcdlManager();

		try {
			am.saveToFile(compositeFileName, composite);
			return compositeFileName;
		} catch (Exception e) {
			// Any save failure surfaces as a bare METException, so this printed trace is the only
			// record of its cause.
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
		// The composite name is read at write time, so the file takes whatever name the composite
		// holds then.
		String compFullPathName = processFullPathName + File.separatorChar + getCompositeName() + ".acdl";

		return compFullPathName;
	}

}
