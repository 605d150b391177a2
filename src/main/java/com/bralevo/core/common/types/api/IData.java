package com.bralevo.core.common.types.api;

import java.io.Serializable;

/**
 * Payload carried by a message.
 */
public interface IData extends Serializable {
}
