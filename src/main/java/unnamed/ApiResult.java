package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\t\u0018\0  *\u0004\b\0\u0010\u00012\u00020\u0002:\u0002\u0015\u000bBA\u0012\u0006\u0010\u001b\u001a\u00020\u0018\u0012\u0006\u0010\u0017\u001a\u00020\u0013\u0012\b\u0010\u001c\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\r\u001a\u0004\u0018\u00018\0\u0012\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0012\u001a\u0004\u0018\u00010\u000e\u00a2\u0006\u0004\b\u001d\u0010\u001eB9\b\u0016\u0012\u0006\u0010\u001b\u001a\u00020\u0018\u0012\u0006\u0010\u0017\u001a\u00020\u0013\u0012\b\u0010\u001c\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\r\u001a\u0004\u0018\u00018\0\u0012\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0004\b\u001d\u0010\u001fR\u001b\u0010\b\u001a\u0004\u0018\u00010\u00038\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0004\u0010\u0005\u001a\u0004\b\u0006\u0010\u0007R\u001b\u0010\r\u001a\u0004\u0018\u00018\08\u0006@\u0006\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u000b\u0010\fR\u001b\u0010\u0012\u001a\u0004\u0018\u00010\u000e8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0010\u001a\u0004\b\u0004\u0010\u0011R\u0019\u0010\u0017\u001a\u00020\u00138\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000b\u0010\u0014\u001a\u0004\b\u0015\u0010\u0016R\u0019\u0010\u001b\u001a\u00020\u00188\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0015\u0010\u0019\u001a\u0004\b\u000f\u0010\u001aR\u001b\u0010\u001c\u001a\u0004\u0018\u00010\u000e8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0006\u0010\u0010\u001a\u0004\b\t\u0010\u0011\u00a8\u0006!", d2 = {"Lfo1;",
        "T", "", "Lfo1$b;", "e", "Lfo1$b;", "c", "()Lfo1$b;", "extendMap", "d", "Ljava/lang/Object;", "b",
        "()Ljava/lang/Object;", "data", "", "f", "Ljava/lang/String;", "()Ljava/lang/String;", "title", "", "I", "a",
        "()I", "code", "", "Z", "()Z", "isSuccess", "message", "<init>",
        "(ZILjava/lang/String;Ljava/lang/Object;Lfo1$b;Ljava/lang/String;)V",
        "(ZILjava/lang/String;Ljava/lang/Object;Lfo1$b;)V", "j", "component_base_release"}, k = 1, mv = {1, 4, 1})
public final class ApiResult<T> {
   public static final int CODE_SUCCESS = 1;
   public static final int CODE_ERROR = -1;
   public static final int CODE_ERROR_IGNORE = -2;
   @NotNull
   public static final ApiResult.ResultFactory Companion = new ApiResult.ResultFactory((DefaultConstructorMarker)null);
   /** The factory under the name the Java data sources use. */
   public static final ApiResult.ResultFactory FACTORY = Companion;
   private final boolean success;
   private final int code;
   @Nullable
   private final String message;
   @Nullable
   private final T data;
   @Nullable
   private final ApiResult.ExtendParams extendMap;
   @Nullable
   private final String title;

   public final int getCode() {
      return this.code;
   }

   @Nullable
   public final T getData() {
      return this.data;
   }

   @Nullable
   public final ApiResult.ExtendParams getExtendMap() {
      return this.extendMap;
   }

   @Nullable
   public final String getMessage() {
      return this.message;
   }

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   public final boolean isSuccess() {
      return this.success;
   }

   public ApiResult(boolean success, int code, @Nullable String message, @Nullable T data, @Nullable ApiResult.ExtendParams extendMap, @Nullable String title) {
      super();
      this.success = success;
      this.code = code;
      this.message = message;
      this.data = data;
      this.extendMap = extendMap;
      this.title = title;
   }

