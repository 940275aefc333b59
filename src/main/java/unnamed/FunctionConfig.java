package unnamed;

import kotlin.jvm.JvmField;

/**
 * function.properties 中的功能配置
 */
@PropertyFile(propertyName = "function.properties")
public class FunctionConfig {
    /**
     * 是否需要扩展版本名的 incode
     */
    @PropertyField(name = "is_need_to_expand_version_name_incode", value = "false")
    @JvmField
    public boolean isNeedToExpandVersionNameIncode;

}
