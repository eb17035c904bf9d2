package Utils;

// Stands for Applitools' APPLITOOLS_DONT_CLOSE_BATCHES, which Java cannot set in the environment.
public class BatchesHandler
{
	private static boolean dontCloseBatch;

	public static void setDontCloseBatchEnvVariable(boolean dontClose)
	{
		dontCloseBatch = dontClose;
	}

	public static boolean getDontCloseBatchEnvVariable()
	{
		return dontCloseBatch;
	}
}
