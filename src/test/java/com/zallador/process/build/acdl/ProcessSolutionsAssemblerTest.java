/*
 * Runs ProcessSolutionsAssembler as a child JVM over copies of stubs/workspace and checks the ACDL
 * XML and zip files it writes under out/BPM, plus two helpers called in-process (isPreviousVersion
 * and ACDLDboExtractor). The static folder all is assembled once in assembleAll and is only read
 * by the tests that use it. Tests that pass their own system properties run into the per-test
 * folder dir instead. run starts the program, output/outputs/acdl/zipEntries locate what it wrote,
 * and xpath/list/properties/dependencies flatten the XML into strings and lists that compare
 * against expected values in document order.
 */
package com.zallador.process.build.acdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webmethods.process.model.IBusinessProcessDiagram;
import com.zallador.process.build.acdl.model.impl.ACDLDboModel;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the program as a user does, in a child JVM since main ends with System.exit, on a copy of
 * the example workspace in stubs/workspace, and reads the ACDL files and zips that it writes.
 */
class ProcessSolutionsAssemblerTest {

	/**
	 * Composite names as they appear as file base names under out/BPM; the tests append ".acdl" or
	 * ".zip".
	 */
	private static final String ORDER = "OrderProject_OrderHandling.(2)";
	private static final String SHIPPING = "OrderProject_legacy_Shipping.(1)";
	private static final String CLAIMS = "OrderProject_claims_1.0_OrderClaims.(1.0)";

	/**
	 * Static, so JUnit makes one folder for the whole class; assembleAll fills it before any test
	 * reads it.
	 */
	@TempDir
	static Path all;
	/**
	 * A fresh folder per test, for runs with their own properties or a prepared output folder.
	 */
	@TempDir
	Path dir;

	/** The whole example workspace, assembled with no filter; the data-bound model's folder has a subfolder. */
	@BeforeAll
	static void assembleAll() throws Exception {
		// The target does not exist yet; copy makes it from the walk's first entry, the source
		// folder itself.
		copy(Paths.get("stubs", "workspace"), all.resolve("workspace"));
		Files.createDirectories(all.resolve("workspace/OrderProject/claims/1.0/notes"));
		// The build number passed here is read back as build.version "7" in
		// assemblesEveryModelOfTheWorkspace.
		assertEquals(0, run(all, "build.number=7").exitCode);
	}

