/*
 * Static logging shortcuts that pass each call straight on, with its tag, message and format
 * arguments, to one of two logger classes. The first group goes through Logger3's per-tag logger;
 * the group below goes to Logger's static methods.
 */
package unnamed;

public class LogUtil {
   public static void verbose(String tag, String message, Object... args) {
      Logger3.tag(tag).verbose(message, args);
   }

   public static void debug(String tag, String message, Object... args) {
      Logger3.tag(tag).debug(message, args);
   }

   public static void info(String tag, String message, Object... args) {
      Logger3.tag(tag).info(message, args);
   }

   public static void error(String tag, Throwable throwable, String message, Object... args) {
      Logger3.tag(tag).error(throwable, message, args);
   }

   /**
    * Logs under Logger3's own error call rather than a tag, using the throwable's message as the
    * text; a null argument throws when getMessage is called.
    */
   public static void logThrowable(Throwable e) {
      Logger3.logError(e, e.getMessage());
   }

   public static void warn(String tag, String message, Object... args) {
      Logger3.tag(tag).warn(message, args);
   }

   public static void fatal(String tag, String message, Object... args) {
      Logger3.tag(tag).fatal(message, args);
   }

   /** The news connection's calls, under {@link Logger}'s names. */
   public static boolean isDebugEnabled() {
      return Logger.isDebugEnabled();
   }

   public static void error(String tag, String message) {
      Logger.error(tag, message);
   }

   /**
    * Sends the three numeric ids and the message to Logger.trace in the same order they arrive.
    */
   public static void frameLog(String tag, int frameId, int pageId, int instanceId, String message) {
      Logger.trace(tag, frameId, pageId, instanceId, message);
   }

   /**
    * Forwards the ids, step and label unchanged to Logger.profile.
    */
   public static void frameEvent(int frameId, int pageId, int instanceId, int step, String label) {
      Logger.profile(frameId, pageId, instanceId, step, label);
   }
}
