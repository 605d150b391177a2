// Stand-in for the support library's CancellationSignal: hands on to Android's own CancellationSignal.
package android.support.v4.os;

public final class CancellationSignal {

    private final android.os.CancellationSignal signal = new android.os.CancellationSignal();

    public boolean isCanceled() {
        return signal.isCanceled();
    }

    public void cancel() {
        signal.cancel();
    }

    public Object getCancellationSignalObject() {
        return signal;
    }
}
