package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;

/**
 * An action (HT command) the client failed to carry out, reported back with an advanced dialog submit.
 */
public class ActionFailureData implements IData {
}
