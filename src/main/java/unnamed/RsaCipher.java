/*
 * Performs textbook RSA with whatever modulus and exponent init receives, plus a padded encrypt
 * and decrypt layered over rawCrypt. Sizes derive from the modulus: blockSize is its bit length
 * rounded up to bytes, e.g. (7 + 1024) / 8 = 128, and the input limit depends on usePublicKey.
 * init must run first, since the size and crypt methods read modulus and exponent directly.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RsaCipher {
    private BigInteger exponent;
    private BigInteger modulus;
    private boolean usePublicKey;

    public byte[] decryptPadded(byte[] data, int offset, int length) {
        int inLength = length + offset - offset;
        int blockSize = modulus == null ? 0 : (7 + modulus.bitLength()) / 8;
        byte[] result = null;
        if (inLength > blockSize)
            return null;
        byte[] block = rawCrypt(data, offset, inLength);
        if (block == null)
            return null;
        if (block.length != blockSize)
            return null;
        // block type 1: 0x00 0x01, 0xFF padding, 0x00 separator, payload
        if ((block[0] == 0) && (block[1] == 1)) {
            int i;
            // Skips the run of 0xFF bytes (-1 as a signed byte); the byte that stops the run must
            // be the 0x00 separator.
            for (i = 2; i < blockSize - 1 && block[i] == -1; i++) {
            }
            int start = i + 1;
            if (block[i] != 0)
                return null;
            int payloadLength = blockSize - start;
            // Requires the separator at index 10 or later, so there are at least eight padding
            // bytes; with 128-byte blocks the payload is at most 117 bytes.
            if (payloadLength + 11 > blockSize)
                return null;
            result = new byte[payloadLength];
            System.arraycopy(block, start, result, 0, payloadLength);
        }
        return result;
    }

    public byte[] encryptPadded(byte[] data, int offset, int length) {
        int blockSize = modulus == null ? 0 : (7 + modulus.bitLength()) / 8;
        byte[] block = new byte[blockSize];
        int inLength = length + offset - offset;
        // The same 11-byte overhead limits the input: 128-byte blocks accept up to 117 bytes.
        if (inLength + 11 > blockSize)
            return null;
        block[0] = 0;
        int i = 2;
        block[1] = 2;
        SecureRandom random = new SecureRandom();
        // Padding bytes range over 1..255 and are never zero, so the first zero after index 1 is
        // the separator; with blockSize 128 and 100 input bytes, indices 2..26 are random, index
        // 27 is zero and the payload fills 28..127.
        for (; i < blockSize - inLength - 1; i++)
            block[i] = (byte) (1 + random.nextInt(255));
        block[i] = 0;
        System.arraycopy(data, offset, block, i + 1, inLength);
        return rawCrypt(block, 0, blockSize);
    }

    public int getInputBlockSize() {
        if (modulus != null) {
            if (usePublicKey)
                return (7 + modulus.bitLength()) / 8 - 1;
            return (7 + modulus.bitLength()) / 8;
        }
        return 0;
    }

    public int getOutputBlockSize() {
        if (usePublicKey)
            return (7 + modulus.bitLength()) / 8;
        return (7 + modulus.bitLength()) / 8 - 1;
    }

    public void init(boolean usePublicKey, BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
        this.usePublicKey = usePublicKey;
    }

    public byte[] rawCrypt(byte[] data, int offset, int length) {
        if (length > 1 + getInputBlockSize())
            return null;
        // An input one byte longer than getInputBlockSize is accepted only if its top bit is
        // clear.
        if ((length == 1 + getInputBlockSize()) && ((0x80 & data[offset]) != 0))
            return null;
        if ((offset != 0) || (length != data.length)) {
            byte[] input = new byte[length];
            System.arraycopy(data, offset, input, 0, length);
            data = input;
        }
        // toByteArray may add a leading sign byte or drop leading zeros, so a leading zero is
        // trimmed, and with usePublicKey the result is also left-padded with zeros to
        // getOutputBlockSize.
        data = new BigInteger(1, data).modPow(this.exponent, this.modulus).toByteArray();
        if (this.usePublicKey) {
            if ((data[0] == 0) && (data.length > getOutputBlockSize())) {
                byte[] output = new byte[-1 + data.length];
                System.arraycopy(data, 1, output, 0, -1 + data.length);
                return output;
            }
            if (data.length < getOutputBlockSize()) {
                byte[] output = new byte[getOutputBlockSize()];
                System.arraycopy(data, 0, output, getOutputBlockSize() - data.length, data.length);
                return output;
            }
            return data;
        }
        if (data[0] == 0) {
            byte[] output = new byte[-1 + data.length];
            System.arraycopy(data, 1, output, 0, -1 + data.length);
            return output;
        }
        return data;
    }
}
