/*
 * init stores the source and the context in volatile statics. Until init is called, getUserId
 * returns null and isLoggedIn returns false.
 */
package unnamed;

import android.content.Context;

/**
 * Gives library code the user's id and log-in state through the source the app sets.
 */
public final class UserInfoProvider {
    private static volatile UserInfoSource source;
    private static volatile Context context;

    private UserInfoProvider() {
    }

    public static void init(Context ctx, UserInfoSource userInfoSource) {
        context = ctx;
        source = userInfoSource;
    }

    public static String getUserId() {
        return source != null ? source.getUserId() : null;
    }

    public static boolean isLoggedIn() {
        // A source that answers null counts as not logged in, as does a missing source.
        Boolean loggedIn = source != null ? source.isLoggedIn() : null;
        return loggedIn != null && loggedIn;
    }
}
