package cx.hell.android.pdfview;

/** STAND-IN for the PDF viewer library's key and gesture bindings: the plain page view takes none. */
public class Actions {
}
