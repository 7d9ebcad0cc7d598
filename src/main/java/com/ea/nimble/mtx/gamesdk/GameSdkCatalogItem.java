/*
 * Holds a catalog item in the form the store persists. The fields are package-visible and have no
 * setters. The copy constructor copies every field and gives the copy its own additional-info map,
 * so adding or removing entries in one map doesn't affect the other, but the values themselves are
 * shared.
 */
package com.ea.nimble.mtx.gamesdk;

import com.ea.nimble.mtx.NimbleCatalogItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A catalog item as the store keeps it; the catalog map is persisted, so it is Serializable.
 */
public class GameSdkCatalogItem implements NimbleCatalogItem, Serializable {
    /**
     * Kept fixed so stored items stay readable after compatible field changes; changing it makes
     * previously saved data fail to load.
     */
    private static final long serialVersionUID = 1L;

    ItemType mItemType;
    Map<String, Serializable> mAdditionalInfo;
    String mDescription;
    String mSku;
    String mTitle;
    String mUrl;
    boolean mIsFree;
    float mPriceDecimal;
    String mPriceWithCurrencyAndFormat;

    GameSdkCatalogItem() {
    }

    GameSdkCatalogItem(GameSdkCatalogItem other) {
        mItemType = other.mItemType;
        mAdditionalInfo = other.mAdditionalInfo == null ? null : new HashMap<String, Serializable>(other.mAdditionalInfo);
        mDescription = other.mDescription;
        mSku = other.mSku;
        mTitle = other.mTitle;
        mUrl = other.mUrl;
        mIsFree = other.mIsFree;
        mPriceDecimal = other.mPriceDecimal;
        mPriceWithCurrencyAndFormat = other.mPriceWithCurrencyAndFormat;
    }

    @Override
    public String getSku() {
        return mSku;
    }

    @Override
    public ItemType getItemType() {
        return mItemType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getPriceDecimal() {
        return mPriceDecimal;
    }

    public String getPriceWithCurrencyAndFormat() {
        return mPriceWithCurrencyAndFormat;
    }
}
