/*
 * Builds an Ant project in memory from a generated build file, runs its import target with the
 * importdata task, and checks both the Ant log and the files the import writes into the base's log
 * directory.
 */
package janus.format.tools.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.format.ParseRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the import task from a build file in Ant: the ENDF test tape goes into a DUMMY base whose
 * log directory receives the XML import log and its stylesheet.
 */
public class ImportTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void importsAFileSetFromABuildFile() throws Exception {
		File logDir = folder.newFolder("log");
		File buildFile = folder.newFile("build.xml");
		// The DUMMY base takes its logpath from the ${log} property and the fileset its directory
		// from ${data}; both are set on the project below.
		Files.write(buildFile.toPath(), ("<project name=\"test\" default=\"import\">\n"
				+ " <taskdef name=\"importdata\" classname=\"janus.format.tools.ant.ImportTask\"/>\n"
				+ " <target name=\"import\">\n"
				+ "  <importdata base=\"DUMMY:label=test|logpath=${log}\" format=\"endf\" library=\"TESTLIB\" commitevery=\"1\">\n"
				+ "   <fileset dir=\"${data}\" includes=\"fe56-u235.endf\"/>\n"
				+ "  </importdata>\n"
				+ " </target>\n"
				+ "</project>\n").getBytes(StandardCharsets.UTF_8));

		Project project = new Project();
		ByteArrayOutputStream antLog = new ByteArrayOutputStream();
		// Output and errors go to the same buffer, so the assertions see every message in one
		// string.
		DefaultLogger logger = new DefaultLogger();
		logger.setOutputPrintStream(new PrintStream(antLog, true));
		logger.setErrorPrintStream(new PrintStream(antLog, true));
		// MSG_INFO lets info, warning and error messages through, the level the asserted lines
		// must reach.
		logger.setMessageOutputLevel(Project.MSG_INFO);
		project.addBuildListener(logger);
		project.setUserProperty("log", logDir.getAbsolutePath());
		project.setUserProperty("data", ParseRecorder.resource("fe56-u235.endf").getParent());
		// init loads Ant's default tasks and properties before the build file is parsed.
		project.init();
		ProjectHelper.configureProject(project, buildFile);
		project.executeTarget("import");

		String log = antLog.toString();
		assertTrue(log, log.contains("Open base"));
		assertTrue(log, log.contains("fe56-u235.endf"));
		assertTrue(log, log.contains("Close base"));
		// An ERROR anywhere in the log fails the test, with the whole log as the message.
		assertTrue(log, !log.contains("ERROR"));
		// The MF4 statistics make the XML log, with its stylesheet beside it
		File[] xml = logDir.listFiles((dir, name) -> name.endsWith(".xml"));
		// Exactly one XML file must be in the log directory.
		assertEquals(1, xml.length);
		String xmlLog = new String(Files.readAllBytes(xml[0].toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(xmlLog, xmlLog.contains("Legendre (LTT=1)"));
		assertTrue(new File(logDir, "importlog.xsl").isFile());
	}
}
