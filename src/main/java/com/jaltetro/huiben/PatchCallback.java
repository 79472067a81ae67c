/*
 * AIDL interface: HotfixService reports the patch download/apply outcome and its progress log to
 * the page that bound it. Written in the form the AIDL compiler gives.
 */
package com.jaltetro.huiben;

public interface PatchCallback extends android.os.IInterface {

    /**
     * The side that bound the service implements this Stub; the service calls its three methods
     * through a Proxy, and the calls arrive here through onTransact.
     */
    public static abstract class Stub extends android.os.Binder implements com.jaltetro.huiben.PatchCallback {
        private static final java.lang.String DESCRIPTOR = "com.jaltetro.huiben.PatchCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Follows the same lookup as IPatchService.Stub.asInterface: null stays null, a Stub in
         * this process is returned directly, and any other binder is wrapped in a Proxy.
         */
        public static com.jaltetro.huiben.PatchCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof com.jaltetro.huiben.PatchCallback) {
                return (com.jaltetro.huiben.PatchCallback) iin;
            }
            return new com.jaltetro.huiben.PatchCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // The framework's descriptor query is answered without enforceInterface because it
                // carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Each call case checks the interface token first, then reads its arguments in
                    // the order the matching Proxy method wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    // errorCode is read before msg, matching the write order in Proxy.onFail;
                    // changing the order on only one side would misread the parcel.
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    this.onFail(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLog: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onLog(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Codes this interface does not define fall to Binder's default handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.jaltetro.huiben.PatchCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Flag 0 makes each callback block the calling thread until this Stub returns.
             * readException rethrows an exception written in the reply, and both parcels are
             * recycled in finally.
             */
            private void call(int code, android.os.Parcel data) throws android.os.RemoteException {
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    mRemote.transact(code, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                // onSuccess takes no arguments, so the parcel carries only the interface token.
                _data.writeInterfaceToken(DESCRIPTOR);
                call(Stub.TRANSACTION_onSuccess, _data);
            }

            @Override
            public void onFail(int errorCode, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(errorCode);
                _data.writeString(msg);
                call(Stub.TRANSACTION_onFail, _data);
            }

            @Override
            public void onLog(java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(msg);
                call(Stub.TRANSACTION_onLog, _data);
            }
        }

        /**
         * onTransact handles each code in its own case, so these values only need to agree between
         * Proxy and Stub.
         */
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    public void onSuccess() throws android.os.RemoteException;

    public void onFail(int errorCode, java.lang.String msg) throws android.os.RemoteException;

    public void onLog(java.lang.String msg) throws android.os.RemoteException;
}
