/*
 * Fetches the store catalog from the game server. getItemCatalog sends a GET to the catalog path
 * on the server named by the key synergy.product, with the store type as a query parameter. It
 * then turns the response's items list into SynergyCatalogItem objects. The caller's callback runs
 * on the main thread and receives either the items or an error, never both.
 */
package com.ea.nimble.mtx.catalog.synergy;

import com.ea.nimble.SynergyEnvironment;
import com.ea.nimble.SynergyNetwork;
import com.ea.nimble.SynergyNetworkConnectionCallback;
import com.ea.nimble.SynergyNetworkConnectionHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the game server ("synergy.product") for the store's catalog.
 */
public class SynergyCatalog {
    public enum StoreType {
        GOOGLE
    }

    public interface ItemCallback {
        /**
         * Called on the main thread; error is set when the request or its data failed.
         */
        void callback(List<SynergyCatalogItem> items, Exception error);
    }

    private static final String CATALOG_PATH = "/rest/catalog";

    private final StoreType mStoreType;

    public SynergyCatalog(StoreType storeType) {
        mStoreType = storeType;
    }

    public void getItemCatalog(final ItemCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Sent as the enum name, for example storeType=GOOGLE.
        params.put("storeType", mStoreType.name());
        SynergyNetwork.getComponent().sendGetRequest(SynergyEnvironment.getComponent().getServerUrlWithKey("synergy.product"),
                CATALOG_PATH, params, new SynergyNetworkConnectionCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void callback(SynergyNetworkConnectionHandle handle) {
                // A network or HTTP error is passed on as it is, with no items.
                Exception error = handle.getResponse().getError();
                if (error != null) {
                    callback.callback(null, error);
                    return;
                }
                List<SynergyCatalogItem> items = new ArrayList<SynergyCatalogItem>();
                try {
                    // A missing body or items list, a wrong type, or an item without sku, title or
                    // price throws here. That fails the whole catalog, so one bad item drops every
                    // item.
                    for (Object item : (List<Object>) handle.getResponse().getJsonData().get("items")) {
                        items.add(new SynergyCatalogItem((Map<String, Object>) item));
                    }
                } catch (RuntimeException e) {
                    callback.callback(null, e);
                    return;
                }
                callback.callback(items, null);
            }
        });
    }
}
