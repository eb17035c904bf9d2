/*
 * Entry point that prints and records the version and sets the don't-close-batches flag. With no
 * arguments it shows the help menu. Otherwise it builds a job from the first argument, copies
 * command-line flags, variables and tags into shared holders, then executes the job. The flags are
 * applied after the executor is built but before execute() runs.
 */
import Core.JobExecutor;

import Utils.ASTRConsts;
import Utils.BatchesHandler;
import Utils.Holders;
import Utils.UserHelper;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Main
{
	// Accept: arg[0] = inputString
	public static void main(String[] args) throws Exception
	{
		String VERSION = "3.57.5";
		ASTRConsts.VERSION = VERSION;
		System.out.println("Version: " + VERSION + "\r\n");

		BatchesHandler.setDontCloseBatchEnvVariable(true);

		if (args.length > 0) {
			// Execute the job with arguments
			JobExecutor jobExecutor = new JobExecutor(args[0]);
			setFlagsAndVarsAccordingToArguments(args);

			jobExecutor.execute();

		} else {
			// Show user helper menu
			showHelpDetails();
		}
	}

	private static void showHelpDetails() throws FileNotFoundException, UnsupportedEncodingException
	{
		UserHelper userHelper = new UserHelper();
		userHelper.start();
	}

	private static void setFlagsAndVarsAccordingToArguments(String[] args) {
		for (int i = 0 ; i < args.length ; i++ ) {
			// Lowercasing lets "-NARRATE" match too, but the -var and -runTags checks below are
			// case-sensitive; every argument, args[0] included, is scanned.
			switch (args[i].toLowerCase()) {
				case "-narrate": ASTRConsts.NARRATE=true; break;
				case "-applitoolslogs": ASTRConsts.APPLITOOLS_LOGS = true; break;
			}

			if ((args[i].startsWith("-var[")) && (args[i].endsWith("]"))) {
				String varName = args[i].substring("-var[".length(), args[i].length() - "]".length());
				// "-var[name,value]": the value runs to the end, commas and all, and an argument with
				// no comma throws ArrayIndexOutOfBoundsException.
				String[] varNameAndValue = varName.split(",", 2);

				Holders.getExecutionVariablesHolderInstance()
					.addVariable(varNameAndValue[0], varNameAndValue[1]);
			}

			String runTagsStartsWith = "-runTags[";

			if ((args[i].startsWith(runTagsStartsWith)) && (args[i].endsWith("]"))) {
				String tagList = args[i].substring(runTagsStartsWith.length(), args[i].length() - "]".length());
				// Spaces are stripped first, so "-runTags[a, b]" yields tags "a" and "b";
				// "-runTags[]" adds one empty tag.
				String[] tags = tagList.replace(" ", "").split(",");

				Holders.getExecutionTagsHolder()
						.addAll(Arrays.asList(tags));
			}
		}
	}
}
