/*
 * Contract for an object bus: bind or register with a WhereClause and callback, undo with unbind
 * or unregisterType, query directly, subscribe for list results, and close.
 */
package unnamed;

import java.util.List;

public interface ObjectBus {

    void close();

    void bind(Object registry, List<String> types, WhereClause constraint, BusCallback callback);

    void unbind(Object registry, UnbindCallback handler);

    void register(Class<?> type, WhereClause constraint, BusCallback handler);

    void unregisterType(Class<?> type, UnregisterCallback callback);

    <T> List<T> query(Class<T> type, WhereClause constraint);

    <T> void subscribe(Class<T> type, WhereClause constraint, ListResultCallback<T> handler);
}
