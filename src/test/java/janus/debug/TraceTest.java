package janus.debug;

import static org.junit.Assert.assertTrue;

import janus.Janis;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.PatternLayout;
import org.junit.Test;

/**
 * The execution trace that the bug report sends.
 */
public class TraceTest {

	/** A -log4j file that sets the root logger leaves the trace in place. */
	@Test
	public void traceKeptAfterLog4jFile() throws Exception {
		File log4j = File.createTempFile("log4j", ".properties");
		log4j.deleteOnExit();
		// The NullAppender drops everything, so the message can reach the buffer only through the
		// trace's own appender.
		Files.write(log4j.toPath(), ("log4j.rootLogger=INFO, A\n"
				+ "log4j.appender.A=org.apache.log4j.varia.NullAppender\n").getBytes());
		// The trace is set up before the command line reconfigures log4j; the check is that this
		// reconfiguration does not remove it.
		Trace.initialize();
		Janis.parseCmdLine(new String[] {"-log4j=" + log4j.getPath()});
		Trace.user.info("after the log4j file");
		assertTrue(MemoryAppender.getBufferContent(new PatternLayout("%m%n")).contains("after the log4j file"));
	}
}
