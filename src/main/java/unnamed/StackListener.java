/*
 * A host implements both methods; onStackChanged gets the stack indexes shown before and after the
 * change.
 */
package unnamed;

/**
 * Told by HXUIManager when the shown tab (stack) changes and when back on the root page asks the
 * host to close. changeType: 1 navigate, 2 switch, 3 back.
 */
public interface StackListener {
    void onStackChanged(int oldIndex, int newIndex, int changeType);

    void close();
}
