/*
 * Reads system properties to find a workspace folder and decide which process models to convert,
 * then turns each chosen .process or .iprocess file into an ACDL composite and a zip bundle under
 * the build output folder's BPM subfolder. main either resolves listed model ids against the
 * workspace's parent folder or walks the workspace tree through listAllProcessFiles, whose
 * filename filter recurses and calls the extractor methods as a side effect.
 * executeACDLExtractorPE loads a diagram through a BpdFactory, while executeACDLExtractorDBO
 * builds a model from the file's path and folder. Both methods classify the process, write the
 * composite, copy it out, zip the sources and delete the temporary ACDL. The debug flag and the
 * set of BAM ids are static state that main fills before any conversion runs.
 */
package com.zallador.process.build.acdl;

import com.zallador.process.build.acdl.model.IACDLModel;
import com.zallador.process.build.acdl.model.impl.ACDLDboModel;
import com.webmethods.process.model.BpdSerializationException;
import com.webmethods.process.model.IBpdFactory;
import com.webmethods.process.model.IBusinessProcessConfig;
import com.webmethods.process.model.IBusinessProcessDiagram;
import com.webmethods.process.model.ProcessIDUtil;
import com.webmethods.process.model.impl.BpdFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ProcessSolutionsAssembler {

    /**
     * Besides naming files, the length of this suffix is cut from paths in getConfigFile and
     * getProcessImageFile, so those two assume the path ends with ".process".
     */
    private static final String PROCESS_EXT = ".process";
    private static final String JPG_EXT = ".jpg";
    private static final String SVG_EXT = ".svg";
    /**
     * Replaced with a new BpdFactory on every loadProcessPE call and read only there.
     */
    private static IBpdFactory factory;
    /**
     * Set once in main and then read everywhere to decide whether to print stack traces and extra
     * logging.
     */
    private static boolean debug = false;
    /**
     * Filled once in main from bpm.acdl.bam.model.ids. It is compared against the id returned by
     * ProcessIDUtil, so an entry marks a process as BAM only if it matches that converted form
     * exactly.
     */
    private static Set<String> bamProcesses = new HashSet<String>();

    /**
     * Exits with -2 when the workspace path is not a directory, with -1 when an exception reaches
     * the outer catch, and with 0 otherwise. Failures while converting a single model are caught
     * per model, so one bad model does not stop the rest.
     */
    public static void main(String[] args) {

        // This property has no default; if it is unset, new File(null) throws a
        // NullPointerException, which the outer catch turns into exit code -1.
        String directoryName =
                System.getProperty("process.acdl.workspace.dir");
        String models = System.getProperty("process.acdl.process.models", null);
        String processFilter =
                System.getProperty("process.acdl.search.process.filter", null);
        String versionFilter =
                System.getProperty("process.acdl.search.model.version", null);
        String buildNumber = System.getProperty("build.number", "1");
        String debugString = System.getProperty("debug", "false");
        // Ids in this property are separated by ';', and the empty default means no process is
        // treated as BAM.
        String bamModels = System.getProperty("bpm.acdl.bam.model.ids", "");

        // Only one trailing comma is dropped, e.g. "a;b," becomes "a;b"; a comma anywhere else
        // stays part of an id.
        if (bamModels.endsWith(",")) {
            bamModels = bamModels.substring(0, bamModels.length() - 1);
        }
        // Any value other than exactly "false" turns debug on, so "FALSE" or "no" enable it.
        if ("false".equals(debugString)) {
            debug = false;
        } else {
            debug = true;
        }

        // Empty strings become null here, because the null checks below decide between
        // explicit-model mode and walk mode.
        models = checkIfPropertySet(models);
        processFilter = checkIfPropertySet(processFilter);
        versionFilter = checkIfPropertySet(versionFilter);


        System.out.println("Version Filter:" + versionFilter);
        System.out.println("Process Filter:" + processFilter);
        System.out.println("Models:" + models);
        System.out.println("Directory:" + directoryName);

        if (debug) {
            System.out.println("BAM Models: " + bamModels);
        }

        try {
            File directory = new File(directoryName);
            System.out.println("File directory is: "
                    + directory.getAbsolutePath() + " cann is "
                    + directory.getCanonicalPath());
            if (!directory.isDirectory()) {
                System.out.println("NOT a directory, EXITING... "
                        + directoryName);
                System.exit(-2);
            }
            System.out.println("DID NOT EXIT");
            // trim only removes outer whitespace, so "a; b" yields the ids "a" and " b", and the
            // second one keeps its leading space.
            if (bamModels != null && bamModels.length() > 0) {
                bamModels = bamModels.trim();

                String[] bamModelsArray = bamModels.split(";");
                if (debug) {
                    System.out.println("Bam Process IDs: ");
                }
                for (String bamID : bamModelsArray) {
                    if (debug) {
                        System.out.println(bamID);
                    }
                    bamProcesses.add(bamID);
                }
            }
            String[] modelIDs = null;
            if (models != null) {
                models = new String(models.getBytes("UTF-8"), "UTF-8");

                models = models.trim();
                // Ids are workspace paths with '/' separators; "ws/projA/order" resolves to
                // <parent of workspace>/ws/projA/order.process. Only the .process suffix is tried
                // here, so an id naming an .iprocess file finds no file and is skipped.
                modelIDs = models.split(";");
                if (debug) {
                    System.out.println("Models after Trim: " + models);
                    for (String modelID : modelIDs) {
                        System.out
                                .println("Models after split: " + modelID);
                    }
                }
                for (String modelID : modelIDs) {
                    String modelFile =
                            modelID.replace("/", File.separator);
                    System.out.println("ModelFile: " + modelFile);
                    try {
                        // The file is resolved against the workspace's parent folder, so ids start
                        // with the workspace folder name, the same form the walk builds.
                        File process = new File(directory.getParentFile(),
                                modelFile + PROCESS_EXT);
                        if (debug) {
                            System.out.println("Process File: "
                                    + process.getPath());
                            System.out.println("Process File Exists: "
                                    + process.exists());
                        }
                        if (process.exists()) {
                            // With project null, executeACDLExtractorPE takes the first segment of
                            // the id as the project.
                            executeACDLExtractorPE(process, modelID,
                                    versionFilter, buildNumber, null);
                        }
                    } catch (Exception e) {
                        if (debug)
                            e.printStackTrace();
                    }
                }
            } else {
                // parent starts as the workspace folder name and grows as the walk descends.
                // modelIDs is always null in this branch, so the walk either applies processFilter
                // or converts every process file.
                StringBuffer parent = new StringBuffer();
                parent.append(directory.getName());
                listAllProcessFiles(directory, modelIDs, processFilter,
                        versionFilter, buildNumber, parent);
            }
        } catch (Exception e) {
            if (debug)
                e.printStackTrace();
            System.exit(-1);
        }

        System.exit(0);
    }

    /**
     * Null stays null and an empty string becomes null; a string of only spaces is kept as it is.
     */
    private static String checkIfPropertySet(String property) {
        if (property != null && property.length() == 0)
            property = null;
        return property;
    }

    /**
     * Returns without writing anything when loading fails or when the version filter differs from
     * the model's version. Exceptions from extraction, copying or zipping are caught here and
     * printed only when debug is on.
     */
    private static void executeACDLExtractorPE(File processFile,
            String processId, String version, String buildNumber,
            String project) throws FileNotFoundException {

        System.out.println("Loading Process: " + processFile.getAbsolutePath());
        boolean isDboModel = false;
        // An .iprocess path switches both the id suffix passed to ProcessIDUtil and the DBO
        // process type chosen below.
        if (processFile.getAbsolutePath().endsWith(".iprocess"))
            isDboModel = true;

        // When project is null or contains '/', and the id contains '/', the project becomes the
        // id's first segment. During the walk, project "ws/projA/sub" with id "ws/projA/sub/order"
        // becomes "ws".
        if(((project!=null&&project.contains("/")) || project==null) && processId != null && processId.contains("/")){
        	String[] ids = processId.split("/");
        	if(ids!=null && ids.length>0){
        	project = ids[0];
        	}
        }
        

        try {
            // On a ParseException the trace is printed and the unconverted workspace path, without
            // its extension, remains the id.
            if (isDboModel) {
                processId =
                        ProcessIDUtil.getProcessIDFromWorkspacePath(processId
                                + ".iprocess");

            } else {
                processId =
                        ProcessIDUtil.getProcessIDFromWorkspacePath(processId
                                + PROCESS_EXT);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String processFilePath = processFile.getAbsolutePath();
        IBusinessProcessDiagram process =
                loadProcessPE(processFilePath, processId, project);

        if (process != null) {
            // Points the diagram at the folder that holds the process file.
            process.setCurrentProjectPath(processFile.getParent());
            System.out.println("Model Version: "
                    + process.getProcessVersion());
            // The version filter is an exact string match against the diagram's process version.
            if (version != null
                    && !version.equals(process.getProcessVersion()))
                return;

            ACDLExtractor extractor = new ACDLExtractor(process);

            try {
                // BAM membership is checked on the converted id and takes precedence over the DBO
                // and BPM types.
                if (isBamProcess(processId)) {
                    extractor.setProcessType(ACDLExtractor.ProcessType.BAM);
                    System.out.println("Process Type: BAM");
                } else if (processFilePath.endsWith(".iprocess")) {
                    extractor.setProcessType(ACDLExtractor.ProcessType.DBO);
                    System.out.println("Process Type: DBO");
                } else {
                    extractor.setProcessType(ACDLExtractor.ProcessType.BPM);
                    System.out.println("Process Type: BPM");
                }

                // extractModel runs before the build info is added and before writeComposite.
                // writeComposite returns the path of a temporary ACDL, and the composite name is
                // used to name both outputs.
                extractor.extractModel(processFile.getParent());
                extractor.addBuildInfo("build.version", buildNumber);
                SimpleDateFormat fmt =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                extractor.addBuildInfo("build.timestamp",
                        fmt.format(new Date()));
                String acdlName = extractor.writeComposite();
                String compositeName = extractor.getCompositeName();
                File acdl = new File(acdlName);
                // the output directory
                String outputDir =
                        System.getProperty("build.output.dir", "");
                if (outputDir.endsWith(File.separator)) {
                    outputDir = outputDir + "BPM" + File.separator;
                } else {
                    outputDir =
                            outputDir + File.separator + "BPM"
                                    + File.separator;
                }

                File outDir = new File(outputDir);
                if (!outDir.exists()) {
                    createParentDirectory(outDir);
                }
                File outputACDL =
                        new File(outputDir + compositeName + ".acdl");
                // copyFile rethrows IOException into the catch below, so in that case no zip is
                // written and the temporary ACDL is not deleted.
                copyFile(acdl, outputACDL, outputDir);

                File outputZip =
                        new File(outputDir + compositeName + ".zip");

                // The zip holds the process file, its config (possibly rewritten first), and any
                // .jpg and .svg that share its base name.
                zipProcessPE(processFile, outputZip, process);
                System.out.println("Deploying process File: " + processFile
                        + " ACDL to " + outputACDL.getPath());

                // The temporary composite is removed only after both the ACDL copy and the zip
                // have been written.
                acdl.delete();

            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * @param processFile
     *            - Process file to convert
     * @param processId
     *            - the workspace location of the process file, without the
     *            file extension
     * @param version
     *            - The version of the process
     * @param buildNumber
     *            - The build number to append
     * @param project
     *            - the project the process belongs to
     * @throws FileNotFoundException
     */
    private static void executeACDLExtractorDBO(File processFile,
            String processId, String version, String buildNumber,
            String project) throws FileNotFoundException {

        System.out.println("Loading Process: " + processFile.getAbsolutePath());

        // Uses the same project derivation as executeACDLExtractorPE: the id's first segment when
        // project is null or contains '/'.
        if(((project!=null&&project.contains("/")) || project==null) && processId != null && processId.contains("/")){
        	String[] ids = processId.split("/");
        	if(ids!=null && ids.length>0){
        	project = ids[0];
        	}
        }
        try {
            // The id is always converted with the .iprocess suffix.
            processId =
                    ProcessIDUtil.getProcessIDFromWorkspacePath(processId
                            + ".iprocess");

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String processFilePath = processFile.getAbsolutePath();
        IACDLModel process =
                loadProcessDBO(processFilePath, processId, project,
                        processFile);

        if (process != null) {
            // The model's version is the name of the folder holding the file, so the filter
            // matches against it; ".../1.0/order.iprocess" has version "1.0".
            if (version != null && !version.equals(process.getVersion()))
                return;

            ACDLDboExtractor extractor = new ACDLDboExtractor(process);

            try {
                // Only BAM or DBO can be chosen here; BAM wins when the converted id appears in
                // the BAM set.
                if (isBamProcess(processId)) {
                    extractor.setProcessType(ACDLExtractor.ProcessType.BAM);
                    System.out.println("Process Type: BAM");
                } else {
                    extractor.setProcessType(ACDLExtractor.ProcessType.DBO);
                    System.out.println("Process Type: DBO");
                }
                extractor.extractModel(processFile.getParent());
                extractor.addBuildInfo("build.version", buildNumber);
                SimpleDateFormat fmt =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                extractor.addBuildInfo("build.timestamp",
                        fmt.format(new Date()));
                String acdlName = extractor.writeComposite();
                String compositeName = extractor.getCompositeName();
                File acdl = new File(acdlName);
                // the output directory
                String outputDir =
                        System.getProperty("build.output.dir", "");
                if (outputDir.endsWith(File.separator)) {
                    outputDir = outputDir + "BPM" + File.separator;
                } else {
                    outputDir =
                            outputDir + File.separator + "BPM"
                                    + File.separator;
                }
                File outDir = new File(outputDir);
                if (!outDir.exists()) {
                    createParentDirectory(outDir);
                }
                File outputACDL =
                        new File(outputDir + compositeName + ".acdl");
                copyFile(acdl, outputACDL, outputDir);

                File outputZip =
                        new File(outputDir + compositeName + ".zip");
                // Unlike the PE path, the zip takes every plain file in the process file's folder.
                zipProcessDBO(processFile, outputZip);
                System.out.println("Deploying process File: " + processFile
                        + " ACDL to " + outputACDL.getPath());

                acdl.delete();
            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An exact, case-sensitive lookup in the set that main filled.
     */
    private static boolean isBamProcess(String processID) {

        return bamProcesses.contains(processID);
    }


    /**
     * Recurses up to the first existing ancestor, or to a null parent, and then creates the
     * missing folders from the top down. The result of mkdir is ignored, so a failure only shows
     * when the output file is created later.
     */
    private static void createParentDirectory(File outDir) {
        if (outDir == null)
            return;
        if (outDir.exists())
            return;
        createParentDirectory(outDir.getParentFile());
        outDir.mkdir();
    }

    /**
     * Drops the last seven characters and appends ".config", so "/w/p/order.process" maps to
     * "/w/p/order.config".
     */
    private static File getConfigFile(String processFilePath) {
        String configFilePath =
                processFilePath.substring(0,
                        processFilePath.length() - PROCESS_EXT.length())
                        + ".config";
        File configFile = new File(configFilePath);
        return configFile;
    }

    private static void copyFile(File input, File output, String outputDir)
            throws IOException {
        FileInputStream in = null;
        FileOutputStream outputFile = null;
        try {
            in = new FileInputStream(input);
            // createNewFile only creates the file when it is missing; the FileOutputStream opened
            // next truncates any existing content.
            output.createNewFile();
            outputFile = new FileOutputStream(output);
            if (in != null) {
                // The whole file is read in a single call into a buffer sized by available(). Copy
                // errors are logged and passed on, so the caller keeps the temporary ACDL.
                byte[] bytes = new byte[in.available()];
                in.read(bytes);
                in.close();
                outputFile.write(bytes);
            }

            outputFile.close();
        } catch (IOException e) {
            System.out
                    .println("Failed to copy acdl file to output dir"
                            + outputDir);

            if (debug) {
                e.printStackTrace();
            }
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (debug) {
                        e.printStackTrace();
                    }
                }
            }
            if (outputFile != null)
                outputFile.close();
        }
    }

    /**
     * The entry name is the bare file name, so the archive is flat, and the data is copied in
     * 1024-byte chunks. The input is closed even if a write fails, but closeEntry is reached only
     * on success.
     */
    private static void addFileToZip(File file, ZipOutputStream zos)
            throws FileNotFoundException, IOException {

        zos.putNextEntry(new ZipEntry(file.getName()));

        BufferedInputStream bis =
                new BufferedInputStream(new FileInputStream(file));
        int read = 0;
        byte[] bytes = new byte[1024];
        try {
            while ((read = bis.read(bytes)) != -1) {
                zos.write(bytes, 0, read);
            }
        } finally {
            bis.close();
        }
        zos.closeEntry();
    }

    private static void zipProcessDBO(File processFile, File zipFile)
            throws FileNotFoundException, IOException {

        ZipOutputStream zos =
                new ZipOutputStream(new FileOutputStream(zipFile));

        File parentDirectory = processFile.getParentFile();
        if (parentDirectory.isDirectory()) {
            // Every file of the .iprocess file's folder is zipped, not just the process file, and
            // subfolders are left out.
            for (File pFile : parentDirectory.listFiles()) {
                if (pFile.isFile())
                    addFileToZip(pFile, zos);
            }
        }

        // close writes the zip's central directory, so the archive is complete only after this
        // call.
        zos.flush();
        zos.close();
    }

    /**
     * Entries are added in this order: process file, config, .jpg, .svg. The config and both
     * images are included only when they exist beside the process file.
     */
    private static void zipProcessPE(File processFile, File zipFile,
            IBusinessProcessDiagram process) throws FileNotFoundException,
            IOException {
        ZipOutputStream zos =
                new ZipOutputStream(new FileOutputStream(zipFile));
        addFileToZip(processFile, zos);
        File configFile = getConfigFile(processFile.getAbsolutePath());
        if (configFile.exists()) {
            // The config is rewritten on disk in the workspace before it is zipped, so both the
            // zip and the source folder carry the updated settings.
            modifyConfigFileIfNeed(process, configFile);
            addFileToZip(configFile, zos);
        }
        File imageFile =
                getProcessImageFile(processFile.getAbsolutePath(), JPG_EXT);
        if (imageFile.exists()) {
            addFileToZip(imageFile, zos);
        }
        imageFile =
                getProcessImageFile(processFile.getAbsolutePath(), SVG_EXT);
        if (imageFile.exists()) {
            addFileToZip(imageFile, zos);
        }
        zos.flush();
        zos.close();
    }

    /**
     * Uses the same suffix stripping as getConfigFile; "/w/p/order.process" with ".svg" gives
     * "/w/p/order.svg".
     */
    private static File getProcessImageFile(String processFilePath,
            String extention) {
        return new File(processFilePath.substring(0,
                processFilePath.length() - PROCESS_EXT.length()) + extention);
    }

    /**
     * Acts only when ACDLModelNodeVisitor.isPreviousVersion reports true for "9.12" and the
     * diagram has a config. It then copies five settings from the diagram into that config and
     * saves it over the config file. A serialization error is printed, and zipping continues
     * afterwards.
     */
    private static void modifyConfigFileIfNeed(IBusinessProcessDiagram bpd,
            File configFile) {

        boolean loadQOSFromProcess =
                ACDLModelNodeVisitor.isPreviousVersion(bpd, "9.12");
        if (loadQOSFromProcess == false) {
            // do not write properties to config
            return;
        }

        if (bpd.getBusinessProcessConfig() == null) {
            // no config exists for this .process file
            return;
        }
        IBusinessProcessConfig bpc = bpd.getBusinessProcessConfig();
        bpc.setIsExpressPipeline(bpd.isExpressPipeline());
        bpc.setIsVolatileTracking(bpd.isVolatileTracking());
        bpc.setIsVolatileTransitions(bpd.isVolatileTransitions());
        bpc.setIsOptimizeLocally(bpd.isOptimizeLocally());
        bpc.setMinimumLoggingLevel(bpd.getMinimumLoggingLevel());

        try {
            bpc.saveToFile(configFile);
        } catch (BpdSerializationException e) {
            e.printStackTrace();
        }

    }

    private static IBusinessProcessDiagram loadProcessPE(
            String processFilePath, String processId, String project)
            throws FileNotFoundException {

        // Each call makes a new factory and stores it in the static field. On a load error the
        // caller gets null.
        factory = new BpdFactory();
        IBusinessProcessDiagram bpd =
                factory.newBusinessProcessDiagram();
        try {
            System.out.println("processFilePath is ==> " + processFilePath);
            bpd.loadFromFilePath(processFilePath);
            System.out.println("loadedd bpd");

            // An id stored in the file itself is kept, and the id from the caller is used only
            // when the file has none.
            if (bpd.getProcessId() == null) {
                bpd.setProcessId(processId);
            }
            if (project != null) {
                bpd.setCurrentProject(project);
            }

        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return null;
        }
        System.out.println("done loading bpd");
        return bpd;
    }

    /**
     * Builds the model from path data alone: the id, the project, the folder as project path, the
     * name and the version. None of the lines shown here read the file's contents.
     */
    private static IACDLModel loadProcessDBO(String processFilePath,
            String processId, String project, File processFile)
            throws FileNotFoundException {
        IACDLModel dboAcdlModel =
                new ACDLDboModel(processId, project, processFilePath);
        dboAcdlModel.setCurrentProjectPath(processFile.getParent());

        String processFileName = processFile.getName();
        // The name is cut at the first dot, so "order.v2.iprocess" gives "order".
        dboAcdlModel.setProcessName(processFileName.substring(0,
                processFileName.indexOf('.')));

        // The parent folder name serves as the version that executeACDLExtractorDBO compares
        // against the filter.
        dboAcdlModel.setVersion(processFile.getParentFile().getName());

        System.out.println("done loading dbo acdl model");
        return dboAcdlModel;
    }

    /**
     * List all the process files from this directory
     * 
     * @param directory
     *            - The directory to start a search from
     * @param models
     *            - the model IDs to look for, or null to search all
     * @param processFilter
     *            - the string filter to search process names
     * @param versionFilter
     *            - the version of the processes to search for
     * @param buildNumber
     *            - The build number to append
     * @param parent
     *            - the workspace path of the current directory
     */
    private static void listAllProcessFiles(final File directory,
            final String[] models, final String processFilter,
            final String versionFilter, final String buildNumber,
            final StringBuffer parent) {
        System.out.println("listFiles " + directory + " and parent is "
                + parent);
        // The array listFiles returns is discarded. All the work happens inside accept, which
        // recurses into subfolders and runs the extractors as it goes.
        directory.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                boolean accept = false;
                File currentFile = new File(dir, name);
                int newIndex = -1;
                // parent is one buffer shared by the whole walk. Appending before the recursion
                // and deleting afterwards keeps it equal to this folder's path, e.g. "ws/projA"
                // becomes "ws/projA/sub" and then returns to "ws/projA".
                if (currentFile.isDirectory()) {
                    // is a directory so recurse
                    newIndex = parent.length();
                    parent.append("/");
                    parent.append(currentFile.getName());
                    listAllProcessFiles(currentFile, models, processFilter,
                            versionFilter, buildNumber, parent);
                    // remove current folder from the path again
                    parent.delete(newIndex, parent.length());
                }else {					
                    // Only .process and .iprocess files are considered. A model list takes
                    // precedence over processFilter, and with neither set every process file is
                    // converted.
                    if (name.endsWith(PROCESS_EXT)||name.endsWith(".iprocess")) {						
                        if (models != null) {
                            // Matching is a suffix test on the absolute path, so "sub/order"
                            // matches ".../projA/sub/order.process". The first matching id returns
                            // at once, so each file is converted at most once.
                            for (String modelID : models) {
                            	String modelFile = modelID.replace("/", File.separator);
                                if (
                                		currentFile.getAbsolutePath().endsWith(
                                        modelFile + PROCESS_EXT)) {
                                    accept = true;
                                    try {
                                        // The model id becomes the process id, while the current
                                        // walk path is passed as the project.
                                        executeACDLExtractorPE(currentFile,
                                                modelID, versionFilter,
                                                buildNumber,
                                                parent.toString());
                                    } catch (Exception e) {
                                        if (debug)
                                            e.printStackTrace();
                                    }
                                    return accept;
                                } else if(currentFile.getAbsolutePath().endsWith(
                                		modelFile + ".iprocess")){
                                	accept = true;
                                	
                                	 try {
                                         executeACDLExtractorDBO(currentFile, modelID, versionFilter,buildNumber, parent.toString());
                                     } catch (Exception e) {
                                         if (debug)
                                             e.printStackTrace();
                                     }
                                	 return accept;
                                }
                            }
                        } else if (processFilter != null) {
                            // A case-sensitive substring test on the whole file name including its
                            // extension; filter "ord" matches both "order.process" and
                            // "reorder.iprocess".
                            if (name.contains(processFilter)) {
                                try {
                                    // Both accepted suffixes contain a dot, so dot is always
                                    // found.
                                    int dot = name.lastIndexOf(".");
                                    // The id is the workspace path and the name, as in the
                                    // unfiltered walk. With parent "ws/projA/sub" and name
                                    // "order.iprocess" the id is "ws/projA/sub/order".
                                    String processId = "";
                                    
                                    if(name.endsWith(".iprocess")){	
                                    	processId = parent.toString() + "/" + name.substring(0, dot);
                                    	executeACDLExtractorDBO(currentFile, 
                                    			processId, versionFilter,buildNumber, parent.toString());
                                    }
                                    else{
                                    	processId = parent.toString() + "/" + name.substring(0, dot);
                                    	executeACDLExtractorPE(currentFile,processId, versionFilter,buildNumber, parent.toString());
                                    }
                                    
                                } catch (Exception e) {}
                                accept = true;
                            }
                        } else {
                            // With no model list and no filter, every process file in the tree is
                            // converted.
                            try {
                            	int dot = name.lastIndexOf(".");
                            	String processId = "";
                            	if(name.endsWith(".iprocess")){	
                                	processId = parent.toString() + "/" + name.substring(0, dot);
                                	executeACDLExtractorDBO(currentFile, 
                                			processId, versionFilter,buildNumber, parent.toString());
                            	}
                            	else{
                            		processId = parent.toString() + "/" + name.substring(0, dot);
                                	executeACDLExtractorPE(currentFile, processId, versionFilter,buildNumber, parent.toString());
                            	}
                                
                            } catch (Exception e) {}

                            accept = true;
                        }
                    }
                }
                // The return value only tells listFiles whether to keep the name in its result,
                // which is never used.
                return accept;
            }
        });
    }


}
