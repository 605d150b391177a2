package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The criteria of a search players request.
 */
public class SearchCriteria implements IData {
}