   // Default-argument overload: bit 0x10 of the mask replaces extendMap with null.
   public ApiResult(boolean success, int code, String message, Object data, ApiResult.ExtendParams extendMap, String title, int mask, DefaultConstructorMarker marker) {
      this(success, code, message, (T)data, (mask & 16) != 0 ? null : extendMap, title);
   }

   // Default-argument overload: bit 0x10 of the mask replaces extendMap with null.
   public ApiResult(boolean success, int code, String message, Object data, ApiResult.ExtendParams extendMap, int mask, DefaultConstructorMarker marker) {
      this(success, code, message, (T)data, (mask & 16) != 0 ? null : extendMap);
   }

   public ApiResult(boolean success, int code, @Nullable String message, @Nullable T data, @Nullable ApiResult.ExtendParams extendMap) {
      this(success, code, message, data, extendMap, null);
   }

   @Metadata(bv = {1, 0, 3}, d1 = "\0$\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0011\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0019\u0010\u001aJG\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00010\n\"\u0004\b\u0001\u0010\u00022\b\b\u0002\u0010\u0004\u001a\u00020\u00032\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00018\u00012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\b\u00a2\u0006\u0004\b\u000b\u0010\fJS\u0010\u000e\u001a\b\u0012\u0004\u0012\u00028\u00010\n\"\u0004\b\u0001\u0010\u00022\b\b\u0002\u0010\u0004\u001a\u00020\u00032\n\b\u0002\u0010\r\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00018\u00012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\b\u00a2\u0006\u0004\b\u000e\u0010\u000fJG\u0010\u0012\u001a\b\u0012\u0004\u0012\u00028\u00010\n\"\u0004\b\u0001\u0010\u00022\b\b\u0002\u0010\u0010\u001a\u00020\u00032\n\b\u0002\u0010\u0011\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00018\u00012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\b\u00a2\u0006\u0004\b\u0012\u0010\fJS\u0010\u0013\u001a\b\u0012\u0004\u0012\u00028\u00010\n\"\u0004\b\u0001\u0010\u00022\b\b\u0002\u0010\u0010\u001a\u00020\u00032\n\b\u0002\u0010\u0011\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00018\u00012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\b2\n\b\u0002\u0010\r\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0004\b\u0013\u0010\u0014R\u0016\u0010\u0015\u001a\u00020\u00038\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\u0016R\u0016\u0010\u0017\u001a\u00020\u00038\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0016R\u0016\u0010\u0018\u001a\u00020\u00038\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0016\u00a8\u0006\u001b", d2 = {"fo1$a",
           "", "T", "", "errorCode", "", "errorMessage", "data", "Lfo1$b;", "extendParam", "Lfo1;", "a",
           "(ILjava/lang/String;Ljava/lang/Object;Lfo1$b;)Lfo1;", "title", "b",
           "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/Object;Lfo1$b;)Lfo1;", "successCode", "successMessage",
           "e", "f", "(ILjava/lang/String;Ljava/lang/Object;Lfo1$b;Ljava/lang/String;)Lfo1;", "CODE_ERROR", "I",
           "CODE_ERROR_IGNORE", "CODE_SUCCESS", "<init>", "()V", "component_base_release"}, k = 1, mv = {1, 4, 1})
   public static final class ResultFactory {
      private ResultFactory() {
      }

      // Default-argument overload; mask bits select which arguments fall back to their defaults.
      public static ApiResult error$default(ApiResult.ResultFactory factory, int errorCode, String errorMessage, Object data, ApiResult.ExtendParams extendParam, int mask, Object marker) {
         return factory.error((mask & 1) != 0 ? -1 : errorCode, (mask & 2) != 0 ? null : errorMessage, (mask & 4) != 0 ? null : data,
                 (mask & 8) != 0 ? null : extendParam);
      }

      @NotNull
      public final <T> ApiResult<T> error(int errorCode, @Nullable String errorMessage, @Nullable T data, @Nullable ApiResult.ExtendParams extendParam) {
         return new ApiResult(false, errorCode, errorMessage, data, extendParam);
      }

