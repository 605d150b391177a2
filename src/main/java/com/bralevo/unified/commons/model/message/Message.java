package com.bralevo.unified.commons.model.message;

/**
 * A message waiting to be shown to the user (a waiting message or toaster messages).
 */
public interface Message {
}
