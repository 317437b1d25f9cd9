/*
 * Sender thread that drains connection.sendQueue: it waits on the queue while it is empty, then
 * removes the head request, frames it as a two-byte message type followed by the DataBean.encode
 * body, reconnects first if the connection is down and autoReconnect is set, and writes the frame
 * with NetConnection.sendBytes. A failure is passed to the request's fail method and logged, and
 * the loop continues.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

class WriteThread extends Thread {
    private boolean running;
    private final NetConnection connection;

    private WriteThread(NetConnection connection) {
        this.connection = connection;
        this.running = false;
    }

    public void run() {
        this.running = true;

        while (this.running) {
            try {
                synchronized (this.connection.sendQueue) {
                    if (this.connection.sendQueue.isEmpty()) {
                        try {
                            this.connection.sendQueue.wait();
                        } catch (InterruptedException e) {
                            // woken up early; the queue is checked again
                        }
                        continue;
                    }
                }

                this.sendNextPacket();
            } catch (Exception e) {
                this.connection.debugLog("WriteWorkThread.run() throw Exception", e);
            }
        }

    }

    private void sendNextPacket() {
        // The request is removed before sending, so a failed request is reported through fail but
        // never retried.
        PendingRequest pending = (PendingRequest) this.connection.sendQueue.elementAt(0);
        this.connection.sendQueue.removeElementAt(0);

        try {
            DataBean message = pending.getRequest();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            // The type goes first so the receiver can tell how to decode the body; a message with
            // an empty body is sent as its two type bytes alone.
            output.writeShort(message.getMessageType());
            byte[] body = DataBean.encode(message.getMessageType(), message);
            if (body != null && body.length > 0) {
                output.write(body);
            }

            byte[] data = buffer.toByteArray();
            if (data != null && data.length != 0) {
                // Reconnecting before the write lets a request queued while the link was down
                // still go out.
                if (!this.connection.isConnected() && this.connection.autoReconnect) {
                    this.connection.reconnect();
                }

                NetConnection.sendBytes(this.connection, data);
            } else {
                throw new NullPointerException("send data is null");
            }
        } catch (Exception e) {
            pending.fail(e);
            this.connection.debugLog("WriteWorker throw Exception", e);
        }

    }

    WriteThread(NetConnection connection, Reserved reserved) {
        this(connection);
    }
}
