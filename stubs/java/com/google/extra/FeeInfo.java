// Stand-in for the offers platform's fee data reader. Reads a fee data asset: the app id and
// key, then one <fee id price code/> element a fee point, with Android's XML parser.
package com.google.extra;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeeInfo {
    public static class FeeItem {
        private final int mID;
        private final int mPrice;
        private final String mCode;

        FeeItem(int id, int price, String code) {
            mID = id;
            mPrice = price;
            mCode = code;
        }

        public int getID() {
            return mID;
        }

        public int getPrice() {
            return mPrice;
        }

        public String getCode() {
            return mCode;
        }
    }

    private String mAppId = "";
    private String mAppKey = "";
    private final List<FeeItem> mItems = new ArrayList<FeeItem>();

    /** Returns false, keeping what was read so far, when the asset is missing or malformed. */
    public boolean loadXmlFile(Context context, String file) {
        try {
            InputStream in = context.getAssets().open(file);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "utf-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type != XmlPullParser.START_TAG)
                        continue;
                    if ("appid".equals(parser.getName())) {
                        mAppId = parser.nextText().trim();
                    } else if ("appkey".equals(parser.getName())) {
                        mAppKey = parser.nextText().trim();
                    } else if ("fee".equals(parser.getName())) {
                        mItems.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                                Integer.parseInt(parser.getAttributeValue(null, "price")),
                                parser.getAttributeValue(null, "code")));
                    }
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public int getFeeNumber() {
        return mItems.size();
    }

    public FeeItem getFeeItemByIndex(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public FeeItem getFeeItemByID(int id) {
        for (FeeItem item : mItems) {
            if (item.getID() == id)
                return item;
        }
        return null;
    }
}
