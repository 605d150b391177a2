package com.bralevo.core.services.api;

/**
 * Keeps named objects attached to connection contexts.
 */
public interface IContextAttachmentsStorage {

    /**
     * Looks an attachment up by both the context and the key.
     */
    Object getAttachment(IContext context, String key);

    void setAttachment(IContext context, String key, Object value);
}
