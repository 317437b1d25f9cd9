/*
 * Expires pending requests on a NetConnection. Holding the request table's lock, it scans every
 * entry, then fails and wakes any request that has passed its own timeout. It then waits on the
 * table, which releases the lock so senders can add entries between scans.
 */
package unnamed;

import java.util.Enumeration;

class TimeoutProcessor extends Thread
{
    private boolean running;
    private final NetConnection connection;
    
    private TimeoutProcessor(final NetConnection connection) {
        this.connection = connection;
        this.running = false;
    }
    
    public void run() {
        this.running = true;
        while (this.running) {
            synchronized (this.connection.requestTable) {
                try {
                    // With a 10000 ms connection timeout, rescans happen at most every 5000 ms, so
                    // a request may fail up to about that long after its deadline. A timeout below
                    // 2 ms gives wait(0), which waits until notified.
                    final Enumeration requests = this.connection.requestTable.elements();
                    while (requests.hasMoreElements()) {
                        // Any exception for one entry is ignored, so the scan moves on to the
                        // rest.
                        try {
                            final PendingRequest pendingRequest = (PendingRequest) requests.nextElement();
                            // Each request's age is checked against its own timeout. For example,
                            // a request created at 1000 with a 5000 ms timeout expires once the
                            // clock passes 6000.
                            if (System.currentTimeMillis() - pendingRequest.getCreatedAt() > pendingRequest.getTimeoutMillis()) {
                                // Entries are keyed by the request's version as a string.
                                this.connection.requestTable.remove(String.valueOf(pendingRequest.getRequest().getVersion()));
                                pendingRequest.fail(new Exception("send message timeout."));
                                synchronized (pendingRequest) {
                                    // Wakes a thread waiting on this request so it can see the
                                    // failure.
                                    pendingRequest.notify();
                                }
                            }
                        }
                        catch (Exception ex) {}
                    }
                    // Check again after half the timeout period
                    this.connection.requestTable.wait(this.connection.timeoutMillis >> 1);
                }
                catch (Exception ex) {
                    this.connection.debugLog("TimeoutProcessor.run() throw Exception", ex);
                }
            }
        }
    }

    /**
     * Package-visible entry point that forwards only the connection to the private constructor.
     */
    TimeoutProcessor(NetConnection connection, Reserved reserved) {
        this(connection);
    }
}
