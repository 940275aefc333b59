/*
 * Sets the inherited enabled flag by matching "true" against key is_query_sgzq_limit_30_day, read
 * from function/xgxz.properties and local function_xgxz.properties with default "false".
 */
package unnamed;

import android.content.Context;

public class SgzqLimitConfig extends FunctionSwitch {

    public SgzqLimitConfig(Context context) {
        enabled = PropertyValues.matches("true",
                PropertyValues.read(PropertyLoader.loadProperties(context, "function/xgxz.properties"),
                        PropertyLoader.loadLocalProperties(context, "function_xgxz.properties"),
                        "is_query_sgzq_limit_30_day", "false"));
    }
}
