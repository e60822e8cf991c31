/*
 * Fills one ACDL composite asset with a single process asset, plus the properties and dependencies
 * that a deployment of that process needs. There are two entry points. visit(IACDLModel) reads a
 * DBO model definition file and maps the dependencies it declares. visit(IBusinessProcessDiagram)
 * records process settings and resubmission flags, then sends each step of the internal pool back
 * into this visitor through accept, so the typed step overloads and then the KPI visit run. All of
 * them share processAsset, processId and logicalServers, so an entry visit must run before any
 * step or KPI visit adds dependencies to processAsset.
 */
package com.zallador.process.build.acdl;

import com.zallador.process.build.acdl.model.IACDLModel;
import com.webmethods.deployer.common.acdl.AcdlAsset;
import com.webmethods.deployer.common.acdl.AcdlAssetDependency;
import com.webmethods.deployer.common.acdl.AcdlAssetImplementation;
import com.webmethods.deployer.common.acdl.AcdlAssetProperty;
import com.webmethods.deployer.common.acdl.AcdlCompositeAsset;
import com.webmethods.deployer.common.acdl.AcdlConstants;
import com.webmethods.process.model.BpdUtil;
import com.webmethods.process.model.IBusinessKPI;
import com.webmethods.process.model.IBusinessProcessDiagram;
import com.webmethods.process.model.IContainerStep;
import com.webmethods.process.model.IInvokeStep;
import com.webmethods.process.model.IKPIDimension;
import com.webmethods.process.model.IPool;
import com.webmethods.process.model.IPoolStep;
import com.webmethods.process.model.IPublishStep;
import com.webmethods.process.model.IReceiveStep;
import com.webmethods.process.model.IReplyStep;
import com.webmethods.process.model.IStep;
import com.webmethods.process.model.IUid;
import com.webmethods.process.model.visitor.ModelNodeVisitor;
import com.wm.app.dbo.model.definition.ModelDef;
import com.wm.app.dbo.model.definition.ModelIdentifier;
import com.wm.app.dbo.model.dependency.ModelDependency;
import com.wm.app.dbo.model.dependency.ModelDependencyCaseTask;
import com.wm.app.dbo.model.dependency.ModelDependencyDocument;
import com.wm.app.dbo.model.dependency.ModelDependencyProcess;
import com.wm.app.dbo.model.dependency.ModelDependencyRule;
import com.wm.app.dbo.model.dependency.ModelDependencyService;
import com.wm.app.dbo.model.dependency.ModelDependencyUserTask;
import com.wm.util.coder.IDataXMLCoder;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ACDLModelNodeVisitor implements ModelNodeVisitor, AcdlConstants
{
    /**
     * Target supplied by the caller; the visitor sets its name, namespace and runtime version and
     * adds the process asset to it.
     */
    private AcdlCompositeAsset composite;
    /**
     * Receives every dependency and property; it is only assigned by the two entry visits.
     */
    private AcdlAsset processAsset;
    /**
     * Raw process id, used unencoded when the logical server fragment filename is built.
     */
    private String processId;
    /**
     * Process id with '/' turned into '_' and ':' into '.', used as the composite and asset name.
     */
    private String encodedProcessId;
    
    // Each logical server is represented by multiple assets so let's
    // keep track of which logical servers we've already seen to ensure
    // we don't create duplicate assets for a given logical server
    private Set<String> logicalServers;
    
    /**
     * The seen-server set starts empty per visitor, so a second process visited by the same
     * instance would skip servers already recorded for the first.
     */
    public ACDLModelNodeVisitor(AcdlCompositeAsset composite)
    {
        this.composite = composite;
        this.logicalServers = new HashSet<String>(); 
    }
    
    /**
     * The composite name is the encoded id plus ".(version)", e.g. id "proj/Order" and version "3"
     * give "proj_Order.(3)"; the display name is "project/processName".
     */
    public void visit(IACDLModel model)
    {
        processId = model.getProcessId();
        encodedProcessId = encode(processId);
        String displayName = model.getCurrentProject() + "/" + model.getProcessName();
        StringBuffer sb = new StringBuffer(".(");
        sb.append(model.getVersion());
        sb.append(")");
        composite.setName(encodedProcessId + sb.toString());
        composite.setDisplayName(displayName);
        composite.setTargetNamespace(SAGApplicationNs.BPM);
        composite.setRuntimeVersion(model.getVersion());
        
        processAsset = createAsset(composite, SAGAssetType.BPM_PROCESS, encodedProcessId, displayName);
        AcdlAssetImplementation impl = composite.getImplementation();
        // The processId detail is applied to the composite's implementation, and that same
        // implementation object is then attached to the process asset.
        impl.applyImplementationDetail("processId", processId);
        processAsset.setImplementation(composite.getImplementation());
      //Add default properties to the process asset
        
        addSimpleProperty(processAsset, "Activate Process Model", "executionEnabled", "boolean", "false");
        // Both flags default to false here, unlike the diagram path, which copies them from the
        // model.
        addSimpleProperty(processAsset, "Tracking Enabled", "trackingEnabled", "boolean", "false");
        
        // Any failure while reading the DBO model is printed and passed on, so no composite
        // without the model's dependencies is written.
        try{
        	System.out.println("Read DBO model from " +model.getCurrentProjectPath());
        	ModelIdentifier mid = new ModelIdentifier(model.getCurrentProject(), model.getProcessName(), model.getVersion());
        	ModelDef modelDef = new ModelDef(mid);
        	
        	
    		Path modelDefFile = Paths.get(model.getProcessFilePath());
    		// Points the XML coder at the loader that loaded ModelDef before the file is decoded,
    		// so the model classes in the file can be resolved.
    		IDataXMLCoder.setClassLoader(ModelDef.class.getClassLoader());  
    		modelDef = ModelDef.readFromFile (modelDefFile);
    		System.out.println("Got DBO dependencies");
    		// Copied into an ArrayList because the handler's parameter is declared with that type.
    		handleModelDefDependency(new ArrayList<ModelDependency>(modelDef.getDependencies()));
        } catch (Exception e){
        	e.printStackTrace();
        	throw new IllegalStateException(e);
        }
    }
    
    /**
     * The composite name uses the process version while the runtime version uses the model
     * version, so the two can differ.
     */
    public void visit(IBusinessProcessDiagram bpd)
    {
        processId = bpd.getProcessId();
        encodedProcessId = encode(processId);
        String displayName = bpd.getCurrentProject() + "/" + bpd.getProcessName();
        StringBuffer sb = new StringBuffer(".(");
        sb.append(bpd.getProcessVersion());
        sb.append(")");
        composite.setName(encodedProcessId + sb.toString());
        composite.setDisplayName(displayName);
        composite.setTargetNamespace(SAGApplicationNs.BPM);
        composite.setRuntimeVersion(bpd.getModelVersion());
        
        processAsset = createAsset(composite, SAGAssetType.BPM_PROCESS, encodedProcessId, displayName);
        AcdlAssetImplementation impl = composite.getImplementation();
        impl.applyImplementationDetail("processId", processId);
        processAsset.setImplementation(composite.getImplementation());
      //Add default properties to the process asset
        if(ACDLExtractor.ProcessType.BPM.getImplementationType().equals(composite.getImplementation().getType())){
	        // Models older than 9.12 keep these settings on the diagram itself; newer ones keep
	        // them on the business process config.
	        if(isPreviousVersion(bpd, "9.12")){
		        addSimpleProperty(processAsset, "Execution Enabled", "executionEnabled", "boolean", Boolean.toString(bpd.isEnableProcessInTarget()));
		        addSimpleProperty(processAsset, "Tracking Enabled", "trackingEnabled", "boolean", Boolean.toString(bpd.isEnableProcessForTrackingInTarget()));
		        addSimpleProperty(processAsset, "Logging Level", "loggingLevel", "number", Integer.toString(bpd.getMinimumLoggingLevel()));
	        }else{
		        addSimpleProperty(processAsset, "Execution Enabled", "executionEnabled", "boolean", Boolean.toString(bpd.getBusinessProcessConfig().isEnableProcessInTarget()));
		        addSimpleProperty(processAsset, "Tracking Enabled", "trackingEnabled", "boolean", Boolean.toString(bpd.getBusinessProcessConfig().isEnableProcessForTrackingInTarget()));
		        addSimpleProperty(processAsset, "Logging Level", "loggingLevel", "number", Integer.toString(bpd.getBusinessProcessConfig().getMinimumLoggingLevel()));
	        }
	        
	        // Find steps that can be re-submitted
	        List<ResubStepProperty> resubSteps = new ArrayList<ResubStepProperty>();
	        // check the model version for compatibility between old and new versions
	        List<String> rsbSteps = null;
	        // The resubmit list moved at 9.7; for newer models a missing config leaves rsbSteps
	        // null and no step is marked enabled.
	        boolean loadFromProcess = isPreviousVersion(bpd, "9.7");
	        if(!loadFromProcess){
	        	if(bpd.getBusinessProcessConfig() != null){
	        		rsbSteps = bpd.getBusinessProcessConfig().getStepsEnabledForResubmitInTarget();
	        	}
	        }else {
	        	rsbSteps = bpd.getStepsEnabledForResubmitInTarget();
	        }
	        if (rsbSteps != null)
	        {
	            for (String step : rsbSteps)
	            {
	                // Each entry has the form id:name:value, split at the first and last colon so
	                // the name may hold colons, e.g. "a1:Check:Ok:true" gives id "a1", name
	                // "Check:Ok", value "true"; an entry needs at least two colons or substring
	                // throws.
	                int idxFirst = step.indexOf(':');
	                int idxLast = step.lastIndexOf(':');
	                String sid = step.substring(0, idxFirst);
	                String sname = step.substring(idxFirst + 1, idxLast);
	                String value = step.substring(idxLast + 1);
	                resubSteps.add(new ResubStepProperty(sid, sname, value));
	            }
	        }
	        
	        // Scan process model for steps that weren't enabled for re-submission
	        // in the flow above and add them explicitly as disabled
	        IPool internalPool = BpdUtil.getAnInternalPool(bpd);
	        // One map serves both the disabled-default scan and the step traversal below.
	        Map<IUid, IStep> stepMap = internalPool.getMasterStepsMap();
	        Iterator<Map.Entry<IUid, IStep>> iter = stepMap.entrySet().iterator();
	        while (iter.hasNext())
	        {
	            Map.Entry<IUid, IStep> entry = iter.next();
	            IStep step = entry.getValue();
	            // Pool steps get no resubmission property but are still traversed below.
	            if (!(step instanceof IPoolStep))
	            {
	                ResubStepProperty rsp = new ResubStepProperty(step.getUid().toString(), step.getName(), "false");
	                // contains relies on ResubStepProperty.equals, which compares only ids, so an
	                // id from the enabled list keeps its value; this requires that list's ids to
	                // match step.getUid().toString().
	                if (!resubSteps.contains(rsp))
	                    resubSteps.add(rsp);
	            }
	        }
	        
	        // Add property for each step
	        for (ResubStepProperty p : resubSteps)
	        {
	            // The property name is the step id and the display name carries the step name, one
	            // property per collected entry.
	            addSimpleProperty(processAsset, "Enabled for Resubmission: " + p._stepName, p._stepId, "boolean", p._value);
	        }
	        
	        // Traverse any steps within the primary internal pool
	        Set<IUid> uids = stepMap.keySet();
	        // Each step, pool steps included, dispatches back to the matching visit overload.
	        for (IUid uid : uids)
	        {
	            IStep step = stepMap.get(uid);
	            step.accept(this);
	        }
	        
	        // Add a dependency for each KPI dimension of the process
	        List<IKPIDimension> dimensions = bpd.getKPIDimensions();
	        for (IKPIDimension dimension : dimensions)
	        {
	            // Dimension dependencies carry no logical server.
	            createDependency(processAsset, SAGAssetType.OPTIMIZE_DIMENSION, dimension.getName());
	        }
        }else{
	        // Non-BPM processes read the tracking flag directly from the diagram whatever the
	        // model version.
	        addSimpleProperty(processAsset, "Tracking Enabled", "trackingEnabled", "boolean", Boolean.toString(bpd.isEnableProcessForTrackingInTarget()));
        }
    }
    
    /**
     * Fallback for steps without a more specific overload: registers the logical server and walks
     * KPIs.
     */
    public void visit(IStep step)
    {
        handleLogicalServer(step);
        handleStepKPIs(step);
    }
    
    /**
     * Container steps depend on their input and output wrapper services; an empty name is dropped
     * by createDependency.
     */
    public void visit(IContainerStep step)
    {
        String logSvr = handleLogicalServer(step);
        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getInputWrapperServiceName(), logSvr);
        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getOutputWrapperServiceName(), logSvr);
        handleStepKPIs(step);
    }
    
    /**
     * Each invoke type maps to its wrapper services and target asset; every path registers the
     * logical server first and ends by walking the step's KPIs.
     */
    public void visit(IInvokeStep step)
    {
        String logSvr = handleLogicalServer(step);
        
        switch (step.getInvokeType())
        {
            // An empty invoke still gets its logical server registered and KPIs walked after the
            // switch.
            case EMPTY:
            {
                // Nothing to do
            } break;
            
            case ISSERVICE:
            case WEBSERVICE:
            case RECEIVE:
            case SEND:
            {
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getGeneratedWrapperService(), logSvr);
            } break;
           
            // Tasks need three wrapper services plus the MWS task named by the invoke id.
            case TASK:
            case MANUAL:
            {
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getInputWrapperService(), logSvr);
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getOutputWrapperService(), logSvr);
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getQueueTaskWrapperService(), logSvr);
                
                createDependency(processAsset, SAGAssetType.MWS_TASK, step.getInvokeId(), logSvr);
            } break;
            
            // Every rule branch walks KPIs and returns itself, so the call after the switch is not
            // reached; sub-types other than the two listed go straight to the KPI walk with no
            // dependency.
            case RULE:
                switch (step.getInvokeSubType())
                {
                    case BLAZERULE:
                        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getGeneratedWrapperService(), logSvr);
                        handleStepKPIs(step);
                        return;
                    case WMRULE:
                    {
                        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getInputWrapperService(), logSvr);
                        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getOutputWrapperService(), logSvr);
                        
                        // A category of "DT", in any case, means a decision table; anything else,
                        // null included, is treated as a rule set.
                        String ruleType = step.getExtendedProperty("ruleSetCategory");
                        // The rule asset id is container.id, e.g. container "rules" and id
                        // "Pricing" give "rules.Pricing".
                        String ruleAssetId = step.getInvokeContainer() + "." + step.getInvokeId();
                        if ("DT".equalsIgnoreCase(ruleType))
                        {
                            createDependency(processAsset, SAGAssetType.RULES_DECISIONTABLE,ruleAssetId, logSvr);
                            handleStepKPIs(step);
                            return;
                        }
                        else
                        {
                            createDependency(processAsset, SAGAssetType.RULES_RULESET, ruleAssetId, logSvr);
                            handleStepKPIs(step);
                            return;
                        }
                    }
                }
                handleStepKPIs(step);
                return;
                
            case REFPROCESS:
            {
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getInputWrapperService(), logSvr);
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getOutputWrapperService(), logSvr);
                
                // If the referenced process isn't dynamically resolved, capture the dependency here
                if (!step.getIsDynamicReferenceProcess())
                {
                    // The referenced process is named by the invoke id and recorded without a
                    // logical server.
                    createDependency(processAsset, SAGAssetType.BPM_PROCESS, step.getInvokeId());
                }
                
            } break;
                
            // Everything else has a wrapper service
            default:
            {
                // Types not listed above fall back to the single generated wrapper service.
                createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getGeneratedWrapperService(), logSvr);
            } break;
        }
        handleStepKPIs(step);
    }
    
    public void visit(IReceiveStep step)
    {       
        // A receive that needs a service is handled like publish and reply steps; otherwise only
        // the server and KPIs are handled.
        if (step.getIsServiceRequired())
            handleDocStep(step);
        else
        {
            handleLogicalServer(step);
            handleStepKPIs(step);
        }
        
        
        // The correlation service dependency is added in both cases; an empty or null name adds
        // nothing.
        String logSvr = step.getLogicalServer();
        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getCorrelationServiceName(), logSvr);
        
        // E-Forms dependency
        if (step.isEForm())
        {
        	String friendlyName = step.getEFormContentRepositoryFriendlyName();
        	String templateName = step.getEFormTemplate();
        	String fileName;
        	// A "CMP:" template maps to the CSP config asset, any other to JCR, e.g. friendly name
        	// "forms" gives "WmPRT.config.forms.CSP"; templateName must not be null.
        	if (templateName.startsWith("CMP:"))
        		fileName = "WmPRT.config." + friendlyName + ".CSP";
        	else
        		fileName = "WmPRT.config." + friendlyName + ".JCR";
        	createDependency(processAsset, SAGAssetType.IS_NSASSET, fileName, logSvr);
        }
    }
    
    public void visit(IReplyStep step)
    {
        handleDocStep(step);
    }
    
    public void visit(IPublishStep step)
    {
        handleDocStep(step);
    }
    
    public void visit(IBusinessKPI kpi)
    {
        // Reached through handleStepKPIs; the KPI is keyed by its name with no logical server.
        createDependency(processAsset, SAGAssetType.OPTIMIZE_KPI, kpi.getName());
    }
    
    // Adds an asset element for the given id and type
    private AcdlAsset createAsset(AcdlCompositeAsset composite, SAGAssetType type, String name, String displayName)
    {
        // The name is passed to the constructor and also set explicitly before the asset joins the
        // composite.
        AcdlAsset asset = new AcdlAsset(name, displayName, type);
        asset.setName(name);
        composite.addAsset(asset);
        return asset;
    }
    
    // Every step should have an associated logical server and each
    // logical server should have a specific file in the Integration Server
    // So let's create an explicit dependency wiring that logical server/file
    // condition to the process and record what the process requires
    private String handleLogicalServer(IStep step)
    {
        // Set.add returns false for a name already seen, so the fragment and trigger dependencies
        // are created once per server name per visitor, while the name is returned on every call.
        String logicalServerName = step.getLogicalServer();
        if (logicalServers.add(logicalServerName))
        {
            IBusinessProcessDiagram bpd = step.getParentPool().getBusinessProcessDiagram();
            String packageName = bpd.getPackageName();
            String version = bpd.getProcessVersion();
            String processName = bpd.getProcessName();
            // E.g. processId "proj/Order", version "2" and server "LS1" give
            // "proj.Order.proj_Order2.LS1.xml", prefixed with "package.config.wmprt.".
            String fragmentName = generateFragmentFilename(processId, version, logicalServerName);
            String fragmentPath = packageName + ".config.wmprt." + fragmentName;
            createDependency(processAsset, SAGAssetType.IS_NSASSET, fragmentPath, logicalServerName);
            
            String wrapperSvcNs = step.getWrapperServiceNamespace();
            createDependency(processAsset, SAGAssetType.IS_NSASSET, wrapperSvcNs +  ":transitionTrigger", logicalServerName);
           
            String subsNs = "";
            
            // To create the subscriptionTrigger namespace we need to determine
            // how many slashes there were in the project/service path. This tells
            // us how many elements from the processName we need to include when
            // we create the trigger path. To do this we're simply looking at the
            // number of element in the process name and subtract any slashes.
            int numSlashesInProcessName = processName.length() - processName.replace("/", "").length();
            // The loop keeps the first length minus (2 plus slash count) segments and then appends
            // the last one, e.g. "a.b.c.d.e" with process name "x/y" keeps "a.b." and adds "e",
            // giving "a.b.e"; a negative bound leaves only the last segment.
            String [] wrapperInterfaces = wrapperSvcNs.split("\\.");
            for (int i = 0; i < (wrapperInterfaces.length - (2 + numSlashesInProcessName)); i++)
            {
                subsNs += wrapperInterfaces[i] + ".";
            }
            
            subsNs += wrapperInterfaces[wrapperInterfaces.length-1];
            
            createDependency(processAsset, SAGAssetType.IS_NSASSET, subsNs +  ":subscriptionTrigger", logicalServerName);
        }
        
        return logicalServerName;
    }
    
    // Logically creates a child asset of the given asset with
    // the given type id
    private void createDependency(AcdlAsset asset, SAGAssetType type, String name)
    {
        // The dependency id is the type prefix plus the encoded name; the name must be non-null
        // because encode calls replace on it.
        asset.applyDependency(new AcdlAssetDependency(type.getType() + encode(name), type.getApplicationNs()));
    }
    
    // Convenience method for creating the logical server dependency
    private void createDependency(AcdlAsset asset, SAGAssetType type, String name, String logicalServer)
    {
        // Null or empty names are skipped silently, so steps without a given wrapper service add
        // nothing.
        if (name == null || name.length() == 0)
            return;
        asset.applyDependency(new AcdlAssetDependency(type.getType() + encode(name), type.getApplicationNs(), logicalServer));
    }
    
    // Convenience method for ensuring the property representer is built
    // consistently and applied to the given asset.
    private void addSimpleProperty(AcdlAsset asset, String displayName, String propertyName, String dataType, String value) {
    	// Every property is built with a single value, a data type and a display name.
    	AcdlAssetProperty property = new AcdlAssetProperty(propertyName); 
        property.setType(dataType);
        property.addValue(value);
        property.setDisplayName(displayName);
        
        asset.applyProperty(property);
    }
    
    /**
     * Each dependency is tested against every type independently; process dependencies are only
     * printed and add no dependency.
     */
    private void handleModelDefDependency(ArrayList<ModelDependency> dependencies){
    	for(ModelDependency dependency : dependencies){
    		if(dependency instanceof ModelDependencyDocument){
    			System.out.println("*** " + "DocType:" + ((ModelDependencyDocument)dependency).getDocType());
    			createDependency(processAsset, SAGAssetType.IS_NSASSET, ((ModelDependencyDocument)dependency).getDocType());
    		}
    		if(dependency instanceof ModelDependencyService){
    			System.out.println("*** " + "ServiceName:" + ((ModelDependencyService)dependency).getServiceName());
    			createDependency(processAsset, SAGAssetType.IS_NSASSET, ((ModelDependencyService)dependency).getServiceName());
    		}
    		if(dependency instanceof ModelDependencyUserTask){
    			System.out.println("*** " + "TaskId:" + ((ModelDependencyUserTask)dependency).getTaskId());
    			createDependency(processAsset, SAGAssetType.MWS_TASK, ((ModelDependencyUserTask)dependency).getTaskId());
    		}
    		if(dependency instanceof ModelDependencyProcess){
    			System.out.println("*** " + "ModelId:" + ((ModelDependencyProcess)dependency).getModelType().getModelId());
    		}
    		if(dependency instanceof ModelDependencyRule){
    			System.out.println("*** " + "ProjectName:" + ((ModelDependencyRule)dependency).getProjectName()
    					+ " InvocationTarget" + ((ModelDependencyRule)dependency).getInvocationTarget());
    			String invocationTarget = ((ModelDependencyRule)dependency).getInvocationTarget();
    			// The invocation target has the form type/name, e.g. "DT/Discounts" in project
    			// "Pricing" gives type "DT" and id "Pricing.Discounts"; it is split at the first
    			// '/', and a target without '/' makes substring throw.
    			String ruleType = invocationTarget.substring(0, invocationTarget.indexOf("/"));
    			String ruleAssetId = ((ModelDependencyRule)dependency).getProjectName() + "." + invocationTarget.substring(invocationTarget.indexOf("/")+1); 
    			if ("DT".equalsIgnoreCase(ruleType))
                {
                    createDependency(processAsset, SAGAssetType.RULES_DECISIONTABLE, ruleAssetId);
                }
                else
                {
                    createDependency(processAsset, SAGAssetType.RULES_RULESET, ruleAssetId);
                }
    		}
    		if(dependency instanceof ModelDependencyCaseTask){
    			// Case tasks depend on the object named by their case id.
    			createDependency(processAsset, SAGAssetType.AgileApps_OBJECT,
    					((ModelDependencyCaseTask)dependency).getCaseId());
    		}
    		
    	}
    }
    
    // Common handler for steps needing publish, reply, receive
    private void handleDocStep(IStep step)
    {
        // Shared by publish, reply and service-needing receive steps: server, generated wrapper
        // service, then KPIs.
        String logSvr = handleLogicalServer(step);
        createDependency(processAsset, SAGAssetType.IS_NSASSET, step.getGeneratedWrapperService(), logSvr);
        handleStepKPIs(step);
    }
    
    // Traverses any KPIs associated with the step
    private void handleStepKPIs(IStep step)
    {
        // The list must be non-null; each KPI dispatches back to visit(IBusinessKPI), which adds a
        // dependency on processAsset.
        List<IBusinessKPI> KPIs = step.getBusinessKPIList();
        for (IBusinessKPI kpi : KPIs)
        {
            kpi.accept(this);
        }
    }
    
    // Composes the filename of the WMPRT server fragment from the process id, version and logical server
    private String generateFragmentFilename(String processId, String version, String logicalServer)
    {
        // The dotted form and the underscored form of the id are joined with the version glued
        // onto the underscored form.
        String pid_wdot = processId.replace("/", ".");
        String pid_wus = processId.replace("/", "_");
        return pid_wdot + "." + pid_wus + version + "." + logicalServer + ".xml";
    }
    
    private String encode(String input)
    {
        // E.g. "proj/Order:1" becomes "proj_Order.1".
        String output = input.replace("/", "_");
        output = output.replace(":", ".");
        return output;
    }
    
    /**
     * Compares dotted segments numerically left to right and returns true when the model version
     * is older, e.g. model "9.10" against "9.12" gives true and "10.1" against "9.12" gives false.
     */
    static boolean isPreviousVersion(IBusinessProcessDiagram bpd, String compareVersion) {
    	String currentVersion = bpd.getModelVersion();
		String[] compareArray = compareVersion.split("\\.");
    	String[] currentArray = currentVersion.split("\\.");
    	for(int i = 0; i < currentArray.length; i++ ){
    		Integer current;
			try {
				// Segments beyond the length of compareVersion are ignored, so "9.12.5" against
				// "9.12" counts as equal and returns false.
				if(compareArray.length <= i)continue;
				current = Integer.parseInt(currentArray[i]);
				Integer compare = Integer.parseInt(compareArray[i]);
				if(compare > current){
		    		return true;
		    	} else if(compare == current) {
		    		continue;
		    	} else {
		    		return false;
		    	}
			} catch (NumberFormatException e) {
				// A non-numeric segment in either version makes the model count as older.
				return true;
			}
    		
    	}
    	// Equal versions, or a model version with fewer segments that all match, are not older.
    	return false;
    }
    
    // Class specifically for keeping track of which
    // steps are enabled for resubmission
    private class ResubStepProperty
    {
        /**
         * The step id is the only field equality looks at; name and value only feed the property.
         */
        private String _stepId;
        private String _stepName;
        private String _value;
        
        ResubStepProperty(String stepId, String stepName, String value)
        {
            _stepId = stepId;
            _stepName = stepName;
            _value = value;
        }
        
        /**
         * Two entries are equal when their step ids match; a non-matching type or a null argument
         * throws inside the try and yields false.
         */
        public boolean equals(Object o)
        {
            try
            {
                ResubStepProperty p = (ResubStepProperty)o;
                if (!_stepId.equals(p._stepId))
                    return false;
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
    }
}
