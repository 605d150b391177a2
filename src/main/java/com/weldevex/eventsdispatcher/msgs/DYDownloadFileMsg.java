/*
 * Describes an HTTP request that downloads a file and saves the body under a folder chosen by the
 * message type. The response handler writes the file only for status 200 and logs for 304. Every
 * status then posts a server-response event carrying the raw response to mDispatcher.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * Handle downloading a file from the server DYHttpBaseMsg class implementation
 *
 */
public class DYDownloadFileMsg extends DYHttpBaseMsg {
	private DYHttpMsgType mType;
	private String mName;

	public DYDownloadFileMsg(String FullUrl, DYHttpMsgType type, String filename) {
		mFullUrl = FullUrl;
		mType = type;
		mName = filename;
	}

	/**
	 * Builds folder + "/" + name, with the folder chosen by mType: MSG_GET_DATA with name "a.json"
	 * gives the data folder followed by "/a.json". Any other type logs an error, and the path is
	 * then just "/" + name.
	 */
	private String buildPath(String name) {
		StringBuilder builder = new StringBuilder();
		switch (mType) {
			case MSG_GET_SCRIPTS:
				builder.append(DYFilePaths.getScriptsFolder());
				break;
			case MSG_GET_DATA:
				builder.append(DYFilePaths.getDataFolder());
				break;
			default:
				DYLogger
						.e(null, "Http msg type does not match file download msg"
								+ mType);
				break;
		}
		builder.append("/").append(name);
		return builder.toString();

	}

	public String getName() {
		return mName;
	}

	@Override
	public DYHttpMsgType getMsgType() {
		// A null type is reported as MSG_UNDEFIND rather than null.
		if (mType == null)
			return DYHttpMsgType.MSG_UNDEFIND;
		else
			return mType;
	}

	@Override
	public void completeFunc(DYHttpResponse response) {
		int status = response.getStatusCode();
		// Statuses other than 200 and 304 write nothing and log nothing here, but still reach the
		// event dispatch below.
		switch (status) {
			case 200:
				String resAsStr;
				resAsStr = response.getResponseString();
				String path = buildPath(mName);
				if (DYFileWriter.writeToFile(resAsStr, path))
					DYLogger.d(DYStrUtils.buildStr("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", file download completed, path =", path));
				else
					DYLogger.e(null, DYStrUtils.buildStr("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", file download failed, path =", path));
				break;
			case 304:
				DYLogger.d("Got NOT_MODIFIED from server file=" + mName);
				break;

		}

		// Runs for every status, so listeners hear about failed downloads as well as successful
		// ones.
		mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE,
				new DYServerResponseEventMsg(response)));
	}

	@Override
	public int getHTTPMethod() {

		// 0 is this message's method code; the other HTTP messages in this package return 1.
		return 0;
	}

}
