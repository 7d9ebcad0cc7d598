package com.ea.nimble.mtx;

/**
 * An item of the store's catalog.
 */
public interface NimbleCatalogItem {
    enum ItemType {
        /**
         * SynergyCatalogItem treats an item as CONSUMABLE only when its JSON says consumable is
         * true.
         */
        CONSUMABLE,
        NONCONSUMABLE
    }

    String getSku();
    ItemType getItemType();
}
