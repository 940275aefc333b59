package unnamed;

/** Hears a connection's errors and the server's status of each reply. */
public interface ServerListener {
    void onError(Exception error);

    void onServerStatus(int code, String message);
}
