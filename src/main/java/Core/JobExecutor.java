/*
 * Reads a job file line by line. A "threads" line sets the worker count and an optional grid
 * concurrency, and every other non-comment line queues a test class, filtered by the shared run
 * tags. The queue then goes to ParallelRunsHandler, and afterwards each failure, the pass/fail
 * totals and the grid runner's results are printed.
 */
package Core;

import Utils.ASTRConsts;
import Utils.Holders;
import Utils.ParallelRunsHandler;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class JobExecutor
{
	private final String inputString;

	/**
	 * Synchronized because runTest is called from the handler's worker threads, which may add
	 * failures at the same time.
	 */
	private final List<String> failures = Collections.synchronizedList(new ArrayList<>());

	public JobExecutor(String inputString)
	{
		this.inputString = inputString;
	}

	public void execute() throws Exception
	{
		int threads = 1;
		Integer ufgConcurrency = null;
		Queue<Runnable> queue = new LinkedList<>();
		Set<String> runTags = Holders.getExecutionTagsHolder();

		for (String line : Files.readAllLines(Paths.get(inputString))) {
			String[] parts = line.trim().split("\\s+");
			// A blank line splits to one empty token, so it is skipped here along with # comments.
			if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;

			if (parts[0].equals("threads")) {
				threads = Integer.parseInt(parts[1]);
				// The third token is optional; without it the concurrency stays null.
				ufgConcurrency = parts.length > 2 ? Integer.valueOf(parts[2]) : null;
			} else if (runTags.isEmpty() || (parts.length > 1 && !Collections.disjoint(runTags, Arrays.asList(parts[1].split(","))))) {
				// Each lambda captures its own parts array, so every queued task keeps its own
				// class name.
				queue.add(() -> runTest(parts[0]));
			}
		}

		// Counted before running, so Passed is queued minus failed; for example, 2 queued and 1
		// failure print "Passed: 1, Failed: 1".
		int tests = queue.size();
		new ParallelRunsHandler(queue).run(threads, ufgConcurrency);

		failures.forEach(System.out::println);
		System.out.println("Passed: " + (tests - failures.size()) + ", Failed: " + failures.size());
		System.out.println(ParallelRunsHandler.getGridRunner().getAllTestResults(false));
	}

	private void runTest(String className)
	{
		if (ASTRConsts.NARRATE) System.out.println("Running " + className);
		String result = className + " passed";
		// The class needs a public no-argument constructor and must be a Runnable; any Throwable,
		// including a missing class, is recorded as a failure.
		try {
			((Runnable) Class.forName(className).getConstructor().newInstance()).run();
		} catch (Throwable t) {
			result = className + " failed: " + t;
			failures.add(result);
		}
		if (ASTRConsts.NARRATE) System.out.println(result);
	}
}
