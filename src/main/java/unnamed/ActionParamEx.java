/*
 * An Action2 that carries a page role and a stack flag, and derives its frame id from the role
 * instead of storing one.
 */
package unnamed;

/**
 * An action that opens a page by its role instead of its frame id (role 4: the default page of
 * the log-in flow), optionally on top of the current stack.
 */
public class ActionParamEx extends Action2 {
    private final int role;
    private final boolean addToStack;

    public ActionParamEx(int type, int role, boolean addToStack) {
        super(type);
        this.role = role;
        this.addToStack = addToStack;
    }

    public int getRole() {
        return role;
    }

    public boolean isAddToStack() {
        return addToStack;
    }

    /** Role 4 opens the trade log-in frame (2602). */
    @Override
    public int getFrameId() {
        // Any other role gives -1, so only role 4 resolves to a frame here: role 4 gives 2602,
        // role 3 gives -1.
        return role == 4 ? 2602 : -1;
    }
}
