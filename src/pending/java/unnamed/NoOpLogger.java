package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000R\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010%\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0012\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0012\n\u0002\b\u001a\n\u0002\u0018\u0002\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\bR\u0010SJA\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0016\b\u0002\u0010\b\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007H\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ!\u0010\u0010\u001a\u00020\u00002\u0006\u0010\r\u001a\u00020\f2\n\b\u0002\u0010\u000f\u001a\u0004\u0018\u00010\u000e\u00a2\u0006\u0004\b\u0010\u0010\u0011J)\u0010\u0013\u001a\u00020\u00002\u0006\u0010\r\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u00042\n\b\u0002\u0010\u000f\u001a\u0004\u0018\u00010\u000e\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u001f\u0010\u0016\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0016\u0010\u0017J7\u0010\u0018\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0016\b\u0002\u0010\b\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b\u0018\u0010\u0019J\u001f\u0010\u001a\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u001a\u0010\u001bJ\u001f\u0010\u001c\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u001c\u0010\u0017J7\u0010\u001d\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0016\b\u0002\u0010\b\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b\u001d\u0010\u0019J\u001f\u0010\u001e\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u001e\u0010\u001bJ\u001f\u0010\u001f\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u001f\u0010\u0017J7\u0010 \u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0016\b\u0002\u0010\b\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b \u0010\u0019J\u001f\u0010!\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b!\u0010\u001bJ\u001f\u0010\"\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\"\u0010\u0017J7\u0010#\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0016\b\u0002\u0010\b\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b#\u0010\u0019J\u001f\u0010$\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b$\u0010\u001bJ\u001f\u0010%\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b%\u0010\u0017J7\u0010&\u001a\u00020\u00152\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0016\b\u0002\u0010\b\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b&\u0010\u0019J\u001f\u0010'\u001a\u00020\t2\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b'\u0010\u001bJ\u0017\u0010*\u001a\u00020\u00152\b\u0010)\u001a\u0004\u0018\u00010(\u00a2\u0006\u0004\b*\u0010+JA\u00102\u001a\u00020\u00152\b\u0010,\u001a\u0004\u0018\u00010\u00042\b\u0010-\u001a\u0004\u0018\u00010\u00042\b\u0010.\u001a\u0004\u0018\u00010\u00042\b\u00100\u001a\u0004\u0018\u00010/2\n\b\u0002\u00101\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b2\u00103JU\u00106\u001a\u00020\u00152\b\u0010,\u001a\u0004\u0018\u00010\u00042\b\u0010-\u001a\u0004\u0018\u00010\u00042\b\u0010.\u001a\u0004\u0018\u00010\u00042\b\u00104\u001a\u0004\u0018\u00010\u00042\b\u00105\u001a\u0004\u0018\u00010\u00042\b\u00100\u001a\u0004\u0018\u00010/2\n\b\u0002\u00101\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b6\u00107J7\u00109\u001a\u00020\u00152\b\u0010.\u001a\u0004\u0018\u00010\u00042\b\u00104\u001a\u0004\u0018\u00010\u00042\u0014\u00108\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b9\u0010\u0019JA\u0010=\u001a\u00020\u00152\b\u00104\u001a\u0004\u0018\u00010\u00042\b\u0010:\u001a\u0004\u0018\u00010\u00022\u0014\u0010;\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00072\b\u0010<\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b=\u0010>J\u0017\u0010@\u001a\u00020\u00152\b\u0010?\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b@\u0010AJA\u0010C\u001a\u00020\u00152\b\u0010?\u001a\u0004\u0018\u00010\u00042\b\u0010:\u001a\u0004\u0018\u00010\u00022\u0014\u0010;\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00072\b\u0010B\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\bC\u0010DJO\u0010G\u001a\u00020\u00042\b\u0010?\u001a\u0004\u0018\u00010\u00042\b\u0010E\u001a\u0004\u0018\u00010\u00042\u0016\u00108\u001a\u0012\u0012\u0004\u0012\u00020\u0004\u0012\u0006\u0012\u0004\u0018\u00010\u0001\u0018\u00010\u00072\u0014\u0010F\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\bG\u0010HJA\u0010I\u001a\u00020\u00152\b\u00104\u001a\u0004\u0018\u00010\u00042\b\u0010:\u001a\u0004\u0018\u00010\u00022\u0014\u0010;\u001a\u0010\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00072\b\u0010<\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\bI\u0010>J\u0017\u0010L\u001a\u00020\u00152\b\u0010K\u001a\u0004\u0018\u00010J\u00a2\u0006\u0004\bL\u0010MJ\u0015\u0010N\u001a\u00020\u00152\u0006\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\bN\u0010OJ\u0015\u0010P\u001a\u00020\u00152\u0006\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\bP\u0010OJ\u0015\u0010Q\u001a\u00020\u00152\u0006\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\bQ\u0010O\u00a8\u0006T"}, d2 = {"Ldg3;", "", "", "level", "", "tag", "msg", "", "params", "Lhg3;", "c", "(ILjava/lang/String;Ljava/lang/String;Ljava/util/Map;)Lhg3;", "Landroid/content/Context;", "context", "Lgg3;", "listener", "B", "(Landroid/content/Context;Lgg3;)Ldg3;", "savePath", "C", "(Landroid/content/Context;Ljava/lang/String;Lgg3;)Ldg3;", "La85;", "G", "(Ljava/lang/String;Ljava/lang/String;)V", "H", "(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", "J", "(Ljava/lang/String;Ljava/lang/String;)Lhg3;", "e", "f", "h", "m", "n", "p", "K", "L", "O", "i", "j", "l", "Ljg3;", "model", "t", "(Ljg3;)V", "ip", "port", "frameId", "", "buffer", "nickname", "v", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BLjava/lang/String;)V", "instanceId", "pageId", "u", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BLjava/lang/String;)V", "param", "z", "code", "headers", "body", "y", "(Ljava/lang/String;Ljava/lang/Integer;Ljava/util/Map;Ljava/lang/Object;)V", "url", "q", "(Ljava/lang/String;)V", "message", "N", "(Ljava/lang/String;Ljava/lang/Integer;Ljava/util/Map;Ljava/lang/String;)V", "method", "header", "r", "(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)Ljava/lang/String;", "s", "Leg3;", "info", "a", "(Leg3;)V", "A", "(Landroid/content/Context;)V", "b", "F", "<init>", "()V", "logaly_no_op_release"}, k = 1, mv = {1, 4, 1})
public final class NoOpLogger {

