/*
 * Charges through the com.google.purchase SDK. init takes the product id from Util and the app key
 * from manifest meta-data, then registers, and mInited is set only in onInitFinish. pay orders
 * with the pay code, IMSI and project id. onBillingFinish first updates the pay type from the
 * reported Paymode, then builds the result and sorts the code into success, cancel or failure.
 */
package wb.module.iap.payer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;
import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class QPPayer extends Payer implements OnPurchaseListener
{
	/**
	 * Starts as SMS and is replaced by the Paymode of each billing result, so payType reports the
	 * latest result's mode.
	 */
	int mPayType = Payer.PAY_TYPE_SMS;
	
	public QPPayer(Context context)
	{
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(context,"feedata_qpay.xml");
	}

	@Override
	public void init()
	{
		if (mContext != null) 
		{
			int app_id = Util.gbmcGetProductId();
			// An absent key gives null from metaData.get; an unknown package gives "".
			String app_key = getApplicationMetaData(mContext,
					"com.google.purchase.appkey");
			Purchase purchase = Purchase.getInstance();
			try {
				// Exceptions from SDK setup are only printed; if init never finishes, mInited
				// stays false and pay returns -1.
				purchase.setAppInfo("" + app_id, app_key);
				purchase.init(mContext, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int payType() 
	{
		return mPayType;
	}
	
	public int pay(int feeId, int feeType,PayResultListener listener) 
	{
		int ret = super.pay(feeId, feeType,listener);
		
		if (!mInited) {
			ret = -1;
		} else {
			String paycodeEx = getPaycode(feeId, feeType);
			int nLen = paycodeEx== null ? 0 : paycodeEx.length();
			if (nLen <= 0) ret = -2; else {
					int projectId = Util.gbmcGetProjectId();
					// Unlike MmPayer, the IMSI is not checked before ordering.
					String imsi = Utils.get_imsi();
					try
					{
						// An exception here is only printed; ret stays 0, so the caller sees a
						// started payment.
						Purchase.getInstance().order(mContext, paycodeEx, imsi,
								"" + projectId, this);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}

		if (ret != 0) mBilling = false;
		return ret;
	}

	
	private String getApplicationMetaData(Context ctx, String key) {
		String value = "";
		try {
			PackageManager packageManager = ctx.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = (String) applicationInfo.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		MDebug.Log("qp:billing finish, status code = " + code);
		// arg1 is used without a null check, so the SDK must pass a map.
		String paycode = (String) arg1.get("Paycode");
		String tradeId = (String) arg1.get("TradeID");
		String paymode = (String) arg1.get("Paymode");
		if (paymode != null) {
			// Parsed before genarateMap so this result's PayType already reflects it; non-numeric
			// text throws NumberFormatException.
			mPayType = Integer.parseInt(paymode);
		}
		
		HashMap<String, String> rmap = this.genarateMap(tradeId, Purchase.getReason(code), paycode, code+"");
		
		// success
		if (code == 102 || code == 104)
		{
			mResultListener.onSuccess(rmap);
		} 
		// cancel
		else if (code == 401) 
		{
			mResultListener.onCancel(rmap);
		} 
		// fail
		else 
		{
			mResultListener.onFailed(rmap);
		}
	}

	@Override
	public void onInitFinish(int code) {
		// Set whatever the status code is.
		mInited = true;
		MDebug.Log("qp:init finish,statuscode=" + code
				+ Purchase.getReason(code)
				+ " qpayOnOff = " + MMPayUtils.Switcher.qpayOnOff);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
	}

}