      // Default-argument overload; mask bits select which arguments fall back to their defaults.
      public static ApiResult errorWithTitle$default(ApiResult.ResultFactory factory, int errorCode, String title, String errorMessage, Object data, ApiResult.ExtendParams extendParam, int mask, Object marker) {
         return factory.errorWithTitle((mask & 1) != 0 ? -1 : errorCode, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : errorMessage,
                 (mask & 8) != 0 ? null : data, (mask & 16) == 0 ? extendParam : null);
      }

      @NotNull
      public final <T> ApiResult<T> errorWithTitle(int errorCode, @Nullable String title, @Nullable String errorMessage, @Nullable T data, @Nullable ApiResult.ExtendParams extendParam) {
         return new ApiResult(false, errorCode, errorMessage, data, extendParam, title);
      }

      // Default-argument overload; mask bits select which arguments fall back to their defaults.
      public static ApiResult success$default(ApiResult.ResultFactory factory, int successCode, String successMessage, Object data, ApiResult.ExtendParams extendParam, int mask, Object marker) {
         return factory.success((mask & 1) != 0 ? 1 : successCode, (mask & 2) != 0 ? null : successMessage, (mask & 4) != 0 ? null : data,
                 (mask & 8) != 0 ? null : extendParam);
      }

      @NotNull
      public final <T> ApiResult<T> success(int successCode, @Nullable String successMessage, @Nullable T data, @Nullable ApiResult.ExtendParams extendParam) {
         return new ApiResult(true, successCode, successMessage, data, extendParam);
      }

      // Default-argument overload; mask bits select which arguments fall back to their defaults.
      public static ApiResult successWithTitle$default(ApiResult.ResultFactory factory, int successCode, String successMessage, Object data, ApiResult.ExtendParams extendParam, String title, int mask, Object marker) {
         return factory.successWithTitle((mask & 1) != 0 ? 1 : successCode, (mask & 2) != 0 ? null : successMessage, (mask & 4) != 0 ? null : data,
                 (mask & 8) != 0 ? null : extendParam, (mask & 16) == 0 ? title : null);
      }

      @NotNull
      public final <T> ApiResult<T> successWithTitle(int successCode, @Nullable String successMessage, @Nullable T data, @Nullable ApiResult.ExtendParams extendParam, @Nullable String title) {
         return new ApiResult(true, successCode, successMessage, data, extendParam, title);
      }

      // The same default-argument overloads under the names that the request listeners call.
      public static ApiResult successDefaults$default(ApiResult.ResultFactory factory, int successCode, String successMessage, Object data, ApiResult.ExtendParams extendParam, int mask, Object marker) {
         return success$default(factory, successCode, successMessage, data, extendParam, mask, marker);
      }

      public static ApiResult failureDefaults$default(ApiResult.ResultFactory factory, int errorCode, String errorMessage, Object data, ApiResult.ExtendParams extendParam, int mask, Object marker) {
         return error$default(factory, errorCode, errorMessage, data, extendParam, mask, marker);
      }

      public ResultFactory(DefaultConstructorMarker marker) {
         this();
      }
   }