    @NotNull
    public static final NoOpLogger instance = new NoOpLogger();

    private NoOpLogger() {}

    public static /* synthetic */ NoOpLogger init$default(NoOpLogger noOpLogger, Context context, LogListener logListener, int i, Object obj) {
        if ((i & 2) != 0) {
            logListener = null;
        }
        return noOpLogger.init(context, logListener);
    }

    public static /* synthetic */ NoOpLogger initWithSavePath$default(NoOpLogger noOpLogger, Context context, String str, LogListener logListener, int i, Object obj) {
        if ((i & 4) != 0) {
            logListener = null;
        }
        return noOpLogger.initWithSavePath(context, str, logListener);
    }

    public static /* synthetic */ void sendVerbose$default(NoOpLogger noOpLogger, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = new LinkedHashMap<>();
        }
        noOpLogger.sendVerbose(str, str2, map);
    }

    public static /* synthetic */ void sendError$default(NoOpLogger noOpLogger, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = new LinkedHashMap<>();
        }
        noOpLogger.sendError(str, str2, map);
    }

    private final LogEntry buildLog(int i, String str, String str2, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return new LogEntry(i, str, str2, null, null, 24, null);
        }
        return new LogEntry(i, str, str2, map, null, 16, null);
    }

    public static /* synthetic */ LogEntry buildLog$default(NoOpLogger noOpLogger, int i, String str, String str2, Map map, int i2, Object obj) {
        if ((i2 & 8) != 0) {
            map = new LinkedHashMap<>();
        }
        return noOpLogger.buildLog(i, str, str2, map);
    }

    public static /* synthetic */ void sendDebug$default(NoOpLogger noOpLogger, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = new LinkedHashMap<>();
        }
        noOpLogger.sendDebug(str, str2, map);
    }

    public static /* synthetic */ void sendInfo$default(NoOpLogger noOpLogger, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = new LinkedHashMap<>();
        }
        noOpLogger.sendInfo(str, str2, map);
    }

    public static /* synthetic */ void sendWarn$default(NoOpLogger noOpLogger, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = new LinkedHashMap<>();
        }
        noOpLogger.sendWarn(str, str2, map);
    }

    public static /* synthetic */ void sendPageFrame$default(NoOpLogger noOpLogger, String str, String str2, String str3, String str4, String str5, byte[] bArr, String str6, int i, Object obj) {
        if ((i & 64) != 0) {
            str6 = "";
        }
        noOpLogger.sendPageFrame(str, str2, str3, str4, str5, bArr, str6);
    }

    public static /* synthetic */ void sendFrame$default(NoOpLogger noOpLogger, String str, String str2, String str3, byte[] bArr, String str4, int i, Object obj) {
        if ((i & 16) != 0) {
            str4 = "";
        }
        noOpLogger.sendFrame(str, str2, str3, bArr, str4);
    }

    @NotNull
    public final NoOpLogger init(@NotNull Context context, @Nullable LogListener logListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        LogCore.instance.init(context, "", logListener);
        return this;
    }

    @NotNull
    public final NoOpLogger initWithSavePath(@NotNull Context context, @NotNull String savePath, @Nullable LogListener logListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(savePath, "savePath");
        LogCore.instance.init(context, savePath, logListener);
        return this;
    }

    @NotNull
    public final LogEntry logVerbose(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return buildLog$default(this, 2, tag, msg, null, 8, null);
    }

    @NotNull
    public final LogEntry logWarn(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return buildLog$default(this, 5, tag, msg, null, 8, null);
    }

    @NotNull
    public final LogEntry logDebug(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return buildLog$default(this, 3, tag, msg, null, 8, null);
    }

    @NotNull
    public final LogEntry logError(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return buildLog$default(this, 6, tag, msg, null, 8, null);
    }

    @NotNull
    public final LogEntry logInfo(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return buildLog$default(this, 4, tag, msg, null, 8, null);
    }

    public final void attach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void start(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void sendVerbose(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendVerbose(@NotNull String tag, @Nullable String msg, @Nullable Map<String, String> params) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendError(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendError(@NotNull String tag, @Nullable String msg, @Nullable Map<String, String> params) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void reportFailure(@Nullable String url, @Nullable Integer code, @Nullable Map<String, String> headers, @Nullable String message) {
    }

    public final void reportInfo(@Nullable LogInfo info) {
    }

    public final void stop(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void sendDebug(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendDebug(@NotNull String tag, @Nullable String msg, @Nullable Map<String, String> params) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendInfo(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendInfo(@NotNull String tag, @Nullable String msg, @Nullable Map<String, String> params) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendWarn(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void sendWarn(@NotNull String tag, @Nullable String msg, @Nullable Map<String, String> params) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public final void reportUrl(@Nullable String url) {
    }

    @NotNull
    public final String request(@Nullable String url, @Nullable String method, @Nullable Map<String, Object> params, @Nullable Map<String, String> header) {
        return "";
    }

    public final void sendResponse(@Nullable String instanceId, @Nullable Integer code, @Nullable Map<String, String> headers, @Nullable Object body) {
    }

    public final void reportModel(@Nullable LogModel model) {
    }

    public final void sendPageFrame(@Nullable String ip, @Nullable String port, @Nullable String frameId, @Nullable String instanceId, @Nullable String pageId, @Nullable byte[] buffer, @Nullable String nickname) {
    }

    public final void sendFrame(@Nullable String ip, @Nullable String port, @Nullable String frameId, @Nullable byte[] buffer, @Nullable String nickname) {
    }

    public final void reportResponse(@Nullable String instanceId, @Nullable Integer code, @Nullable Map<String, String> headers, @Nullable Object body) {
    }

    public final void recordParams(@Nullable String frameId, @Nullable String instanceId, @Nullable Map<String, String> param) {
    }
}
