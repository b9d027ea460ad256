// Stand-in for the Play services Identity API options (zbh / Identity session options): the session id.
package identity;

public final class SessionOptions implements client.ClientOptions {
    public final String sessionId;

    public SessionOptions(String sessionId) {
        this.sessionId = sessionId;
    }
}
