/*
 * Thread-safe store of variables that tests read by name; an unknown name gives null, and a
 * repeated name replaces its earlier value.
 */
package Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecutionVariablesHolder
{
	private final Map<String, String> variables = new ConcurrentHashMap<>();

	public void addVariable(String name, String value)
	{
		variables.put(name, value);
	}

	public String getVariable(String name)
	{
		return variables.get(name);
	}
}
