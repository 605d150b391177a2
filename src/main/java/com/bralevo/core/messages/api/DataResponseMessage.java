package com.bralevo.core.messages.api;

/**
 * Response or notification that carries one payload object in its data field.
 */
public class DataResponseMessage<T> extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private T data;

    /**
     * Data starts null; setData fills it in.
     */
    public DataResponseMessage(Integer commandID) {
        super(commandID);
    }

    public DataResponseMessage(Integer commandID, T data) {
        super(commandID);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, e.g. "SubmitDialogResponse [ID=..., umid=...,
        // data=...]".
        return getClass().getSimpleName() + " [ID=" + getID() + ", umid=" + getUmid() + ", data=" + data + "]";
    }
}
