/*
 * Contract for a named feature that reports whether it is supported, as a boxed Boolean.
 */
package unnamed;

public interface FeatureProvider {
    /**
     * 是否支持
     */
    Boolean isSupported();

    /**
     * 特征名
     */
    String getName();
}