   @Metadata(bv = {1, 0, 3}, d1 = "\0Z\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\f\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0005\n\u0002\b\u0002\n\u0002\u0010\n\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u001c\n\u0002\u0010%\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b=\u0010>J\u001d\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0007\u0010\bJ\u001d\u0010\n\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\t\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001d\u0010\r\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\f\u00a2\u0006\u0004\b\r\u0010\u000eJ\u001d\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u001d\u0010\u0013\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0012\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u001d\u0010\u0016\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0015\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u001d\u0010\u0019\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0018\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u001d\u0010\u001c\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u001b\u00a2\u0006\u0004\b\u001c\u0010\u001dJ\u001d\u0010\u001e\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0002\u00a2\u0006\u0004\b\u001e\u0010\u001fJ\u001d\u0010 \u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0001\u00a2\u0006\u0004\b \u0010!J#\u0010#\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b#\u0010$J#\u0010%\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\t\u00a2\u0006\u0004\b%\u0010&J#\u0010'\u001a\u0004\u0018\u00010\f2\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\f\u00a2\u0006\u0004\b'\u0010(J#\u0010)\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u000f\u00a2\u0006\u0004\b)\u0010*J#\u0010+\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u0012\u00a2\u0006\u0004\b+\u0010,J#\u0010-\u001a\u0004\u0018\u00010\u00152\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u0015\u00a2\u0006\u0004\b-\u0010.J#\u0010/\u001a\u0004\u0018\u00010\u00182\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u0018\u00a2\u0006\u0004\b/\u00100J#\u00101\u001a\u0004\u0018\u00010\u001b2\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u001b\u00a2\u0006\u0004\b1\u00102J#\u00103\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\"\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b3\u00104J,\u00106\u001a\u0004\u0018\u00018\u0001\"\u0006\b\u0001\u00105\u0018\u00012\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\"\u001a\u0004\u0018\u00018\u0001H\u0086\b\u00a2\u0006\u0004\b6\u00107R%\u0010<\u001a\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u0001088\u0006@\u0006\u00a2\u0006\f\n\u0004\b6\u00109\u001a\u0004\b:\u0010;\u00a8\u0006?", d2 = {"fo1$b",
           "", "", "key", "", "value", "La85;", "x", "(Ljava/lang/String;C)V", "", "w", "(Ljava/lang/String;B)V", "",
           "C", "(Ljava/lang/String;S)V", "", "A", "(Ljava/lang/String;I)V", "", "B", "(Ljava/lang/String;J)V", "",
           "z", "(Ljava/lang/String;F)V", "", "y", "(Ljava/lang/String;D)V", "", "v", "(Ljava/lang/String;Z)V", "D",
           "(Ljava/lang/String;Ljava/lang/String;)V", "u", "(Ljava/lang/String;Ljava/lang/Object;)V", "defaultValue",
           "f", "(Ljava/lang/String;Ljava/lang/Character;)Ljava/lang/Character;", "d",
           "(Ljava/lang/String;Ljava/lang/Byte;)Ljava/lang/Byte;", "q",
           "(Ljava/lang/String;Ljava/lang/Short;)Ljava/lang/Short;", "l",
           "(Ljava/lang/String;Ljava/lang/Integer;)Ljava/lang/Integer;", "n",
           "(Ljava/lang/String;Ljava/lang/Long;)Ljava/lang/Long;", "j",
           "(Ljava/lang/String;Ljava/lang/Float;)Ljava/lang/Float;", "h",
           "(Ljava/lang/String;Ljava/lang/Double;)Ljava/lang/Double;", "b",
           "(Ljava/lang/String;Ljava/lang/Boolean;)Ljava/lang/Boolean;", "s",
           "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", "T", "a",
           "(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", "", "Ljava/util/Map;", "p", "()Ljava/util/Map;",
           "params", "<init>", "()V", "component_base_release"}, k = 1, mv = {1, 4, 1})
   public static final class ExtendParams {
      @NotNull
      private final Map<String, Object> params = (Map)(new LinkedHashMap());

