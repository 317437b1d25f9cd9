/*
 * Manages one MIDP socket connection and a queue of outgoing requests as the abstract base of the
 * network layer; getInstance lazily creates a NetConnection as the shared instance. connectSocket
 * stores the url, mode and timeouts flag, then openSocket moves connectionState from
 * SOCKET_OPENING to SOCKET_OPENED and opens the data streams. reconnect reuses those stored
 * values, so connectSocket must run first. sendWithTimeout numbers each message, registers a
 * PendingRequest under that number and queues it for a thread waiting on sendQueue. Listener
 * notifications go through the NetListener held in callback.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * SocketConnection wrapper that tracks the connection state and queues pending requests.
 */
public abstract class SocketClient {
	/**
	 * Guarded by its own monitor: producers add to it and notify inside a synchronized block.
	 */
	protected Vector sendQueue = new Vector();
	protected Vector requestHistory = new Vector();
	protected Vector messageQueue = new Vector();

	/**
	 * Maps the message sequence number, as a String, to its PendingRequest.
	 */
	protected Hashtable requestTable = new Hashtable();
	protected NetListener callback = null;
	/**
	 * Default timeout in milliseconds used by send; setTimeout restores 20000 for non-positive
	 * values.
	 */
	protected long timeoutMillis = 20000;
	/**
	 * Incremented before use, so the first message gets sequence 1.
	 */
	protected int requestSeq = 0;
	protected String sessionToken = "";
	protected boolean autoReconnect = true;
	protected boolean debugEnabled = false;
	protected Object syncLock = null;
	protected SocketConnection socket = null;
	protected DataInputStream inputStream = null;
	protected DataOutputStream outputStream = null;
	protected byte[] readBuffer = new byte[0];
	protected short clientVersion;
	protected short serverVersion;
	protected String url;
	protected int accessMode;
	protected boolean timeouts;
	/**
	 * Always holds one of the four SOCKET_ constants.
	 */
	protected byte connectionState = SOCKET_CLOSED;
	protected boolean reconnectPending = true;

    private static SocketClient instance = null;
    
	public void connect(String url, boolean setServerAddress) {
		this.connectSocket(url, Connector.READ_WRITE, true, setServerAddress);
	}
	
	public synchronized void connectSocket(String url, int mode, boolean timeouts, boolean setServerAddress) {
		log("\u8fde\u63a5\u7f51\u7edc\u5f00\u59cb,url=" + url + " mode=" + mode + " timeouts=" + timeouts);
		GameUtil.debugLog(url);
		if (isConnected()) {
			// sneakyThrow lets a checked exception escape a method that declares none.
			throw sneakyThrow(new Exception("Connector already opened!"));
		}
		// The prefixed form is kept for openSocket and reconnect; serverAddress receives the bare
		// url.
		this.url = "socket://" + url;
		this.accessMode = mode;
		this.timeouts = timeouts;
		openSocket();
		onConnect();
		log("\u8fde\u63a5\u7f51\u7edc\u5b8c\u6210\uff01");
		GameUtil.debugLog("\u8fde\u63a5\u7f51\u7edc\u5b8c\u6210\uff01");
		if (setServerAddress) {
			GameConnection.serverAddress = url;
		}
	}

	protected void onConnect() {
	}

	public synchronized void reconnect() {
		// Reconnects only from CLOSED; a socket that is opening, open or closing is left alone.
		if (connectionState != SOCKET_CLOSED) {
			return;
		}
		log("\u91cd\u65b0\u8fde\u63a5\u7f51\u7edc\u5f00\u59cb");
		openSocket();
		reconnectPending = true;
		log("\u91cd\u65b0\u8fde\u63a5\u7f51\u7edc\u5b8c\u6210");
	}
	
	protected void ensureOpen() throws IOException {
		if (connectionState != SOCKET_OPENED) {
			throw new IOException("connection is closed!");
		}
	}
	
