/*
 * Stand-in for the support library's LocalBroadcastManager (support-v4): broadcasts within the
 * process, matched by action and delivered on the main thread.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> registrations = new ArrayList<Object[]>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registrations.add(new Object[] { receiver, filter });
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i)[0] == receiver) {
                registrations.remove(i);
            }
        }
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean delivered = false;
        for (Object[] registration : registrations) {
            final BroadcastReceiver receiver = (BroadcastReceiver) registration[0];
            // Only the action is compared in this stub, unlike the support library's
            // LocalBroadcastManager, which matches the whole IntentFilter, so data, type, scheme
            // and categories that would make a real filter refuse an intent are ignored here.
            if (((IntentFilter) registration[1]).matchAction(intent.getAction())) {
                delivered = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(receiver)) {
                            receiver.onReceive(context, intent);
                        }
                    }
                });
            }
        }
        return delivered;
    }

    private synchronized boolean isRegistered(BroadcastReceiver receiver) {
        for (Object[] registration : registrations) {
            if (registration[0] == receiver) {
                return true;
            }
        }
        return false;
    }
}