      @NotNull
      public final Map<String, Object> getParams() {
         return this.params;
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Character getChar$default(ApiResult.ExtendParams extendParams, String key, Character defaultValue, int mask, Object marker) {
         return extendParams.getChar(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Character getChar(@NotNull String key, @Nullable Character defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Character)) {
            value = null;
         }
         return (Character)(value != null ? value : defaultValue);
      }

      public final void putChar(@NotNull String key, char value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Byte getByte$default(ApiResult.ExtendParams extendParams, String key, Byte defaultValue, int mask, Object marker) {
         return extendParams.getByte(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Byte getByte(@NotNull String key, @Nullable Byte defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Byte)) {
            value = null;
         }
         return (Byte)(value != null ? value : defaultValue);
      }

      public final void putByte(@NotNull String key, byte value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Short getShort$default(ApiResult.ExtendParams extendParams, String key, Short defaultValue, int mask, Object marker) {
         return extendParams.getShort(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Short getShort(@NotNull String key, @Nullable Short defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Short)) {
            value = null;
         }
         return (Short)(value != null ? value : defaultValue);
      }

      public final void putShort(@NotNull String key, short value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Integer getInt$default(ApiResult.ExtendParams extendParams, String key, Integer defaultValue, int mask, Object marker) {
         return extendParams.getInt(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Integer getInt(@NotNull String key, @Nullable Integer defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Integer)) {
            value = null;
         }
         return (Integer)(value != null ? value : defaultValue);
      }

      public final void putInt(@NotNull String key, int value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Long getLong$default(ApiResult.ExtendParams extendParams, String key, Long defaultValue, int mask, Object marker) {
         return extendParams.getLong(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Long getLong(@NotNull String key, @Nullable Long defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Long)) {
            value = null;
         }
         return (Long)(value != null ? value : defaultValue);
      }

      public final void putLong(@NotNull String key, long value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Float getFloat$default(ApiResult.ExtendParams extendParams, String key, Float defaultValue, int mask, Object marker) {
         return extendParams.getFloat(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Float getFloat(@NotNull String key, @Nullable Float defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Float)) {
            value = null;
         }
         return (Float)(value != null ? value : defaultValue);
      }

      public final void putFloat(@NotNull String key, float value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Double getDouble$default(ApiResult.ExtendParams extendParams, String key, Double defaultValue, int mask, Object marker) {
         return extendParams.getDouble(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Double getDouble(@NotNull String key, @Nullable Double defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Double)) {
            value = null;
         }
         return (Double)(value != null ? value : defaultValue);
      }

      public final void putDouble(@NotNull String key, double value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static Boolean getBoolean$default(ApiResult.ExtendParams extendParams, String key, Boolean defaultValue, int mask, Object marker) {
         return extendParams.getBoolean(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final Boolean getBoolean(@NotNull String key, @Nullable Boolean defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof Boolean)) {
            value = null;
         }
         return (Boolean)(value != null ? value : defaultValue);
      }

      public final void putBoolean(@NotNull String key, boolean value) {
         Intrinsics.checkNotNullParameter(key, "key");
         this.params.put(key, value);
      }

      // Default-argument overload: bit 2 of the mask replaces defaultValue with null.
      public static String getString$default(ApiResult.ExtendParams extendParams, String key, String defaultValue, int mask, Object marker) {
         return extendParams.getString(key, (mask & 2) != 0 ? null : defaultValue);
      }

      @Nullable
      public final String getString(@NotNull String key, @Nullable String defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         if (!(value instanceof String)) {
            value = null;
         }
         return (String)(value != null ? value : defaultValue);
      }

      public final void putString(@NotNull String key, @NotNull String value) {
         Intrinsics.checkNotNullParameter(key, "key");
         Intrinsics.checkNotNullParameter(value, "value");
         this.params.put(key, value);
      }

      // The reified type check only survives as an Object check here, so any non-null stored value is returned.
      public final <T> T get(String key, T defaultValue) {
         Intrinsics.checkNotNullParameter(key, "key");
         Object value = this.getParams().get(key);
         Intrinsics.reifiedOperationMarker(3, "T");
         if (!(value instanceof Object)) {
            value = defaultValue;
         }

         return (T)value;
      }

      public final void put(@NotNull String key, @NotNull Object value) {
         Intrinsics.checkNotNullParameter(key, "key");
         Intrinsics.checkNotNullParameter(value, "value");
         this.params.put(key, value);
      }
   }
}
