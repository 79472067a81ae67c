/*
 * AIDL interface of HotfixService: fetch the patch for this version from the server, download or
 * add a local patch and install it, clear patches, restart the app. Written in the form the AIDL
 * compiler gives.
 */
package com.jaltetro.huiben;

public interface IPatchService extends android.os.IInterface {

    /**
     * Stub is the service side: a subclass implements the six methods, and incoming Binder
     * transactions are unpacked in onTransact and sent on to them.
     */
    public static abstract class Stub extends android.os.Binder implements com.jaltetro.huiben.IPatchService {
        private static final java.lang.String DESCRIPTOR = "com.jaltetro.huiben.IPatchService";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder local to this process gives back the Stub
         * itself, so calls go direct without parceling. Any other binder is wrapped in a Proxy
         * that sends each call across processes.
         */
        public static com.jaltetro.huiben.IPatchService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof com.jaltetro.huiben.IPatchService) {
                return (com.jaltetro.huiben.IPatchService) iin;
            }
            return new com.jaltetro.huiben.IPatchService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // The framework's descriptor query carries no interface token, so it is answered
            // before enforceInterface runs.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside FIRST_CALL_TRANSACTION+0..+5 go to Binder's default handling. Because
            // of this range check, the default branch below is reached only for
            // TRANSACTION_addLocalPatch (+5).
            if (code < TRANSACTION_setCallback || code > TRANSACTION_addLocalPatch) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setCallback:
                    // The binder is wrapped by PatchCallback.Stub.asInterface, so a null binder
                    // arrives as a null callback and a remote one as a PatchCallback proxy.
                    this.setCallback(com.jaltetro.huiben.PatchCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_download:
                    this.download(data.readString());
                    break;
                case TRANSACTION_restart:
                    this.restart();
                    break;
                case TRANSACTION_fetchRemotePatch:
                    this.fetchRemotePatch();
                    break;
                case TRANSACTION_clearPatch:
                    this.clearPatch();
                    break;
                default:
                    // Arguments are read in the order Proxy.addLocalPatch writes them: the string,
                    // then an int flag, then the Uri only when the flag is non-zero.
                    java.lang.String _arg0 = data.readString();
                    android.net.Uri _arg1 = data.readInt() != 0 ? android.net.Uri.CREATOR.createFromParcel(data) : null;
                    this.addLocalPatch(_arg0, _arg1);
                    break;
            }
            // Writes the marker that Proxy.call consumes with readException; an exception thrown
            // above leaves this line unreached.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements com.jaltetro.huiben.IPatchService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Every outgoing parcel starts with the interface token that onTransact checks; call
             * recycles it, so it must not be reused afterwards.
             */
            private android.os.Parcel start() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Flag 0 makes the transaction synchronous, blocking until the service returns;
             * readException rethrows any exception written into the reply.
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
            public void setCallback(com.jaltetro.huiben.PatchCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = start();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(Stub.TRANSACTION_setCallback, _data);
            }

            @Override
            public void download(java.lang.String url) throws android.os.RemoteException {
                android.os.Parcel _data = start();
                _data.writeString(url);
                call(Stub.TRANSACTION_download, _data);
            }

            @Override
            public void restart() throws android.os.RemoteException {
                call(Stub.TRANSACTION_restart, start());
            }

            @Override
            public void fetchRemotePatch() throws android.os.RemoteException {
                call(Stub.TRANSACTION_fetchRemotePatch, start());
            }

            @Override
            public void clearPatch() throws android.os.RemoteException {
                call(Stub.TRANSACTION_clearPatch, start());
            }

            @Override
            public void addLocalPatch(java.lang.String packageName, android.net.Uri uri) throws android.os.RemoteException {
                android.os.Parcel _data = start();
                _data.writeString(packageName);
                // The 1 or 0 flag lets a null Uri cross the boundary; onTransact reads it before
                // deciding whether to build a Uri.
                if (uri != null) {
                    _data.writeInt(1);
                    uri.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                call(Stub.TRANSACTION_addLocalPatch, _data);
            }
        }

        /**
         * The codes run consecutively, and the range check in onTransact assumes setCallback is
         * the lowest and addLocalPatch the highest; adding or reordering methods must keep that.
         */
        static final int TRANSACTION_setCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_download = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_restart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_fetchRemotePatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_clearPatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_addLocalPatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    public void setCallback(com.jaltetro.huiben.PatchCallback callback) throws android.os.RemoteException;

    public void download(java.lang.String url) throws android.os.RemoteException;

    public void restart() throws android.os.RemoteException;

    public void fetchRemotePatch() throws android.os.RemoteException;

    public void clearPatch() throws android.os.RemoteException;

    public void addLocalPatch(java.lang.String packageName, android.net.Uri uri) throws android.os.RemoteException;
}
