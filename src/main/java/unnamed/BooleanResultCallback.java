/*
 * Callback interface that receives one boolean outcome through onResult.
 */
package unnamed;

public interface BooleanResultCallback {
    void onResult(boolean result);
}
