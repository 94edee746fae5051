/*
 * Singleton that reads the channel's User.config through UserConfig and builds at most one Payer
 * for it. init must run first: the channel queries use the config it loads. Payment and fee-point
 * calls go to the payer and fall back to -1 or an empty string when no payer was chosen or
 * onDestroy dropped it.
 */
package wb.module.iap;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import wb.module.extra.ExitCallBackListener;
import wb.module.iap.payer.EGamePayer;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;
import wb.module.iap.payer.Payer;
import wb.module.iap.payer.QPPayer;
import wb.module.iap.payer.UniWoPayer;

/**
 * Picks the channel's payer from User.config and hands the game's requests to it.
 */
public class PayHelper
{
	private static PayHelper mInstance;

	private Activity mActivity;
	private UserConfig mConfig;
	private Payer mPayer;

	public static PayHelper getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PayHelper();
		}
		return mInstance;
	}

	public void init(Activity activity)
	{
		mActivity = activity;
		mConfig = new UserConfig(activity);
		// Cleared first so that a second init, as on a new activity, never keeps the previous
		// channel's payer.
		mPayer = null;

		// The first match wins, in the order eGame, GM, WO, MM, QP. MM needs both SupportMM and
		// ContainsMM, and it wins over QP only when the fee priority is 0 or QP is not contained.
		// When nothing matches, mPayer stays null.
		if (mConfig.isEGame())
		{
			mPayer = new EGamePayer(activity);
		}
		else if (mConfig.isGm())
		{
			mPayer = new GmPayer(activity);
		}
		else if (mConfig.isWO())
		{
			mPayer = new UniWoPayer(activity);
		}
		else if (mConfig.isSupportMM() && mConfig.isContainsMM()
				&& (mConfig.getFeePriority() == 0 || !mConfig.isContainsQP()))
		{
			mPayer = new MmPayer(activity);
		}
		else if (mConfig.isContainsQP())
		{
			mPayer = new QPPayer(activity);
		}

		if (mPayer != null)
		{
			mPayer.init();
		}
	}

	public boolean isWO()
	{
		return mConfig.isWO();
	}

	public boolean isEgame()
	{
		return mConfig.isEGame();
	}

	public boolean isGM()
	{
		return mConfig.isGm();
	}

	public String getFeePoints()
	{
		return mPayer != null ? mPayer.getFeePoints() : "";
	}

	public String getFeePointsID()
	{
		return mPayer != null ? mPayer.getFeePointsID() : "";
	}

	public int getPayType()
	{
		return mPayer != null ? mPayer.payType() : -1;
	}

	/**
	 * pid is a fee point index, in the order of getFeePoints. Returns the payer's code, 0 when
	 * the result will come through the listener, and -1 when there is no payer.
	 */
	public int pay(int pid, PayResultListener listener)
	{
		return mPayer != null ? mPayer.pay(pid, 0, listener) : -1;
	}

	public int isSoundOn()
	{
		// Only the GM channel asks its SDK; every other channel reports sound on.
		if (isGM())
		{
			return GameInterface.isMusicEnabled() ? 1 : 0;
		}
		return 1;
	}

	public int getGiftFlag()
	{
		return mConfig.getGiftSequence().length() > 0 ? 1 : 0;
	}

	public int getGiftCtrlFlag(int id)
	{
		String sequence = mConfig.getGiftSequence();
		// Reads the id-th character of the gift sequence; ids outside it, negative ones included,
		// give 0 rather than throwing.
		return (id >= 0 && id < sequence.length() && sequence.charAt(id) == '1') ? 1 : 0;
	}

	public void showExit(final ExitCallBackListener listener)
	{
		// Only eGame shows a dialog; on other channels nothing appears and the listener is never
		// called.
		if (isEgame())
		{
			EgamePay.exit(mActivity, new EgameExitListener()
			{
				@Override
				public void exit()
				{
					listener.exit();
				}

				@Override
				public void cancel()
				{
					listener.cancel();
				}
			});
		}
	}

	public void showMore()
	{
		if (isEgame())
		{
			EgamePay.moreGame(mActivity);
		}
		else if (isGM())
		{
			GameInterface.viewMoreGames(mActivity);
		}
	}

	/**
	 * Drops the payer, so nothing bills after exit.
	 */
	public void onDestroy(Context context)
	{
		// The config is kept, so channel queries still answer; context is unused.
		mPayer = null;
	}
}
