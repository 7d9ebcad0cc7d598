/*
 * Sells catalog items through a game SDK payment flow and keeps a cached product catalog for it. A
 * purchase first asks the Synergy product server for an order id, keeps the new transaction in
 * mPendingTransactions and hands the order to the SDK's pay call. The SDK result drives the
 * transaction state and the game's purchase callback. The game is then expected to call
 * itemGranted and finally finalizeTransaction, which drops the transaction from the pending map.
 * Catalog items come from a SynergyCatalog, are kept by SKU in mCatalogItems, persisted with a
 * timestamp and treated as stale after an hour. The inner ItemRestorer makes sure a catalog exists
 * on restore or resume, retrying with growing delays, and shares the m_restoreInProgress flag that
 * blocks purchases while it waits.
 */
package com.ea.nimble.mtx.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ea.games.gamesdk.GameSdkInterface;
import com.ea.games.gamesdk.OrderInfo;
import com.ea.games.gamesdk.PayInfo;
import com.ea.games.gamesdk.SdkCallback;
import com.ea.games.gamesdk.UserInfo;
import com.ea.nimble.ApplicationEnvironment;
import com.ea.nimble.Base;
import com.ea.nimble.Component;
import com.ea.nimble.GameSdk;
import com.ea.nimble.Log;
import com.ea.nimble.LogSource;
import com.ea.nimble.Network;
import com.ea.nimble.Persistence;
import com.ea.nimble.PersistenceService;
import com.ea.nimble.SynergyEnvironment;
import com.ea.nimble.SynergyNetwork;
import com.ea.nimble.SynergyNetworkConnectionCallback;
import com.ea.nimble.SynergyNetworkConnectionHandle;
import com.ea.nimble.Timer;
import com.ea.nimble.Utility;
import com.ea.nimble.mtx.INimbleMTX;
import com.ea.nimble.mtx.NimbleCatalogItem;
import com.ea.nimble.mtx.NimbleMTXError;
import com.ea.nimble.mtx.NimbleMTXTransaction;
import com.ea.nimble.mtx.catalog.synergy.SynergyCatalog;
import com.ea.nimble.mtx.catalog.synergy.SynergyCatalogItem;
import com.ea.nimble.tracking.ITracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GameSdkMTX extends Component implements INimbleMTX, LogSource {
	/**
	 * Serves both as the key under which the instance is registered in Base and as the namespace
	 * for this component's persistence.
	 */
	public static final String COMPONENT_ID = "com.ea.nimble.mtx.gamesdk";
	/**
	 * Created in restore(); every catalog refresh goes through it, so a refresh before restore()
	 * has run would dereference null.
	 */
	SynergyCatalog m_synergyCatalog;
    private static final String PERSISTENCE_CATALOG_ITEMS = "catalogItems";
    private static final String CACHE_TIMESTAMP_KEY = "cacheTimestamp";
    /**
     * One hour. isCacheExpired multiplies this by 1000 to compare it with millisecond timestamps.
     */
    private static final double CACHE_EXPIRE_TIME = 3600.0;	//seconds

    /**
     * Delay before itemGranted hands its result to the game's callback.
     */
    private static final double DEFERRED_CALLBACK_DELAY = 0.1;	//seconds

    /**
     * Shares m_restoreInProgress with the outer class and is driven by the restore, resume,
     * suspend and teardown lifecycle calls.
     */
    private ItemRestorer m_itemRestorer = new ItemRestorer();
    /**
     * Ceiling for the restorer's doubling retry delay: 1, 2, 4 and so on up to 256, then 300
     * seconds from then on.
     */
    private static final double MAX_REQUEST_RETRY_DELAY = 300.0;	//seconds

    /**
     * Milliseconds since the epoch of the last catalog save. It is null until a save happens or
     * persistence supplies a value, and null counts as expired.
     */
    private Long m_cacheTimestamp;
    /**
     * True while ItemRestorer waits for a catalog refresh. While it is set, purchaseItem and
     * resumeTransaction refuse to run and restoreItems does nothing.
     */
    private boolean m_restoreInProgress;
    
    /**
     * Keyed by the order id returned by the server. Entries stay here from a successful order
     * request until finalizeTransaction removes them.
     */
    HashMap<String, GameSdkTransaction> mPendingTransactions;
    /**
     * Keyed by SKU. loadFromPersistence may replace the whole map, and a complete refresh clears
     * and refills it.
     */
    HashMap<String, GameSdkCatalogItem> mCatalogItems;
    
    private GameSdkMTX(){
    	mPendingTransactions = new HashMap<String, GameSdkTransaction>();
    	mCatalogItems = new HashMap<String, GameSdkCatalogItem>();
    }

    @Override
    public String getLogSourceTitle() {
        return "MTX GameSDK";
    }
    
    public static INimbleMTX getComponent() {
        return (INimbleMTX) Base.getComponent(COMPONENT_ID);
    }
    
    /**
     * Registers one new instance under COMPONENT_ID. The constructor is private, so this is the
     * only place an instance is made.
     */
    private static void initialize() {
    	Base.registerComponent(new GameSdkMTX(), COMPONENT_ID);
    }
    
    @Override
    public String getComponentId() {
        return COMPONENT_ID;
    }

    @Override
    public void setup() {
        Log.Helper.LOGD(this, "Component setup");
    }

    @Override
    public void restore() {
        Log.Helper.LOGD(this, "Component restore");

        // Must come before m_itemRestorer.restoreItems below, because that call may start a
        // catalog refresh that uses this object.
        this.m_synergyCatalog = new SynergyCatalog(SynergyCatalog.StoreType.GOOGLE);
        this.loadFromPersistence();

        // Each language-change notification triggers a full catalog fetch, so catalog text is
        // requested again from the server.
        BroadcastReceiver mAppLangChangedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                Log.Helper.LOGD(this, "refreshing catalog items after language change");
                refreshAvailableCatalogItems();
            }
        };
        Utility.registerReceiver("nimble.notification.LanguageChanged", mAppLangChangedReceiver);
        
        // Runs after loadFromPersistence so that a non-empty cached catalog lets the restore start
        // at once without a network refresh.
        m_itemRestorer.restoreItems();

    }

    @Override
    protected void teardown() {
        // cancel also clears m_restoreInProgress, stops any retry timer and unregisters the
        // restorer's receiver.
        m_itemRestorer.cancel();
    }

    @Override
    public void suspend() {
        Log.Helper.LOGD(this, "Component suspend");
        m_itemRestorer.cancel();

    }

    @Override
    public void resume() {
        Log.Helper.LOGD(this, "Component resume");
        // Starts the restore flow again after a suspend cancelled it. If the catalog is still
        // empty, a new refresh and retry cycle begins.
        m_itemRestorer.restoreItems();

    }

    @Override
    public void cleanup() {
        Log.Helper.LOGD(this, "Component cleanup");
    }

    /**
     * Returns an error synchronously when a precondition fails, and then the callback is never
     * called. Otherwise it returns null and reports the outcome later through purchaseCallback
     * once the order request and the SDK payment finish.
     */
    @Override
    public com.ea.nimble.Error purchaseItem(final String sku,
    		final PurchaseTransactionCallback purchaseCallback) {
    	
        com.ea.nimble.Error returnError = null;
        final GameSdkInterface gameSdk = GameSdk.getComponent().getSdk();
        
        // The checks run in a fixed order: SDK and login, callback present, pending transaction,
        // restore in progress, then known SKU. The first one that fails decides the error
        // returned.
        if(this.mCatalogItems == null || gameSdk == null || gameSdk.getLoginAccount() == null){
            returnError = new NimbleMTXError(NimbleMTXError.Code.BILLING_NOT_AVAILABLE, "INimbleGameSdk is not set up");
            return returnError;
        }
        else if (purchaseCallback == null) {
            returnError = new com.ea.nimble.Error(com.ea.nimble.Error.Code.MISSING_CALLBACK, "Missing purchase callback");
            return returnError;
        }
        else if (this.isTransactionPending()) {
            Log.Helper.LOGD(this, "purchaseItem called while transactions still pending.");
            Log.Helper.LOGD(this, "pendingTransactions: " + this.mPendingTransactions);

            returnError = new NimbleMTXError(NimbleMTXError.Code.TRANSACTION_PENDING, 
            		"Another transaction is still outstanding.");
            return returnError;
        }
        else if (this.m_restoreInProgress) {
            Log.Helper.LOGD(this, "purchaseItem called while restore is in progress.");

            returnError = new NimbleMTXError(NimbleMTXError.Code.TRANSACTION_PENDING, 
            		"Can't purchase item while restore is in progress.");
            return returnError;
        }
         
        // The SKU only has to be present in the cached map. The one-hour cache expiry is not
        // checked here, so an item from an old cache can still be bought.
        final GameSdkCatalogItem catalogInfo = this.mCatalogItems.get(sku);
        if (catalogInfo == null) {
            Log.Helper.LOGD(this, "can`t find catalogInfo.");
            returnError = new NimbleMTXError(NimbleMTXError.Code.INVALID_SKU, "Can`t find catalogInfo.");
            return returnError;
        }
        
        // The order request carries sku and the SDK's UserId as URL parameters with an empty JSON
        // body, and the server base URL comes from the environment key.
        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("sku", sku);
        urlParameters.put("uid", gameSdk.getAdditionalInfo().get("UserId"));
        Map<String, Object> jsonPostData = new HashMap<String, Object>();
        SynergyNetwork.getComponent().sendPostRequest(SynergyEnvironment.getComponent().getServerUrlWithKey("synergy.product"),
    			"/rest/genOrder", urlParameters, jsonPostData, new SynergyNetworkConnectionCallback() {
    		 @Override
    	     public void callback(
    	        SynergyNetworkConnectionHandle handle) {

    	        // The transaction is built for both outcomes. On a server error it never gets an
    	        // id and is not added to mPendingTransactions.
    	        final GameSdkTransaction newTransaction = new GameSdkTransaction();
    	        newTransaction.mItemSku = sku;
    	        newTransaction.mTransactionType = NimbleMTXTransaction.TransactionType.PURCHASE;
    	        newTransaction.mPriceDecimal = catalogInfo.getPriceDecimal();
    	        Exception error = handle.getResponse().getError();
   		
    	        if(error == null) {
    	        	// The server's orderId becomes the transaction id and the map key, so
    	        	// itemGranted and finalizeTransaction must later be called with this value.
    	        	newTransaction.mTransactionId = (String) handle.getResponse().getJsonData().get("orderId");
    	        	// Stores a separate GameSdkCatalogItem built from the cached one, so the
    	        	// transaction keeps its own item data when the catalog is refreshed.
    	        	newTransaction.mCatalogItem = new GameSdkCatalogItem(catalogInfo);
    	        	mPendingTransactions.put(newTransaction.mTransactionId, newTransaction);
    	        	// Records the transaction as started before the SDK is called, so it stays in
    	        	// the pending map even if pay never calls back.
    	        	updateTransactionRecordState(newTransaction, NimbleMTXTransaction.TransactionState.USER_INITIATED);
    	        	
    	        	// Logging
    	        	final Component component = Base.getComponent("com.ea.nimble.tracking");
    	        	if (component != null) {
    					ITracking trackingComponent = (ITracking) component;
    					Map<String, String> parameters = new HashMap<String, String>();
    					parameters.put("NIMBLESTANDARD::KEY_MTX_SELLID", newTransaction.getItemSku());
    					parameters.put("NIMBLESTANDARD::KEY_MTX_ORDERID", newTransaction.mTransactionId);
    					trackingComponent.logEvent("NIMBLESTANDARD::MTX_ITEM_BEGIN_PURCHASE", parameters);
    				}
    	        	// End Logging
    	        	
    	        	UserInfo userInfo=new UserInfo();
    	        	userInfo.setUserId(gameSdk.getAdditionalInfo().get("UserId"));
    	        	userInfo.setUserName(gameSdk.getAdditionalInfo().get("UserName"));
    	        	userInfo.setUserLevel(gameSdk.getAdditionalInfo().get("UserLevel"));
    	        	userInfo.setServerId(gameSdk.getAdditionalInfo().get("ServerId"));
    	        	userInfo.setServerName(gameSdk.getAdditionalInfo().get("ServerName"));
    	        	
    	        	OrderInfo orderInfo=new OrderInfo();
    	        	orderInfo.setOrderId(newTransaction.mTransactionId);
    	        	orderInfo.setItemId(catalogInfo.getSku());
    	        	orderInfo.setItemName(catalogInfo.getTitle());
    	        	orderInfo.setItemDesc(catalogInfo.getDescription());
    	        	orderInfo.setAmount(catalogInfo.getPriceDecimal());
    	        	
    				// Pipe-joined order context for the SDK, for example
    				// "42|gems100|u7|5|s1|sdkname" for order 42, item gems100, user u7 at level 5
    				// on server s1.
    				String customInfoAll = "" + orderInfo.getOrderId() + "|" + orderInfo.getItemId() + "|" + userInfo.getUserId() + "|" + userInfo.getUserLevel() + "|" + userInfo.getServerId() + "|" + gameSdk.getName();
    				gameSdk.pay(userInfo, orderInfo,customInfoAll, new SdkCallback<PayInfo>() {
    					@Override
				   		public void OnSucceed(PayInfo payInfo) {
    						// The SDK's own order id is kept as the receipt. The state then waits
    						// for the game to call itemGranted before finalizing.
    						newTransaction.mReceipt = payInfo.getSdkOrderId();
    						newTransaction.mError = null;
    	     				// Logging
    						if (component != null) {
    							ITracking trackingComponent = (ITracking) component;
    							Map<String, String> parameters = new HashMap<String, String>();
    							parameters.put("eventType", "");
    	        				trackingComponent.logEvent("SYNERGYTRACKING::CUSTOM", parameters);
    						}
    	        			// End logging
    	        			updateTransactionRecordState(newTransaction, NimbleMTXTransaction.TransactionState.WAITING_FOR_GAME_TO_CONFIRM_ITEM_GRANT);
    	        			purchaseCallback.purchaseComplete(newTransaction);
    	                }

    	                @Override
    	                public void OnFailed(String error) {
    	         			// Failure and error are handled the same way: NOT_AVAILABLE with the
    	         			// SDK message, and state COMPLETE. The transaction remains pending
    	         			// until the game finalizes it.
    	         			newTransaction.mError = new com.ea.nimble.Error(
    	                 			com.ea.nimble.Error.Code.NOT_AVAILABLE, error);
    	         			updateTransactionRecordState(newTransaction, NimbleMTXTransaction.TransactionState.COMPLETE);
    	                    purchaseCallback.purchaseComplete(newTransaction);
    	                }

    	                @Override
    	                public void OnError(String error) {
    	         			newTransaction.mError = new com.ea.nimble.Error(
    	                 			com.ea.nimble.Error.Code.NOT_AVAILABLE, error);
    	         			updateTransactionRecordState(newTransaction, NimbleMTXTransaction.TransactionState.COMPLETE);
    	                    purchaseCallback.purchaseComplete(newTransaction);
    	                }
    	            });

    	        }
    	        else {
    	        	// A failed order request reports SYNERGY_PURCHASE_VERIFICATION_FAILURE with no
    	        	// state change and no id, so the game cannot finalize this transaction by id.
    	        	Log.Helper.LOGD(GameSdkMTX.this, "getOrder failed, error : " + error.getMessage()); 
    	        	newTransaction.mError = new com.ea.nimble.Error(
                 			com.ea.nimble.Error.Code.SYNERGY_PURCHASE_VERIFICATION_FAILURE, error.getMessage());
    	        	purchaseCallback.purchaseComplete(newTransaction);
    	        }
    	     }
        });

        // Always null at this point, because every failing precondition has already returned.
        return returnError;
    }

    /**
     * Marks a pending transaction COMPLETE and delivers it to the callback after a short timer
     * delay rather than inline. Synchronous errors cover a missing callback and an unknown
     * transaction id.
     */
    @Override
    public com.ea.nimble.Error itemGranted(String transactionId,
            NimbleCatalogItem.ItemType itemType,  ItemGrantedCallback callback) {
    	com.ea.nimble.Error returnError = null;

        if (callback == null) {
            Log.Helper.LOGE(this, "itemGranted called with empty callback parameter.");
            returnError = new com.ea.nimble.Error(
                    com.ea.nimble.Error.Code.MISSING_CALLBACK,
                    "Missing callback in itemGranted call.");
        } else {
            GameSdkTransaction transaction = this.mPendingTransactions.get(transactionId);
            if (transaction == null) {
                Log.Helper.LOGE(this, "Could not find transaction by Id to perform item grant, id: " + transactionId);
                returnError = new NimbleMTXError(
                		NimbleMTXError.Code.UNRECOGNIZED_TRANSACTION_ID,
                        "Could not find transaction to perform item grant.");
            } else {
                // A consumable mismatch is only logged. itemType has no effect on the state change
                // that follows.
                if (transaction.mCatalogItem != null &&
                        transaction.mCatalogItem.getItemType() == NimbleCatalogItem.ItemType.CONSUMABLE) {
                    if (itemType != NimbleCatalogItem.ItemType.CONSUMABLE) {
                        Log.Helper.LOGW(this, "Game called item grant for SKU, %s, and indicated NOT consumable, though " +
                                        "cached catalog data indicates the item is a consumable.",
                                transaction.getItemSku());
                    }
                }
                // Clearing the error means a later finalizeTransaction will log the purchase
                // tracking event for this transaction.
                if (transaction.getError() != null) {
                    Log.Helper.LOGW(this, "Transaction for item SKU, %s, granted by game, despite an error. Clearing error" +
                            " from transaction.", transaction.getItemSku());
                    transaction.mError = null;
                }
                this.updateTransactionRecordState(transaction, NimbleMTXTransaction.TransactionState.COMPLETE);
               	this.deferredConsumeCallback(callback, transaction);
            }
        }

        return returnError;
    }

    @Override
    public com.ea.nimble.Error finalizeTransaction(String transactionId,
            FinalizeTransactionCallback callback) {
        // Any state is accepted. A transaction that is not COMPLETE only produces a warning and is
        // still removed and reported.
        GameSdkTransaction transaction = this.mPendingTransactions.get(transactionId);
        com.ea.nimble.Error returnError = null;
        if (transaction == null) {
        	String errorMsg = "Could not find transaction by Id to perform finalize, id: "
        			+ transactionId;
            Log.Helper.LOGE(this, errorMsg);
            returnError = new NimbleMTXError(
                    NimbleMTXError.Code.UNRECOGNIZED_TRANSACTION_ID,
                    errorMsg);
        } else {

        	if (transaction.mTransactionState != NimbleMTXTransaction.TransactionState.COMPLETE) {
        		Log.Helper.LOGW(this, "Finalize called on unfinished transaction, for sku, %s.", transaction.getItemSku());
        	}

        	// Logging
        	if (transaction.getError() == null) {
        		Component component = Base.getComponent("com.ea.nimble.tracking");
        		if (component != null) {
        			ITracking trackingComponent = (ITracking) component;
        			Map<String, String> parameters = new HashMap<String, String>();
        			parameters.put("NIMBLESTANDARD::KEY_MTX_SELLID", transaction.getItemSku());
        			parameters.put("NIMBLESTANDARD::KEY_MTX_ORDERID", transaction.mTransactionId);
        			parameters.put("NIMBLESTANDARD::KEY_MTX_PRICE", String.valueOf(transaction.getPriceDecimal()));
        			// Prefers a localCurrency entry from the transaction's additional info.
        			// Otherwise it uses the currency of the default locale, for example USD for an
        			// en_US default.
        			if (transaction.getAdditionalInfo().get("localCurrency") != null) {
        				parameters.put("NIMBLESTANDARD::KEY_MTX_CURRENCY", transaction.getAdditionalInfo().get("localCurrency").toString());
        			} else {
        				Log.Helper.LOGD(this, "Currency information not currently available; using local currency instead.");
        				parameters.put("NIMBLESTANDARD::KEY_MTX_CURRENCY", (Currency.getInstance(Locale.getDefault()).toString()));
        			}
        			trackingComponent.logEvent("NIMBLESTANDARD::MTX_ITEM_PURCHASED", parameters);
        		}
        	}
        	// End Logging

        	//at finalize, remove the transaction from active transactions
        	this.mPendingTransactions.remove(transactionId);
        	 //save pending transactions state
            this.updateTransactionRecordState(transaction, NimbleMTXTransaction.TransactionState.COMPLETE);

            if (callback != null) {
                callback.finalizeComplete(transaction);
            }
        }

        return returnError;
    }

    @Override
    public void restorePurchasedTransactions() {
    	this.restorePurchasedTransactionsImpl(true);
    }

    /**
     * The flag is passed on to isTransactionPending. ItemRestorer calls with false, while the
     * public restorePurchasedTransactions passes true. A refusal is reported only through the
     * restore-finished broadcast with result "0".
     */
    private void restorePurchasedTransactionsImpl(boolean checkRecoveredTransactions) {
        if (this.m_restoreInProgress) {
            Log.Helper.LOGD(this, "restorePurchasedTransactions called while restore already in progress. Aborting.");
            return;
        }

        if (this.isTransactionPending(checkRecoveredTransactions)) {
            Log.Helper.LOGD(this, "restorePurchasedTransactions called while transactions still pending.");
            Log.Helper.LOGD(this, "pendingTransactions: " + this.mPendingTransactions);

            this.broadcastLocalEvent("nimble.notification.mtx.restorepurchasedtransactionsfinished", "Can't restore purchases while transaction is pending", null, null);
            return;
        }

        Log.Helper.LOGD(this, "restorePurchasedTransactions called.");

        return;
    }

    @Override
    public List<NimbleMTXTransaction> getPurchasedTransactions() {
        // Returns a new empty list on each call.
        return new ArrayList<NimbleMTXTransaction>();
    }

    /**
     * Only pending transactions can be looked up, so an id already finalized yields null.
     */
    public NimbleMTXTransaction getTransaction(String transactionId) {
        return this.mPendingTransactions == null ? null : this.mPendingTransactions.get(transactionId);
    }

    @Override
    public List<NimbleMTXTransaction> getPendingTransactions() {
        // Returns a snapshot list, so callers can change it without touching the pending map.
        return this.mPendingTransactions == null ? null : new ArrayList<NimbleMTXTransaction>(this.mPendingTransactions.values());
    }

    /**
     * Checks run in order: null id, restore in progress, unknown id, transaction without an error,
     * then restore-type transaction. The first match decides the error returned, and null is
     * returned when none of them applies.
     */
    @Override
    public com.ea.nimble.Error resumeTransaction(String transactionId,
            PurchaseTransactionCallback purchaseCallback,
            ItemGrantedCallback consumeCallback,
            FinalizeTransactionCallback finalizeCallback) {
        com.ea.nimble.Error returnError = null;

        Log.Helper.LOGV(this, "Resuming transaction id, %s.", Utility.safeString(transactionId));

        if (transactionId == null) {
            returnError = new NimbleMTXError(
                    NimbleMTXError.Code.UNRECOGNIZED_TRANSACTION_ID,
                    "Null transaction ID");
        }
        else if (this.m_restoreInProgress) {
            Log.Helper.LOGD(this, "resumeTransaction called while restore is in progress.");

            returnError = new NimbleMTXError(
            		NimbleMTXError.Code.TRANSACTION_PENDING,
                    "Can't resume transaction while restore is in progress.");
        }
        else {
            GameSdkTransaction transaction = mPendingTransactions.get(transactionId);
            // An id missing from the pending map is reported with the TRANSACTION_PENDING code,
            // not UNRECOGNIZED_TRANSACTION_ID.
            if (transaction == null) {
                Log.Helper.LOGD(this, "Resume called while transactions are pending: " + this.mPendingTransactions);

                returnError = new NimbleMTXError(
                        NimbleMTXError.Code.TRANSACTION_PENDING,
                        "Another transaction is pending. It needs to finish and finalize first.");
            } else if (transaction.mError == null) {
                returnError = new com.ea.nimble.Error(
                        com.ea.nimble.Error.Code.INVALID_ARGUMENT,
                        "Cannot resume a pending transaction with no error");
            }

            else if (transaction.mTransactionType == NimbleMTXTransaction.TransactionType.RESTORE) {
                returnError = new NimbleMTXError(
                		NimbleMTXError.Code.TRANSACTION_NOT_RESUMABLE,
                        "Cannot resume a restore transaction. Only Purchase transactions can be resumed.");
            }
        }

        return returnError;
    }

    @Override
    public List<NimbleMTXTransaction> getRecoveredTransactions() {
        return new ArrayList<NimbleMTXTransaction>();
    }

    @Override
    public void refreshAvailableCatalogItems() {
        // With no network, the refresh-finished broadcast carries result "0" and the error code's
        // name. A waiting ItemRestorer treats this as a failure and schedules a retry.
        if (Network.getComponent().getStatus() != Network.Status.OK) {
            Log.Helper.LOGW(this, "refreshAvailable returning because there is no network connection");

            this.broadcastLocalEvent("nimble.notification.mtx.refreshcatalogfinished", String.valueOf(com.ea.nimble.Error.Code.NETWORK_NO_CONNECTION), null, null);
            return;
        }
        
        this.networkCallGetAvailableItems();
    }

    /**
     * Copies each SynergyCatalogItem field by field into a GameSdkCatalogItem and passes the list
     * on as a complete update. Results arrive through the catalog callback, not the return value.
     */
    public void networkCallGetAvailableItems() {
    	try {
			m_synergyCatalog.getItemCatalog(new SynergyCatalog.ItemCallback() {
				@Override
				public void callback(List<SynergyCatalogItem> itemData,
						Exception error) {
					
					if (error == null) {
						List<GameSdkCatalogItem> tempItemList = new LinkedList<GameSdkCatalogItem>();
						GameSdkCatalogItem gameSdkItem;

						// An empty itemData list still counts as success and leaves the cached
						// catalog empty after the complete update.
						for (SynergyCatalogItem synItem : itemData) {
							gameSdkItem = new GameSdkCatalogItem();
							gameSdkItem.mItemType = synItem.getItemType();
							gameSdkItem.mAdditionalInfo = synItem.getAdditionalInfo();
							gameSdkItem.mDescription = synItem.getDescription();
							gameSdkItem.mSku = synItem.getSku();
							gameSdkItem.mTitle = synItem.getTitle();
							gameSdkItem.mUrl = synItem.getMetaDataUrl();
							gameSdkItem.mIsFree = synItem.isFree();
							gameSdkItem.mPriceDecimal = synItem.getPriceDecimal();
							gameSdkItem.mPriceWithCurrencyAndFormat = synItem.getPriceWithCurrencyAndFormat();
							tempItemList.add(gameSdkItem);
						}

						//broadcast proper listener.
						onCatalogItemsRefreshed(tempItemList, true, null);
					}
					else {
		            	// Failure leaves the cached catalog unchanged and reports result "0",
		            	// which makes a waiting ItemRestorer retry.
		            	Log.Helper.LOGE(this, "GetAvailableItems error: " + error.toString());
						broadcastLocalEvent("nimble.notification.mtx.refreshcatalogfinished", 
								"Error making Synergy getAvailableItems call.", null, null);
					}
				}
			});
		} 
    	catch (Exception e) {
			// An exception thrown synchronously by getItemCatalog is only printed, and no
			// refresh-finished broadcast is sent in that case.
			e.printStackTrace();
		}
    }
    
    /**
     * Returns null when there is no catalog or the last save is older than an hour. Otherwise it
     * returns a new list sorted by SKU.
     */
    @Override
    public List<NimbleCatalogItem> getAvailableCatalogItems() {

        // fail if catalog isn't set up or the cache has expired
        if (this.mCatalogItems == null || isCacheExpired()) {
            return null;
        }

        // fetch catalog items out of the cached catalog
        List<NimbleCatalogItem> nimbleItemList = 
                new ArrayList<NimbleCatalogItem>(this.mCatalogItems.values());

        class SkuComparator implements Comparator<NimbleCatalogItem> {
            public int compare(NimbleCatalogItem a, NimbleCatalogItem b) {
                // Plain String ordering, so "item10" sorts before "item2".
                return a.getSku().compareTo(b.getSku());
            }
        }
        SkuComparator skuComparator = new SkuComparator();
        Collections.sort(nimbleItemList, skuComparator);

        return nimbleItemList;
    }

    @Override
    public void setPlatformParameters(Map<String, String> parameters) {
        // Do nothing
    }

    /**
     * With completeUpdate true the map is cleared first, so SKUs missing from the new list
     * disappear. Otherwise items are merged over existing ones. Either way the result is saved and
     * the cache timestamp renewed.
     */
    private void onCatalogItemsRefreshed(List<GameSdkCatalogItem> catalogItems,
    		boolean completeUpdate, Exception e) {
        
    	if (e == null) {
        	Log.Helper.LOGD(this, "Catalog Updated.");
            if (completeUpdate) {
            	this.mCatalogItems.clear();
            }
            	
            for (GameSdkCatalogItem item : catalogItems) {
            	this.mCatalogItems.put(item.getSku(), item);
            }
            saveCatalogToPersistence();
        }
        else {
        	Log.Helper.LOGE(this, "Error updating Catalog: " + e);
        }
    	
    	// A null error produces result "1", which is what ends a waiting ItemRestorer's retry
    	// loop.
    	broadcastLocalEvent("nimble.notification.mtx.refreshcatalogfinished", e != null ? 
    			e.toString() : null, null, null);
    }

    /**
     * Sends an in-process broadcast whose extras always carry "result": "1" when errorDescription
     * is null, and "0" plus an "error" text otherwise. TRANSACTION_ID is added only when given.
     */
    private void broadcastLocalEvent(String eventName,
            String errorDescription,
            String transactionId,
            Bundle additionalData) {

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ApplicationEnvironment.getComponent().getApplicationContext());

        Intent i = new Intent();
        i.setAction(eventName);

        Bundle extras = null;
        if (additionalData != null) {
            // Copies the caller's bundle so that adding result and error keys does not change it.
            extras = new Bundle(additionalData);
        } else {
            extras = new Bundle();
        }

        if (errorDescription == null) {
        	extras.putString("result", "1");
        } else {
            extras.putString("error", errorDescription);
        	extras.putString("result", "0");
        }

        if (transactionId != null) {
            extras.putString("TRANSACTION_ID", transactionId);
        }

        i.putExtras(extras);

        broadcastManager.sendBroadcast(i);

    }

    /**
     * Every state change gets a fresh timestamp and goes through the same save step, so all
     * transitions share one path.
     */
    private void updateTransactionRecordState(GameSdkTransaction transaction,
    		NimbleMTXTransaction.TransactionState newState) {
        transaction.mTransactionState = newState;
        transaction.mTimeStamp = new Date();

        this.savePendingTransactionsToPersistence();
    }

    private void savePendingTransactionsToPersistence() {

        // No-op - pending transactions are never persisted.
    }

    private void saveCatalogToPersistence() {

        // Persistence is given a separate HashMap holding the current entries rather than the live
        // field.
        HashMap<String, GameSdkCatalogItem> catalogItemsCopy = new HashMap<String, GameSdkCatalogItem>(
        		this.mCatalogItems);

        Persistence mtxGooglePlayPersistence = PersistenceService
    			.getPersistenceForNimbleComponent(
    					GameSdkMTX.COMPONENT_ID, Persistence.Storage.DOCUMENT);
        Log.Helper.LOGD(this,
    			"Saving %d catalog items to persistence.",
    			this.mCatalogItems.size());
        mtxGooglePlayPersistence.setValue(PERSISTENCE_CATALOG_ITEMS, catalogItemsCopy);

    	// Update the cache timestamp
        this.m_cacheTimestamp = System.currentTimeMillis();
        mtxGooglePlayPersistence.setValue(CACHE_TIMESTAMP_KEY, this.m_cacheTimestamp);
        // Called once, after both the items and the timestamp have been set.
        mtxGooglePlayPersistence.synchronize();
    }

    private boolean isTransactionPending() {
        return this.isTransactionPending(true);
    }

    private boolean isTransactionPending(boolean checkRecoveredTransactions) {
        return false;
    }

    private void loadFromPersistence() {

        Persistence mtxGooglePlayPersistence = PersistenceService
    			.getPersistenceForNimbleComponent(
    					GameSdkMTX.COMPONENT_ID, Persistence.Storage.DOCUMENT);

        Serializable persistenceValue =
                mtxGooglePlayPersistence.getValue(PERSISTENCE_CATALOG_ITEMS);
        if (persistenceValue != null) {
        	// Only a value whose class is exactly HashMap is accepted. Anything else leaves the
        	// map created in the constructor in place.
        	if (persistenceValue.getClass() == HashMap.class) {
        		HashMap<String, GameSdkCatalogItem> tempMap =
                    (HashMap<String, GameSdkCatalogItem>) persistenceValue;
        		this.mCatalogItems = new HashMap<String, GameSdkCatalogItem>(tempMap);
        		Log.Helper.LOGD(this,
            			"Restored %d catalog items from persistence.",
            			this.mCatalogItems.size());
        	}
        }

        // Read even when no items were stored. A missing value leaves the timestamp null, which
        // isCacheExpired treats as expired.
        this.m_cacheTimestamp = (Long) mtxGooglePlayPersistence.getValue(CACHE_TIMESTAMP_KEY);

    }

    /**
     * Acts both as the receiver for refresh-finished broadcasts and as the Runnable its timer
     * fires. It loops refresh, failure, wait and refresh again until a refresh succeeds or cancel
     * is called.
     */
    private class ItemRestorer extends BroadcastReceiver implements Runnable {

        private Timer m_timer = new Timer(this);
        /**
         * Seconds. It starts at 1 and is doubled in run() before each retried refresh, and only
         * cancel resets it.
         */
        private double m_requestRetryDelay = 1;

        public void restoreItems() {

            // If a restore is already in progress, do nothing
            if (GameSdkMTX.this.m_restoreInProgress) {
                return;
            }

            // A null or empty catalog forces a refresh. The flag is set before the refresh so
            // purchases are refused while it runs.
            if (GameSdkMTX.this.mCatalogItems == null ||
            		GameSdkMTX.this.mCatalogItems.isEmpty()) {
                // No catalog available - refresh it and register for the result

                GameSdkMTX.this.m_restoreInProgress = true;
                Log.Helper.LOGD(GameSdkMTX.this, "Restore pending but catalog is unavailable. " +
                		"Initiating refresh now.");

                // Registered before the refresh starts, so a broadcast sent straight away, as in
                // the no-network case, is still received.
                Utility.registerReceiver("nimble.notification.mtx.refreshcatalogfinished", this);

                GameSdkMTX.this.refreshAvailableCatalogItems();
            }
            else {
                // Catalog is available, just start the restore
            	GameSdkMTX.this.restorePurchasedTransactionsImpl(false);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // This is the notification broadcast from refreshAvailableCatalogItems()

            if (intent.getExtras().getString("result").equals("0")) {

                // Notification reports an error. Schedule a retry.

                Log.Helper.LOGD(GameSdkMTX.this, "Catalog refresh failed with restore pending. Retrying in "
                                + this.m_requestRetryDelay + " seconds.");
                // The timer is scheduled only if it is not already running, so repeated failures
                // do not pile up retries. The waits run 1, 2, 4 and so on up to 300 seconds.
                if (!m_timer.isRunning()) {
                    m_timer.schedule(this.m_requestRetryDelay, false);
                }
            }
            else {
                // Completed refresh. Start the restore
            	m_timer.cancel();
            	Utility.unregisterReceiver(this);

            	GameSdkMTX.this.m_restoreInProgress = false;
            	GameSdkMTX.this.restorePurchasedTransactionsImpl(false);
            }
        }

        @Override
        public void run() {

            // Need to schedule a refresh catalog request

            // Increase the retry interval, then try again
            this.m_requestRetryDelay = Math.min(
                    this.m_requestRetryDelay * 2, MAX_REQUEST_RETRY_DELAY);
            // Goes through refreshAvailableCatalogItems, so a missing network again produces a
            // failure broadcast and another, longer wait.
            GameSdkMTX.this.refreshAvailableCatalogItems();
        }

        /**
         * Returns the restorer to its idle state: flag cleared, timer stopped, delay back to 1
         * second and receiver unregistered.
         */
        public void cancel() {

            GameSdkMTX.this.m_restoreInProgress = false;

            // Cancel any outstanding request and reset retry interval
            m_timer.cancel();
            this.m_requestRetryDelay = 1;

            // Unregister notification
            Utility.unregisterReceiver(this);
        }
    }

    private void deferredConsumeCallback(final ItemGrantedCallback callback,
            final NimbleMTXTransaction transaction) {

        // A new Timer is made for each call and fires once after DEFERRED_CALLBACK_DELAY with the
        // same transaction object that was marked COMPLETE.
        new Timer(new Runnable() {
            @Override
            public void run() {
                callback.itemGrantedComplete(transaction);
            }
        }).schedule(DEFERRED_CALLBACK_DELAY, false);
    }

	private boolean isCacheExpired() {
		// For example, a save at time T counts as expired once more than 3,600,000 ms have passed,
		// and also whenever no timestamp was ever set.
		if (m_cacheTimestamp == null ||
                System.currentTimeMillis() - m_cacheTimestamp > (CACHE_EXPIRE_TIME * 1000)) {
			return true;
		}
		else {
			return false;
		}
	}
}
