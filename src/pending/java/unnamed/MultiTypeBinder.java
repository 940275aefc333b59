/*
 * Registers several item binders for one item class on a MultiTypeAdapter, together with a
 * selector that chooses among them. register stores the binders and returns this object. subscribe
 * or subscribeWith must follow, because dispatch loops over the stored array.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.evtanix.android.view.base.recyclerview.MultiTypeAdapter;

/**
 * 在同一页面，对多类型数据的绑定！
 */
public class MultiTypeBinder<T> implements MultiTypePool<T>, RegistrationBinder<T> {

    private final MultiTypeAdapter adapter;

    private ItemBinder<T, ?>[] binders;

    private final Class<? extends T> itemClass;

    public MultiTypeBinder(@NonNull MultiTypeAdapter adapter, @NonNull Class<? extends T> type) {
        this.adapter = adapter;
        this.itemClass = type;
    }


    /**
     * Registers each stored binder for itemClass with the same selector; register must have run
     * first.
     */
    private void dispatch(@NonNull BinderSelector<T> target) {
        for (ItemBinder<T, ?> binder : binders) {
            adapter.registerBinder(itemClass, binder, target);
        }
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final RegistrationBinder<T> register(@NonNull ItemBinder<T, ?>... binders) {
        NullChecks.checkNotNull(binders);
        this.binders = binders;
        return this;
    }


    @Override
    public void subscribe(@NonNull BinderSelector<T> downstream) {
        NullChecks.checkNotNull(downstream);
        dispatch(downstream);
    }


    @Override
    public void subscribeWith(@NonNull BinderClassSelector<T> downstream) {
        NullChecks.checkNotNull(downstream);
        // The class-based selector is wrapped together with the stored binders, giving the single
        // BinderSelector that dispatch expects.
        dispatch(ClassSelectorWrapper.wrap(downstream, binders));

    }

}
