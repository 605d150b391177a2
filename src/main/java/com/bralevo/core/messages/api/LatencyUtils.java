package com.bralevo.core.messages.api;

import com.bralevo.core.services.api.IContext;
import com.bralevo.core.services.api.IContextAttachmentsStorage;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for latency calculations
 */
public class LatencyUtils {
	private static final Logger LOGGER = LoggerFactory.getLogger(LatencyUtils.class);

	/**
	 * Stores a request/response pair in attachmentStorage for requests whose ID
	 * is registered for latency tracking, containing information needed to
	 * calculate the response time. Pairs are appended to a list kept as a
	 * context attachment.
	 */
	public static void storeReqRespPair(IContextAttachmentsStorage contextAttachmentsStorage, IContext context,
			RequestMessage requestMessage) {
		// Only request IDs already registered in requestResponsePairMap are tracked, and nothing
		// is stored when there is no attachment storage.
		if (RequestResponsePair.requestResponsePairMap.containsKey(requestMessage.getID().longValue())
				&& contextAttachmentsStorage != null) {
			// create new pair for later latency calculation

			RequestResponsePair pair = new RequestResponsePair();
			pair.setRequestId(requestMessage.getID().longValue());
			// Wall-clock start time; the latency is the response time minus this value.
			pair.setStartTimestamp(System.currentTimeMillis());
			pair.setClientId(context.getId());
			LOGGER.debug("Storing for clientId=" + context.getId() + ", pair with requestId=" + pair.getRequestId()
					+ " to calculate latency");
			// The list is shared per context under one fixed key, so every tracked request for the
			// same client appends to the same list.
			Object retrievedAttachment = contextAttachmentsStorage.getAttachment(context,
					"REQ_RESP_PAIRS_LIST_KEY");
			if (retrievedAttachment == null) {
				List<RequestResponsePair> reqRespPairList = new ArrayList<RequestResponsePair>();
				reqRespPairList.add(pair);
				contextAttachmentsStorage.setAttachment(context, "REQ_RESP_PAIRS_LIST_KEY",
						reqRespPairList);
			} else {
				// Unchecked cast: anything else stored under this key fails here with
				// ClassCastException.
				List<RequestResponsePair> retrievedReqRespPairList = (List<RequestResponsePair>) retrievedAttachment;
				retrievedReqRespPairList.add(pair);
			}
		}
	}

}
