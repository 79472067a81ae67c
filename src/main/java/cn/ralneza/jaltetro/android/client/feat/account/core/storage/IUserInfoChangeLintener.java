/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: IUserInfoChangeLintener.aidl
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage;

/**
 * Listener that UserInfoStoreProvider calls across processes when the user info or the device
 * mark changes.
 */
public interface IUserInfoChangeLintener extends android.os.IInterface {

    /**
     * Reports a result code, which may be null, and a flag across processes. Through a Proxy the
     * caller blocks until the listener's side has run it.
     */
    void onUserInfoChanger(cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode result, boolean hasCallback) throws android.os.RemoteException;

    /**
     * Passes the new device mark info. A null value is sent as a 0 marker and arrives as null.
     */
    void onUserMarkChanger(cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo deviceMarkinfo) throws android.os.RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IUserInfoChangeLintener {
        /**
         * The token that each call starts with. onTransact refuses calls that carry another token,
         * so the proxy and the stub must share this string.
         */
        private static final java.lang.String DESCRIPTOR = "cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoChangeLintener";
        /**
         * Each method has its own transaction code, counted up from FIRST_CALL_TRANSACTION in the
         * order the methods are declared. The proxy and the stub must number them the same way.
         */
        static final int TRANSACTION_onUserInfoChanger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onUserMarkChanger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Attaching this object under DESCRIPTOR lets asInterface in the same process return
            // it as it is, so calls skip parcelling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is attached under DESCRIPTOR,
         * and otherwise a new Proxy around obj.
         */
        public static IUserInfoChangeLintener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUserInfoChangeLintener) {
                return (IUserInfoChangeLintener) iin;
            }
            // The binder has no local object of this interface, so calls are written to parcels
            // and sent through it.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // A descriptor query gets the interface name back.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onUserInfoChanger: {
                    data.enforceInterface(DESCRIPTOR);
                    cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode arg0 = null;
                    // A nonzero int marker means an AccountResultCode follows in the parcel, and 0
                    // means null. This matches the order the proxy writes in.
                    if (data.readInt() != 0) {
                        arg0 = cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode.CREATOR.createFromParcel(data);
                    }
                    // The flag arrives as an int, and nonzero means true.
                    boolean arg1 = data.readInt() != 0;
                    this.onUserInfoChanger(arg0, arg1);
                    // Writes the no-exception mark that the caller's reply.readException expects.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserMarkChanger: {
                    data.enforceInterface(DESCRIPTOR);
                    cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo arg0 = null;
                    // The same marker scheme is used for DeviceMarkInfo: 0 gives a null argument.
                    if (data.readInt() != 0) {
                        arg0 = cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo.CREATOR.createFromParcel(data);
                    }
                    this.onUserMarkChanger(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code is left to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUserInfoChangeLintener {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUserInfoChanger(cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode result, boolean hasCallback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                // The parcels are pooled, so the finally block recycles both even if transact
                // throws.
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Booleans are written as 1 or 0, which the stub reads back as nonzero or
                    // zero.
                    data.writeInt(hasCallback ? 1 : 0);
                    // Flags 0 make the call two-way: the thread waits here for the reply.
                    mRemote.transact(TRANSACTION_onUserInfoChanger, data, reply, 0);
                    // Rethrows here an exception that the listener's side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUserMarkChanger(cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo deviceMarkinfo) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 0 alone for a null deviceMarkinfo. Otherwise it writes 1 and then the
                    // object's own parcel form.
                    if (deviceMarkinfo != null) {
                        data.writeInt(1);
                        deviceMarkinfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onUserMarkChanger, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
