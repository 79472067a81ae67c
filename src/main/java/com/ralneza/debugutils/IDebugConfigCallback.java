/*
 * AIDL interface: the debug tool app sends the egg switch for each package to EggCheckService.
 * Written in the form the AIDL compiler gives.
 */
package com.ralneza.debugutils;

/**
 * The process that extends Stub receives the lists. A caller gets an IDebugConfigCallback from
 * Stub.asInterface, and each sendConfig waits until the receiver has handled the list.
 */
public interface IDebugConfigCallback extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.ralneza.debugutils.IDebugConfigCallback {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface.
         * Both sides must carry the same string, or the call fails with a SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "com.ralneza.debugutils.IDebugConfigCallback";

        public Stub() {
            // Registers this object so that queryLocalInterface in its own process returns it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.ralneza.debugutils.IDebugConfigCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the object itself is returned and calls skip parceling;
            // otherwise a Proxy wraps the binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof com.ralneza.debugutils.IDebugConfigCallback) {
                return (com.ralneza.debugutils.IDebugConfigCallback) iin;
            }
            return new com.ralneza.debugutils.IDebugConfigCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.ralneza.debugutils.DebugConfigBean> _arg0;
                    // Reads the list that writeTypedList wrote; a null list from the caller
                    // arrives as null.
                    _arg0 = data.createTypedArrayList(com.ralneza.debugutils.DebugConfigBean.CREATOR);
                    this.sendConfig(_arg0);
                    // Lets Proxy's readException see that the call ended normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.ralneza.debugutils.IDebugConfigCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendConfig(java.util.List<com.ralneza.debugutils.DebugConfigBean> configs) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(configs);
                    // Flag 0 makes this a synchronous call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_sendConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Both sides must agree on this code for onTransact to route the call.
         */
        static final int TRANSACTION_sendConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void sendConfig(java.util.List<com.ralneza.debugutils.DebugConfigBean> configs) throws android.os.RemoteException;
}
