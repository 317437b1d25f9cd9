/*
 * Consumer thread that delivers received messages: it sleeps on connection.messageQueue while it
 * is empty, so whoever adds to the queue must notify on it, then takes the head and hands it to
 * connection.onMessage outside the lock. Exceptions are logged and the loop keeps running.
 */
package unnamed;

class ReceiveThread extends Thread {
    private final NetConnection connection;
    private boolean running;

    private ReceiveThread(NetConnection connection) {
        this.connection = connection;
        this.running = false;
    }

    public void run() {
        this.running = true;

        while (this.running) {
            try {
                synchronized (this.connection.messageQueue) {
                    if (this.connection.messageQueue.isEmpty()) {
                        try {
                            this.connection.messageQueue.wait();
                        } catch (InterruptedException e) {
                            // woken up early; the queue is checked again
                        }
                        continue;
                    }
                }

                DataBean message = (DataBean) this.connection.messageQueue.elementAt(0);
                this.connection.messageQueue.removeElementAt(0);
                // Messages are dispatched on this thread one at a time, so a slow handler delays
                // the ones behind it.
                this.connection.onMessage(message);
            } catch (Exception e) {
                this.connection.debugLog("ReceiveProcessor.run() throw Exception", e);
            }
        }

    }

    ReceiveThread(NetConnection connection, Reserved reserved) {
        this(connection);
    }
}
