/*
 * Holds one catalog item as read from the server's JSON map. The constructor requires sku, title
 * and price, reads the other fields as optional, and keeps all of them unchanged. isFree is
 * derived from the price.
 */
package com.ea.nimble.mtx.catalog.synergy;

import com.ea.nimble.mtx.NimbleCatalogItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An item of the catalog the game server sends.
 */
public class SynergyCatalogItem {
    private final String mSku;
    private final String mTitle;
    private final String mDescription;
    private final float mPriceDecimal;
    private final String mPriceWithCurrencyAndFormat;
    private final NimbleCatalogItem.ItemType mItemType;
    private final String mMetaDataUrl;
    /**
     * Never filled from the JSON, so it starts empty; the getter returns this map itself, so
     * callers change it in place.
     */
    private final Map<String, Serializable> mAdditionalInfo = new HashMap<String, Serializable>();

    /**
     * Reads one item of the server's JSON; a missing sku, title or price fails.
     */
    SynergyCatalogItem(Map<String, Object> data) {
        mSku = (String) require(data, "sku");
        mTitle = (String) require(data, "title");
        mDescription = (String) data.get("description");
        // Gson parses every JSON number in a Map as a Double, so the value is read through Number:
        // 0.99 becomes 0.99f. A price that isn't a number throws ClassCastException.
        mPriceDecimal = ((Number) require(data, "price")).floatValue();
        mPriceWithCurrencyAndFormat = (String) data.get("priceText");
        // Only a JSON true marks the item consumable; false, a missing key or the string "true"
        // make it non-consumable.
        mItemType = Boolean.TRUE.equals(data.get("consumable")) ? NimbleCatalogItem.ItemType.CONSUMABLE : NimbleCatalogItem.ItemType.NONCONSUMABLE;
        mMetaDataUrl = (String) data.get("url");
    }

    private static Object require(Map<String, Object> data, String key) {
        Object value = data.get(key);
        if (value == null) {
            // The catalog request catches this, and the whole catalog fails with it.
            throw new IllegalArgumentException("catalog item without " + key);
        }
        return value;
    }

    public String getSku() {
        return mSku;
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

    public boolean isFree() {
        // Exact comparison: only a price of exactly 0 counts as free, so 0.001 does not.
        return mPriceDecimal == 0.0f;
    }

    public NimbleCatalogItem.ItemType getItemType() {
        return mItemType;
    }

    public String getMetaDataUrl() {
        return mMetaDataUrl;
    }

    public Map<String, Serializable> getAdditionalInfo() {
        return mAdditionalInfo;
    }
}
