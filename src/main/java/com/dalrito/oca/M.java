package com.dalrito.oca;

public class M {
    public final long address;
    private boolean released = false;

    /**
     * Creates a new native object.
     */
    public M() {
        address = nM0();
    }

    /**
     * Wraps an existing native object.
     * @param address The address of the object to wrap.
     */
    public M(final long address) {
        // Zero is refused so that every wrapper holds a usable native address; the no-argument
        // constructor does not check the value it gets.
        if (address == 0) {
            throw new UnsupportedOperationException("Native object address is NULL");
        }
        this.address = address;
    }

    public long getNativeValue() {
        return nto(this.address);
    }

    /**
     * Deallocates the underlying native object. Further calls do nothing.
     */
    public void release() {
        // The flag makes a second call do nothing, so the finalizer and an explicit release never
        // free the same address twice.
        if (!this.released) {
            nd(this.address);
            this.released = true;
        }
    }

    /**
     * Releases the native object if it was not released yet.
     */
    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    private static native long nM0();
    private static native void nd(final long ptr);
    private static native long nto(final long ptr);
}
