package unnamed;

/**
 * 测试版本配置信息
 */

@PropertyFile(propertyName = "testver.properties")
public class TestVersionConfig {
    /**
     * 测试版本号
     */
    @PropertyField(name = "testver")
    public String testVersion;
}
