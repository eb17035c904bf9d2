/*
 * Global switches that are read at run time; NARRATE adds per-test start and result lines.
 */
package Utils;

public class ASTRConsts
{
	public static String VERSION;
	public static boolean NARRATE;
	public static boolean APPLITOOLS_LOGS;
}
