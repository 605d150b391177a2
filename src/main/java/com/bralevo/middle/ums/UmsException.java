package com.bralevo.middle.ums;

/**
 * Base of the errors a UMS request fails with; subclasses give the message.
 */
public abstract class UmsException extends Exception {
}
