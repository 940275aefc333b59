/*
 * One callback receiving an activity result's data, request code, activity and result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Takes the result of an activity the app started for a result on behalf of a page. */
public interface ActivityResultHandler {

    void onResult(Intent data, int requestCode, Activity activity, int resultCode);
}
