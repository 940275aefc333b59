/*
 * One filter can treat different news row types alike through these two getters.
 */
package unnamed;

/** A news row as ListFilter sees it: its sequence number and source. */
public interface NewsData {
    String getSeq();

    String getSource();
}
