/*
 * Drives Main end to end with stdout captured. One test checks that the help text names every
 * flag, and the other runs a temporary job file through tag filtering, variables and pass/fail
 * totals.
 */
import Utils.Holders;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class MainTest
{
	public static class Passing implements Runnable
	{
		public void run()
		{
			// Passes only if "-var[user,ann,bo]" stored everything after the first comma as the
			// value.
			assertEquals("ann,bo", Holders.getExecutionVariablesHolderInstance().getVariable("user"));
		}
	}

	public static class Failing implements Runnable
	{
		public void run()
		{
			throw new AssertionError("boom");
		}
	}

	private static String runMain(String... args) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush is on so that all printed output reaches the buffer before it is read.
		System.setOut(new PrintStream(captured, true));
		try {
			Main.main(args);
		} finally {
			// Restores the real stdout even when Main throws.
			System.setOut(out);
		}
		return captured.toString();
	}

	@Test
	public void helpNamesEachFlag() throws Exception
	{
		// No arguments makes Main print the usage text.
		String help = runMain();
		for (String flag : new String[] {"-narrate", "-applitoolsLogs", "-var[name,value]", "-runTags[tag,...]"}) {
			assertTrue(flag, help.contains(flag));
		}
	}

	@Test
	public void jobRunsTaggedTestsAndReportsTotals() throws Exception
	{
		File job = File.createTempFile("job", ".txt");
		job.deleteOnExit();
		// MainTest$Other is tagged only "mobile", so "-runTags[web]" never queues it, and the
		// missing class causes no failure.
		Files.writeString(job.toPath(), "# job\nthreads 2\n\nMainTest$Passing web\nMainTest$Failing web,api\nMainTest$Other mobile\n");

		String output = runMain(job.getPath(), "-narrate", "-var[user,ann,bo]", "-runTags[web]");

		assertTrue(output, output.contains("MainTest$Passing passed"));
		assertTrue(output, output.contains("MainTest$Failing failed: java.lang.AssertionError: boom"));
		assertFalse(output, output.contains("MainTest$Other"));
		assertTrue(output, output.contains("Passed: 1, Failed: 1"));
	}
}
