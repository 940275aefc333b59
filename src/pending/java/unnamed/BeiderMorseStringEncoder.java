/*
 * Encodes strings with a PhoneticEngine held in a field, which starts with generic names,
 * approximate rules and concatenation turned on. Both encode overloads end in the same engine
 * call. Each setter swaps in a new engine built from the current engine's other settings, so
 * earlier choices carry over.
 */
package unnamed;

import com.evtanix.commons.codec.EncoderException;
import com.evtanix.commons.codec.language.bm.NameType;
import com.evtanix.commons.codec.language.bm.RuleType;

/**
 * Beider-Morse 语音编码的字符串编码器，实际编码交给PhoneticEngine
 */
public class BeiderMorseStringEncoder implements StringEncoder {
    /**
     * Replaced as a whole by every setter, so the getters always read whichever engine was built
     * last.
     */
    private PhoneticEngine engine = new PhoneticEngine(NameType.GENERIC, RuleType.APPROX, true);

    @Override
    public String encode(String pString) throws EncoderException {
        // Null input returns null without reaching the engine.
        if (pString == null) {
            return null;
        }
        return engine.encode(pString);
    }

    /***
     * @return the nameType
     */
    public NameType getNameType() {
        return engine.getNameType();
    }

    /**
     * @return the ruleType
     */
    public RuleType getRuleType() {
        return engine.getRuleType();
    }

    /**
     * @return the approx
     */
    public boolean isApprox() {
        return engine.isConcat();
    }

    /***
     * 参数不是String时抛出EncoderException
     */
    @Override
    public Object encode(Object pObject) throws EncoderException {
        // Non-string input, null included, is rejected with EncoderException; a string goes to the
        // String overload.
        if (!(pObject instanceof String)) {
            throw new EncoderException("BeiderMorseEncoder encode parameter is not of type String");
        }
        return encode((String) pObject);
    }

    /**
     * @param approx the approx to set
     */
    public void setApprox(boolean approx) {
        // The engine is replaced rather than modified, and later encode calls use the new one.
        this.engine = new PhoneticEngine(this.engine.getNameType(), this.engine.getRuleType(), approx, this.engine.getMaxPhonemes());
    }

    /**
     * @param languageSet the languageSet to set
     */
    public void setLanguageSet(int languageSet) {
        this.engine = new PhoneticEngine(this.engine.getNameType(), this.engine.getRuleType(), this.engine.isConcat(), languageSet);
    }

    /**
     * @param nameType the nameType to set
     */
    public void setNameType(NameType nameType) {
        this.engine = new PhoneticEngine(nameType, this.engine.getRuleType(), this.engine.isConcat(), this.engine.getMaxPhonemes());
    }

    /**
     * @param ruleType the ruleType to set
     */
    public void setRuleType(RuleType ruleType) {
        this.engine = new PhoneticEngine(this.engine.getNameType(), ruleType, this.engine.isConcat(), this.engine.getMaxPhonemes());
    }
}
