/*
 * Robolectric test of the image picker's crop screen. The @Before step writes a 400×300 PNG into
 * the app's cache and makes it the only selected image in the ImagePickerConfig singleton, so the
 * crop activity has a real, decodable picture to open. One test presses 完成 and waits for the
 * activity to finish, then checks the result code and the single returned item, whose file must be
 * new, non-empty and inside the crop cache folder. The other presses back and expects a cancelled
 * result.
 */
package com.evtanix.imagepickerlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;

import com.evtanix.imagepickerlib.bean.ImageItem;
import com.evtanix.qrcodelib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ImagePickerConfig;

/** The picker's crop screen: the first selected picture is cropped to a new file and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {
    private String picture;

    @Before
    public void selectAPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real encoded file is needed because the activity decodes the path it is given; a
            // path to nothing would leave nothing to crop.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getAbsolutePath();
        ImageItem item = new ImageItem();
        item.path = picture;
        // The selection is shared and outlives each test, so it is cleared first to make this
        // picture the first and only item.
        ImagePickerConfig.getInstance().getSelectedImages().clear();
        ImagePickerConfig.getInstance().getSelectedImages().add(item);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void completeHandsBackTheCroppedFile() throws Exception {
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class).setup().get();
        Button ok = activity.findViewById(R.id.btn_ok);
        assertEquals("完成", ok.getText().toString());
        ok.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Cropping and saving can finish off the main thread, so the loop sleeps and drains the
        // main looper until the activity finishes, for at most ten seconds of real time.
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity reports a finished crop with result code 1004, and the item list travels
        // under extra_result_items.
        assertEquals(1004, shadow.getResultCode());
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, items.size());
        File cropped = new File(items.get(0).path);
        // The cropped image is a new file, never the original path.
        assertNotEquals(picture, cropped.getAbsolutePath());
        assertEquals(ImagePickerConfig.getInstance().getCropCacheFolder(activity), cropped.getParentFile());
        assertTrue(cropped.length() > 0);
    }

    @Test
    public void backHandsNothingBack() {
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class).setup().get();
        activity.findViewById(R.id.btn_back).performClick();
        // Back finishes the activity at once, with no waiting and no result items.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
