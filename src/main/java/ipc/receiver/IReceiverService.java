/*
 * Defines a binder interface with one call that hands a bundle across a binder and returns an int.
 * The stub's asInterface turns a binder into this interface, returning the local object when the
 * binder lives in this process and otherwise a proxy that marshals each call into a parcel
 * transaction.
 */
package ipc.receiver;

public interface IReceiverService extends android.os.IInterface
{
    public static abstract class ReceiverServiceStub extends android.os.Binder implements ipc.receiver.IReceiverService
    {
        public static IReceiverService asInterface(android.os.IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            // A binder in the same process answers with its local implementation, so calls skip
            // marshalling.
            android.os.IInterface ii = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (ii != null)
            {
                if (ii instanceof IReceiverService)
                {
                    return (IReceiverService) ii;
                }
            }
            // Any other binder gets a proxy; a null binder has already returned null above.
            ReceiverServiceProxy proxy = new ReceiverServiceProxy();
            proxy.remote = binder;
            return proxy;
        }

        public static final class ReceiverServiceProxy implements IReceiverService
        {
            public android.os.IBinder remote;

            @Override
            public final android.os.IBinder asBinder()
            {
                return remote;
            }

            @Override
            public final int deliverBundle(android.os.Bundle bundle) throws android.os.RemoteException
            {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // Writes 1 as a presence marker before the bundle; the bundle must be
                    // non-null, since writeToParcel is called on it.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // Transaction code 1 with flags 0 blocks until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side recorded before the int result is
                    // read.
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    // Both parcels go back to the pool whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public abstract int deliverBundle(android.os.Bundle b) throws android.os.RemoteException;
}
