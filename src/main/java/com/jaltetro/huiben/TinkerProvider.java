/*
 * Describes a six-operation Binder service for patch handling and process control. A service
 * subclasses Stub, and clients call a Proxy2. Clients obtain the interface through
 * Stub.asInterface. Each proxy call then writes the DESCRIPTOR token and its arguments into a
 * Parcel and transacts a fixed code from 1 to 6, and onTransact decodes that code with the same
 * argument order before calling the subclass. registerCallback passes a PageInfoRequest binder,
 * which lets the service call back into the client across processes.
 */
package com.jaltetro.huiben;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TinkerProvider extends IInterface {
    void clearPatch() throws RemoteException;

    void installPatch(String patchName, Uri uri) throws RemoteException;

    void kill() throws RemoteException;

    void killProcess() throws RemoteException;

    void loadPatch(String patchName) throws RemoteException;

    void registerCallback(PageInfoRequest callback) throws RemoteException;

    abstract class Stub extends Binder implements TinkerProvider {
        /**
         * Checked by enforceInterface on every decoded call; it differs from the PageInfoRequest
         * descriptor, so each interface validates only its own traffic.
         */
        private static final String DESCRIPTOR = "com.jaltetro.huiben.ITinkerProvider";

        private static class Proxy2 implements TinkerProvider {
            /**
             * Fallback used only when transact returns false; while it is null, every proxy call
             * reads the reply for a remote exception instead.
             */
            public static TinkerProvider sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.jaltetro.huiben.TinkerProvider
            public void registerCallback(PageInfoRequest callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sends the callback's binder, or a null binder when callback is null; the
                    // receiver turns a null binder back into a null callback through
                    // PageInfoRequest.Stub.asInterface.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerCallback(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.TinkerProvider
            public void installPatch(String patchName, Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(patchName);
                    // A 1 or 0 flag precedes the Uri so the receiver knows whether one follows;
                    // for example, a null uri sends only patchName and then 0.
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 2 must match the installPatch branch in onTransact; when transact
                    // returns false and a default implementation is set, the call runs locally
                    // with the original arguments.
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().installPatch(patchName, uri);
                    }
                } finally {
                    // Recycled in finally, so both pooled parcels are returned even when the
                    // remote throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.TinkerProvider
            public void kill() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().kill();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.TinkerProvider
            public void loadPatch(String patchName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(patchName);
                    if (this.remote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().loadPatch(patchName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.TinkerProvider
            public void killProcess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.remote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().killProcess();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.TinkerProvider
            public void clearPatch() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.remote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearPatch();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when it lives in this process, and a new
         * Proxy2 otherwise, so callers must handle null.
         */
        public static TinkerProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds the object registered by attachInterface in the Stub
            // constructor, so in-process callers invoke methods directly without parceling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TinkerProvider)) {
                return new Proxy2(iBinder);
            }
            return (TinkerProvider) queryLocalInterface;
        }

        public static TinkerProvider getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Uri uri;
            // The descriptor query is answered with DESCRIPTOR. Codes 1 to 6 map to
            // registerCallback, installPatch, kill, loadPatch, killProcess and clearPatch, and
            // every other code goes to Binder's default handling.
            if (code != INTERFACE_TRANSACTION) {
                if (code == 1) {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder yields a null callback here, because asInterface returns null
                    // for null.
                    registerCallback(PageInfoRequest.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                } else if (code == 2) {
                    data.enforceInterface(DESCRIPTOR);
                    String readString = data.readString();
                    // Reads the presence flag written by the proxy; any non-zero value means a Uri
                    // follows, and it is rebuilt with Uri.CREATOR.
                    if (data.readInt() != 0) {
                        uri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        uri = null;
                    }
                    installPatch(readString, uri);
                    reply.writeNoException();
                    return true;
                } else if (code == 3) {
                    data.enforceInterface(DESCRIPTOR);
                    kill();
                    reply.writeNoException();
                    return true;
                } else if (code == 4) {
                    data.enforceInterface(DESCRIPTOR);
                    loadPatch(data.readString());
                    reply.writeNoException();
                    return true;
                } else if (code == 5) {
                    data.enforceInterface(DESCRIPTOR);
                    killProcess();
                    reply.writeNoException();
                    return true;
                } else if (code != 6) {
                    // Reached for codes outside 1 to 6; for codes it does not recognise, the base
                    // Binder implementation returns false, which is the case in which a proxy
                    // tries its default implementation.
                    return super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(DESCRIPTOR);
                    clearPatch();
                    // writeNoException lets the caller's readException complete normally.
                    reply.writeNoException();
                    return true;
                }
            } else {
                // interface descriptor query
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
