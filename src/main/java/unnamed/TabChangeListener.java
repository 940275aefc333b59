/*
 * A tab-change callback that receives two ints, pos and num.
 */
package unnamed;

public interface TabChangeListener {

    void onTabChange(int pos, int num);

}
