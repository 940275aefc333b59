/*
 * Crops the first image of the selected list held by ImagePickerConfig. onCreate reads the output
 * size, focus settings and selected list from the config. It then decodes that image downsampled
 * toward the screen size and shows it in the CropImageView. The OK button asks the view to save
 * the crop into the config's cache folder. The save-complete callback swaps the first item for the
 * saved file and finishes with result code 1004 and the list; back finishes with result 0.
 * onDestroy recycles the decoded bitmap.
 */
package com.evtanix.imagepickerlib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.imagepickerlib.bean.ImageItem;
import com.evtanix.imagepickerlib.view.CropImageView;
import com.evtanix.qrcodelib.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImagePickerConfig;

public class ImageCropActivity extends ImageBaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveListener {
    private Bitmap bitmap;
    private ImagePickerConfig config;
    private CropImageView cropImageView;
    private int outputHeight;
    private int outputWidth;
    private ArrayList<ImageItem> selectedItems;
    private boolean isRoundFocus;

    @Override // com.evtanix.imagepickerlib.view.CropImageView.OnBitmapSaveListener
    public void onBitmapSaveComplete(File file) {
        // Drops the first entry, the image that was cropped, and appends the saved crop. With a
        // single selection the returned list holds only the crop.
        this.selectedItems.remove(0);
        ImageItem imageItem = new ImageItem();
        imageItem.path = file.getAbsolutePath();
        this.selectedItems.add(imageItem);
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", this.selectedItems);
        setResult(1004, intent);
        finish();
    }

    @Override // com.evtanix.imagepickerlib.view.CropImageView.OnBitmapSaveListener
    public void onBitmapSaveError(File file) {
    }

    /**
     * Returns the integer ratio of the longer side to its requested size when either side is too
     * big, else 1. For 4000x3000 against 1080x1920, width is longer, so 4000/1080 = 3. For
     * 3000x4000, the result is 4000/1920 = 2.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                sampleSize = width / reqWidth;
            } else {
                sampleSize = height / reqHeight;
            }
            return sampleSize;
        }
        return 1;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            setResult(0);
            finish();
        } else if (id == R.id.btn_ok) {
            // Output size and round focus were copied from the config in onCreate; completion
            // arrives through onBitmapSaveComplete.
            this.cropImageView.saveBitmapToFile(this.config.getCropCacheFolder(this), this.outputWidth, this.outputHeight, this.isRoundFocus);
        }
    }

    @Override // com.evtanix.imagepickerlib.ui.ImageBaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_crop);
        this.config = ImagePickerConfig.getInstance();
        findViewById(R.id.btn_back).setOnClickListener(this);
        Button button = (Button) findViewById(R.id.btn_ok);
        button.setText(getString(R.string.complete));
        button.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_des)).setText(getString(R.string.photo_crop));
        CropImageView cropImageView = (CropImageView) findViewById(R.id.cv_crop_image);
        this.cropImageView = cropImageView;
        cropImageView.setOnBitmapSaveCompleteListener(this);
        this.outputWidth = this.config.getOutputWidth();
        this.outputHeight = this.config.getOutputHeight();
        this.isRoundFocus = this.config.isRoundFocus();
        ArrayList<ImageItem> items = this.config.getSelectedImages();
        this.selectedItems = items;
        // Only the first selected image is cropped, so the list must not be empty here.
        String path = items.get(0).path;
        this.cropImageView.setFocusStyle(this.config.getFocusStyle());
        this.cropImageView.setFocusWidth(this.config.getFocusWidth());
        this.cropImageView.setFocusHeight(this.config.getFocusHeight());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        options.inSampleSize = calculateInSampleSize(options, displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        Bitmap decodedBitmap = BitmapFactory.decodeFile(path, options);
        this.bitmap = decodedBitmap;
        this.cropImageView.setImageBitmap(decodedBitmap);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        Bitmap bitmap = this.bitmap;
        // The check avoids recycling twice, and clearing the field drops the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
