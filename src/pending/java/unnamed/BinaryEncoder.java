package unnamed;

import com.evtanix.commons.codec.EncoderException;

/**
 * 二进制的编码接口
 */
public interface BinaryEncoder extends Encoder {
    /**
     * <p>
     * Encodes the specified byte array and returns the encoded byte array.
     * </p>
     *
     * @param source The byte array to encode.
     * @return The encoded byte array.
     * @throws EncoderException if the byte array cannot be encoded.
     */
    byte[] encode(byte[] source) throws EncoderException;
}
