/*
 * Callbacks for an incoming message, an error, and the connect or disconnect of a SocketClient.
 */
package unnamed;

public interface NetListener {
    
    public void onMessage(DataBean msg);
    
    public void onError(SocketClient from, Exception err);
    
    public void onConnected(SocketClient from);
    
    public void onDisconnected(SocketClient from);
}
