/*
 * Callbacks for an exit prompt: the player confirmed or cancelled.
 */
package wb.module.extra;

public interface ExitCallBackListener
{
	void exit();
	void cancel();
}
