/*
 * Socket client that frames each message as a 4-byte length followed by its bytes. onConnect
 * starts the read, write, dispatch and timeout workers. openSocket and closeSocket wake one thread
 * waiting on lock after they change the socket. A read or write failure closes the socket before
 * the exception reaches the caller.
 */
package unnamed;

import java.io.IOException;

public class NetConnection extends SocketClient {

	/**
	 * Monitor notified after each open and close, so one thread blocked on it wakes up.
	 */
	protected Object lock = new Object();


	ReadWorkThread readThread;

	WriteThread writeThread;
	ReceiveThread dispatchThread;
	TimeoutProcessor timeoutThread;

	public NetConnection() {
		readThread = null;		
		writeThread = null;
		dispatchThread = null;
		timeoutThread = null;
	}


	protected void onConnect() {
		readThread = new ReadWorkThread(this, null);
		writeThread = new WriteThread(this, null);
		dispatchThread = new ReceiveThread(this, null);
		timeoutThread = new TimeoutProcessor(this, null);
		readThread.start();
		writeThread.start();
		dispatchThread.start();
		timeoutThread.start();
	}

	
	protected void openSocket() {
		super.openSocket();
		synchronized (lock) {
			lock.notify();
		}
	}
	
	protected void closeSocket() {
		super.closeSocket();
		synchronized (lock) {
			lock.notify();
		}
	}

	
	private void writeMessage(byte msg[]) throws IOException {
		ensureOpen();
		try {
			// one-time header before the first message
			if (reconnectPending) {
				// The header is 24 bytes: int -1, int 16 plus the payload length, both version
				// shorts, int 0 and long 0. The flag is cleared only once all of them are written.
				outputStream.writeInt(-1); 
				outputStream.writeInt(16 + msg.length); 
				outputStream.writeShort(serverVersion); 
				outputStream.writeShort(clientVersion); 
				outputStream.writeInt(0); 
				outputStream.writeLong(0L); 
				reconnectPending = false;
			}
			outputStream.writeInt(msg.length); 
			outputStream.write(msg); 
			outputStream.flush();
		} catch (IOException e) {
			closeSocket();
			throw e;
		}
	}

	
	private byte[] readMessage() throws IOException {
		ensureOpen();
		try {
			// The length is a big-endian int, and any value outside 1 to 0x100000 (1 MiB) is
			// rejected before allocating; a length of 16 reads exactly 16 more bytes.
			int packetLen = inputStream.readInt(); 
			if (packetLen <= 0 || packetLen > 0x100000)
				throw new IOException(
						"message header length invalidation exception");
			byte msg[] = new byte[packetLen]; 
			inputStream.readFully(msg);
			return msg; 
		} catch (IOException e) {
			closeSocket();throw e;
		}
	}

	// entry points used by the worker threads
	static void sendBytes(NetConnection connection, byte[] msg) throws IOException {
		connection.writeMessage(msg);
	}

	static byte[] receiveBytes(NetConnection connection) throws IOException {
		return connection.readMessage();
	}

}
