/*
 * A callback with two outcomes, success or failure, and neither outcome carries data.
 */
package unnamed;

public interface StatusListener {
    void onSuccess();

    void onFailure();
}
