/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: IAccountResultCallBack.aidl
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback;

/**
 * Callback passed as a binder to the account pages, which report their result through it.
 */
public interface IAccountResultCallBack extends android.os.IInterface {

    /**
     * Carries a result code, which may be null, and a flag. Called through a Proxy, this is a
     * two-way binder call: it returns only after the other side has run it, and it rethrows what
     * that side reports.
     */
    void notifyResult(cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode resultCode, boolean hasCallBack) throws android.os.RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IAccountResultCallBack {
        /**
         * The interface token. The proxy writes it first in each call and onTransact checks it, so
         * both sides must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "cn.ralneza.jaltetro.android.client.feat.account.core.callback.IAccountResultCallBack";
        /**
         * The code that names notifyResult in a transaction. The proxy and the stub must agree on
         * it.
         */
        static final int TRANSACTION_notifyResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process gets
            // it back from queryLocalInterface and calls it directly, without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAccountResultCallBack asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAccountResultCallBack) {
                return (IAccountResultCallBack) iin;
            }
            // No local object of this interface stands behind obj, so each call is parcelled and
            // sent through the binder.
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
                    // Answers a descriptor query with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyResult: {
                    // Rejects a call whose interface token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode arg0 = null;
                    // The proxy writes an int before the result code: 0 stands for null, and any
                    // other value means a parcelled AccountResultCode follows. The reads must keep
                    // the proxy's write order.
                    if (data.readInt() != 0) {
                        arg0 = cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode.CREATOR.createFromParcel(data);
                    }
                    // The boolean travels as an int, and any nonzero value reads as true.
                    boolean arg1 = data.readInt() != 0;
                    this.notifyResult(arg0, arg1);
                    // Marks the call as ended without an exception. The proxy's
                    // reply.readException reads this mark.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAccountResultCallBack {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyResult(cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode resultCode, boolean hasCallBack) throws android.os.RemoteException {
                // Both parcels come from a pool. The finally block returns them even when transact
                // throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (resultCode != null) {
                        data.writeInt(1);
                        resultCode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(hasCallBack ? 1 : 0);
                    // Flags 0 make this a blocking call, so reply is filled before transact
                    // returns.
                    mRemote.transact(TRANSACTION_notifyResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
