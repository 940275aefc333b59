/*
 * Holds one process-wide set of image-picker settings that the picker's screens read: the image
 * loader, the live list of selected images, the crop frame's shape and size, and the size of the
 * cropped output. getInstance creates the single object on first use, and the getters return its
 * fields directly. No setters exist, so the selected-images list is the only state that changes
 * after construction.
 */
package unnamed;

import android.content.Context;

import com.evtanix.imagepickerlib.bean.ImageItem;
import com.evtanix.imagepickerlib.loader.GlideImageLoader;
import com.evtanix.imagepickerlib.loader.ImageLoader;
import com.evtanix.imagepickerlib.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The image picker's settings and state, as its screens read them: the loader, the images selected,
 * the crop frame (style and size) and the size of the cropped file.
 */
public class ImagePickerConfig {
    private static ImagePickerConfig instance;

    private ImageLoader imageLoader = new GlideImageLoader();
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private CropImageView.Style focusStyle = CropImageView.Style.RECTANGLE;
    /**
     * The frame and the output both default to 800 by 800, and roundFocus defaults to false.
     */
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outputWidth = 800;
    private int outputHeight = 800;
    private boolean roundFocus;

    /**
     * Synchronized so that two threads calling it first cannot each create an object and leave the
     * screens reading different states.
     */
    public static synchronized ImagePickerConfig getInstance() {
        if (instance == null) {
            instance = new ImagePickerConfig();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes what every
     * screen sees.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** The folder the cropped files go to (in the app's cache). */
    public File getCropCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "ImagePicker/cropTemp");
        // mkdirs also creates missing parent folders; its result is ignored, so the path is
        // returned even if the folder could not be made.
        folder.mkdirs();
        return folder;
    }

    public CropImageView.Style getFocusStyle() {
        return focusStyle;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public boolean isRoundFocus() {
        return roundFocus;
    }

}
