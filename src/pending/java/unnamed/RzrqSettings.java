/*
 * Reads two boolean flags from a default properties file and a custom one into inherited
 * SettingsBase fields, all within the constructor.
 */
package unnamed;

import android.content.Context;

import java.util.Properties;

public class RzrqSettings extends SettingsBase {

    public RzrqSettings(Context context) {
        Properties source = PropertiesLoader.loadDefaults(context, "function/rzrq.properties");
        Properties custom = PropertiesLoader.loadCustom(context, "function_rzrq.properties");

        // Each flag is set from the value looked up for its key in both files, with "false" passed
        // as the default, compared against "true".
        showZykDryk = PropertyReader.isEqual("true",
                PropertyReader.getValue(source, custom, "is_show_zyk_dryk", "false"));

        supportKcbTransactionAfter = PropertyReader.isEqual("true",
                PropertyReader.getValue(source, custom, "is_support_kcb_transaction_after", "false"));
    }
}
