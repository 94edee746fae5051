/*
 * Charges through the Unicom Utils SDK. init only sets mInited, and pay returns -1 before it has
 * been called. pay looks up the pay code and calls the SDK, and PayResult sends reason 1 to
 * success, 2 to failure and 3 to cancel.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class UniWoPayer extends Payer implements Utils.UnipayPayResultListener
{
	public UniWoPayer(Context context)
	{
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext,"feedata_uni_wo.xml");
	}

	@Override
	public void init()
	{
		mInited = true;
	}

	@Override
	public int payType()
	{
		return PAY_TYPE_UNION;
	}

	@Override
	public int pay(int feeId, int feeType, PayResultListener listener)
	{
		int ret = super.pay(feeId, feeType,listener);

		if (!mInited)
		{
			ret = -1;
		}
		else
		{
			String paycode = this.getPaycode(feeId, feeType);
			
			if(paycode != null && paycode.length() > 0)
			{
				Utils.getInstances().pay(mContext,paycode,this);
			}
			else ret = -2;
		}

		if (ret != 0) mBilling = false;
		return ret;
	}

	@Override
	public void PayResult(String paycode, int reason, int reCode, String reString)
	{ //1 支付成功 2 支付失败 3 支付取消
		MDebug.Log("UniWo:PayResult, status reCode = " + reCode + " , reson=" + reString);
		// reString becomes the Reason and reCode the ReturnCode.
		HashMap<String, String> rmap = this.genarateMap("",reString,paycode,""+reCode);
		
		// Any other reason value still builds the map, which clears the billing flag, but the
		// listener is not called.
		if (reason == 1)
		{
			mResultListener.onSuccess(rmap);
		}
		else if (reason == 2)
		{
			mResultListener.onFailed(rmap);
		}
		else if (reason == 3)
		{
			mResultListener.onCancel(rmap);
		}
	}
}
