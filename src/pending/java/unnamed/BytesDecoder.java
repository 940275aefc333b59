package unnamed;

import com.evtanix.commons.codec.DecoderException;

/**
 * Byte-array decoder contract; implementations throw DecoderException when input cannot be
 * decoded.
 */
public interface BytesDecoder extends Decoder {

    /**
     * Decodes a byte[] and returns a byte[].
     *
     * @param source A byte[] to decode
     * @return The decoded byte[]
     * @throws DecoderException if the data cannot be decoded
     */
    byte[] decode(byte[] source) throws DecoderException;

}
