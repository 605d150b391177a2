package com.weldevex.http.messages;

import com.weldevex.dylogger.DYLogger;

import java.util.ArrayDeque;

/**
 * handles everything that has to do with managing the quque of msgs that has to be send to the server
 *
 */
public class DYMsgQueue {

    /**
     * message queue that will be done
     */
    private ArrayDeque<DYHttpBaseMsg> mMsgQueue;

    /**
     * @param msg adds the message to the queue in a thread safe way; init messages go to the front
     */
    public void addToQueue(DYHttpBaseMsg msg) {
        synchronized (this) {
            // Init jumps ahead of waiting messages so it is sent before anything else; two init
            // messages added in turn end up with the newest first.
            if ((msg.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) && (mMsgQueue.size() != 0)) {
                mMsgQueue.addFirst(msg);
            } else {
                mMsgQueue.add(msg);
            }
            DYLogger.d(msg.getMsgType(), " added to queue, queue size: ", size());

        }
    }


    /**
     * removes and returns the first element in the queue in a thread safe way
     *
     * @return the first message, or null if the queue is empty
     */
    public DYHttpBaseMsg getFromQueue() {
        synchronized (this) {
            DYHttpBaseMsg msg = null;
            if (mMsgQueue.size() > 0) {
                msg = mMsgQueue.remove();
            }
            return msg;
        }

    }

    /**
     * Removes up to amount messages in queue order under one lock, so no other thread can take
     * messages in between; amount of zero or less returns an empty deque.
     */
    public ArrayDeque<DYHttpBaseMsg> getFromQueue(int amount) {
        ArrayDeque<DYHttpBaseMsg> msgs = new ArrayDeque<>();
        synchronized (this) {
            int msgCount = 0;
            DYLogger.v("Sending: ");
            // Non-short-circuit &, but both sides are side-effect free so the result is the same
            // as &&.
            while ((msgCount < amount) & (mMsgQueue.size() != 0)) {
                DYHttpBaseMsg msg = getFromQueue();
                DYLogger.v( "msg number: ", msgCount, " Type: ", msg.getMsgType());
                msgs.add(msg);
                msgCount++;
            }
            return msgs;
        }

    }


    /**
     * returns whatevers first object (will not remove it from queue)
     *
     * @return the first message, or null if the queue is empty
     */
    public DYHttpBaseMsg checkFirstObject() {
        synchronized (this) {
            DYHttpBaseMsg msg = null;
            if (mMsgQueue.size() > 0) {
                msg = mMsgQueue.getFirst();
            }
            return msg;
        }

    }


    public DYMsgQueue() {
        mMsgQueue = new ArrayDeque<>();
    }

    /**
     * True only when the queue is non-empty and its head is an init message; the lock is
     * reentrant, so the nested synchronized calls do not deadlock.
     */
    public boolean isInitFirst() {
        synchronized (this) {

            boolean retVal = false;
            if (size() > 0) {
                DYLogger.d(checkFirstObject().getMsgType(), " is first.");

                if (checkFirstObject().getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) {
                    retVal = true;
                } else {
                    retVal = false;
                }
            }
            return retVal;
        }

    }


    public int size() {
        synchronized (this) {
            return mMsgQueue.size();
        }

    }

}
