/*
 * Installs itself as the process-wide uncaught exception handler. When a thread dies, it gathers
 * memory, package and Build details plus the stack trace into a text report, turns the report into
 * a record through the factory, and serializes that record with any records from the optional
 * source into one file. On the next init the file is read back on a TaskThreadPool worker, each
 * record is passed to CrashDispatcher, and the file is deleted. init must run first, because it
 * sets the context, factory and path that the crash path reads.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evtanix.ums.middleware.base.CrashProcesserListWapper;
import com.evtanix.ums.middleware.base.TransactionProcesser;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one handler
     * and its state.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    private CrashRecordFactory recordFactory;
    /**
     * Holds the key=value lines placed at the top of each report; repeated collectDeviceInfo calls
     * overwrite the same keys rather than adding duplicates.
     */
    private Map<String, String> extraInfo;
    /**
     * Null means only the crash record itself is saved.
     */
    private CrashRecordSource recordSource = null;
    /**
     * Set only by init with a non-null factory; both reading and writing the file depend on it.
     */
    private String crashFilePath;

    private static final String TAG = CrashHandler.class.getSimpleName();

    private CrashHandler() {
        extraInfo = new HashMap();
    }

    private String buildFilePath(Context context) {
        File file = context.getFilesDir();
        StringBuilder sb;
        if (file != null) {
            sb = new StringBuilder();
            sb.append(file.getAbsolutePath());
            sb.append(File.separator);
            sb.append("UMS");
            sb.append(File.separator);
            sb.append("crash_process.dat");
            return sb.toString();
        } else {
            sb = new StringBuilder();
            sb.append(context.getFilesDir().getPath());
            sb.append(File.separator);
            sb.append("UMS");
            sb.append(File.separator);
            sb.append("crash_process.dat");
            return sb.toString();
        }
    }

    /**
     * Writes one key=value line per extraInfo entry, in HashMap order, and then the printed stack
     * trace. The result is also logged at error level before it is returned.
     */
    private String buildCrashReport(Throwable th) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : this.extraInfo.entrySet()) {
            stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        // Walks the getCause chain until null, printing each cause's trace into the same writer.
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        stringBuffer.append(stringWriter.toString());
        LogUtils.error(TAG, stringBuffer.toString());
        return stringBuffer.toString();
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    // Hands records saved by a previous crash over to the dispatcher, then deletes the file.
    private void loadPendingCrashes() {
        TaskThreadPool.getInstance().execute(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     File file = new File(CrashHandler.this.crashFilePath);
                                                     if (file.exists()) {
                                                         try {
                                                             FileInputStream fileInputStream = new FileInputStream(file);
                                                             // The file holds one CrashProcesserListWapper, the
                                                             // same object saveCrashes writes, and its list is
                                                             // unwrapped here.
                                                             List<TransactionProcesser> obj = ((CrashProcesserListWapper) new ObjectInputStream(fileInputStream).readObject()).getObj();
                                                             int size = obj.size();
                                                             for (int i = 0; i < obj.size(); i++) {
                                                                 CrashDispatcher.getInstance().handle(obj.get(i));
                                                             }
                                                             // The file is deleted only after every record
                                                             // reached the dispatcher; any IO or class error
                                                             // skips the delete, so the file stays for the next
                                                             // init.
                                                             file.delete();
                                                             LogUtils.info(CrashHandler.TAG, "read crash info success. handle obj count : " + size);
                                                         } catch (FileNotFoundException e) {
                                                             LogUtils.error(CrashHandler.TAG, e.getMessage());
                                                         } catch (IOException e2) {
                                                             LogUtils.error(CrashHandler.TAG, e2.getMessage());
                                                         } catch (ClassNotFoundException e3) {
                                                             LogUtils.error(CrashHandler.TAG, e3.getMessage());
                                                         }
                                                     }
                                                 }
                                             }

        );
    }

    /**
     * The wrapper is built before the emptiness check, so an empty list writes nothing and leaves
     * any earlier file as it was.
     */
    private void saveCrashes(List list) {
        CrashProcesserListWapper crashProcesserListWapper = new CrashProcesserListWapper(list);
        if (!crashProcesserListWapper.isEmpty()) {
            try {
                File file = new File(this.crashFilePath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Opening without append truncates the file, so records saved earlier and not yet
                // loaded are replaced by this crash's records.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(crashProcesserListWapper);
                objectOutputStream.close();
                objectOutputStream.close();
                LogUtils.info(TAG, "save crash info success. save obj count : " + list.size());
            } catch (IOException e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }
    }


    /**
     * uncaughtException calls this on every crash just before the report is built. A missing
     * package is logged and does not stop the Build field scan.
     */
    public void collectDeviceInfo(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new android.app.ActivityManager.MemoryInfo();
            if (activityManager != null) {
                StringBuffer stringBuffer = new StringBuffer();
                activityManager.getMemoryInfo(outInfo);
                boolean lowMemory = outInfo.lowMemory;
                stringBuffer.append(" isLowMemory : ");
                stringBuffer.append(lowMemory);
                // Shifting right by 20 divides bytes by 1,048,576 and drops the remainder, e.g.
                // 3,221,225,472 >> 20 = 3072 MB.
                long threshold = (outInfo.threshold >> 20);
                stringBuffer.append(" threshold : ");
                stringBuffer.append(threshold);
                stringBuffer.append(" MB");
                long availMem = (outInfo.availMem >> 20);
                stringBuffer.append(" availMem : ");
                stringBuffer.append(availMem);
                stringBuffer.append(" MB");
                if (Build.VERSION.SDK_INT >= 16) {
                    long totalMem = (outInfo.totalMem >> 20);
                    stringBuffer.append(" totalMem : ");
                    stringBuffer.append(totalMem);
                    stringBuffer.append(" MB");
                }
                this.extraInfo.put("memoryInfo", stringBuffer.toString());
            }
            PackageInfo packageInfo = PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = (packageInfo.versionName == null ? "null" : packageInfo.versionName);
                String versionCode = "" + packageInfo.versionCode;
                this.extraInfo.put("versionName", versionName);
                this.extraInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, e.getMessage());
        }

        // Copies every static field of android.os.Build by reflection. A field that cannot be
        // read, or whose value is null, throws; the catch logs it and moves on to the next field.
        for (Field declaredField : Build.class.getDeclaredFields()) {
            try {
                declaredField.setAccessible(true);
                this.extraInfo.put(declaredField.getName(), declaredField.get(null).toString());
                LogUtils.error(TAG, declaredField.getName() + " : " + declaredField.get(null));
            } catch (Exception e2) {
                LogUtils.error(TAG, e2.getMessage());
            }
        }
    }


    /**
     * With a null factory nothing is installed and the handler stays inactive. Each further call
     * replaces the path and the captured handler and starts another load of the saved file.
     */
    public void init(Context context2, CrashRecordFactory crashRecordFactory) {
        if (crashRecordFactory != null) {
            this.context = context2;
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            this.recordFactory = crashRecordFactory;
            this.crashFilePath = buildFilePath(context2);
            loadPendingCrashes();
        }
    }


    public void clearRecordSource() {
        this.recordSource = null;
    }

    /**
     * The source is queried only at crash time, so clearing it beforehand keeps its records out of
     * the saved file.
     */
    public void setRecordSource(CrashRecordSource crashRecordSource) {
        this.recordSource = crashRecordSource;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable th) {

        // Source records go first and the crash record last, which fixes their order in the saved
        // list.
        List records = new ArrayList();
        if (this.recordSource != null) {
            records.addAll(this.recordSource.getRecords());
        }
        // This must run before buildCrashReport, because the report reads the extraInfo that this
        // call fills.
        collectDeviceInfo(this.context);
        String crashReport = buildCrashReport(th);
        if (this.recordFactory != null) {
            records.add(this.recordFactory.create(crashReport));
        }
        // Records are written before System.exit, because that call does not return normally and
        // no work after it can be relied on.
        saveCrashes(records);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


}