	protected void openSocket() {
		connectionState = SOCKET_OPENING;
		try {
			this.readBuffer = new byte[0];
			socket = (SocketConnection) Connector.open(url, accessMode, timeouts);
			// DELAY 0 turns off Nagle's algorithm so small writes go out at once; LINGER is in
			// seconds and the buffer sizes are in bytes.
			socket.setSocketOption(SocketConnection.DELAY, 0);
			socket.setSocketOption(SocketConnection.LINGER, 5);
			socket.setSocketOption(SocketConnection.RCVBUF, 2048);
            socket.setSocketOption(SocketConnection.SNDBUF, 512);
            inputStream = socket.openDataInputStream();
			outputStream = socket.openDataOutputStream();
            // The state is set before onOpened so the listener already sees isConnected as true.
            connectionState = SOCKET_OPENED;
			onOpened();
		} catch (IOException e) {
			// A failed open returns to CLOSED so reconnect can retry, and the IOException is
			// rethrown unchecked.
			connectionState = SOCKET_CLOSED;
			throw sneakyThrow(e);
		}
	}
	
	protected void closeSocket() {
		byte previousState = connectionState;
		try {
			// Only an open connection is closed; other states return without calling onClosed.
			if (connectionState != SOCKET_OPENED) {
				return;
			}
			readBuffer = null;
			connectionState = SOCKET_CLOSING;
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
			connectionState = SOCKET_CLOSED;
			onClosed();
		} catch (IOException e) {
			// On an I/O failure the earlier state, OPENED, is restored and onClosed is not called.
			connectionState = previousState;
		}
	}

	public void setClientVersion(short protocolId) {
		clientVersion = protocolId;
	}

	public void setServerVersion(short protocolId) {
		serverVersion = protocolId;
	}
    
    public boolean isConnected() {
		return connectionState == SOCKET_OPENED;
	}
    
	public void debugLog(String message, Throwable error) {
		if (debugEnabled) {
			DebugLog.log(new Date() + " DEBUG [" + getClass().getName() + "] < " + message + " >");
			if (error != null) {
				error.printStackTrace();
			}
		}
	}
	
	public void log(String message) {
		debugLog(message, null);
	}
    public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}
	
	public void setAutoReconnect(boolean enable) {
		autoReconnect = enable;
	}
	
	public void setTimeout(long timeout) {
		if (timeout <= 0) {
			timeoutMillis = 20000;
		} else {
			timeoutMillis = timeout;
		}
	}
	
	public void setCallback(NetListener callback) {
		this.callback = callback;
	}

	public void setInstance(SocketClient client) {
		instance = client;
	}
	
	/**
	 * onMessage prints listener exceptions, while the other three hooks discard them, so a failing
	 * listener never stops the caller.
	 */
	protected void onMessage(DataBean message) {
		if (callback != null) {
			try {
				callback.onMessage(message);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	protected void onError(Exception error) {
		if (callback != null) {
			try {
				callback.onError(this, error);
			} catch (Exception ex) {
			}
		}
	}
	
	protected void onClosed() {
		if (callback != null) {
			try {
				callback.onDisconnected(this);
			} catch (Exception ex) {
			}
		}
	}
	
	protected void onOpened() {
		if (callback != null) {
			try {
				callback.onConnected(this);
			} catch (Exception ex) {
			}
		}
	}


	/**
	 * The first call creates a NetConnection unless setInstance has already stored a client.
	 */
	public static SocketClient getInstance() {
		if (instance == null) {
			instance = new NetConnection();
		}
		return instance;
	}
	
	 public void send(DataBean message, ResponseErrorHandler errorHandler) {
	            sendWithTimeout(message, errorHandler, timeoutMillis);
	    }

	public void sendWithTimeout(DataBean message, ResponseErrorHandler errorHandler, long timeout) {
		// With requestSeq at 4, the message gets version 5 and is stored under key "5".
		message.setVersion(++requestSeq);
		message.setName(sessionToken);
		PendingRequest request = new PendingRequest(this, message, errorHandler, timeout);
		requestTable.put(String.valueOf(message.getVersion()), request);
		// notify must be called while holding the queue's monitor, or it throws
		// IllegalMonitorStateException.
		synchronized (sendQueue) {
			sendQueue.addElement(request);
			sendQueue.notify();// wakes one thread waiting on the queue
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original checked exception is thrown unchanged; callers
		// write throw sneakyThrow(...) only to satisfy the compiler, since it never returns.
		throw (T) thrown;
	}
	
	public static final byte SOCKET_CLOSED = 0;
	public static final byte SOCKET_OPENED = 1;
	public static final byte SOCKET_OPENING = 2;
	public static final byte SOCKET_CLOSING = 3;
}
