/*
 * Error reply to the IP info request. It carries an OGPBaseUmsError payload and takes its message
 * id from the MessagesEnum entry.
 */
package com.bralevo.middle.ums.message;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetIpInfoErrorResponse extends DataResponseMessage<OGPBaseUmsError> {

  public static final Integer ID = MessagesEnum.UMSGW_GetIpInfoErrorResponse.getId();

  public GetIpInfoErrorResponse() {
    super(ID);
  }

}
