/*
 * Declares the contract an embedded SDK module fulfils. It is initialised once with the
 * Application, receives events by name with a Bundle payload, and is started from a Context with
 * an int type. It also offers a string encrypt call, observes activity creation and is released
 * when done. The string constants are fixed keys and identifiers, and the int constants are named
 * values, with -1 and -2 set aside for none and error.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OpenSdkService {
    String KEY_PAGE_ID = "pageId";
    String KEY_URL = "url";

    String CDR_OPEN_PERMISSION_SDK = "jiaoyi_cdr_open_permission_sdk";
    String HLT_OPEN_PERMISSION_SDK = "jiaoyi_hlt_open_permission_sdk";
    String GZNHG_OPEN_PERMISSION_SDK = "jiaoyi_gznhg_open_permission_sdk"; //国债逆回购打开权限
    String KCB_OPEN_PERMISSION_SDK = "jiaoyi_kcb_open_permission_sdk";    //科创板打开权限
    String GGT_OPEN_PERMISSION_SDK = "jiaoyi_ggt_open_permission_sdk";    //港股通打开权限
    String OPENFUND_JJKH_SDK = "jiaoyi_openfund_jjkh_sdk";
    String ACCOUNT_OPEN_SDK = "account_open_sdk";    // 网上开户
    String TROUBLE_SHOOTING_SDK = "trouble_shooting_sdk";    // 常见问题
    String ACCOUNT_CANCEL_SDK = "account_cancel_sdk";    // 网上销户
    String BUSINESS_ONLINE_SDK = "business_online_sdk";    // 业务办理
    String MALL_ONLINE_SDK = "mall_online_sdk";    // 商城

    int TYPE_NONE = -1;
    int TYPE_ERROR = -2;
    int TYPE_PRIMARY = 1;
    int TYPE_SECONDARY = 2;

    void init(@NonNull Application application);

    boolean handleEvent(@NonNull String name, @NonNull Bundle data);

    void startSdk(@NonNull Context context, int type);

    String encrypt(@NonNull String targetCharset);

    void release();

    void onActivityCreated(@NonNull Activity activity);

    /**
     * Source retention means the compiler discards this marker, so it never reaches class files or
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnly {}
}
