/*
 * Checks the store end to end against a local GameServer. The catalog is fetched from the server
 * and cached in Nimble persistence. Purchases are refused until the player has logged in and
 * selected a server. A purchase then orders on the server and pays through the channel stub, whose
 * setPaying decides the outcome. A paid transaction goes through itemGranted and
 * finalizeTransaction, after which its id is no longer recognised. Answers arrive on other
 * threads, so the test runs the main looper with Host.idle and Host.await.
 */
package com.ea.games.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import com.ea.nimble.Error;
import com.ea.nimble.GameSdk;
import com.ea.nimble.Persistence;
import com.ea.nimble.PersistenceService;
import com.ea.nimble.mtx.INimbleMTX;
import com.ea.nimble.mtx.NimbleCatalogItem;
import com.ea.nimble.mtx.NimbleMTXError;
import com.ea.nimble.mtx.NimbleMTXTransaction;
import com.ea.nimble.mtx.gamesdk.GameSdkMTX;

import engine.Engine;
import gameserver.GameServer;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class StoreTest {
    // Collects every transaction that purchase callbacks hand back, in arrival order, across all
    // purchases in the test.
    private final List<NimbleMTXTransaction> done = new ArrayList<>();

    // A null return means the purchase was accepted; the transaction arrives later through the
    // callback. The helper waits until the list grows, failing after Host.await's 100 rounds of 50
    // ms, and returns the newest entry.
    private NimbleMTXTransaction purchase(INimbleMTX store, String sku) {
        int before = done.size();
        assertNull(store.purchaseItem(sku, done::add));
        Host.await(() -> done.size() > before);
        return done.get(done.size() - 1);
    }

    @Test
    public void catalogComesFromTheServerAndPurchasesOrderThereThenPayThroughTheChannel() throws Exception {
        Host.launch();
        INimbleMTX store = GameSdkMTX.getComponent();
        // With no server running, half a second of looper time passes and the catalog is still
        // null.
        Host.idle(Duration.ofMillis(500));
        assertNull("the server is down", store.getAvailableCatalogItems());

        // Stopped in the finally block, so a failed assertion does not leave the server running.
        GameServer server = GameServer.start();
        try {
            // The catalog appears without the test asking for it again, once the store's fetch
            // reaches the started server.
            Host.await(() -> store.getAvailableCatalogItems() != null);
            List<String> skus = new ArrayList<>();
            for (NimbleCatalogItem item : store.getAvailableCatalogItems()) {
                skus.add(item.getSku());
            }
            assertEquals(List.of("nba.coins.100", "nba.coins.600", "nba.pass.season"), skus);
            Persistence cache = PersistenceService.getPersistenceForNimbleComponent(GameSdkMTX.COMPONENT_ID, Persistence.Storage.DOCUMENT);
            // The cached map holds one entry per SKU (three here), next to a timestamp of when it
            // was stored.
            assertEquals(3, ((HashMap<?, ?>) cache.getValue("catalogItems")).size());
            assertNotNull(cache.getValue("cacheTimestamp"));

            // Before login and server selection the refusal is returned directly as the error, not
            // through the callback.
            assertEquals(NimbleMTXError.Code.BILLING_NOT_AVAILABLE, store.purchaseItem("nba.coins.100", done::add).getCode());
            GameSdk.getComponent().login();
            GameSdk.getComponent().notifySdk("SelectServer", AccountTest.SELECT_SERVER);
            // Once the player is logged in and on a server, the store checks the SKU. A null
            // callback is reported even for a known SKU.
            assertEquals(NimbleMTXError.Code.INVALID_SKU, store.purchaseItem("nba.coins.1", done::add).getCode());
            assertEquals(Error.Code.MISSING_CALLBACK, store.purchaseItem("nba.coins.100", null).getCode());

            // By default the channel does not pay: the transaction still completes, but carries a
            // "Pay canceled" error.
            NimbleMTXTransaction unpaid = purchase(store, "nba.coins.100");
            assertEquals(NimbleMTXTransaction.TransactionState.COMPLETE, unpaid.getTransactionState());
            assertEquals("Pay canceled", unpaid.getError().getMessage());

            UCGameSdk.defaultSdk().setPaying(true);
            NimbleMTXTransaction paid = purchase(store, "nba.coins.600");
            assertNull(paid.getError());
            assertEquals(NimbleMTXTransaction.TransactionState.WAITING_FOR_GAME_TO_CONFIRM_ITEM_GRANT, paid.getTransactionState());
            // The server's order id, prefixed "order-", serves as both transaction id and receipt,
            // and this SKU is priced at 30.
            assertTrue(paid.getTransactionId().startsWith("order-"));
            assertEquals(paid.getTransactionId(), paid.getReceipt());
            assertEquals(30.0f, paid.getPriceDecimal(), 0.001f);

            List<NimbleMTXTransaction> granted = new ArrayList<>();
            // itemGranted returns null and calls back only after looper time has run, leaving the
            // transaction COMPLETE.
            assertNull(store.itemGranted(paid.getTransactionId(), NimbleCatalogItem.ItemType.CONSUMABLE, granted::add));
            Host.idle(Duration.ofMillis(200));
            assertEquals(List.of(paid), granted);
            assertEquals(NimbleMTXTransaction.TransactionState.COMPLETE, paid.getTransactionState());
            List<NimbleMTXTransaction> finalized = new ArrayList<>();
            // Finalizing calls back before any idling and removes the transaction from the pending
            // list.
            assertNull(store.finalizeTransaction(paid.getTransactionId(), finalized::add));
            assertEquals(List.of(paid), finalized);
            assertFalse(store.getPendingTransactions().contains(paid));

            // After finalizing, the same id is unknown. A finalize with an unknown id and a null
            // callback reports the id, while itemGranted with the unpaid order's id and a null
            // callback reports the missing callback.
            assertEquals(NimbleMTXError.Code.UNRECOGNIZED_TRANSACTION_ID, store.itemGranted(paid.getTransactionId(), NimbleCatalogItem.ItemType.CONSUMABLE, granted::add).getCode());
            assertEquals(NimbleMTXError.Code.UNRECOGNIZED_TRANSACTION_ID, store.finalizeTransaction("order-0", null).getCode());
            assertEquals(Error.Code.MISSING_CALLBACK, store.itemGranted(unpaid.getTransactionId(), NimbleCatalogItem.ItemType.CONSUMABLE, null).getCode());
        } finally {
            server.stop();
        }
    }
}
