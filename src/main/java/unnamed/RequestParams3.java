/*
 * Collects request parameters by name through chained add calls: every primitive becomes its
 * String.valueOf text in stringParams, and files go into a separate map. toString joins only the
 * string parameters into a name=value list separated by ampersands.
 */
package unnamed;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Iterator;

public class RequestParams3 {
   private IdentityHashMap<Key, File> fileParams;
   /**
    * Identity-keyed and filled with a fresh Key on every add, so adding the same name twice keeps
    * both entries and both appear in toString.
    */
   private IdentityHashMap<Key, String> stringParams = new IdentityHashMap();

   public IdentityHashMap<Key, File> getFileParams() {
      // Null until addFile or addFilePath has been called at least once.
      return this.fileParams;
   }

   public IdentityHashMap<Key, String> getStringParams() {
      return this.stringParams;
   }

   public RequestParams3 addByte(String key, byte value) {
      return this.addString(key, String.valueOf(value));
   }

   public RequestParams3 addDouble(String key, double value) {
      return this.addString(key, String.valueOf(value));
   }

   public RequestParams3 addFloat(String key, float value) {
      return this.addString(key, String.valueOf(value));
   }

   public RequestParams3 addInt(String key, int value) {
      return this.addString(key, String.valueOf(value));
   }

   public RequestParams3 addLong(String key, long value) {
      return this.addString(key, String.valueOf(value));
   }

   public RequestParams3 addString(String key, String value) {
      this.stringParams.put(new RequestParams3.Key(key), value);
      return this;
   }

   public RequestParams3 addBoolean(String key, boolean value) {
      return this.addString(key, String.valueOf(value));
   }

   /**
    * The map is created even when the file is then skipped, so after this call getFileParams is
    * non-null whether or not the file was added.
    */
   public RequestParams3 addFile(String key, File file) {
      if(this.fileParams == null) {
         this.fileParams = new IdentityHashMap();
      }

      // A file that does not exist is silently dropped and the builder is still returned.
      if(!file.exists()) {
         return this;
      } else {
         this.fileParams.put(new RequestParams3.Key(key), file);
         return this;
      }
   }

   public RequestParams3 addFilePath(String key, String filePath) {
      return this.addFile(key, new File(filePath));
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // IdentityHashMap gives no fixed order, so parameters may come out in any order.
      Iterator<RequestParams3.Key> iterator = this.stringParams.keySet().iterator();

      while(iterator.hasNext()) {
         RequestParams3.Key paramKey = iterator.next();
         String key = paramKey.getName();
         String value = this.stringParams.get(paramKey);
         builder.append(key);
         builder.append("=");
         builder.append(value);
         builder.append("&");
      }

      // With no string parameters there is no trailing ampersand to cut, so an empty string is
      // returned directly.
      if (builder.length() == 0) {
         return "";
      }
      // Drops the final ampersand; for a=1 and b=2 this yields "a=1&b=2", in map order.
      return builder.substring(0, builder.length() - 1).toString();
   }

   /**
    * Holder for a parameter name; it does not override equals, so two Keys with the same name are
    * still separate map entries.
    */
   public static class Key {
      private String name;

      public Key(String name) {
         this.name = name;
      }

      public String getName() {
         return this.name;
      }

      public void setName(String name) {
         this.name = name;
      }
   }
}
