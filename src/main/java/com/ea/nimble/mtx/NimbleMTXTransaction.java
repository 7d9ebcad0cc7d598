package com.ea.nimble.mtx;

import java.util.Date;
import java.util.Map;

/**
 * A purchase in the store, from the player's order to the game's grant of the item.
 */
public interface NimbleMTXTransaction {
    enum TransactionType {
        PURCHASE,
        RESTORE
    }

    /**
     * The order follows a purchase: the player orders it, the game confirms the grant, then it is
     * complete.
     */
    enum TransactionState {
        UNDEFINED,
        USER_INITIATED,
        WAITING_FOR_GAME_TO_CONFIRM_ITEM_GRANT,
        COMPLETE
    }

    String getTransactionId();
    String getItemSku();
    TransactionState getTransactionState();
    TransactionType getTransactionType();
    float getPriceDecimal();
    Date getTimeStamp();
    String getReceipt();
    Map<String, Object> getAdditionalInfo();
    /**
     * Set when the transaction failed.
     */
    Exception getError();
}
