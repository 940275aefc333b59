/*
 * A read-only view that exposes the app's version name.
 */
package unnamed;

/** The app's runtime state as the customer-service page reads it: the version name. */
public interface RuntimeData {
    String getVersionName();
}
