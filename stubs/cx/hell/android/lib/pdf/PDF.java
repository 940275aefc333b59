package cx.hell.android.lib.pdf;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the PDF viewer library's native renderer (a renderer is not rebuilt here): it reads
 * the file enough to tell a PDF (its "%PDF-" header), one that needs a password (an /Encrypt entry)
 * and its page count (its /Type /Page objects). The pages themselves are drawn plainly by
 * {@link cx.hell.android.lib.pagesview.PagesView}.
 */
public class PDF {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private boolean valid;
    private boolean invalidPassword;
    private int pageCount;

    public static void setApplicationContext(Context context) {
    }

    public PDF(File file, int box) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            invalidPassword = text.contains("/Encrypt");
            // Pages are counted from /Type /Page entries in the raw bytes, so any kept in
            // compressed object streams are missed, while the library's native renderer reads the
            // page tree.
            Matcher pages = PAGE.matcher(text);
            while (pages.find()) {
                pageCount++;
            }
            valid = text.startsWith("%PDF-") && !invalidPassword && pageCount > 0;
        } catch (IOException e) {
            valid = false;
        }
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInvalidPassword() {
        return invalidPassword;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void freeMemory() {
        valid = false;
    }
}
