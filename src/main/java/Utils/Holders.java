/*
 * Gives one variables store and one run-tag set for the whole process; every call returns the same
 * object, so all callers see changes made through any caller.
 */
package Utils;

import java.util.HashSet;
import java.util.Set;

public class Holders
{
	private static final ExecutionVariablesHolder EXECUTION_VARIABLES = new ExecutionVariablesHolder();
	private static final Set<String> EXECUTION_TAGS = new HashSet<>();

	public static ExecutionVariablesHolder getExecutionVariablesHolderInstance()
	{
		return EXECUTION_VARIABLES;
	}

	public static Set<String> getExecutionTagsHolder()
	{
		return EXECUTION_TAGS;
	}
}
