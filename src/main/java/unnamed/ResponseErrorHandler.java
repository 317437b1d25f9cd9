/*
 * Callback receiving a failure together with the request that caused it.
 */
package unnamed;

public interface ResponseErrorHandler {
    void onError(Exception error, DataBean request);
}
