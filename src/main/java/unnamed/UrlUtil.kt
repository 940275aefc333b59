/*
 * URLEncoder uses form encoding, so a space becomes '+': 'a b' gives 'a+b'.
 */
package unnamed

import java.net.URLEncoder

/** URL helpers. */
class UrlUtil {
    companion object {
        /** The text as a URL query value (UTF-8). */
        fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
    }
}
