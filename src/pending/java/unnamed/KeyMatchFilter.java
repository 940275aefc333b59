/*
 * Accepts a KeyedMessage only when its key equals the key built once from namespace and name in
 * the constructor. toString shows that key for debugging.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 按key匹配
 */
public class KeyMatchFilter extends BaseFilter {
    @NonNull
    private String key;

    public KeyMatchFilter(String namespace, String name) {
        this.key = KeyBuilder.build(namespace, name);
    }

    private boolean matchesKey(KeyedMessage keyedMessage) {
        // Called on the stored key, so a message whose key is null is rejected instead of
        // throwing.
        return this.key.equals(keyedMessage.getKey());
    }

    @Override
    public boolean accept(@NonNull KeyedMessage keyedMessage) {
        return matchesKey(keyedMessage);
    }

    @Override
    public String toString() {
        return KeyMatchFilter.class.getSimpleName() + "(" + key + ")";
    }
}
