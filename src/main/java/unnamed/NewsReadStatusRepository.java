/*
 * Both methods name a row by the same pair: its id within a part.
 */
package unnamed;

/** The news rows read, by part (the list's name) and id (the row's sequence number): status 2 read. */
public interface NewsReadStatusRepository {
    void recordStatus(long id, String part, long createTime);

    int queryStatus(long id, String part);
}
