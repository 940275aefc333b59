/*
 * Holds dialog priority constants. PRIORITY_PAGE_DIALOG is level 10, the page default, exposed as
 * a plain static field through @JvmField.
 */
package unnamed;

import kotlin.jvm.JvmField;

/**
 * 弹窗优先级定义
 */
public final class PriorityConstants {

    public static final Companion Companion = new Companion();

    /**
     * 页面弹窗的优先级（页面默认级别）.
     */
    @JvmField
    public static final DialogPriority PRIORITY_PAGE_DIALOG = DialogPriority.create(10,
            "页面默认级别");

    public static final class Companion {

        private Companion() {
        }
    }
}
