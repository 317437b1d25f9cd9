/*
 * Holds one outgoing message with its creation time, timeout and optional error handler;
 * SocketClient.sendWithTimeout creates it and stores it in its request table and send queue. fail
 * stores the exception and passes it, together with the original request, to the handler when one
 * is set.
 */
package unnamed;

public class PendingRequest {
	private DataBean request;
	private ResponseErrorHandler callback = null;
	private DataBean response;
	private Exception error;
	private long createdAt;
	private long timeoutMillis;
	private final SocketClient owner;
	
	public PendingRequest(SocketClient owner, DataBean message, ResponseErrorHandler callback, long timeout) {
		this.owner = owner;
		this.callback = null;
		response = null;
		error = null;
		createdAt = System.currentTimeMillis();
		timeoutMillis = this.owner.timeoutMillis;
		request = message;
		this.callback = callback;
		// This replaces the owner's default assigned above, so the stored timeout is always the
		// constructor argument.
		timeoutMillis = timeout;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	public DataBean getRequest() {
		return request;
	}
	/**
	 * Records an error and forwards it to the registered callback.
	 */
	public void fail(Exception exception) {
		error = exception;
		if (callback != null) {
			callback.onError(exception, request);
		}
	}
}
