/*
 * Callback that receives an integer result code and an untyped response object.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(int result, Object response);
}
