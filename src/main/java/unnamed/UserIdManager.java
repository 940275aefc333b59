/*
 * A single eagerly made instance holds the user's node. Nothing here assigns userNode, so
 * getUserNode returns null.
 */
package unnamed;

/**
 * The app user's own node of the first page (the operations node that the user centre's server assigns
 * to a user). That server is not in this build: no user has a node.
 */
public final class UserIdManager {
    private static final UserIdManager INSTANCE = new UserIdManager();
    private NodeData userNode;

    private UserIdManager() {
    }

    public static UserIdManager getInstance() {
        return INSTANCE;
    }

    public NodeData getUserNode() {
        return userNode;
    }
}
