/*
 * Callback contract with one no-argument, void method for notifying implementers.
 */
package unnamed;

public interface DataSetListener {
    void onDataSet();
}
