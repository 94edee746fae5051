/*
 * Charges a fee through GameInterface billing. init needs the context to be an Activity and sets
 * mInited; pay returns -1 before that. pay zero-pads the cp id to 16 characters and calls
 * doBilling, and onResult sends code 1 to success, 2 to failure and any other code to cancel.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

public class GmPayer extends Payer implements GameInterface.IPayCallback
{
	String mTradeId;
	public GmPayer(Context context)
	{
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext,"feedata_cmgame.xml");
	}
	
	@Override
	public void init()
	{
		if (mContext != null)
		{
			// A context that is not an Activity makes this cast throw ClassCastException.
			GameInterface.initializeApp((Activity)mContext);
			mInited = true;
		}
	}
	
	@Override
	public int payType() 
	{
		return PAY_TYPE_CMGB;
	}
	
	public int pay(int feeId, int feeType,PayResultListener listener) 
	{
		int ret = super.pay(feeId, feeType,listener);
		
		if (!mInited) 
		{
			ret = -1;
		}
		else
		{
			String BillingIndex = this.getPaycode(feeId, feeType);
			
			if(BillingIndex != null && BillingIndex.length() > 0)
			{
				String cpCode = Utils.get_mmid();
				String str_title = "";
				// left-pad the cp code with zeros to 16 characters
		        for(int i = 0; i < 16 - cpCode.length();i++)
		        {
		        	str_title += "0";
		        }
		        cpCode = str_title + cpCode;
		        GameInterface.doBilling(mContext,true,true,BillingIndex,cpCode,this);
			}
			else ret = -2;
		}

		if (ret != 0) mBilling = false;
		return ret;
	}
	
	@Override
	public void onResult(int rtn_code, String BillingIndex, Object obj)
	{
		// obj.toString() is used as the reason, so obj must be non-null.
		HashMap<String, String> rmap = this.genarateMap("", obj.toString(), BillingIndex, ""+rtn_code);
		switch (rtn_code) 
		{
			case 1:
			{
				mResultListener.onSuccess(rmap);
			}break;
			case 2:
			{
				mResultListener.onFailed(rmap);
			}break;
			default:
			{
				mResultListener.onCancel(rmap);
			}break;
		}
	}
}
