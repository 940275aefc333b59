/*
 * Single-method contract for showing or hiding a DSTX display on request.
 */
package unnamed;

public interface DstxDisplay {
    void showDSTX(boolean show);
}
