/*
 * Obtains the device advertising ID by binding to an identifier service and caching the answer in
 * adId. fetchAdId answers at once from the cache. Otherwise it starts a thread that runs
 * queryAdId, which binds, waits for AdServiceConnection to hand over a binder, asks
 * AdIdServiceProxy for the ID through a raw binder transaction, unbinds, and then runs the action
 * that delivers adId. The callback therefore runs on the calling thread when the ID is cached and
 * on the worker thread otherwise. After a failed query it receives whatever adId holds, which is
 * null if no query has succeeded.
 */
package com.dc.angry.inner.service.external;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Fetch Google Ad Id in the background
 */
class AdIdFetcher {

    /**
     * Cached result, set only by a successful query; later fetchAdId calls return it directly
     * without binding.
     */
    private String adId;
    private Context context;

    AdIdFetcher(Context context) {
        this.context = context;
    }

    /**
     * Each uncached call starts its own query thread, so two calls made before the first query
     * finishes both bind to the service.
     */
    void fetchAdId(Action1<String> callback) {
        if (adId != null) {
            callback.call(adId);
        } else {
            runInBackground(() -> {
                deliverAdId(callback);
            });
        }
    }

    /**
     * Reads adId when the delivery action runs, after queryAdId has finished, so the callback sees
     * the freshly fetched value, or null if the query failed.
     */
    private void deliverAdId(Action1 callback) {
        callback.call(adId);
    }

    private void runInBackground(Action0 action) {
        Thread adIdQueryThread = new Thread(() -> {
            queryAdId(action);
        });
        adIdQueryThread.start();
    }

    /**
     * Each of the three handled outcomes runs callback once: after the package lookup fails, after
     * bindService returns false, or in the finally block once a bound query ends.
     */
    private void queryAdId(Action0 callback) {
        try {
            // Checks that the package com.android.vending is installed; getPackageInfo throws
            // NameNotFoundException when it is not, and the query is then skipped.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
            callback.call();
            return;
        }

        AdIdFetcher.AdServiceConnection connection = new AdIdFetcher.AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A true result only means the bind was started; the binder itself arrives later through
        // onServiceConnected.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // getBinder blocks this worker thread until onServiceConnected fills the queue,
                // which is why the query runs on its own thread.
                AdIdFetcher.AdIdServiceProxy proxy = new AdIdFetcher.AdIdServiceProxy(connection.getBinder());
                adId = proxy.getId();
            } catch (RemoteException exception) {
                exception.printStackTrace();
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            } finally {
                // Unbinding and notifying sit in finally, so both happen whether the ID was read
                // or an exception was thrown.
                context.unbindService(connection);
                callback.call();
            }
        } else {
            // Still notify the caller when the service cannot be bound
            callback.call();
        }
    }


    /**
     * Client for the identifier service that wraps the bound IBinder and marshals the one call
     * this class needs.
     */
    private static final class AdIdServiceProxy implements IInterface {
        private IBinder binder;

        AdIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends the interface token with transaction code 1 and reads one string back; both
         * parcels are recycled in finally even if transact or readException throws.
         */
        public String getId() throws RemoteException {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply before the string is
                // read.
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }
    }

    /**
     * Hands the binder from the connection callback, which Android delivers on the main thread, to
     * the waiting worker thread through a one-slot blocking queue.
     */
    private static final class AdServiceConnection implements ServiceConnection {
        boolean bound = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            try {
                binderQueue.put(iBinder);
            } catch (InterruptedException e) {
            }
        }

        /**
         * This method can only be called once.
         *
         * @return binder associated with the service
         * @throws InterruptedException
         */
        IBinder getBinder() throws InterruptedException {
            // Guards against a second take, which would block with nothing left in the queue.
            if (bound) {
                throw new IllegalStateException();
            } else {
                bound = true;
                return binderQueue.take();
            }
        }

        /**
         * Disconnection is ignored because the binder is used for one call and unbound straight
         * after.
         */
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
