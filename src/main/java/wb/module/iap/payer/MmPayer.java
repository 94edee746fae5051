/*
 * Charges through the MM purchase SDK. init registers the app id and key from feedata.xml once,
 * and mInited becomes true only when the SDK calls onInitFinish, so pay returns -1 until then. pay
 * accepts only an all-digit pay code and needs a non-empty IMSI before placing the order, and
 * onBillingFinish sorts the status code into success, cancel or failure. The remaining listener
 * callbacks are left empty.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class MmPayer extends Payer implements OnPurchaseListener
{
	String mTradeId;
	/**
	 * Stops init from registering twice; it is set before the SDK calls, so a failed attempt is
	 * not retried.
	 */
	boolean mCallinited = false;
	
	public MmPayer(Context context)
	{
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext,"feedata.xml");
	}
	
	@Override
	public void init()
	{
		if ((mContext != null) && (!mCallinited)) 
		{
			mCallinited = true;
			MDebug.Log("mmFeeInfo::Appid=" + mFeeInfo.getmAppId());
			Purchase mmPurchase = Purchase.getInstance();
			mmPurchase.setAppInfo(mFeeInfo.getmAppId(), mFeeInfo.getmAppKey(), 1);
			mmPurchase.init(mContext, this);
		}
	}
	
	@Override
	public int payType() 
	{
		return PAY_TYPE_MM;
	}
	
	public int pay(int feeId, int feeType,PayResultListener listener) 
	{
		// Results: -1 not initialised, -2 empty or non-numeric code, -3 no IMSI, 0 order placed.
		int ret = super.pay(feeId, feeType,listener);
		
		if (!mInited) 
		{
			ret = -1;
		}
		else
		{
			Purchase mmPurchase = Purchase.getInstance();
			String paycode = this.getPaycode(feeId, feeType);
			int len = paycode == null ? 0 : paycode.length();
			
			if(len <= 0) ret = -2;
			else
			{
				// only numeric pay codes are accepted
				for(int i = 0; i < len; i++)
				{
					// Example: "30000812" passes, but "A01" returns -2 at once, so the billing
					// flag is cleared here because the common check below is skipped.
					int chr = paycode.charAt(i);
					if( chr < '0' || chr > '9')
					{
						mBilling = false;
						return -2;
					}
				}
				String imsi = Utils.get_imsi();
				int imsiLen = imsi == null ?  0 : imsi.length();
				if(imsiLen < 1) ret = -3;
				else mTradeId = mmPurchase.order(mContext,paycode,1,imsi,false,this);
			}
		}
		
		if (ret != 0) mBilling = false;
		return ret;
	}

	
	@Override
	public void onUnsubscribeFinish(int code)
	{
	}
	
	@Override
	public void onBillingFinish(int code, HashMap arg1)
	{ //支付结果处理
		MDebug.Log("mm:billing finish, status code = " + code);
		String payCode = "";
		if (arg1 != null)
		{
			if(arg1.get("TradeID") != null) mTradeId = (String) arg1.get("TradeID");
			if(arg1.get("Paycode") != null) payCode = (String) arg1.get("Paycode");
		} 
		if (mTradeId == null) mTradeId = "";
			
		HashMap<String, String> rmap = this.genarateMap(mTradeId, Purchase.getReason(code), payCode, ""+code);
		
		//success
		if (code == 102 || code == 104 || code == 1001)
		{
			mResultListener.onSuccess(rmap);
		} 
		//cancel
		else if (code == 1201 || code == 0 || code == 401)
		{
			mResultListener.onCancel(rmap);
		}
		else
		{
			mResultListener.onFailed(rmap);
		}
	}

	@Override
	public void onInitFinish(int code)
	{ //计费初始化之后
		// Set whatever the status code is, so even a failed init lets pay go on to order.
		mInited = true;
		MDebug.Log("mm:init finish, statuscode=" + code + Purchase.getReason(code));
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1)
	{
	}


	@Override
	public void onBeforeApply()
	{
	}
	@Override
	public void onAfterApply()
	{
	}
	@Override
	public void onBeforeDownload()
	{
	}
	@Override
	public void onAfterDownload()
	{
	}
}
