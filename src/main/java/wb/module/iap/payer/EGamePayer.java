/*
 * Charges a fee through the EGame SDK. The constructor loads the EGame fee table, pay turns the
 * fee into a tools alias and starts the SDK payment with this object as listener, and the three
 * callbacks turn the outcome into the shared result map for the listener stored by the base pay.
 * mInited is never checked here, so pay works right after construction.
 */
package wb.module.iap.payer;

import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.google.extra.FeeInfo;

import java.util.HashMap;
import java.util.Map;

import wb.module.iap.PayResultListener;

public class EGamePayer extends Payer implements EgamePayListener
{
	public EGamePayer(Context context)
	{
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext,"feedata_egame.xml");
	}
	
	@Override
	public void init()
	{
		EgamePay.init(mContext);
	}
	
	@Override
	public int payType()
	{
		return PAY_TYPE_EGAME;
	}
	
	@Override
	public int pay(int feeId, int feeType,PayResultListener listener)
	{
		// Records the fee id and listener and sets the billing flag; the base call always returns
		// 0.
		int ret = super.pay(feeId, feeType,listener);
		
		String toolsAlias = this.getPaycode(feeId, feeType);

		if(toolsAlias != null && toolsAlias.length() > 0)
		{
			Map<String,String> payParams = new HashMap<String,String>();
			payParams.put("toolsAlias",toolsAlias);
			// The outcome arrives later through a callback below; ret stays 0.
			EgamePay.pay(mContext,payParams,this);  
		}
		else ret = -2;
		
		// With no alias (-2) no callback will follow, so the billing flag is cleared here.
		if (ret != 0) mBilling = false;
		return ret;
	}

	
	@Override
	public void payCancel(Map<String, String> map)
	{
		String payCode = "";
		if(map != null)
		{
			// The SDK returns the params map, so the alias put in pay comes back here as the pay
			// code.
			payCode = map.get("toolsAlias");
		}
		HashMap<String, String> rmap = this.genarateMap("", "取消支付", payCode, "");
		mResultListener.onCancel(rmap);
	}

	@Override
	public void payFailed(Map<String, String> map, int errorCode)
	{
		String payCode = "";
		if(map != null)
		{
			payCode = map.get("toolsAlias");
		}
		// errorCode goes into both the reason text and ReturnCode.
		HashMap<String, String> rmap = this.genarateMap("", "支付失败"+errorCode, payCode, ""+errorCode);
		mResultListener.onFailed(rmap);
	}

	@Override
	public void paySuccess(Map<String, String> map)
	{
		String payCode = "";
		if(map != null)
		{
			payCode = map.get("toolsAlias");
		}
		HashMap<String, String> rmap = this.genarateMap("", "支付成功", payCode, "");
		mResultListener.onSuccess(rmap);
	}
}
