/*
 * Declares two annotated holders for HistoryCommissionQueryViewModel: an abstract method taking
 * that view model and returning it as a ViewModel, and a static method returning its fully
 * qualified class name. Private constructors keep all three classes from being instantiated.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel;

@xf4(topLevelClass = HistoryCommissionQueryViewModel.class)
public final class HistoryCommissionQueryModule {
    private HistoryCommissionQueryModule() {}

    @wc4
    @hd4(xh1.class)
    public static abstract class ViewModelBinding {
        private ViewModelBinding() {}

        @le4
        @pc4
        @cj4
        @gj4("com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel")
        public abstract ViewModel bindViewModel(HistoryCommissionQueryViewModel viewModel);
    }

    @wc4
    @hd4(vh1.class)
    public static final class ViewModelKeyHolder {
        private ViewModelKeyHolder() {}

        @xc4
        @le4.a
        @dj4
        public static String getViewModelClassName() {
            // Must match the view model's fully qualified name, the same string given in the
            // binding annotation above.
            return "com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel";
        }
    }
}
