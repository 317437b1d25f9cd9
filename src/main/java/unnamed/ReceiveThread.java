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
                synchronized (this.connection.receiveQueue) {
                    if (this.connection.receiveQueue.isEmpty()) {
                        try {
                            this.connection.receiveQueue.wait();
                        } catch (InterruptedException e) {
                            // woken up early; the queue is checked again
                        }
                        continue;
                    }
                }

                Message message = (Message) this.connection.receiveQueue.elementAt(0);
                this.connection.receiveQueue.removeElementAt(0);
                this.connection.handleMessage(message);
            } catch (Exception e) {
                this.connection.logError("ReceiveProcessor.run() throw Exception", e);
            }
        }

    }

    ReceiveThread(NetConnection connection, Reserved reserved) {
        this(connection);
    }
}
