/*
 * Holds one TCP or TLS connection and runs its own thread, which reads length-prefixed text frames
 * and passes each one to a MessageHandler. The constructor connects on the caller's thread and
 * then starts the reader, and isRunning turns true only once run begins. Each frame is a 4-byte
 * big-endian length followed by that many bytes, decoded with the platform default charset, and
 * write builds frames the same way. kill clears isRunning before it closes the socket, so the read
 * that the close interrupts ends the loop without reporting a connection error.
 */
package com.bralevo.middle.frontend.tcp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bralevo.unified.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TcpChannel extends Thread {
	private static final String TAG = "FETcpChannel";
	private final String address;
	private final int port;
	private final boolean useSSL;
	private MessageHandler listener;
	private Socket socket;
	private boolean isRunning = false;

	public TcpChannel ( String address, int port, boolean useSSL, MessageHandler listener ) throws Exception {
		this.address = address;
		this.port = port;
		this.useSSL = useSSL;
		this.listener = listener;

		this.socket = getConnection( address, port );
		start();
	}

	private Socket getConnection ( String ip, int port ) throws IOException {
		SSLSocketFactory sslsocketfactory;
		SSLSocket sslsocket;
		try {
			if ( useSSL ) {
				sslsocketfactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
				sslsocket = (SSLSocket) sslsocketfactory.createSocket( ip, port );
				// With TLS, the default hostname verifier checks the session's certificate against
				// the given host; on a mismatch the socket is closed and the connection fails.
				if ( !HttpsURLConnection.getDefaultHostnameVerifier().verify( ip, sslsocket.getSession() ) ) {
					sslsocket.close();
					throw new IOException( "Server certificate does not match host " + ip );
				}
				socket = sslsocket;
			} else {
				socket = new Socket( address, port );
			}

		} catch (Exception e) {
			// Any failure, including the hostname mismatch above, is rethrown as an IOException
			// that carries the cause.
			Logger.e( getClass().toString(), "Exception while creating context: ", e );
			throw new IOException( "Could not connect to SSL Server", e );
		}
		return socket;
	}

	public boolean isRunning () {
		return isRunning;
	}

	public void kill () {
		isRunning = false;
		try {
			socket.close();
		} catch (IOException ex) {
			Logger.e( TAG, ex.getMessage(), ex );
		}
	}

	@Override
	public void run () {
		isRunning = true;
		listener.onSocketConnected();
		while ( isRunning && socket.isConnected() && !socket.isClosed() ) {
			byte[] frame = new byte[4];
			try {
				if ( socket.getInputStream().read( frame ) < 0 ) {
					kill();
					listener.onSocketDisconnected();
					break;
				}
				// Example: frame bytes 00 00 00 05 give a size of 5. A size of zero or below reads
				// no payload and just pauses for 10 ms.
				int size = ByteBuffer.wrap( frame ).getInt();
				if ( size > 0 ) {
					byte[] buffer = readPayload( socket.getInputStream(), size );
					String dataIn = new String( buffer );

					Logger.i( TAG, address + " Reading: " + dataIn );
					if ( TextUtils.isEmpty( dataIn ) ) {
						SystemClock.sleep( 10 );
					} else if ( isRunning ) {
						listener.onMessageReceived( dataIn, this );
					}
				} else {
					SystemClock.sleep( 10 );
				}
			} catch (IOException ex) {
				Logger.e( TAG, ex.getMessage(), ex );
				// A false value here means kill already ran, so the closed socket is expected and
				// no error is reported.
				if ( isRunning ) {
					kill();
					listener.onConnectionError();
				}
				break;
			}
		}
	}

	private static byte[] readPayload ( InputStream in, int size ) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads in chunks of at most 8192 bytes, so a size of 20000 takes reads of 8192, 8192 and
		// 3616, or more reads if the stream returns less. If the stream ends early, the shorter
		// array is returned.
		byte[] chunk = new byte[Math.min( size, 8192 )];
		int remaining = size;
		while ( remaining > 0 ) {
			int read = in.read( chunk, 0, Math.min( remaining, chunk.length ) );
			if ( read < 0 ) {
				break;
			}
			out.write( chunk, 0, read );
			remaining -= read;
		}
		return out.toByteArray();
	}

	public void write ( String message ) {
		Logger.d( TAG, address + " Sending: " + message );
		try {
			if ( socket.isConnected() ) {
				// the frame length is the byte count of the payload, not its char count
				byte[] payload = message.getBytes();
				byte[] bytes = ByteBuffer.allocate( 4 ).putInt( payload.length ).array();
				socket.getOutputStream().write( bytes );
				socket.getOutputStream().write( payload );
				socket.getOutputStream().flush();
			}
		} catch (Exception e) {
			// A failed write reports onConnectionError but leaves the socket and the reader thread
			// as they are.
			Logger.e( TAG, address + " Write failed: " + e.getMessage(), e );
			listener.onConnectionError();
		}
	}

	public interface MessageHandler {
		void onSocketConnected ();

		void onSocketDisconnected ();

		void onConnectionError ();

		void onMessageReceived ( String data, TcpChannel originator );
	}
}
