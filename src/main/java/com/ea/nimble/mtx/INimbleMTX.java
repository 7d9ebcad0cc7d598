/*
 * Declares the store: its catalog and the steps of a purchase in order, from purchaseItem through
 * itemGranted to finalizeTransaction. Each step reports to its own callback with the
 * NimbleMTXTransaction. The calls that start a step return an Error, and resumeTransaction takes
 * one callback for each of the three steps.
 */
package com.ea.nimble.mtx;

import com.ea.nimble.Error;

import java.util.List;
import java.util.Map;

/**
 * The in-game store: its catalog, and purchases from order to grant and finalize.
 */
public interface INimbleMTX {
    interface PurchaseTransactionCallback {
        void purchaseComplete(NimbleMTXTransaction transaction);
    }

    interface ItemGrantedCallback {
        void itemGrantedComplete(NimbleMTXTransaction transaction);
    }

    interface FinalizeTransactionCallback {
        void finalizeComplete(NimbleMTXTransaction transaction);
    }

    Error purchaseItem(String sku, PurchaseTransactionCallback purchaseCallback);
    Error itemGranted(String transactionId, NimbleCatalogItem.ItemType itemType, ItemGrantedCallback callback);
    Error finalizeTransaction(String transactionId, FinalizeTransactionCallback callback);
    void restorePurchasedTransactions();
    List<NimbleMTXTransaction> getPurchasedTransactions();
    List<NimbleMTXTransaction> getPendingTransactions();
    Error resumeTransaction(String transactionId, PurchaseTransactionCallback purchaseCallback, ItemGrantedCallback consumeCallback, FinalizeTransactionCallback finalizeCallback);
    List<NimbleMTXTransaction> getRecoveredTransactions();
    void refreshAvailableCatalogItems();
    List<NimbleCatalogItem> getAvailableCatalogItems();
    void setPlatformParameters(Map<String, String> parameters);
}
