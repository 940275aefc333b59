/*
 * Declares an abstract create that maps a VoteDeclareViewModel to ViewModel, plus a method that
 * returns that class's name as a string, both in annotated nested classes. Private constructors
 * keep every class here from being instantiated.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel;

@xf4(topLevelClass = VoteDeclareViewModel.class)
public final class VoteDeclareViewModelModule {

    private VoteDeclareViewModelModule() {
    }

    @hd4(xh1.class)
    @wc4
    public abstract static class ViewModelFactory {

        private ViewModelFactory() {
        }

        @le4
        @cj4
        @gj4("com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel")
        @pc4
        public abstract ViewModel create(VoteDeclareViewModel viewModel);
    }

    @hd4(vh1.class)
    @wc4
    public static final class ClassNameHolder {

        private ClassNameHolder() {
        }

        @dj4
        @le4.a
        @xc4
        public static String getViewModelClassName() {
            // This string must match VoteDeclareViewModel's fully qualified name and the gj4 value
            // exactly; renaming the class does not update it.
            return "com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel";
        }
    }
}
