/*
 * Base for the channel payers. It holds the fee table, context, init and billing flags, the
 * current fee id and the result listener. Each subclass pay calls super.pay first to record the id
 * and listener and set the billing flag; callbacks build their result through genarateMap, which
 * clears that flag. Lookup helpers find a fee item by ID or by index.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

public abstract class Payer 
{
	/**
	 * Values reported as PayType in result maps.
	 */
	static final int PAY_TYPE_SMS = 0;
	static final int PAY_TYPE_CMGB = 5;
	static final int PAY_TYPE_MM = 6;
	static final int PAY_TYPE_UNION = 7;
	static final int PAY_TYPE_EMP = 8;
	static final int PAY_TYPE_EGAME = 13;
	
	FeeInfo mFeeInfo;
	Context mContext;
	boolean mInited = false;
	/**
	 * True from the start of pay until genarateMap builds a result or pay fails at once.
	 */
	boolean mBilling = false;
	
	int mPayId;
	PayResultListener mResultListener;
	
	public Payer(Context context)
	{
		mContext = context;
	}
	
	public abstract void init();
	public abstract int payType();
	
	public int pay(int feeId, int feeType,PayResultListener listener)
	{
		mPayId = feeId;
		mResultListener = listener;
		mBilling = true;
		return 0;
	}
	
	public boolean getBilling()
	{
		return mBilling;
	}
	
	/**
	 * Prices joined with a trailing comma, e.g. "100,200,"; empty without a fee table. Null items
	 * are skipped.
	 */
	public String getFeePoints()
	{
		String strPoints = "";
		if (mFeeInfo != null)
		{
			for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) 
			{
				if (mFeeInfo.getFeeItemByIndex(i) != null)
				{
					strPoints += mFeeInfo.getFeeItemByIndex(i).getPrice() + ",";
				}
			}
		}
		return strPoints;
	}

	public String getFeePointsID() 
	{
		String strID = "";
		if (mFeeInfo != null) 
		{
			for (int i = 0; i < mFeeInfo.getFeeNumber(); i++)
			{
				if (mFeeInfo.getFeeItemByIndex(i) != null)
				{
					strID += mFeeInfo.getFeeItemByIndex(i).getID() + ",";
				}
			}
		}
		return strID;
	}
	
	protected String getPaycode(int feeId, int feeType)
	{
		FeeInfo.FeeItem tmp = getFeeItem(feeId,feeType);
		// Gives "" rather than null when no item matches; callers check the length.
		return tmp!=null ? tmp.getCode() : "";
	}
	
	protected FeeInfo.FeeItem getFeeItem(int feeId, int feeType)
	{
		FeeInfo.FeeItem tmp = null;
	
		// look up by fee ID
		if(feeType == 1)
		{
			tmp = mFeeInfo.getFeeItemByID(feeId);
		}
		// look up by index
		else
		{
			// Accepts indexes 0 through getFeeNumber() inclusive; a negative index yields null.
			if (feeId <= mFeeInfo.getFeeNumber() && feeId >= 0)
			{
				tmp =  mFeeInfo.getFeeItemByIndex(feeId);
			}
		}

		return tmp;
	}
	
	public FeeInfo getFeeInfo()
	{
		return mFeeInfo;
	}

	public int getIndexByPrice(int price)
	{
		int ret = -1;
		for (int i = 0; i < mFeeInfo.getFeeNumber(); i++)
		{
			if (mFeeInfo.getFeeItemByIndex(i) != null && price == mFeeInfo.getFeeItemByIndex(i).getPrice())
			{
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	protected HashMap<String, String> genarateMap(String tradeId,String reason,String payCode,String reCode)
	{
		HashMap<String, String> rmap = new HashMap<String, String>();
		// PayType is read from payType() at call time, so a payer whose type changes must update
		// it before calling this.
		rmap.put("PayType", ""+payType());
		rmap.put("PayId", ""+mPayId);
		
		if(reason == null) reason = "";
		if(payCode == null) payCode = "";
		if(reCode == null) reCode = "";

		rmap.put("TradeId", tradeId!=null? tradeId : "");
		rmap.put("Reason", reason);
		rmap.put("PayCode", payCode);
		rmap.put("ReturnCode", reCode);
		
		// Building any result ends the billing state.
		mBilling = false;
		
		return rmap;
	}
}
