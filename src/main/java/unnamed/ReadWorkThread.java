/*
 * Background reader for a NetConnection. It blocks while the connection is down, reads each
 * packet, decodes it into a DataBean and appends it to the connection's message queue for a
 * consumer. Each packet starts with a 2-byte command and a 1-byte compression flag, and the rest
 * goes to DataBean.decode. Errors are reported and the loop carries on; once the loop ends, the
 * thread notifies exitLock.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class ReadWorkThread extends Thread
{
    private boolean running;
    /**
     * Notified after run leaves its loop, so a waiting thread can tell that reading has finished.
     */
    private Object exitLock;
    private final NetConnection connection;
    
    private ReadWorkThread(final NetConnection connection) {
        this.connection = connection;
        this.running = false;
        this.exitLock = new Object();
    }
    
    public void run() {
        this.running = true;
        while (this.running) {
            try {
                synchronized (this.connection.lock) {
                    // Waits on connection.lock while disconnected, then re-checks from the top of
                    // the loop after being woken or interrupted.
                    if (!this.connection.isConnected()) {
                        try {
                            this.connection.lock.wait();
                        }
                        catch (InterruptedException ex) {}
                        continue;
                    }
                }
                final byte[] packet = NetConnection.receiveBytes(this.connection);
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(packet);
                final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                // A packet under 3 bytes makes readShort or readByte throw EOFException, which
                // reaches the IOException handler.
                final short cmd = dataInputStream.readShort();
                final byte compressFlag = dataInputStream.readByte();
                DebugLog.log("\u6536\u5230\u7684cmd:" + cmd + ";\u672c\u6761\u6d88\u606f\u538b\u7f29\u6807\u5fd7:" + compressFlag);
                // Body follows the 2-byte command and 1-byte compression flag
                final byte[] body = new byte[packet.length - 3];
                dataInputStream.read(body);
                DataBean message = DataBean.decode(cmd, compressFlag, body);
                // A failed decode still yields an empty message with its command type set, so the
                // consumer sees every packet.
                if (message == null) {
                    message = new DataBean();
                }
                message.setMessageType(cmd);
                // The session token is replaced only by a non-empty name that differs from the
                // current one.
                if (!this.connection.sessionToken.equals(message.getName()) && !"".equals(message.getName())) {
                    this.connection.sessionToken = message.getName();
                }
                synchronized (this.connection.messageQueue) {
                    this.connection.messageQueue.addElement(message);
                    // Wakes one thread waiting on the queue.
                    this.connection.messageQueue.notify();
                }
            }
            catch (IOException ex) {
                // onError is told first, then the failure is logged, and the loop continues.
                this.connection.onError(ex);
                this.connection.debugLog("ReadWorkThread.run() throw IOException", ex);
            }
            catch (Exception ex) {
                DebugLog.log("\u6709\u5f02\u5e38read:" + ex.toString());
                ex.printStackTrace();
                this.connection.debugLog("ReadWorkThread.run() throw Exception", ex);
            }
        }
        synchronized (this.exitLock) {
            this.exitLock.notify();
        }
    }

    /**
     * Package-visible entry point that forwards only the connection to the private constructor.
     */
    ReadWorkThread(NetConnection connection, Reserved reserved) {
        this(connection);
    }
}