	@Test
	void assemblesEveryModelOfTheWorkspace() throws Exception {
		// outputs sorts by plain String order: "OrderProject_O..." sorts before
		// "OrderProject_c..." ('O' is 79, 'c' is 99), and "c" before "l", hence ORDER, CLAIMS,
		// SHIPPING.
		assertEquals(List.of(ORDER + ".acdl", ORDER + ".zip", CLAIMS + ".acdl", CLAIMS + ".zip", SHIPPING + ".acdl",
				SHIPPING + ".zip"), outputs(all));
		Document acdl = acdl(all, ORDER);
		assertEquals(ORDER, xpath(acdl, "/composite/@name"));
		assertEquals("OrderProject/OrderHandling", xpath(acdl, "/composite/@displayName"));
		assertEquals("7", xpath(acdl, "//buildDatum[@key='build.version']/@value"));
		// The timestamp is expected to seconds, with no fraction and no zone.
		assertTrue(xpath(acdl, "//buildDatum[@key='build.timestamp']/@value").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("bpmprocess", xpath(acdl, "/composite/implementation/@type"));
		assertEquals("OrderProject/OrderHandling", xpath(acdl, "//asset/implementation/detail[@key='processId']/@value"));
		// A diagram of model version 9.12 or newer takes its settings from its .config.
		assertEquals("true true 2", properties(acdl, "Execution Enabled", "Tracking Enabled", "Logging Level"));
		// Compared in the zip's own entry order, so the order of writing matters.
		assertEquals(List.of("OrderHandling.process", "OrderHandling.config", "OrderHandling.svg"), zipEntries(all, ORDER));
	}

	@Test
	void assemblesOnlyTheListedModels() throws Exception {
		// OrderProject/Missing matches no model in the workspace, yet the run still ends with exit
		// code 0.
		Result result = run(dir, "process.acdl.process.models=OrderProject/legacy/Shipping;OrderProject/Missing");
		assertEquals(0, result.exitCode);
		assertEquals(List.of(SHIPPING + ".acdl", SHIPPING + ".zip"), outputs(dir));
	}

	@Test
	void assemblesOnlyModelsWhoseNameHoldsTheFilter() throws Exception {
		// Exit code is not checked; only the written files count. "Order" is found inside
		// OrderHandling and OrderClaims but not Shipping.
		run(dir, "process.acdl.search.process.filter=Order");
		assertEquals(List.of(ORDER + ".acdl", ORDER + ".zip", CLAIMS + ".acdl", CLAIMS + ".zip"), outputs(dir));
	}

	@Test
	void assemblesOnlyModelsOfTheVersion() throws Exception {
		// CLAIMS has version "1.0" and is not written, so the version test expects an exact match
		// rather than the substring match of the process filter.
		run(dir, "process.acdl.search.model.version=1");
		assertEquals(List.of(SHIPPING + ".acdl", SHIPPING + ".zip"), outputs(dir));
	}

	@Test
	void compositeThatCannotBeCopiedStaysBesideTheModel() throws Exception {
		// A folder in the way of the output ACDL makes the copy fail.
		Files.createDirectories(output(dir, SHIPPING + ".acdl"));
		run(dir, "process.acdl.process.models=OrderProject/legacy/Shipping");
		// The ACDL written beside the model in workspace/OrderProject/legacy is expected to remain
		// there.
		assertTrue(Files.exists(dir.resolve("workspace/OrderProject/legacy/" + SHIPPING + ".acdl")));
	}

	@Test
	void bamProcessesGetOnlyTracking() throws Exception {
		// The list ends with a comma and names an id with no model; debug=true makes the program
		// print the list, which is expected without the trailing comma.
		Result result = run(dir, "bpm.acdl.bam.model.ids=OrderProject/Other;OrderProject/OrderHandling,", "debug=true");
		assertTrue(result.output.contains("BAM Models: OrderProject/Other;OrderProject/OrderHandling"));
		Document acdl = acdl(dir, ORDER);
		assertEquals("bamprocess", xpath(acdl, "/composite/implementation/@type"));
		// Only one property is written for a BAM process, and its value is checked to be "false".
		assertEquals(List.of("Tracking Enabled"), list(acdl, "//property/@displayName"));
		assertEquals("false", properties(acdl, "Tracking Enabled"));
		assertEquals(List.of(), list(acdl, "//dependency/@reference"));
		// Shipping is not on the BAM list, so it keeps the ordinary type.
		assertEquals("bpmprocess", xpath(acdl(dir, SHIPPING), "/composite/implementation/@type"));
	}

	@Test
	void dataBoundModelGetsItsDependencies() throws Exception {
		Document acdl = acdl(all, CLAIMS);
		assertEquals("dboprocess", xpath(acdl, "/composite/implementation/@type"));
		assertEquals("OrderProject/OrderClaims", xpath(acdl, "/composite/@displayName"));
		assertEquals("false false", properties(acdl, "Activate Process Model", "Tracking Enabled"));
		// Expected in document order, from every asset of the composite.
		assertEquals(List.of("is.ns:claims.docs.Claim", "is.ns:claims.services.assess", "mws.task:OrderProject_ReviewClaim",
				"rules.decisiontable:ClaimRules.payout", "rules.ruleset:ClaimRules.fraud", "agileapps.object:ClaimCase"),
				list(acdl, "//dependency/@reference"));
		assertTrue(zipEntries(all, CLAIMS).contains("OrderClaims.iprocess"));
		// Built by hand, independently of the child run, to check the type that the DBO process
		// type maps to.
		ACDLDboExtractor extractor = new ACDLDboExtractor(new ACDLDboModel("OrderProject/OrderClaims", "OrderProject", "OrderClaims.iprocess"));
		extractor.setProcessType(ACDLExtractor.ProcessType.DBO);
		assertEquals("dboprocess", extractor.getImplementationType());
	}

	@Test
	void olderDiagramTakesItsSettingsFromTheDiagram() throws Exception {
		Document acdl = acdl(all, SHIPPING);
		assertEquals("true false 3", properties(acdl, "Execution Enabled", "Tracking Enabled", "Logging Level"));
		// Older than 9.7: the resubmission list is the diagram's, not the .config's.
		assertEquals("true false", properties(acdl, "Enabled for Resubmission: Book Carrier", "Enabled for Resubmission: Delivered"));
		try (ZipFile zip = new ZipFile(output(all, SHIPPING + ".zip").toFile())) {
			Element config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(zip.getInputStream(zip.getEntry("Shipping.config"))).getDocumentElement();
			// Values are read from the Shipping.config packed in the zip, so they show what the
			// program wrote into it, not the workspace copy.
			assertEquals("true true false true 3", Stream.of("expressPipeline", "volatileTracking", "volatileTransitions",
					"optimizeLocally", "minimumLoggingLevel").map(config::getAttribute).collect(Collectors.joining(" ")));
		}
	}

	@Test
	void workspaceThatIsNotAFolderEndsTheProgram() throws Exception {
		// Points the workspace property at a .process file instead of a folder.
		Result result = run(dir, "process.acdl.workspace.dir=" + dir.resolve("workspace/OrderProject/OrderHandling.process"));
		assertTrue(result.output.contains("NOT a directory, EXITING..."));
		assertEquals(254, result.exitCode);
	}

	@Test
	void modelVersionsCompareByNumericParts() {
		// Versions compare by numeric parts: as plain strings "10.0" would sort before "9.12", yet
		// it is expected not to be older. "9.x" counts as older, while an equal version or one
		// with an extra part ("9.12.1") does not.
		assertTrue(ACDLModelNodeVisitor.isPreviousVersion(diagram("9.7"), "9.12"));
		assertTrue(ACDLModelNodeVisitor.isPreviousVersion(diagram("8.20"), "9.12"));
		assertTrue(ACDLModelNodeVisitor.isPreviousVersion(diagram("9.x"), "9.12"));
		assertFalse(ACDLModelNodeVisitor.isPreviousVersion(diagram("9.12"), "9.12"));
		assertFalse(ACDLModelNodeVisitor.isPreviousVersion(diagram("9.12.1"), "9.12"));
		assertFalse(ACDLModelNodeVisitor.isPreviousVersion(diagram("10.0"), "9.12"));
	}

	@Test
	void everyStepGetsAResubmissionPropertyWithTheConfiguredValue() throws Exception {
		Document acdl = acdl(all, ORDER);
		List<String> names = list(acdl, "//property[starts-with(@displayName, 'Enabled for Resubmission: ')]/@name");
		// The configured step first, then the other steps of the internal pool but its pool step.
		assertEquals(List.of("S02", "S01", "S03", "S04", "S05", "S06", "S07", "S08", "S09", "S10", "S11", "S12", "S14"), names);
		// A step name may hold colons; the diagram's own list is not read for 9.7 and newer.
		assertEquals("true false", properties(acdl, "Enabled for Resubmission: Check: Credit", "Enabled for Resubmission: Discounts"));
	}

	@Test
	void stepsGiveTheDependenciesOfTheirKind() throws Exception {
		String fragment = "is.ns:OrderProjectPkg.config.wmprt.OrderProject.OrderHandling.OrderProject_OrderHandling2.";
		String ls1 = "is.ns:orderproject.orderhandling.LS1.";
		String ls2 = "is.ns:orderproject.orderhandling.LS2.";
		// Each entry is reference@logicalServer; a dependency with no logical server ends in a
		// bare "@", as with the KPI entries.
		assertEquals(List.of(
				fragment + "LS1.xml@LS1", ls1 + "transitionTrigger@LS1", "is.ns:orderproject.LS1.subscriptionTrigger@LS1",
				ls1 + "receiveOrder@LS1", "optimize.kpi:Orders Received@", "is.ns:orderproject.services.correlateOrder@LS1",
				"is.ns:WmPRT.config.orders.CSP@LS1",
				"is.ns:orderproject.services.checkCredit@LS1",
				fragment + "LS2.xml@LS2", ls2 + "transitionTrigger@LS2", "is.ns:orderproject.LS2.subscriptionTrigger@LS2",
				ls2 + "approveIn@LS2", ls2 + "approveOut@LS2", ls2 + "approveQueue@LS2", "mws.task:OrderProject_ApproveOrder@LS2",
				"optimize.kpi:Approval Time@",
				"is.ns:orderproject.rules.score@LS1", "optimize.kpi:Scores@",
				"is.ns:orderproject.rules.eligibilityIn@LS1", "is.ns:orderproject.rules.eligibilityOut@LS1",
				"rules.ruleset:pricing.eligibility@LS1",
				"rules.decisiontable:pricing.discounts@LS1",
				ls1 + "billIn@LS1", "bpm.process:OrderProject_Billing@",
				ls1 + "packIn@LS1", ls1 + "packOut@LS1",
				ls1 + "announce@LS1",
				ls1 + "confirm@LS1",
				fragment + "LS3.xml@LS3", "is.ns:orderproject.orderhandling.LS3.transitionTrigger@LS3",
				"is.ns:orderproject.LS3.subscriptionTrigger@LS3",
				"optimize.kpi:Orders Done@",
				"optimize.dimension:Region@"), dependencies(acdl(all, ORDER)));
		// A receive step with no service, and an e-form of a repository template.
		List<String> shipping = dependencies(acdl(all, SHIPPING));
		// Checked by contains, so the other Shipping dependencies and their order may vary.
		assertTrue(shipping.contains("is.ns:orderproject.services.correlateShipment@LS1"));
		assertTrue(shipping.contains("is.ns:WmPRT.config.shipping.JCR@LS1"));
	}

	private record Result(int exitCode, String output) {
	}

	/** Runs the program on a copy of the example workspace in dir, made unless there is one, writing below dir/out. */
	private static Result run(Path dir, String... properties) throws Exception {
		// Skipped when a test has already made the workspace, so a test may prepare dir first, as
		// compositeThatCannotBeCopiedStaysBesideTheModel does with the output folder.
		Path workspace = dir.resolve("workspace");
		if (!Files.exists(workspace))
			copy(Paths.get("stubs", "workspace"), workspace);
		// Uses the test's own java binary and class path, so the child loads the same compiled
		// classes and stubs. The workspace property points at the OrderProject folder, not the
		// workspace root.
		List<String> command = new ArrayList<String>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"),
				"-Dprocess.acdl.workspace.dir=" + workspace.resolve("OrderProject"),
				"-Dbuild.output.dir=" + dir.resolve("out")));
		// A property given here comes later and so wins.
		for (String property : properties) {
			command.add("-D" + property);
		}
		command.add(ProcessSolutionsAssembler.class.getName());
		// Standard error is merged into the same stream, so output checks see messages from both.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reads all output before waitFor, so the child cannot block on a full pipe; the text is
		// decoded with the platform default charset.
		String output = new String(process.getInputStream().readAllBytes());
		return new Result(process.waitFor(), output);
	}

	private static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields each folder before its contents, so every parent exists before its
			// files are copied; copying a folder creates an empty one. Without a replace option
			// the copy fails if a target already exists.
			for (Path file : (Iterable<Path>) files::iterator) {
				// Resolving the relative path as a String lets the source and target sit on
				// different file systems.
				Files.copy(file, to.resolve(from.relativize(file).toString()));
			}
		}
	}

	private static Path output(Path dir, String name) {
		return dir.resolve("out").resolve("BPM").resolve(name);
	}

	private static List<String> outputs(Path dir) {
		// output(dir, "") is the out/BPM folder itself; File.list gives null when it does not
		// exist, which becomes an empty list.
		String[] names = output(dir, "").toFile().list();
		return names == null ? List.of() : Stream.of(names).sorted().collect(Collectors.toList());
	}

	private static List<String> zipEntries(Path dir, String composite) throws Exception {
		try (ZipFile zip = new ZipFile(output(dir, composite + ".zip").toFile())) {
			return zip.stream().map(entry -> entry.getName()).collect(Collectors.toList());
		}
	}

	private static Document acdl(Path dir, String composite) throws Exception {
		File file = output(dir, composite + ".acdl").toFile();
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	private static String xpath(Document doc, String expression) throws Exception {
		// Returns the string value of the first match, or "" when nothing matches.
		return XPathFactory.newInstance().newXPath().evaluate(expression, doc);
	}

	private static List<String> list(Document doc, String expression) throws Exception {
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(expression, doc, XPathConstants.NODESET);
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// For an attribute node the text content is the attribute's value.
			values.add(nodes.item(i).getTextContent());
		}
		return values;
	}

	/** The values of the properties with these display names, joined by spaces. */
	private static String properties(Document doc, String... displayNames) throws Exception {
		List<String> values = new ArrayList<String>();
		for (String displayName : displayNames) {
			// A display name that matches nothing adds "", so two values with one missing join as
			// "true " followed by a second space and the next value.
			values.add(xpath(doc, "//property[@displayName='" + displayName + "']/value"));
		}
		return String.join(" ", values);
	}

	/** Each dependency as reference@logicalServer. */
	private static List<String> dependencies(Document doc) throws Exception {
		// Collects dependency elements in document order across all assets of the composite.
		NodeList nodes = doc.getElementsByTagName("dependency");
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element dependency = (Element) nodes.item(i);
			// getAttribute returns "" for an absent attribute, which gives entries like
			// "optimize.kpi:Orders Done@".
			values.add(dependency.getAttribute("reference") + "@" + dependency.getAttribute("logicalServer"));
		}
		return values;
	}

	private static IBusinessProcessDiagram diagram(String modelVersion) {
		// Every method of the proxy returns modelVersion, so only methods returning String, such
		// as getModelVersion, give a usable result; calling a method with another return type
		// would fail.
		return (IBusinessProcessDiagram) Proxy.newProxyInstance(ProcessSolutionsAssemblerTest.class.getClassLoader(),
				new Class<?>[] { IBusinessProcessDiagram.class }, (proxy, method, args) -> modelVersion);
	}
}
