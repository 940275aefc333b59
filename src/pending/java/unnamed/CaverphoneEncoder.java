/*
 * Encodes strings with one CaverphoneCore instance; both encode overloads and isEncodingEqual all
 * funnel into encodeString.
 */
package unnamed;

import com.evtanix.commons.codec.EncoderException;

@Deprecated
public class CaverphoneEncoder implements StringEncoder {

    private final CaverphoneCore encoder = new CaverphoneCore();

    /**
     * {@inheritDoc}
     */
    @Override
    public String encode(String str) {
        return encodeString(str);
    }


    public String encodeString(String str) {
        return encoder.encode(str);
    }

    /**
     * True when both strings produce equal encodings.
     */
    public boolean isEncodingEqual(String str1, String str2) {
        return encodeString(str1).equals(encodeString(str2));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object encode(Object obj) throws EncoderException {
        // Any argument that is not a String, null included, is rejected with EncoderException
        // before any encoding happens.
        if (!(obj instanceof String)) {
            throw new EncoderException("Parameter supplied to Caverphone encode is not of type java.lang.String");
        }
        return encodeString((String) obj);
    }

}
