/*
 * Exposes DesEngine's in-place DES on a range that starts at any offset, whereas the base class's
 * crypt starts at 0.
 */
package unnamed;

/** The request side's DES: a range of a buffer, in place. */
public class DesCipher extends DesEngine {
    public DesCipher(byte[] key) {
        super(key);
    }

    public void crypt(byte[] data, int offset, int length, boolean encrypt) {
        cryptRange(data, offset, length, encrypt);
    }
}
