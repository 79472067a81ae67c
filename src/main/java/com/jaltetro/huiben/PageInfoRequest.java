/*
 * Defines a three-method callback contract carried over Android Binder IPC, with a Stub that
 * receives calls and a Proxy2 that sends them. A caller gets a PageInfoRequest from
 * Stub.asInterface: in the same process this is the Stub itself, and elsewhere it is a Proxy2 that
 * packs the arguments into a Parcel and transacts them with a numeric code. Stub.onTransact
 * unpacks the same codes, reading arguments in the same order, and invokes the implementing
 * subclass. Both sides check the DESCRIPTOR token, so sender and receiver must share this exact
 * string.
 */
package com.jaltetro.huiben;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PageInfoRequest extends IInterface {
    void onFailure(String errorMsg) throws RemoteException;

    void onError(int code, String errorMsg) throws RemoteException;

    void onSuccess() throws RemoteException;

    abstract class Stub extends Binder implements PageInfoRequest {
        /**
         * Interface token written first in every request and checked by enforceInterface on
         * receipt; it is also the reply to INTERFACE_TRANSACTION queries.
         */
        private static final String DESCRIPTOR = "com.jaltetro.huiben.ITinkerPatchCallback";

        private static class Proxy2 implements PageInfoRequest {
            /**
             * Stays null until assigned; while it is null, every proxy call reads the reply for a
             * remote exception instead of falling back locally.
             */
            public static PageInfoRequest sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.jaltetro.huiben.PageInfoRequest
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the receiver did not handle code 1; only in that
                    // case, and only if a default implementation is set, the call is redirected
                    // locally instead of reading the reply.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        // readException rethrows any exception the receiver wrote into the reply
                        // and returns normally after writeNoException.
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSuccess();
                    }
                } finally {
                    // Both pooled parcels go back to the pool even if transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.PageInfoRequest
            public void onError(int errorCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The int goes before the string because the code 2 branch of onTransact reads
                    // them in this same order; swapping either side would misread the payload.
                    _data.writeInt(errorCode);
                    _data.writeString(errorMsg);
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onError(errorCode, errorMsg);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.jaltetro.huiben.PageInfoRequest
            public void onFailure(String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(errorMsg);
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onFailure(errorMsg);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object as the local interface for DESCRIPTOR, which is what lets
            // asInterface return the Stub directly inside its own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static PageInfoRequest asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This is non-null only when the binder lives in this process and attachInterface was
            // called on it with the same descriptor; otherwise a Proxy2 wraps it for IPC.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PageInfoRequest)) {
                return new Proxy2(iBinder);
            }
            return (PageInfoRequest) queryLocalInterface;
        }

        public static PageInfoRequest getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes map as 1 to onSuccess, 2 to onError and 3 to onFailure, matching the numbers
            // the proxy sends; any other code except the descriptor query goes to Binder's default
            // handling.
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt(), data.readString());
                    // writeNoException marks success, so the proxy's readException completes
                    // without throwing.
                    reply.writeNoException();
                    return true;
                } else if (code == 3) {
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readString());
                    reply.writeNoException();
                    return true;
                } else if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // interface descriptor query
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                onSuccess();
                reply.writeNoException();
                return true;
            }
        }
    }
}
