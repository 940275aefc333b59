/*
 * Static helpers that ignore every argument: the generic methods return null, the int methods
 * return 0, and the two ignore methods do nothing.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(
   version = "1.2"
)
public class StubValues {
   /**
    * T is inferred from the call site, so the null fits any reference type; assigning it to a
    * primitive unboxes it and throws NullPointerException.
    */
   public static <T> T emptyFor(int id) {
      return null;
   }

   public static <T> T emptyForLongs(int id, long first, long second, Object extra) {
      return null;
   }

   public static <T> T emptyForLong(int id, long value, Object o) {
      return null;
   }

   public static <T> T emptyForPair(int id, Object first, Object second) {
      return null;
   }

   public static <T> T emptyForQuad(int id, Object o0, Object o1, Object o2, Object o3) {
      return null;
   }

   public static <T> T emptyForObject(Object o) {
      return null;
   }

   public static int zeroFor(int id) {
      return 0;
   }

   public static int zeroForLongs(int id, long first, long second, Object extra) {
      return 0;
   }

   public static int zeroForLong(int id, long value, Object o) {
      return 0;
   }

   public static int zeroForPair(int id, Object o0, Object o1) {
      return 0;
   }

   public static int zeroForQuad(int id, Object o0, Object o1, Object o2, Object o3) {
      return 0;
   }

   public static int zeroForObject(Object o) {
      return 0;
   }

   /**
    * Has no effect; the argument is only evaluated at the call site.
    */
   public static void ignoreInt(int i) {
   }

   public static void ignoreObject(Object o) {
   }
}
