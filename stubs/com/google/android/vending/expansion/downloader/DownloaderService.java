/*
 * Stand-in for the APK expansion downloader library's download service. Google Play's licence
 * server and file host are not rebuilt: the licence check always refuses, so a download that has
 * to be started ends as STATE_FAILED_UNLICENSED, which the service reports to its clients.
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete here; the library's class is abstract, with subclasses giving a public key, salt and
 * alarm receiver class.
 */
public class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";

    private final List<Messenger> clients = new ArrayList<Messenger>();
    private int state = IDownloaderClient.STATE_IDLE;

    private final Messenger serviceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE && msg.replyTo != null) {
                clients.add(msg.replyTo);
                sendState(msg.replyTo);
            }
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        // The licence check always refuses: there is no licence server to ask.
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }

    private void setState(int newState) {
        state = newState;
        for (Messenger client : new ArrayList<Messenger>(clients)) {
            sendState(client);
        }
    }

    private void sendState(Messenger client) {
        Message msg = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
        Bundle data = new Bundle();
        data.putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, state);
        msg.setData(data);
        try {
            client.send(msg);
        } catch (RemoteException e) {
            Log.w(TAG, "client gone", e);
            clients.remove(client);
        }
    }
}
