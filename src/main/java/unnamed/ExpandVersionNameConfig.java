/*
 * Reads is_need_to_expand_version_name_incode from function.properties, both the asset copy and
 * the storage copy, with "false" as the default. It sets the inherited flag only when the resolved
 * text matches "true".
 */
package unnamed;

import android.content.Context;

import java.util.Properties;

public class ExpandVersionNameConfig extends FunctionConfig {
    public ExpandVersionNameConfig(Context context) {
        Properties assetsProp = PropertiesLoader.load(context, "function.properties");
        Properties fileProp = PropertiesLoader.loadFromStorage(context, "function.properties");

        String expandVersion = TextPropertyUtils.getPropertyOrDefault(assetsProp, fileProp, "is_need_to_expand_version_name_incode", "false");
        isNeedToExpandVersionNameIncode = TextPropertyUtils.isTextEqual("true", expandVersion);
    }
}
