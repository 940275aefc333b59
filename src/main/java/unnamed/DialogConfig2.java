/*
 * Holds only the build-listener type that DialogBuilder2.setBuildListener takes.
 */
package unnamed;

/** What a dialog is built from (DialogBuilder2). */
public interface DialogConfig2 {

    /** Told of a dialog once it is built, before it shows. */
    interface DialogBuildListener {
        void onBuild(Dialog2 dialog);
    }
}
