/*
 * isLoggedIn may answer null, which UserInfoProvider reads as logged out.
 */
package unnamed;

/**
 * Where library code asks who the user is.
 */
public interface UserInfoSource {
    String getUserId();

    Boolean isLoggedIn();
}
