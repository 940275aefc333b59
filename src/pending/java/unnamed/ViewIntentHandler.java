/*
 * Handles an ru3 by building an ACTION_VIEW intent whose data comes from routerBundle.m(), passing
 * it through gu3.f and fu3.f, and reporting the resulting code to ou3.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

public class ViewIntentHandler extends pu3 {

    public static final String TRY_START_URI = "com.evtanix.router.common.try_start_uri";

    @Override
    public void c(@NonNull ru3 routerBundle, @NonNull ou3 callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(routerBundle.m());
        gu3.f(intent, routerBundle);
        routerBundle.t("com.evtanix.router.activity.limit_package", Boolean.FALSE);
        int dispatch = fu3.f(routerBundle, intent);
        handleResult(callback, dispatch);
    }

    @Override
    public boolean d(@NonNull ru3 routerBundle) {
        return routerBundle.a(TRY_START_URI, true);
    }

    private void handleResult(@NonNull ou3 callback, int dispatch) {
        // Only a dispatch result of exactly 200 goes to b with the code; every other value calls
        // the argument-less a.
        if (dispatch == 200) {
            callback.b(dispatch);
        } else {
            callback.a();
        }
    }

    @Override
    public String toString() {
        return ViewIntentHandler.class.getSimpleName();
    }
}
