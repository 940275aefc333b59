/*
 * Two checks over a password string; an empty string passes both as not flagged.
 */
package unnamed

/** The password rules the trade password change pages check before they send a change. */
object PwdValidator {

    /** Some character of pwd is not a digit 0-9. */
    @JvmStatic
    fun isNotBetweenZeroAndNine(pwd: String): Boolean = pwd.any { it !in '0'..'9' }

    /** One digit repeated (111111) or a run of consecutive digits up or down (123456, 654321). */
    @JvmStatic
    fun isSimple(pwd: String): Boolean {
        if (pwd.length < 2) {
            return false
        }
        // Differences of neighbouring chars: "1357" gives {2} and "1212" gives {1, -1}, and
        // neither is simple. A single distinct step of -1, 0 or 1 is simple.
        val steps = pwd.zipWithNext { a, b -> b - a }.toSet()
        return steps.size == 1 && steps.first() in -1..1
    }
}
