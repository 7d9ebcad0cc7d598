package com.ea.nimble.mtx.gamesdk;

import com.ea.nimble.Utility;
import com.ea.nimble.mtx.NimbleMTXTransaction;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Transaction record that can be persisted through Java externalization; writeExternal and
 * readExternal must keep the same field order.
 */
public class GameSdkTransaction implements NimbleMTXTransaction, Externalizable {

    String mTransactionId = "";
    String mReceipt = "";
    TransactionType mTransactionType;
    String mItemSku = "";
    float mPriceDecimal = 0.0f;
    Date mTimeStamp = null;
    TransactionState mTransactionState = TransactionState.UNDEFINED;
    Exception mError = null;

    GameSdkCatalogItem mCatalogItem = null;
    Map<String, Serializable> mAdditionalInfo = new HashMap<String, Serializable>();

    String mDeveloperPayload = "";

    /**
     *
     * @return The transaction ID of the transaction.
     */
    @Override
    public String getTransactionId()
    {
        return mTransactionId;
    }
    /**
     *
     * @return The SKU of the item associated with this transaction.
     */
    @Override
    public String getItemSku()
    {
        return mItemSku;
    }
    /**
     *
     * @return Current transaction state
     */
    @Override
    public TransactionState getTransactionState()
    {
        return mTransactionState;
    }
    /**
     *
     * @return MTX Transaction type
     */
    @Override
    public TransactionType getTransactionType()
    {
        return mTransactionType;
    }
    /**
     *
     * @return The price of the item in decimal format, e.g. 1.0.
     */
    @Override
    public float getPriceDecimal()
    {
        return mPriceDecimal;
    }
    /**
     *
     * @return The time stamp of the transaction.
     */
    @Override
    public Date getTimeStamp()
    {
        return mTimeStamp;
    }
    /**
     *
     * @return The receipt string associated with this transaction.
     */
    @Override
    public String getReceipt()
    {
        return mReceipt;
    }
    /**
     *
     * @return A copy of the additional transaction information map.
     */
    @Override
    public Map<String, Object> getAdditionalInfo()
    {
        // Returns a shallow copy, so callers can add or remove keys without changing this
        // transaction's map.
        return new HashMap<String, Object>(mAdditionalInfo);
    }
    /**
     * Returns the developer payload of this transaction,
     * which may be an empty string.
     */
    public String getDeveloperPayload()
    {
        return mDeveloperPayload;
    }
    /**
     *
     * @return Returns the exception associated with the errored transaction.
     */
    @Override
    public Exception getError()
    {
        return mError;
    }

    //
    // internal usage, not part of publish API
    //

    public GameSdkCatalogItem getCatalogItem() {
        return mCatalogItem;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if mTransactionState was set to null, since toString is
        // called on it directly.
        return "GameSdkTransaction: SKU("+getItemSku()+") State("+mTransactionState.toString()+") Receipt("+getReceipt()+") TimeStamp("+getTimeStamp()+")";
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // Null strings are passed through Utility.safeString because writeUTF cannot write null,
        // so a null ID comes back from readExternal as a string rather than null.
        objectOutput.writeUTF(Utility.safeString(mTransactionId));
        objectOutput.writeUTF(Utility.safeString(mItemSku));
        // Enums and objects go through writeObject, so null is kept as null here, unlike the
        // string fields.
        objectOutput.writeObject(mTransactionState);
        objectOutput.writeObject(mTransactionType);
        objectOutput.writeFloat(mPriceDecimal);
        objectOutput.writeObject(mTimeStamp);
        objectOutput.writeUTF(Utility.safeString(mReceipt));
        objectOutput.writeObject(mError);
        objectOutput.writeObject(mCatalogItem);
        objectOutput.writeObject(mAdditionalInfo);
        objectOutput.writeUTF(Utility.safeString(mDeveloperPayload));
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // Reads must mirror writeExternal exactly; adding a field means appending it at the same
        // position in both methods, or older data will be misread.
        mTransactionId = objectInput.readUTF();
        mItemSku = objectInput.readUTF();
        mTransactionState = (TransactionState) objectInput.readObject();
        mTransactionType = (TransactionType) objectInput.readObject();
        mPriceDecimal = objectInput.readFloat();
        mTimeStamp = (Date) objectInput.readObject();
        mReceipt = objectInput.readUTF();
        // The cast is to com.ea.nimble.Error, so a stored error of any other Exception type fails
        // with ClassCastException on read.
        mError = (com.ea.nimble.Error) objectInput.readObject();
        mCatalogItem = (GameSdkCatalogItem) objectInput.readObject();
        // Unchecked cast; the map contents are not checked against the declared types.
        mAdditionalInfo = (Map<String, Serializable>) objectInput.readObject();
        mDeveloperPayload = objectInput.readUTF();
    }
}
