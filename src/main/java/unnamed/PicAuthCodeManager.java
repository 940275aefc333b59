/*
 * The one shared instance draws a 120×48 picture on each call and replaces the stored code, so
 * getCode matches the latest picture. Both methods lock the instance, so a reader never sees a
 * code whose picture is still being drawn. The code is empty until the first picture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;

/** The log-in page's local picture code: each picture drawn holds a new 4-digit code, which {@link #getCode} returns. */
public final class PicAuthCodeManager {
    private static final PicAuthCodeManager INSTANCE = new PicAuthCodeManager();
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;

    private final SecureRandom random = new SecureRandom();
    private String code = "";

    public static PicAuthCodeManager getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap createBitmap() {
        // nextInt(10000) gives 0 to 9999, padded with zeros to four digits: 42 becomes "0042".
        code = String.format("%04d", random.nextInt(10000));
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(51, 51, 51));
        paint.setTextSize(32);
        for (int i = 0; i < code.length(); i++) {
            // Digits sit 26 px apart starting at x 12 (12, 38, 64, 90). Each baseline moves by −3
            // to +2 around 36.
            canvas.drawText(String.valueOf(code.charAt(i)), 12 + i * 26, 36 + random.nextInt(6) - 3, paint);
        }
        return bitmap;
    }

    public synchronized String getCode() {
        return code;
    }
}
