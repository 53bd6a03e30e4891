/*
 * Binder interface for sending a notification to another process, identified by a descriptor in
 * which each '$' is replaced with '.'. Stub.asInterface returns the in-process implementation when
 * there is one, or else a Proxy. The Proxy marshals each notifyChannel call into a Parcel and
 * sends it as a one-way transaction.
 */
package app.notification;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface NotificationSideChannel extends IInterface {
    String descriptor = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void notifyChannel(String packageName, int id, String tag, Notification notification) throws RemoteException;

    abstract class Stub extends Binder implements NotificationSideChannel {

        public static NotificationSideChannel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(descriptor);
                // queryLocalInterface finds an implementation living in the same process, so no
                // marshalling is needed for it.
                return (iInterface != null && iInterface instanceof NotificationSideChannel) ? (NotificationSideChannel) iInterface : new Proxy(binder);
            }
        }

        private static class Proxy implements NotificationSideChannel {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyChannel(String pkg, int id, String tag, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The receiver must read token, package, id, tag and the flagged notification
                    // in this same order.
                    data.writeInterfaceToken(descriptor);
                    data.writeString(pkg);
                    data.writeInt(id);
                    data.writeString(tag);
                    ParcelUtils.writeParcelable(data, notification, 0);

                    // Transaction code 1 with no reply parcel, and flag 1 is FLAG_ONEWAY, so this
                    // returns without waiting for the remote side.
                    remote.transact(1, data, null, 1);
                } finally {
                    // Recycled in finally, so the pooled Parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }

    class ParcelUtils {

        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T val, int flags) {
            if (val != null) {
                // 给0-1表示是否为null
                parcel.writeInt(1);
                val.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

}
