/*
 * bindLifecycle passes a component's event stream and LIFECYCLE_MAPPER to nc4.b and returns its
 * result. The mapper pairs each event with the one that ends the binding. The class has no
 * instances.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.util.rx.ComponentEvent;
import com.trello.rxlifecycle3.OutsideLifecycleException;

/**
 * 组件生命周期工具类。
 *
 * <p>提供将 Observable 绑定到组件生命周期的操作符。</p>
 */
public class ComponentLifecycleUtil {

    /**
     * 生命周期映射函数.
     * 将组件生命周期事件映射到绑定事件
     */
    private static final eq4<ComponentEvent, ComponentEvent> LIFECYCLE_MAPPER = new eq4<ComponentEvent, ComponentEvent>() {
        @Override
        public ComponentEvent apply(ComponentEvent event) throws Exception {
            // DESTROY has no later event to end on, so it throws OutsideLifecycleException. Any
            // event without a case throws UnsupportedOperationException.
            switch (event) {
                case CREATE:
                    return ComponentEvent.DESTROY;
                case RESUME:
                    return ComponentEvent.STOP;
                case STOP:
                    return ComponentEvent.DESTROY;
                case DESTROY:
                    throw new OutsideLifecycleException("Cannot bind to Component lifecycle when outside of it");
                default:
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    /**
     * Throwing also blocks creation through reflection.
     */
    private ComponentLifecycleUtil() {
        throw new AssertionError("No instances");
    }

    /**
     * 绑定到组件生命周期。
     *
     * <p>绑定到的事件:
     * <ul>
     *     <li>CREATE → DESTROY（在组件销毁时解绑）</li>
     *     <li>RESUME → STOP（在组件停止时解绑）</li>
     *     <li>STOP → DESTROY（在组件销毁时解绑）</li>
     * </ul>
     * </p>
     *
     * @param component 组件生命周期事件 Observable
     * @param <T> 数据类型
     * @return 生命周期转换器
     */
    @NonNull
    public static <T> mc4<T> bindLifecycle(@NonNull ho4<ComponentEvent> component) {
        // Every call shares the one stateless mapper instance.
        return nc4.b(component, LIFECYCLE_MAPPER);
    }
}
