package unnamed;

import com.evtanix.commons.codec.EncoderException;

import java.util.Locale;

public final class StringMatching {






	/**
	 * Returns only the letters of the input string, upper-cased. Null or empty input is returned as it is.
	 *
	 *
	 */
	public static String normalizeLetters(final String input) {
		// Null and "" come back unchanged rather than as an empty upper-case string.
		if (input == null || input.length() == 0) {
			return input;
		}
		final int length = input.length();
		final char[] newstring = new char[length];
		int newLength = 0;
		// Keeps letters only, e.g. "a-b1c" becomes "abc" and then "ABC".
		for (int i = 0; i < length; i++) {
			if (Character.isLetter(input.charAt(i))) {
				newstring[newLength] = input.charAt(i);
				newLength += 1;
			}
		}

		 // When nothing was removed, the original string is upper-cased and the buffer is skipped.
		 if (newLength == length) {
			 // Locale.ENGLISH keeps upper-casing independent of the device locale.
			 return input.toUpperCase(Locale.ENGLISH);
		 } else {
			 return new String(newstring, 0, newLength).toUpperCase(Locale.ENGLISH);
		 }
	}

	/**
	 * Encodes both strings and returns how many positions of the encoded values hold the same character.
	 *
	 * @param encoder  string encoder.
	 * @param enc1  first string to encode.
	 * @param enc2  second string to encode.
	 * @return The number of positions at which the two encoded Strings have the same character.
	 * @throws EncoderException thrown if there is an error condition during the encoding process.
	 */
	public static int similarity(final StringEncoder encoder, final String enc1, final String enc2)
	        throws EncoderException {
		// Encodes both inputs first and compares the encoded values position by position.
		return StringMatching.countMatchingChars(encoder.a(enc1), encoder.a(enc2));
	}

	/**
	 * Returns a value between 0 and the length of the shortest string that was passed in for comparison. The comparison simply compares the equality of each character, and returns the total matches.
	 *
	 * @param s1  string 1.
	 * @param s2  string 2.
	 * @return The number of positions at which the two Strings have the same character, or 0 if either is null.
	 */
	public static int countMatchingChars(final String s1, final String s2) {
		if (s1 == null || s2 == null) {
			return 0;
		}
		int count = 0;
		// Only the shared prefix length is compared, so extra trailing characters never count;
		// "ABC" vs "ABD" gives 2.
		final int length = Math.min(s1.length(), s2.length());

		for (int i = 0; i < length; i++) {
			if (s1.charAt(i) == s2.charAt(i)) {
				count += 1;
			}
		}
		return count;
	}
}
