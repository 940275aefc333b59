/*
 * Callback that receives the new integer index when an index changes.
 */
package unnamed;

public interface IndexChangeListener {
   void onIndexChanged(int index);
}
