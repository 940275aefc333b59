package unnamed;

/**
 * Activity callbacks of the photo editor (R.bool.photo_jp_edit builds).
 */
public class PhotoEditLifecycleAdapter extends ActivityLifecycleAdapter {
}
