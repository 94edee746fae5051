/*
 * Callbacks through which a payer reports success, failure or cancel, each with its result map.
 */
package wb.module.iap;

import java.util.HashMap;

/**
 * Receives a payer's result, with the map that Payer.genarateMap builds.
 */
public interface PayResultListener
{
	void onSuccess(HashMap<String, String> result);
	void onFailed(HashMap<String, String> result);
	void onCancel(HashMap<String, String> result);
}
