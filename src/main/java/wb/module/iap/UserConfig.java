/*
 * Reads a plain-text settings asset once, at construction, and reports which payment channels are
 * enabled, along with a fee priority number and a gift sequence string. Each Support flag is read
 * from its tag pair and then forced back to false if that channel's fee-table asset is missing or
 * empty, so a channel counts as supported only when its fee table exists. The Is getters combine a
 * selection flag with the matching support flag. Tags are found by plain substring search, and any
 * field whose tag is absent keeps its default.
 */
package wb.module.iap;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserConfig
{
	/**
	 * Asset names of the per-channel fee tables; the loader opens the MM, CTE, Union Wo, GM and
	 * EGame ones to confirm that an enabled channel has a non-empty fee table.
	 */
	public static final String FEEDATA_MM = "feedata.xml";
	public final static String FEEDATA_GM = "feedata_cmgame.xml";
	public final static String FEEDATA_WO = "feedata_uni_wo.xml";
	public final static String FEEDATA_CTESTORE = "feedata_ctestore.xml";
	public final static String FEEDATA_EGAME = "feedata_egame.xml";
	public final static String FEEDATA_NULL = "feedata_null.xml";
	public final static String FEEDATA_QPAY = "feedata_qpay.xml";
	
	private boolean mSupportMM = false;
	private boolean mSupportUnionWo = false;
	private boolean mSupportCTE = false;
	private boolean mSupportGM = false;
	/**
	 * Unlike the other flags these two default to true, so they stay true when the tag is absent
	 * or the config cannot be read.
	 */
	private boolean mContainsMM = true;
	private boolean mContainsQP = true;
	
	private boolean mSupportEGame = false;
	
	private boolean mIsGM = false;
	private boolean mIsEGame = false;
	private boolean mIsWO = false;
	private boolean mEgameUni = false;
	
	private int mFeePriority = 0;
	private String mGiftSequence = "";
	
	public UserConfig(Context context)
	{
		// The load result is ignored, so a missing or empty User.config leaves every field at its
		// declared default.
		loadConfigFromAssets(context,"User.config");
	}
	
	/**
	 * Returns -1 when the asset is missing or empty, otherwise 0; an absent tag leaves its field
	 * unchanged.
	 */
	public int loadConfigFromAssets(Context context,String file)
	{
		String strValue;
		int result = 0;
		String content = getStringFromAssetsFile(context,file);

		if (content == null || content.length() == 0)
		{
			result = -1;
		}
		else
		{
			// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
			// text, including a padded value such as " true", sets the flag to false.
			strValue = getValue(content, "<SupportMM>", "</SupportMM>");
			if (strValue != null) 
			{
				mSupportMM = Boolean.parseBoolean(strValue);
			}
			if (mSupportMM) 
			{
				// The fee table is read in full only to check that it is non-empty; its content is
				// thrown away.
				String datas = getStringFromAssetsFile(context,FEEDATA_MM);
				if (datas == null || datas.length() == 0) 
				{
					mSupportMM = false;
				}
			}
			
			strValue = getValue(content, "<SupportCTE>", "</SupportCTE>");
			if (strValue != null) 
			{
				mSupportCTE = Boolean.parseBoolean(strValue);
			}
			if (mSupportCTE) 
			{
				String datas = this.getStringFromAssetsFile(context,FEEDATA_CTESTORE);
				if (datas == null || datas.length() == 0) 
				{
					mSupportCTE = false;
				}
			}
			
			strValue = getValue(content, "<SupportUnionWo>", "</SupportUnionWo>");
			if (strValue != null) 
			{
				mSupportUnionWo = Boolean.parseBoolean(strValue);
			}
			if (mSupportUnionWo) 
			{ 
				String datas = this.getStringFromAssetsFile(context,FEEDATA_WO);
				if (datas == null || datas.length() == 0) 
				{
					mSupportUnionWo = false;
				}
			}
			
			strValue = getValue(content, "<SupportGM>", "</SupportGM>");
			if (strValue != null) 
			{
				mSupportGM = Boolean.parseBoolean(strValue);
			}
			if (mSupportGM) 
			{ 
				String datas = this.getStringFromAssetsFile(context,FEEDATA_GM);
				if (datas == null || datas.length() == 0) 
				{
					mSupportGM = false;
				}
			}

			strValue = getValue(content, "<SupportEGame>", "</SupportEGame>");
			if (strValue != null) 
			{
				mSupportEGame = Boolean.parseBoolean(strValue);
			}
			if (mSupportEGame) 
			{ 
				String datas = this.getStringFromAssetsFile(context,FEEDATA_EGAME);
				if (datas == null || datas.length() == 0) 
				{
					mSupportEGame = false;
				}
			}
			
			// These tags get no fee-table check and are taken as written.
			strValue = getValue(content, "<ContainsMM>", "</ContainsMM>");
			if (strValue != null) 
			{
				mContainsMM = Boolean.parseBoolean(strValue);
			}
			
			strValue = getValue(content, "<ContainsQP>", "</ContainsQP>");
			if (strValue != null) 
			{
				mContainsQP = Boolean.parseBoolean(strValue);
			}
			
			strValue = getValue(content, "<IsEGame>", "</IsEGame>");
			if (strValue != null) 
			{
				mIsEGame = Boolean.parseBoolean(strValue);
			}
			
			strValue = getValue(content, "<IsGM>", "</IsGM>");
			if (strValue != null) 
			{
				mIsGM = Boolean.parseBoolean(strValue);
			}
			
			strValue = getValue(content, "<IsWO>", "</IsWO>");
			if (strValue != null) 
			{
				mIsWO = Boolean.parseBoolean(strValue);
			}
			
			strValue = getValue(content, "<IsEgameUni>", "</IsEgameUni>");
			if (strValue != null)
			{
				mEgameUni= Boolean.parseBoolean(strValue);
			}
			
			strValue = getValue(content, "<FeePriority>", "</FeePriority>");
			if (strValue != null && strValue.length() > 0) 
			{
				// Non-numeric text, e.g. "2 ", makes Integer.parseInt throw NumberFormatException,
				// which propagates out of this method and the constructor.
				mFeePriority = Integer.parseInt(strValue);
			}
			
			strValue = getValue(content, "<GiftSequence>", "</GiftSequence>");
			if (strValue != null && strValue.length() > 0) 
			{
				mGiftSequence = strValue;
			}
		}
		
		return result;
	}
	
	public String getGiftSequence()
	{
		return mGiftSequence;
	}
	
	public int getFeePriority()
	{
		return mFeePriority;
	}

	public boolean isSupportMM() 
	{
		return mSupportMM;
	}

	public boolean isSupportGM()
	{
		return mSupportGM;
	}

	public boolean isSupportUnionWo() 
	{
		return mSupportUnionWo;
	}
	
	public boolean isSupportCTE()
	{ 
		return mSupportCTE;
	}
	
	public boolean isSupportEGame()
	{ 
		return mSupportEGame;
	}
	
	public boolean isContainsMM()
	{ 
		return mContainsMM;
	}
	
	public boolean isContainsQP()
	{ 
		return mContainsQP;
	}
	
	public boolean isGm() 
	{
		// A selection flag counts only if the channel passed its support check, e.g. IsGM true
		// with SupportGM false gives false.
		return mIsGM && mSupportGM;
	}

	public boolean isEGame()
	{
		// True when either IsEGame or IsEgameUni is set, provided EGame support survived the
		// fee-table check.
		return (mIsEGame || mEgameUni) && mSupportEGame;
	}
	
	public boolean isEgameUni()
	{
		return mEgameUni && mSupportEGame;
	}

	public boolean isWO() 
	{
		return  mIsWO && mSupportUnionWo;
	}

	/**
	 * Returns the text between the first start tag and the first end tag, e.g. "<A>x</A>" with
	 * "<A>" gives sIndex 3, eIndex 4, result "x"; null if either tag is absent.
	 */
	private String getValue(String content, String startstr, String endstr) {
		int sIndex = content.indexOf(startstr);
		if (sIndex > -1) {
			sIndex = sIndex + startstr.length();
			int eIndex = content.indexOf(endstr);
			if (eIndex > -1) {
				return content.substring(sIndex, eIndex);
			}
		}
		return null;
	}

	/**
	 * Joins lines with no separator, so line breaks vanish. A read error inside the loop returns
	 * null; a failure to open falls through and returns an empty string.
	 */
	private String getStringFromAssetsFile(Context context,String fileName) {
		String result = null;
		InputStream instream;

		StringBuilder readstring = new StringBuilder();
		try {
			instream = context.getAssets().open(fileName);
			if (instream == null) {
				return result;
			}
			BufferedReader bufferreader = new BufferedReader(new InputStreamReader(instream));
			String str;
			try {
				// Reading continues only while the reader reports it is ready.
				while (bufferreader.ready()) {
					str = bufferreader.readLine();
					readstring.append(str);
				}
				bufferreader.close();
			} catch (IOException e) {
				return result;
			}
		} catch (IOException e) {
			// A missing asset ends up here and yields "" rather than null; callers treat both the
			// same.
			e.printStackTrace();
		}

		result = readstring.toString();
		return result;
	}
}
