/*
 * Prints the usage text, which covers the job-file argument, the four flags and the two forms a
 * job-file line can take.
 */
package Utils;

public class UserHelper
{
	public void start()
	{
		System.out.print("""
			Usage: Main <job file> [flags]
			Flags:
			  -narrate           print each test as it starts and ends
			  -applitoolsLogs    print the Ultrafast Grid runner's logs
			  -var[name,value]   set a variable that the tests read
			  -runTags[tag,...]  run only the tests that have one of these tags
			Job file lines (blank or # lines are skipped):
			  threads <count> [<ufg concurrency>]
			  <test class> [tag,...]
			""");
	}
}
