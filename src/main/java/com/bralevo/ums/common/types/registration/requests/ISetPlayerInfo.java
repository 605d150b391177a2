package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;
import java.util.Map;

/**
 * Request for updating player data. Plain fields travel as name/value pairs in the data map, while
 * address and custom data come in their own typed parts.
 */
public interface ISetPlayerInfo extends IGalaxyRequest {

    /**
     * Data map itself.
     *
     * @return Map with player info
     */
    Map<String, String> getDataMap();

    /**
     * Timestamp of the last time player data was changed.
     *
     * @return Timestamp of the last time player data was changed
     */
    String getChangeTimestamp();
    
    ContactAddressData getContactAddress();
    
    AddressDetailsData getAddressDetails();
    
    List<KeyValue> getCustomData();
}
