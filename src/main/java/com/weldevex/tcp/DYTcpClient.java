package com.weldevex.tcp;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

//A TCP client that connect to host:port provided.
//on connected it will notify the listener
//using startListening any message received will notify listener.
//startListening blocks, so connect runs it on its own thread.
public class DYTcpClient {
    /**
     * Every outgoing message is wrapped in these markers, and incoming text is buffered until both
     * markers appear.
     */
    private static final String MSG_START = "<DY_MSG_START>";  // Start of the message
    private static final String MSG_END = "<DY_MSG_END>";
    private DYTcpListenerITF mListener = null; // listener to notify on receive message.
    /**
     * Loop flag for startListening. stopClient clears it and closes the socket, which also ends a
     * read that is already blocked.
     */
    private volatile boolean mRun = false;

    PrintWriter mOutput;
    BufferedReader mInput;
    boolean mConnectionOpened;
    // <editor-fold defaultstate="collapsed" desc="constructor">

    private StringBuilder mMsg; // current message String

    public DYTcpClient(DYTcpListenerITF listener) {
        mListener = listener;
        mConnectionOpened = false;
        mMsg = new StringBuilder("");
    }
    // </editor-fold>

    //connect to server.
    public boolean connect(String host, int port)
    {
        boolean retVal = false;

        //connect to server
        try {
            // addressToIP returns null for a name that cannot be resolved, and that null is then
            // passed to getByName.
            InetAddress serverAddress = InetAddress.getByName(addressToIP(host));
            // A second call while a connection is open returns false without opening another
            // socket.
            if (!mConnectionOpened) {


                mSocket = new Socket(serverAddress, port);



            mOutput = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(mSocket.getOutputStream())), true);
            mInput = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                DYLogger.d("TCP: Connected to ", serverAddress);
                setConnectionStatusAndReport(true);
                retVal = true;
                // startListening blocks until the stream ends, so it runs on its own thread. This
                // call returns true once the socket and streams are ready.
                new Thread(new DYRunnable("DYTCPClient") {
                    @Override
                    public void onRun() throws Exception {
                        startListening();
                    }
                }).start();
            }
        } catch (Exception e) {
            DYLogger.w("socket cant connect", e);
        }

        return retVal;
    }

    private void setConnectionStatusAndReport(boolean isOpened)
    {
        mConnectionOpened = isOpened;
        if (isOpened)
        {
            mListener.connectionOpened();
        }
        else
        {
            mListener.connectionClosed();
        }
    }

    private String addressToIP(String addr)
    {

        String retVal = addr;
        // Only text with four dot-separated parts is used as it is. Anything else is resolved
        // through DNS.
        if (!validIP(addr)) {
            retVal = null;
            InetAddress ipAddr= null;
            try {
                ipAddr = InetAddress.getByName(addr);
                retVal = ipAddr.getHostAddress();
            } catch (UnknownHostException e) {
                //can't find. nothing to do.
            }


        }




        return  retVal;

    }

    /**
     * Checks only that there are four dot-separated parts, so "a.b.c.d" passes and "1.2.3" fails.
     * The values of the parts are never checked.
     */
    public static boolean validIP (String ip) {


        boolean isValid = false;


        if(ip!=null && !ip.isEmpty()) {
            String[] parts = ip.split( "\\." );

            if ( parts.length == 4 ) {
                isValid = true;
            }
        }
        return isValid;
    }


    public void sendMessage(String message) {
        // Does nothing before connect, after a write error on the stream, or for a null message.
        if (mOutput != null && !mOutput.checkError() && message != null) {
            // Wrap the message with start and end markers
            String framedMessage = MSG_START + message + MSG_END;
            mOutput.println(framedMessage);
            mOutput.flush();
            DYLogger.d("Sent Message: " + framedMessage);
        }
    }

    public void stopClient(){
        DYLogger.d("Client stopped!");
        mRun = false;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (Exception e) {
            DYLogger.w("Can't close socket: ", e);
        }
    }

    /**
     * A message is complete if it has both start and end markers
     * @param msg
     * @return
     */
    private boolean msgComplete(String msg){

        boolean complete = false;

        // Only checks that both markers are present, not their order or how many times they
        // appear.
        if(msg.contains(MSG_START) && msg.contains(MSG_END)){
            complete = true;
        }

        return complete;
    }

    //reading from server. Blocking function!
    //on receiving message, trigger listenerITF.callbackMessageReceiver
    public void startListening() {

        mRun = true;

        try {
            while (mRun) {


                int size = -1;
                char[] buffer = new char[1024 * 128];

                // A read may return only part of a message, so chunks are appended to mMsg until
                // msgComplete holds. When one chunk holds more than one message, each goes to the
                // listener in its own callback and an unfinished remainder is kept in mMsg.
                while(mRun && (size = mInput.read(buffer)) != -1) {
                    String incomingMessage = new String(buffer, 0, size);

                if (incomingMessage != null && mListener != null) {
                        mMsg.append(incomingMessage);
                    String msg = mMsg.toString();
                    // Keep reading until we receive a complete message, aka, we receive start and end markers
                    while (msgComplete(msg)) {
                        int next = msg.indexOf(MSG_START, msg.indexOf(MSG_END));
                        String rest = next == -1 ? "" : msg.substring(next);
                        msg = next == -1 ? msg : msg.substring(0, next);
                        mMsg = new StringBuilder(rest);
                        mListener.callbackMessageReceiver(msg.replace(MSG_START, "").replace(MSG_END, ""));
                        msg = rest;
                    }
                }

            }
                // end of stream, nothing more can be read
                break;
            }


        }

        catch (Exception e) {
            DYLogger.d("Error: ",e);
        }
          finally {
            // Always closes the streams and socket and reports connectionClosed once listening
            // ends, whether the stream ended or an exception was thrown.
            mOutput.flush();
            mOutput.close();
            try {
                closeSocket();
            } catch (Exception e) {
                DYLogger.w("Can't close socket: ", e);
            }

            DYLogger.d("Socket Closed");
        }

    }

    private void closeSocket() throws Exception
    {
        mInput.close();
        mSocket.close();
        setConnectionStatusAndReport(false);
    }

    Socket mSocket;

}
