/*
 * Keeps running usage counters in one JSON object that persists on disk between sessions. The
 * constructor loads the object from the backup statistics file. onEvent adds to named counters for
 * server responses, unit tracking, custom events, page views and report sends. After each such
 * change the whole object is written back to the same file.
 */
package com.weldevex.statistics;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DYStatisticsMgr extends DYAbstractEventsDispatcher {

    private JSONObject mStatistics;

    public DYStatisticsMgr(){

        // Loading first means the first save adds to counts from earlier runs rather than
        // replacing them.
        readDataFromFile();
    }

    @Override
    public String getName() {
         return "DYStatisticsMgr";
   }

    @Override
    public void setEventDispatcher(DYEventsDispatcher eventDispatcher) {
        //none
    }

    private void incrementKey(String Key)
    {
        addToKey(Key,1);

    }

    /**
     * A missing key starts at toAdd, so a first call with 5 stores 5 and a second call with 3
     * makes 8. If the stored value can't be read as an int, getInt throws JSONException, which is
     * swallowed and leaves the value unchanged.
     */
    private void addToKey(String Key, int toAdd)
    {
        try {
            if (mStatistics.has(Key))
            {
                mStatistics.put(Key,mStatistics.getInt(Key) + toAdd);
            }
            else
            {
                mStatistics.put(Key,toAdd);
            }

        } catch (JSONException ignore) {

        }

    }

    private void writeDataToFile()
    {
        DYLogger.d("write statistics to file");
        // Writes the full object, not just the changed key.
        DYFileWriter.serializeToFile(mStatistics.toString(),DYFilePaths.getBackupStatisticsFilePath());
    }

    private void readDataFromFile()
    {
        File file = DYFilePaths.getBackupStatisticsFilePath();
        try
        {
            // The cast expects a String to have been stored; anything else throws and lands in the
            // catch below.
            String jsonStr = (String)DYFileReader.deserializeObjectFromFile(file);
            if (jsonStr != null)
            {
                mStatistics = new JSONObject(jsonStr);
            }
            else
            {
                mStatistics  = new JSONObject();
            }

        }
        catch (Throwable t)
        {
            // A read, cast or parse failure starts the counters from empty, so later events still
            // count from zero.
            mStatistics = new JSONObject();
            DYLogger.e(t, "Failed to readDataFromFile DYStatisticsMgr");
            DYLogger.sendErrorLogMsg(t, "Failed to readDataFromFile DYStatisticsMgr");
            DYFileHelper.removeFile(file);
        }


    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsg)
    {
        // Only the cases below set save; any other event type leaves the counters and the file
        // untouched.
        boolean save = false;
        switch (eventMsg.getEventType())
        {
            case DY_ON_SERVER_RESPONSE:
                //save bytes sent and recieved
                addToKey("bytesSent",eventMsg.getDYServerResponseEventMsg().getHttpResponse().getBytesSent());
                // A response with 200 bytes sent and 1000 received, on counters at 50 and 300,
                // leaves them at 250 and 1300.
                addToKey("bytesRecieved",eventMsg.getDYServerResponseEventMsg().getHttpResponse().getBytesRecieved());
                save = true;
                break;

            case DY_TRACK_UNIT_CALLED:
                //add to specific key of unit
                DYunitAction action = eventMsg.getDYTrackUnitEventMsg().getAction();
                // Each action gets its own counter, keyed by its toString text.
                incrementKey(action.toString());
                save = true;
                break;

            case DY_TRACK_EVENT_CALLED:
                //add to customEvent key num of times event called
                incrementKey("customEventCalled");
                save = true;
                break;

            case DY_PAGE_VIEW_CALLED:
                //add to page view key num of times pageView called
                incrementKey("PageViews");
                save = true;
                break;

            case DY_REPORT_MSGS_SENT:
                //add to msgsSentKey num of messages sent last report
                addToKey("msgsSent",eventMsg.getDYSendMsgsEventMsg().getMsgsToSend().size());
                save = true;
                break;


        }

        if (save)
        {
            writeDataToFile();
        }

    }

}
