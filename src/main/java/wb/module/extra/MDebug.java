/*
 * Writes debug messages to the Android log under the MDebug tag.
 */
package wb.module.extra;

public class MDebug
{
	private static final String TAG = "MDebug";

	public static void Log(String msg)
	{
		android.util.Log.d(TAG, msg);
	}
}
