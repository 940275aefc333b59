/*
 * Wires a tree of dependency-injection components for the Android app. The root holds the context
 * module, and child components cover retained activity state, activities, fragments, views,
 * services, saved-state view models, UI containers, pages and page view models. Each child comes
 * from a builder that takes its parent instances in the constructor plus at most one required
 * runtime object, checked through Dagger's Preconditions, so any descendant can read an ancestor's
 * fields directly. Objects are produced by nested SwitchingProvider classes that pick a
 * construction branch by an integer id fixed in each component's initialize method. Data flows
 * downward: the UI container supplies data sources and a coroutine dispatcher, the page builds
 * repositories and screen factories from them, and the view-model component builds view models
 * keyed by class name.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavDeclarePage;
import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryPage;
import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehaviorDeclareModel;
import com.evtanix.component.wt.hkstockconnect.datasource.oem.behavdeclare.BehaviorDeclareOEMDataSource;
import com.evtanix.component.wt.hkstockconnect.datasource.oem.transaction.HKTransactionOEMDataSource;
import com.evtanix.component.wt.hkstockconnect.datasource.oem.vote.VoteDeclareQueryOEMDataSource;
import com.evtanix.component.wt.hkstockconnect.datasource.oem.withdrawasl.QueryOrderOEMDataSource;
import com.evtanix.component.wt.hkstockconnect.holding.HoldingPage;
import com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel;
import com.evtanix.component.wt.hkstockconnect.home.HomePage;
import com.evtanix.component.wt.hkstockconnect.home.HomeViewModel;
import com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryPage;
import com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryPage;
import com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementPage;
import com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementViewModel;
import com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryPage;
import com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel;
import com.evtanix.component.wt.hkstockconnect.query.QuotaQueryPage;
import com.evtanix.component.wt.hkstockconnect.query.QuotaQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryPage;
import com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryPage;
import com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionBuyPage;
import com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionSalePage;
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultHistoryQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultTodayQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareTodayQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.HGTNotificationQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.SGTNotificationQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultViewModel;
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclarePage;
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareTodayQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.VoteInfoQueryPage;
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel;
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteInfoQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel;
import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdrawaslPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;

import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Root component whose only state is the context module given at build time. It passes itself to
 * every child builder so that descendants can read applicationContext through their stored root
 * reference. The constructor is private, so instances come only from builder().
 */
@FactoryMarker
public final class HXApplicationComponent extends ComponentTypes.ApplicationComponent {
  /**
   * Stores the module as given, without copying or checking it; the null check happens in
   * ApplicationModuleBuilder.build before this constructor is reached.
   */
  private HXApplicationComponent(ContextModule applicationContextModuleParam) {
    this.applicationContext = applicationContextModuleParam;

  }

  /**
   * Entry point for a new root: call applicationContextModule and then build, or build throws.
   * Each call returns an independent builder.
   */
  public static ApplicationModuleBuilder builder() {
    return new ApplicationModuleBuilder();
  }

  /**
   * Field initializers run before the constructor body, so self already refers to this object when
   * the constructor runs; it is the value handed to child builders.
   */
  private final HXApplicationComponent self = this;

  /**
   * Source for every ModuleApplicationProvider and ModuleContextProvider call in descendant
   * components, which read this field directly through their root reference rather than receiving
   * the application as an argument.
   */
  private final ContextModule applicationContext;

  @Override
  public void injectApplication(HexinApplication hexinApplication) {
  }

  /**
   * Returns the immutable empty set from java.util.Collections, so a caller that tries to add to
   * it gets UnsupportedOperationException rather than a growing set.
   */
  @Override
  public Set<Boolean> emptyBooleanSet() {
    return Collections.<Boolean>emptySet();
  }

  /**
   * Each call returns a fresh builder, and each build on it yields a separate retained component
   * with its own lifecycle supplier, so two activity branches never share one.
   */
  @Override
  public ActivityRetainedBuilder activityRetainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(self);
  }

  /**
   * New service builder per call; the service given to it must be non-null before build is called.
   */
  @Override
  public ServiceBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder(self);
  }

  /**
   * Starts the UI-container branch, which is separate from the activity branch and owns the data
   * sources and dispatcher that pages and page view models read.
   */
  @Override
  public UiContainerBuilder uiContainerComponentBuilder() {
    return new UiContainerComponentBuilder(self);
  }

  /**
   * Fluent builder for the root; it holds the single required input, the context module, until
   * build is called.
   */
  public static final class ApplicationModuleBuilder {
    private ContextModule applicationContextModule;

    private ApplicationModuleBuilder() {
    }

    public ApplicationModuleBuilder applicationContextModule(
        ContextModule applicationContextModule) {
      // Rejects null at once with a NullPointerException, so the failure appears at the call site
      // instead of being deferred to build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Accepts the module only to check that it is non-null; nothing is stored, so passing it has
     * no effect on the component that build returns.
     */
    @Deprecated
    public ApplicationModuleBuilder fragmentGetContextFixModule(
        FragmentGetContextFixModule fragmentGetContextFixModule) {
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    /**
     * Returns the abstract ApplicationComponent type, so callers cannot reach the builder methods
     * specific to this implementation without a cast.
     */
    public ComponentTypes.ApplicationComponent build() {
      // Throws IllegalStateException naming ContextModule if applicationContextModule was never
      // called, so a root without a context cannot be built.
      Preconditions.checkBuilderRequirement(applicationContextModule, ContextModule.class);
      return new HXApplicationComponent(applicationContextModule);
    }
  }

  /**
   * Needs no runtime input; build simply creates a retained component bound to the root that made
   * this builder.
   */
  public static final class ActivityRetainedComponentBuilder implements ComponentTypes.ActivityRetainedComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private ActivityRetainedComponentBuilder(HXApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ComponentTypes.ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(applicationComponent);
    }
  }

  /**
   * Holds the retained-lifecycle supplier and starts the activity branch. A new instance is
   * created on every ActivityRetainedComponentBuilder.build call.
   */
  public static final class ActivityRetainedComponentImpl extends ComponentTypes.ActivityRetainedComponent {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * Set in initialize and read by activityRetainedLifecycle. Its switching provider uses id 0,
     * which must match the single case in this class's SwitchingProvider.get.
     */
    private Supplier<ActivityRetainedLifecycle> lazyValue;

    private ActivityRetainedComponentImpl(HXApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;

      // Runs in the constructor so lazyValue is non-null before any caller can reach
      // activityRetainedLifecycle.
      initialize();
    }

    private void initialize() {
      // Constructing the id-0 switching provider does not create the lifecycle object;
      // RetainedLifecycleProvider.provide runs only inside that provider's get, reached through
      // the CachedProvider wrapper.
      this.lazyValue = CachedProvider.wrap(new SwitchingProvider<ActivityRetainedLifecycle>(applicationComponent, self, 0));
    }

    /**
     * Delegates to the wrapped supplier on each call instead of holding the lifecycle in a field
     * of its own.
     */
    @Override
    public ActivityRetainedLifecycle activityRetainedLifecycle() {
      return lazyValue.get();
    }

    /**
     * Passes both the root and this component so activity components can reach application and
     * retained state without walking a chain of parents.
     */
    @Override
    public ActivityBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(applicationComponent, self);
    }

    /**
     * Picks what to build from id; this retained level has exactly one binding, at id 0.
     */
    public static final class SwitchingProvider<T> implements Supplier<T> {
      private final HXApplicationComponent applicationComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      /**
       * Selects the switch branch in get; any value other than 0 makes get throw AssertionError
       * carrying the id.
       */
      private final int id;

      public SwitchingProvider(HXApplicationComponent applicationComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      /**
       * The cast to T is unchecked: correctness relies on the provider being created with a type
       * argument that matches the branch for its id, otherwise a ClassCastException surfaces later
       * at the caller.
       */
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) RetainedLifecycleProvider.provide();

          // Reached only for an id with no branch, for example a new supplier added in initialize
          // without a matching case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs the activity; the retained component passed to the constructor becomes the parent of the
   * activity component it builds.
   */
  public static final class ActivityComponentBuilder implements ComponentTypes.ActivityComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Stays null until activity() is called; build checks it before creating the component.
     */
    private Activity activity;

    private ActivityComponentBuilder(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // Null is rejected here with NullPointerException, so build can only fail when activity()
      // was never called at all.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ComponentTypes.ActivityComponent build() {
      // Throws IllegalStateException if activity() was not called. The activity is then handed to
      // the ActivityComponentImpl constructor, which does not keep it in a field.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Needs no runtime input; each build creates a new view-model component tied to one page and its
   * UI container, which is how each page view-model factory gets fresh view-model suppliers.
   */
  public static final class ViewModelComponentBuilder implements ComponentTypes.ViewModelComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final UiContainerComponentImpl uiContainerComponent;

    private final PageComponentImpl pageComponent;

    private ViewModelComponentBuilder(HXApplicationComponent applicationComponent,
        UiContainerComponentImpl uiContainerComponent, PageComponentImpl pageComponent) {
      this.applicationComponent = applicationComponent;
      this.uiContainerComponent = uiContainerComponent;
      this.pageComponent = pageComponent;
    }

    @Override
    public ComponentTypes.ViewModelComponent build() {
      // A new ViewModelComponentImpl per build means new SwitchingProvider instances; nothing made
      // by an earlier build is reused at this level.
      return new ViewModelComponentImpl(applicationComponent, uiContainerComponent, pageComponent);
    }
  }

  /**
   * Builder for a view attached directly to an activity, with no fragment in its parent chain.
   */
  public static final class ViewComponentBuilder implements ComponentTypes.ViewComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Required before build; stays null until view() is called with a non-null value.
     */
    private View view;

    private ViewComponentBuilder(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ComponentTypes.ViewComponent build() {
      // Throws IllegalStateException if view() was never called, before any component is created.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Like ViewComponentBuilder but also carries the fragment component, for views that are created
   * under a fragment.
   */
  public static final class ViewWithFragmentComponentBuilder implements ComponentTypes.ViewWithFragmentComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    private View view;

    private ViewWithFragmentComponentBuilder(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ComponentTypes.ViewWithFragmentComponent build() {
      // A missing view makes this throw, exactly as in the plain view builder, so no half-linked
      // component is ever returned.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
  }

  /**
   * Builds service-level components directly under the root, skipping the retained and activity
   * levels entirely.
   */
  public static final class ServiceComponentBuilder implements ComponentTypes.ServiceComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private Service service;

    private ServiceComponentBuilder(HXApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ComponentTypes.ServiceComponent build() {
      // Fails with IllegalStateException when service() was not called; the built component does
      // not keep the service itself.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(applicationComponent, service);
    }
  }

  /**
   * Keeps only the root reference and exposes no bindings of its own.
   */
  public static final class ServiceComponentImpl extends ComponentTypes.ServiceComponent {
    private final HXApplicationComponent applicationComponent;

    private final ServiceComponentImpl self = this;

    private ServiceComponentImpl(HXApplicationComponent applicationComponent, Service service) {
      this.applicationComponent = applicationComponent;

    }
  }

  /**
   * Requires the UI container object; everything page-related in this tree is built below the
   * component this builder returns.
   */
  public static final class UiContainerComponentBuilder implements ComponentTypes.UiContainerComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private IHXUiContainer uiContainer;

    private UiContainerComponentBuilder(HXApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UiContainerComponentBuilder uiContainer(IHXUiContainer uiContainer) {
      this.uiContainer = Preconditions.checkNotNull(uiContainer);
      return this;
    }

    @Override
    public ComponentTypes.UiContainerComponent build() {
      // Throws if uiContainer() was not called; the container then goes to initialize, but no
      // field keeps it.
      Preconditions.checkBuilderRequirement(uiContainer, IHXUiContainer.class);
      return new UiContainerComponentImpl(applicationComponent, uiContainer);
    }
  }

  /**
   * Owns the data-source suppliers and the coroutine dispatcher for pages built from it; page and
   * view-model components read these fields through their stored uiContainerComponent reference.
   */
  public static final class UiContainerComponentImpl extends ComponentTypes.UiContainerComponent {
    private final HXApplicationComponent applicationComponent;

    private final UiContainerComponentImpl self = this;

    /**
     * Read by every page-factory branch that builds the buy, sale, HGT or SGT factory and by all
     * view-model branches; bound at id 0 in this class's SwitchingProvider.
     */
    private Supplier<CoroutineDispatcher> dispatcher;

    private Supplier<HKTransactionOEMDataSource> provideHkTransactionOemProvider;

    /**
     * Wrapped supplier read by createHKTradeRepository in the page component and by
     * createHKTransactionRepository in the view-model component.
     */
    private Supplier<HKTransactionDataSource> hkTransactionDataSource;

    private Supplier<StockQueryDataSource> stockQueryDataSource;

    /**
     * Read only by createHKTradeRepository, which pairs it with hkTransactionDataSource.
     */
    private Supplier<StockQuerySource> stockQuerySource;

    private Supplier<VoteDeclareQueryOEMDataSource> provideOemDataSourceProvider;

    /**
     * Feeds VoteDeclareQueryRepository, which backs the HGT and SGT page factories and four view
     * models (ids 0, 14, 15 and 17).
     */
    private Supplier<VoteDeclareQueryDataSource> voteDeclareQueryDataSource;

    private Supplier<BehaviorDeclareOEMDataSource> provideBehaviorDataSourceProvider;

    /**
     * Feeds BehaviorDeclareRepository for view-model ids 1, 2 and 3.
     */
    private Supplier<IBehaviorDeclareDataSource> provideBehaviorRemoteDataSourceProvider;

    private Supplier<QueryOrderOEMDataSource> provideQueryOrderOemProvider;

    /**
     * Shared by QueryRepository and DataRepository, so the query screens and the withdrawal screen
     * both read orders through this one supplier.
     */
    private Supplier<OrderDataSource> orderDataSource;

    private Supplier<HomeDataSourceImpl> homeDataSourceImpl;

    /**
     * Feeds HomeRepository, which the home and quota-query view models both use.
     */
    private Supplier<HomeDataSource> provideHomeDataSourceProvider;

    private Supplier<VoteDeclareSourceImpl> voteDeclareSourceImpl;

    /**
     * Feeds VoteDeclareRepository, used only by the vote-declare view model at id 16.
     */
    private Supplier<VoteDeclareSource> voteDeclareDataSource;

    private UiContainerComponentImpl(HXApplicationComponent applicationComponent,
        IHXUiContainer uiContainerParam) {
      this.applicationComponent = applicationComponent;

      // Runs before the constructor returns, so every supplier field is set by the time a page
      // builder can read it; the container parameter is accepted but not stored.
      initialize(uiContainerParam);

    }

    // Each interface binding is a cached provider over the switching provider of its implementation.
    private void initialize(final IHXUiContainer uiContainerParam) {
      // Dispatcher uses id 0; unlike the lines below, it has no separate raw-provider field.
      this.dispatcher = CachedProvider.wrap(new SwitchingProvider<CoroutineDispatcher>(applicationComponent, self, 0));
      // Each line uses an assignment expression to store the raw switching provider in one field
      // and pass it to CachedProvider.wrap for the other field. For example, id 1 reaches case 1
      // in get and builds HKTransactionOEMDataSource when createHKTradeRepository calls
      // hkTransactionDataSource.get(). The id on each line must equal its case number in
      // SwitchingProvider.get.
      this.hkTransactionDataSource = CachedProvider.wrap(this.provideHkTransactionOemProvider = new SwitchingProvider<HKTransactionOEMDataSource>(applicationComponent, self, 1));
      this.stockQuerySource = CachedProvider.wrap(this.stockQueryDataSource = new SwitchingProvider<StockQueryDataSource>(applicationComponent, self, 2));
      this.voteDeclareQueryDataSource = CachedProvider.wrap(this.provideOemDataSourceProvider = new SwitchingProvider<VoteDeclareQueryOEMDataSource>(applicationComponent, self, 3));
      this.provideBehaviorRemoteDataSourceProvider = CachedProvider.wrap(this.provideBehaviorDataSourceProvider = new SwitchingProvider<BehaviorDeclareOEMDataSource>(applicationComponent, self, 4));
      this.orderDataSource = CachedProvider.wrap(this.provideQueryOrderOemProvider = new SwitchingProvider<QueryOrderOEMDataSource>(applicationComponent, self, 5));
      this.provideHomeDataSourceProvider = CachedProvider.wrap(this.homeDataSourceImpl = new SwitchingProvider<HomeDataSourceImpl>(applicationComponent, self, 6));
      this.voteDeclareDataSource = CachedProvider.wrap(this.voteDeclareSourceImpl = new SwitchingProvider<VoteDeclareSourceImpl>(applicationComponent, self, 7));
    }

    /**
     * Each page builder carries this container, so all pages built from one container read the
     * same supplier fields.
     */
    @Override
    public PageBuilder pageComponentBuilder() {
      return new PageComponentBuilder(applicationComponent, self);
    }

    @Override
    public void injectHexin(Hexin hexin) {
    }

    /**
     * Maps ids 0 to 7 to this container's bindings; any other id makes get throw AssertionError.
     */
    public static final class SwitchingProvider<T> implements Supplier<T> {
      private final HXApplicationComponent applicationComponent;

      private final UiContainerComponentImpl uiContainerComponent;

      private final int id;

      public SwitchingProvider(HXApplicationComponent applicationComponent,
          UiContainerComponentImpl uiContainerComponent, int id) {
        this.applicationComponent = applicationComponent;
        this.uiContainerComponent = uiContainerComponent;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // kotlinx.coroutines.CoroutineDispatcher 
          // The dispatcher comes from DispatcherProvider rather than being constructed here, so
          // which dispatcher view models run on is decided by that provider.
          return (T) DispatcherProvider.provide();

          case 1: // com.evtanix.component.wt.hkstockconnect.datasource.oem.transaction.HKTransactionOEMDataSource 
          // Each data source in cases 1 to 7 is built with a no-argument constructor, so none
          // receives the context or the container from this graph.
          return (T) new HKTransactionOEMDataSource();

          // Produces the concrete StockQueryDataSource that stockQuerySource wraps for the trade
          // repository.
          case 2:
          return (T) new StockQueryDataSource();

          case 3: // com.evtanix.component.wt.hkstockconnect.datasource.oem.vote.VoteDeclareQueryOEMDataSource 
          return (T) new VoteDeclareQueryOEMDataSource();

          case 4: // com.evtanix.component.wt.hkstockconnect.datasource.oem.behavdeclare.BehaviorDeclareOEMDataSource 
          return (T) new BehaviorDeclareOEMDataSource();

          case 5: // com.evtanix.component.wt.hkstockconnect.datasource.oem.withdrawasl.QueryOrderOEMDataSource 
          return (T) new QueryOrderOEMDataSource();

          case 6:
          return (T) new HomeDataSourceImpl();

          case 7:
          return (T) new VoteDeclareSourceImpl();

          // Reached only when a provider was created with an id outside 0 to 7.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires the page's UI controller; build also creates a fresh PageModule, so each page
   * component gets its own module instance.
   */
  public static final class PageComponentBuilder implements ComponentTypes.PageComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final UiContainerComponentImpl uiContainerComponent;

    private HXUIController controller;

    private PageComponentBuilder(HXApplicationComponent applicationComponent,
        UiContainerComponentImpl uiContainerComponent) {
      this.applicationComponent = applicationComponent;
      this.uiContainerComponent = uiContainerComponent;
    }

    @Override
    public PageComponentBuilder controller(HXUIController controller) {
      this.controller = Preconditions.checkNotNull(controller);
      return this;
    }

    @Override
    public ComponentTypes.PageComponent build() {
      Preconditions.checkBuilderRequirement(controller, HXUIController.class);
      // PageModule is constructed here rather than supplied, so callers have no way to pass in a
      // module of their own.
      return new PageComponentImpl(applicationComponent, uiContainerComponent, new PageModule(), controller);
    }
  }

  /**
   * Page-level bindings: view-model factory objects for the buy, sale, HGT and SGT pages, a trade
   * service, and the key set and factory used to create this page's view models.
   */
  public static final class PageComponentImpl extends ComponentTypes.PageComponent {
    private final HXApplicationComponent applicationComponent;

    private final UiContainerComponentImpl uiContainerComponent;

    private final PageComponentImpl self = this;

    /**
     * Raw Supplier without a type argument because its branch returns Object;
     * getHiltViewModelFactory casts the value it gets.
     */
    private Supplier hiltViewModelFactoryProvider;

    /**
     * Handed to the buy page by injectHKTransactionBuyPage; bound to id 1.
     */
    private Supplier<ViewModelProvider.Factory> buyPageFactoryProvider;

    private Supplier<ViewModelProvider.Factory> salePageFactoryProvider;

    private Supplier<ViewModelProvider.Factory> hgtPageFactoryProvider;

    private Supplier<ViewModelProvider.Factory> sgtPageFactoryProvider;

    /**
     * Raw provider for id 5, stored alongside the wrapped tradeServiceProvider that is actually
     * read.
     */
    private Supplier<TradeServiceImpl> tradeServiceImplProvider;

    /**
     * Read by the home view-model branch, so every home view model created for this page receives
     * its trade service through this one wrapped supplier.
     */
    private Supplier<TradeService> tradeServiceProvider;

    /**
     * Read by the buy and sale factory branches through PageModuleProvider when their get runs.
     */
    private final PageModule pageModule;

    private PageComponentImpl(HXApplicationComponent applicationComponent,
        UiContainerComponentImpl uiContainerComponent, PageModule pageModuleParam,
        HXUIController controllerParam) {
      this.applicationComponent = applicationComponent;
      this.uiContainerComponent = uiContainerComponent;
      this.pageModule = pageModuleParam;

      // pageModule is assigned before this call; the switching providers created here hold self
      // and read pageModule only later, when their get runs.
      initialize(pageModuleParam, controllerParam);

    }

    /**
     * Builds a new repository on every call, pairing the transaction and stock-query data sources
     * from the container; the buy and sale factory branches each call it once per get.
     */
    private HKTradeRepository createHKTradeRepository() {
      return new HKTradeRepository(uiContainerComponent.hkTransactionDataSource.get(), uiContainerComponent.stockQuerySource.get());
    }

    /**
     * Ids 0 to 5 given here must match the cases in this class's SwitchingProvider.get; changing
     * one side without the other throws AssertionError or builds the wrong type.
     */
    private void initialize(final PageModule pageModuleParam,
        final HXUIController controllerParam) {
      // The factory branch yields Object, so this uses SwitchingProvider<Object> and stores the
      // result in the raw-typed field.
      this.hiltViewModelFactoryProvider = CachedProvider.wrap(new SwitchingProvider<Object>(applicationComponent, uiContainerComponent, self, 0));
      this.buyPageFactoryProvider = CachedProvider.wrap(new SwitchingProvider<ViewModelProvider.Factory>(applicationComponent, uiContainerComponent, self, 1));
      this.salePageFactoryProvider = CachedProvider.wrap(new SwitchingProvider<ViewModelProvider.Factory>(applicationComponent, uiContainerComponent, self, 2));
      this.hgtPageFactoryProvider = CachedProvider.wrap(new SwitchingProvider<ViewModelProvider.Factory>(applicationComponent, uiContainerComponent, self, 3));
      this.sgtPageFactoryProvider = CachedProvider.wrap(new SwitchingProvider<ViewModelProvider.Factory>(applicationComponent, uiContainerComponent, self, 4));
      this.tradeServiceProvider = CachedProvider.wrap(this.tradeServiceImplProvider = new SwitchingProvider<TradeServiceImpl>(applicationComponent, uiContainerComponent, self, 5));
    }

    /**
     * Sets the page's factory through HGTNotificationQueryPageInjector from the HGT supplier, then
     * returns the same page instance; the buy, sale and SGT helpers below follow the same pattern
     * with their own suppliers.
     */
    private HGTNotificationQueryPage injectHGTNotificationQueryPageMembers(
        HGTNotificationQueryPage instance) {
      HGTNotificationQueryPageInjector.injectFactory(instance, hgtPageFactoryProvider.get());
      return instance;
    }

    private HKTransactionBuyPage injectHKTransactionBuyPageMembers(HKTransactionBuyPage instance) {
      HKTransactionBuyPageInjector.injectFactory(instance, buyPageFactoryProvider.get());
      return instance;
    }

    private HKTransactionSalePage injectHKTransactionSalePageMembers(HKTransactionSalePage instance) {
      HKTransactionSalePageInjector.injectFactory(instance, salePageFactoryProvider.get());
      return instance;
    }

    private SGTNotificationQueryPage injectSGTNotificationQueryPageMembers(
        SGTNotificationQueryPage instance) {
      SGTNotificationQueryPageInjector.injectFactory(instance, sgtPageFactoryProvider.get());
      return instance;
    }

    /**
     * New repository per call over the container's vote-declare-query supplier; used by the HGT
     * and SGT factory branches and by four view-model branches.
     */
    private VoteDeclareQueryRepository createVoteDeclareQueryRepository() {
      return new VoteDeclareQueryRepository(uiContainerComponent.voteDeclareQueryDataSource.get());
    }

    /**
     * Delegates so the member-setting code lives in one private helper per page type.
     */
    @Override
    public void injectSGTNotificationQueryPage(SGTNotificationQueryPage sGTNotificationQueryPage) {
      injectSGTNotificationQueryPageMembers(sGTNotificationQueryPage);
    }

    /**
     * Builds a new set on every call with the keys of the 18 view models this page's factory can
     * create; SetBuilder is sized 18, matching the number of add calls and the 18 entries in
     * ViewModelComponentImpl.viewModelSuppliers.
     */
    @Override
    public Set<String> viewModelKeys() {
      return SetBuilder.<String>newSetBuilder(18).add(BehavInfoQueryViewModelKey.provide()).add(BehaviorDeclareModelKey.provide()).add(BehaviorDeclareQueryViewModelKey.provide()).add(BehaviorDeclareResultQueryViewModelKey.provide()).add(HKWithdraslViewModelKey.provide()).add(HistoryCommissionQueryViewModelKey.provide()).add(HistoryDealQueryViewModelKey.provide()).add(HoldingViewModelKey.provide()).add(HomeViewModelKey.provide()).add(QueryBankStatementViewModelKey.provide()).add(QueryDeliveryViewModelKey.provide()).add(QuotaQueryViewModelKey.provide()).add(TodayCommissionQueryViewModelKey.provide()).add(TodayDealQueryViewModelKey.provide()).add(VoteDeclareDeadlineResultViewModelKey.provide()).add(VoteDeclareQueryViewModelKey.provide()).add(VoteDeclareViewModelKey.provide()).add(VoteInfoQueryViewModelKey.provide()).build();
    }

    /**
     * Each call makes a new builder bound to this page and its container.
     */
    @Override
    public ViewModelBuilder viewModelComponentBuilder() {
      return new ViewModelComponentBuilder(applicationComponent, uiContainerComponent, self);
    }

    /**
     * Casts the Object from the id-0 branch; if PageViewModelFactoryProvider returned another
     * type, this would throw ClassCastException here.
     */
    @Override
    public PageViewModelFactory getHiltViewModelFactory() {
      return (PageViewModelFactory) hiltViewModelFactoryProvider.get();
    }

    /**
     * Combines a freshly built key set with a new view-model builder on every call, so two calls
     * produce factories that share neither the set nor the builder.
     */
    @Override
    public ViewModelFactories.Factory getViewModelFactory() {
      return ViewModelFactoriesCreator.create(viewModelKeys(), new ViewModelComponentBuilder(applicationComponent, uiContainerComponent, self));
    }

    /**
     * Gives the buy page its view-model factory from the id-1 supplier, which builds the factory
     * with a new HKTradeRepository.
     */
    @Override
    public void injectHKTransactionBuyPage(HKTransactionBuyPage hKTransactionBuyPage) {
      injectHKTransactionBuyPageMembers(hKTransactionBuyPage);
    }

    @Override
    public void injectHGTNotificationQueryPage(HGTNotificationQueryPage hGTNotificationQueryPage) {
      injectHGTNotificationQueryPageMembers(hGTNotificationQueryPage);
    }

    @Override
    public void injectHKTransactionSalePage(HKTransactionSalePage hKTransactionSalePage) {
      injectHKTransactionSalePageMembers(hKTransactionSalePage);
    }

    @Override
    public void injectBehaviorDeclareResultTodayQueryPage(
        BehaviorDeclareResultTodayQueryPage behaviorDeclareResultTodayQueryPage) {
    }

    @Override
    public void injectVoteDeclareTodayQueryPage(
        VoteDeclareTodayQueryPage voteDeclareTodayQueryPage) {
    }

    @Override
    public void injectHistoryCommissionQueryPage(
        HistoryCommissionQueryPage historyCommissionQueryPage) {
    }

    @Override
    public void injectHKWithdrawaslPage(HKWithdrawaslPage hKWithdrawaslPage) {
    }

    @Override
    public void injectVoteDeclarePage(VoteDeclarePage voteDeclarePage) {
    }

    @Override
    public void injectHoldingPage(HoldingPage holdingPage) {
    }

    @Override
    public void injectVoteInfoQueryPage(VoteInfoQueryPage voteInfoQueryPage) {
    }

    @Override
    public void injectQueryDeliveryPage(QueryDeliveryPage queryDeliveryPage) {
    }

    @Override
    public void injectBehaviorDeclareQueryPage(BehaviorDeclareQueryPage behaviorDeclareQueryPage) {
    }

    @Override
    public void injectBehavDeclarePage(BehavDeclarePage behavDeclarePage) {
    }

    @Override
    public void injectBehavInfoQueryPage(BehavInfoQueryPage behavInfoQueryPage) {
    }

    @Override
    public void injectHistoryDealQueryPage(HistoryDealQueryPage historyDealQueryPage) {
    }

    @Override
    public void injectBehaviorDeclareTodayQueryPage(
        BehaviorDeclareTodayQueryPage behaviorDeclareTodayQueryPage) {
    }

    @Override
    public void injectHomePage(HomePage homePage) {
    }

    @Override
    public void injectTodayCommissionQueryPage(TodayCommissionQueryPage todayCommissionQueryPage) {
    }

    @Override
    public void injectBehaviorDeclareResultHistoryQueryPage(
        BehaviorDeclareResultHistoryQueryPage behaviorDeclareResultHistoryQueryPage) {
    }

    @Override
    public void injectTodayDealQueryPage(TodayDealQueryPage todayDealQueryPage) {
    }

    @Override
    public void injectVoteDeclareDeadlineResultQueryPage(
        VoteDeclareDeadlineResultQueryPage voteDeclareDeadlineResultQueryPage) {
    }

    @Override
    public void injectQuotaQueryPage(QuotaQueryPage quotaQueryPage) {
    }

    @Override
    public void injectVoteDeclareQueryPage(VoteDeclareQueryPage voteDeclareQueryPage) {
    }

    @Override
    public void injectQueryBankStatementPage(QueryBankStatementPage queryBankStatementPage) {
    }

    /**
     * Page-level branches; ids 1 and 2 take identical arguments and differ only in which factory
     * provider they call.
     */
    public static final class SwitchingProvider<T> implements Supplier<T> {
      private final HXApplicationComponent applicationComponent;

      private final UiContainerComponentImpl uiContainerComponent;

      private final PageComponentImpl pageComponent;

      private final int id;

      public SwitchingProvider(HXApplicationComponent applicationComponent,
          UiContainerComponentImpl uiContainerComponent, PageComponentImpl pageComponent, int id) {
        this.applicationComponent = applicationComponent;
        this.uiContainerComponent = uiContainerComponent;
        this.pageComponent = pageComponent;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0:
          // The page view-model factory comes from PageViewModelFactoryProvider with no arguments
          // taken from this graph.
          return (T) PageViewModelFactoryProvider.provide();

          case 1:
          // Arguments: the application from the root's context module, the container's dispatcher,
          // a newly built HKTradeRepository, and the value PageModuleProvider derives from this
          // page's own PageModule.
          return (T) BuyPageFactoryProvider.provide(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), pageComponent.createHKTradeRepository(), PageModuleProvider.provide(pageComponent.pageModule));

          case 2:
          return (T) SalePageFactoryProvider.provide(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), pageComponent.createHKTradeRepository(), PageModuleProvider.provide(pageComponent.pageModule));

          case 3:
          // Argument order here is repository first, then dispatcher, the reverse of the buy and
          // sale branches.
          return (T) HgtPageFactoryProvider.provide(pageComponent.createVoteDeclareQueryRepository(), uiContainerComponent.dispatcher.get());

          case 4:
          return (T) SgtPageFactoryProvider.provide(pageComponent.createVoteDeclareQueryRepository(), uiContainerComponent.dispatcher.get());

          case 5:
          // Trade service built with no arguments; tradeServiceProvider reaches this branch
          // through its wrapper.
          return (T) new TradeServiceImpl();

          // Any id outside 0 to 5 fails here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Created per ViewModelComponentBuilder.build and holding one switching provider per view model,
   * ids 0 to 17. None is wrapped with CachedProvider, so each get on one of these suppliers runs a
   * constructor and builds a new view model with a new repository.
   */
  public static final class ViewModelComponentImpl extends ComponentTypes.ViewModelComponent {
    private final HXApplicationComponent applicationComponent;

    private final UiContainerComponentImpl uiContainerComponent;

    private final PageComponentImpl pageComponent;

    private final ViewModelComponentImpl self = this;

    /**
     * Each supplier field below is read only by viewModelSuppliers, which puts it in the returned
     * map under a class-name key.
     */
    private Supplier<BehavInfoQueryViewModel> behavInfoQueryViewModelProvider;

    private Supplier<BehaviorDeclareModel> behaviorDeclareModelProvider;

    private Supplier<BehaviorDeclareQueryViewModel> behaviorDeclareQueryViewModelProvider;

    private Supplier<BehaviorDeclareResultQueryViewModel> behaviorDeclareResultQueryViewModelProvider;

    private Supplier<HKWithdraslViewModel> hKWithdraslViewModelProvider;

    private Supplier<HistoryCommissionQueryViewModel> historyCommissionQueryViewModelProvider;

    private Supplier<HistoryDealQueryViewModel> historyDealQueryViewModelProvider;

    private Supplier<HoldingViewModel> holdingViewModelProvider;

    private Supplier<HomeViewModel> homeViewModelProvider;

    private Supplier<QueryBankStatementViewModel> queryBankStatementViewModelProvider;

    private Supplier<QueryDeliveryViewModel> queryDeliveryViewModelProvider;

    private Supplier<QuotaQueryViewModel> quotaQueryViewModelProvider;

    private Supplier<TodayCommissionQueryViewModel> todayCommissionQueryViewModelProvider;

    private Supplier<TodayDealQueryViewModel> todayDealQueryViewModelProvider;

    private Supplier<VoteDeclareDeadlineResultViewModel> voteDeclareDeadlineResultViewModelProvider;

    private Supplier<VoteDeclareQueryViewModel> voteDeclareQueryViewModelProvider;

    private Supplier<VoteDeclareViewModel> voteDeclareViewModelProvider;

    private Supplier<VoteInfoQueryViewModel> voteInfoQueryViewModelProvider;

    private ViewModelComponentImpl(HXApplicationComponent applicationComponent,
        UiContainerComponentImpl uiContainerComponent, PageComponentImpl pageComponent) {
      this.applicationComponent = applicationComponent;
      this.uiContainerComponent = uiContainerComponent;
      this.pageComponent = pageComponent;

      initialize();

    }

    /**
     * Each create method builds a new repository per call from a container supplier, so two view
     * models never receive the same repository instance from these methods.
     */
    private BehaviorDeclareRepository createBehaviorDeclareRepository() {
      return new BehaviorDeclareRepository(uiContainerComponent.provideBehaviorRemoteDataSourceProvider.get());
    }

    private HKTransactionRepository createHKTransactionRepository() {
      return new HKTransactionRepository(uiContainerComponent.hkTransactionDataSource.get());
    }

    private HomeRepository createHomeRepository() {
      return new HomeRepository(uiContainerComponent.provideHomeDataSourceProvider.get());
    }

    /**
     * QueryRepository serves the history, today, bank-statement and delivery query view models
     * (ids 5, 6, 9, 10, 12 and 13), all over orderDataSource.
     */
    private QueryRepository createQueryRepository() {
      return new QueryRepository(uiContainerComponent.orderDataSource.get());
    }

    /**
     * Wraps the same orderDataSource as QueryRepository but is used only by the withdrawal view
     * model at id 4.
     */
    private DataRepository createDataRepository() {
      return new DataRepository(uiContainerComponent.orderDataSource.get());
    }

    /**
     * The ids here are the branch numbers in this class's SwitchingProvider.get, and
     * viewModelSuppliers pairs each of these fields with a class-name key.
     */
    private void initialize() {
      this.behavInfoQueryViewModelProvider = new SwitchingProvider<BehavInfoQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 0);
      this.behaviorDeclareModelProvider = new SwitchingProvider<BehaviorDeclareModel>(applicationComponent, uiContainerComponent, pageComponent, self, 1);
      this.behaviorDeclareQueryViewModelProvider = new SwitchingProvider<BehaviorDeclareQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 2);
      this.behaviorDeclareResultQueryViewModelProvider = new SwitchingProvider<BehaviorDeclareResultQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 3);
      this.hKWithdraslViewModelProvider = new SwitchingProvider<HKWithdraslViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 4);
      this.historyCommissionQueryViewModelProvider = new SwitchingProvider<HistoryCommissionQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 5);
      this.historyDealQueryViewModelProvider = new SwitchingProvider<HistoryDealQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 6);
      this.holdingViewModelProvider = new SwitchingProvider<HoldingViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 7);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 8);
      this.queryBankStatementViewModelProvider = new SwitchingProvider<QueryBankStatementViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 9);
      this.queryDeliveryViewModelProvider = new SwitchingProvider<QueryDeliveryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 10);
      this.quotaQueryViewModelProvider = new SwitchingProvider<QuotaQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 11);
      this.todayCommissionQueryViewModelProvider = new SwitchingProvider<TodayCommissionQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 12);
      this.todayDealQueryViewModelProvider = new SwitchingProvider<TodayDealQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 13);
      this.voteDeclareDeadlineResultViewModelProvider = new SwitchingProvider<VoteDeclareDeadlineResultViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 14);
      this.voteDeclareQueryViewModelProvider = new SwitchingProvider<VoteDeclareQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 15);
      this.voteDeclareViewModelProvider = new SwitchingProvider<VoteDeclareViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 16);
      this.voteInfoQueryViewModelProvider = new SwitchingProvider<VoteInfoQueryViewModel>(applicationComponent, uiContainerComponent, pageComponent, self, 17);
    }

    /**
     * Only the vote-declare view model at id 16 uses this repository.
     */
    private VoteDeclareRepository createVoteDeclareRepository() {
      return new VoteDeclareRepository(uiContainerComponent.voteDeclareDataSource.get());
    }

    /**
     * Builds a new 18-entry map on each call. Its keys are string literals of each view model's
     * fully qualified class name, so renaming or moving a view-model class leaves its key
     * unchanged here.
     */
    @Override
    public Map<String, Supplier<ViewModel>> viewModelSuppliers() {
      return MapBuilder.<String, Supplier<ViewModel>>newMapBuilder(18).put("com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel", behavInfoQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.behavdeclare.BehaviorDeclareModel", behaviorDeclareModelProvider).put("com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel", behaviorDeclareQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultQueryViewModel", behaviorDeclareResultQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel", hKWithdraslViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel", historyCommissionQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryViewModel", historyDealQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel", holdingViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.home.HomeViewModel", homeViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementViewModel", queryBankStatementViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel", queryDeliveryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.QuotaQueryViewModel", quotaQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryViewModel", todayCommissionQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryViewModel", todayDealQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultViewModel", voteDeclareDeadlineResultViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareQueryViewModel", voteDeclareQueryViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel", voteDeclareViewModelProvider).put("com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteInfoQueryViewModel", voteInfoQueryViewModelProvider).build();
    }

    /**
     * Four references let each branch reach the root context, the container's dispatcher and data
     * sources, the page's repositories and trade service, and this component's repository methods.
     */
    public static final class SwitchingProvider<T> implements Supplier<T> {
      private final HXApplicationComponent applicationComponent;

      private final UiContainerComponentImpl uiContainerComponent;

      private final PageComponentImpl pageComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      public SwitchingProvider(HXApplicationComponent applicationComponent,
          UiContainerComponentImpl uiContainerComponent, PageComponentImpl pageComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.applicationComponent = applicationComponent;
        this.uiContainerComponent = uiContainerComponent;
        this.pageComponent = pageComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @Override
      public T get() {
        // Every branch passes the container's dispatcher; branches differ in whether they also
        // take the application or context and in which repository they receive.
        switch (id) {
          case 0: // com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel 
          // The repository comes from the page component's method, not this one, but it is still
          // built new on each get.
          return (T) new BehavInfoQueryViewModel(uiContainerComponent.dispatcher.get(), pageComponent.createVoteDeclareQueryRepository());

          case 1: // com.evtanix.component.wt.hkstockconnect.behavdeclare.BehaviorDeclareModel 
          // Order is application, dispatcher, repository, the same order the other
          // application-taking branches use except id 6.
          return (T) new BehaviorDeclareModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createBehaviorDeclareRepository());

          case 2: // com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel 
          return (T) new BehaviorDeclareQueryViewModel(uiContainerComponent.dispatcher.get(), viewModelComponent.createBehaviorDeclareRepository());

          case 3: // com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultQueryViewModel 
          return (T) new BehaviorDeclareResultQueryViewModel(uiContainerComponent.dispatcher.get(), viewModelComponent.createBehaviorDeclareRepository());

          case 4: // com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel 
          return (T) new HKWithdraslViewModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createDataRepository());

          case 5: // com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel 
          return (T) new HistoryCommissionQueryViewModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createQueryRepository());

          case 6: // com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryViewModel 
          // Dispatcher comes before the application here, unlike ids 1, 4, 5, 9, 10, 12 and 13;
          // keep this order if the constructor changes.
          return (T) new HistoryDealQueryViewModel(uiContainerComponent.dispatcher.get(), ModuleApplicationProvider.provide(applicationComponent.applicationContext), viewModelComponent.createQueryRepository());

          case 7: // com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel 
          // Takes ModuleContextProvider's value instead of the application, together with a
          // repository over the transaction data source only.
          return (T) new HoldingViewModel(ModuleContextProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createHKTransactionRepository());

          case 8: // com.evtanix.component.wt.hkstockconnect.home.HomeViewModel 
          // Gets the trade service through the page's wrapped supplier and puts the dispatcher
          // last. For example, two home view models created for one page both call
          // pageComponent.tradeServiceProvider.get().
          return (T) new HomeViewModel(viewModelComponent.createHomeRepository(), pageComponent.tradeServiceProvider.get(), uiContainerComponent.dispatcher.get());

          case 9: // com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementViewModel 
          return (T) new QueryBankStatementViewModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createQueryRepository());

          case 10: // com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel 
          return (T) new QueryDeliveryViewModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createQueryRepository());

          case 11: // com.evtanix.component.wt.hkstockconnect.query.QuotaQueryViewModel 
          // Reuses HomeRepository, so quota queries go through the home data source.
          return (T) new QuotaQueryViewModel(uiContainerComponent.dispatcher.get(), viewModelComponent.createHomeRepository());

          case 12: // com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryViewModel 
          return (T) new TodayCommissionQueryViewModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createQueryRepository());

          case 13: // com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryViewModel 
          return (T) new TodayDealQueryViewModel(ModuleApplicationProvider.provide(applicationComponent.applicationContext), uiContainerComponent.dispatcher.get(), viewModelComponent.createQueryRepository());

          case 14: // com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultViewModel 
          return (T) new VoteDeclareDeadlineResultViewModel(uiContainerComponent.dispatcher.get(), pageComponent.createVoteDeclareQueryRepository());

          case 15: // com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareQueryViewModel 
          return (T) new VoteDeclareQueryViewModel(uiContainerComponent.dispatcher.get(), pageComponent.createVoteDeclareQueryRepository());

          case 16: // com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel 
          // The only branch that calls createVoteDeclareRepository.
          return (T) new VoteDeclareViewModel(uiContainerComponent.dispatcher.get(), viewModelComponent.createVoteDeclareRepository());

          case 17: // com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteInfoQueryViewModel 
          return (T) new VoteInfoQueryViewModel(uiContainerComponent.dispatcher.get(), pageComponent.createVoteDeclareQueryRepository());

          // Ids outside 0 to 17 throw AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Keeps parent references only; the view passed in is not stored and this component exposes no
   * bindings.
   */
  public static final class ViewComponentImpl extends ComponentTypes.ViewComponent {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final ViewComponentImpl self = this;

    private ViewComponentImpl(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, View viewParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }
  }

  public static final class FragmentComponentBuilder implements ComponentTypes.FragmentComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ComponentTypes.FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Fragment-level component; the fragment itself is not stored, only the three parent references.
   */
  public static final class FragmentComponentImpl extends ComponentTypes.FragmentComponent {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl self = this;

    private FragmentComponentImpl(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }

    /**
     * Delegates to the host activity component, so a fragment's view-model factory is built
     * exactly as the activity's is.
     */
    @Override
    public ActivityViewModelFactories.Factory viewModelFactoryBuilder() {
      return activityComponent.viewModelFactoryBuilder();
    }

    /**
     * The returned builder carries this fragment component, so views built from it stay linked to
     * the fragment as well as the activity.
     */
    @Override
    public ViewBuilder viewBuilder() {
      return new ViewWithFragmentComponentBuilder(applicationComponent, activityRetainedComponent, activityComponent, self);
    }
  }

  /**
   * Holds references to all four ancestors; the view argument is dropped once the constructor
   * returns.
   */
  public static final class ViewWithFragmentComponentImpl extends ComponentTypes.ViewWithFragmentComponent {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    private final ViewWithFragmentComponentImpl self = this;

    private ViewWithFragmentComponentImpl(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent,
        View viewParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;


    }
  }

  /**
   * Activity level: the activity view-model factory, an empty key set, and builders for fragment,
   * view and saved-state view-model components.
   */
  public static final class ActivityComponentImpl extends ComponentTypes.ActivityComponent {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl self = this;

    private ActivityComponentImpl(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;


    }

    @Override
    public ActivityViewModelFactories.Factory viewModelFactoryBuilder() {
      // Creates a new factory on each call from the application, an empty key set and a new
      // saved-state builder, whose components return an empty supplier map.
      return ActivityViewModelFactoryCreator.create(ModuleApplicationProvider.provide(applicationComponent.applicationContext), Collections.<String>emptySet(), new SavedStateViewModelComponentBuilder(applicationComponent, activityRetainedComponent));
    }

    @Override
    public FragmentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(applicationComponent, activityRetainedComponent, self);
    }

    /**
     * Empty, matching the empty set that viewModelFactoryBuilder passes to its factory creator.
     */
    @Override
    public Set<String> viewModelKeys() {
      return Collections.<String>emptySet();
    }

    @Override
    public ActivityViewBuilder viewComponentBuilder() {
      return new ViewComponentBuilder(applicationComponent, activityRetainedComponent, self);
    }

    /**
     * Saved-state components hang off the retained component, not the activity, so self is not
     * passed to the builder.
     */
    @Override
    public SavedStateBuilder savedStateViewModelComponentBuilder() {
      return new SavedStateViewModelComponentBuilder(applicationComponent, activityRetainedComponent);
    }
  }

  /**
   * Requires a SavedStateHandle: handle() refuses null, and build() refuses a handle that was
   * never set.
   */
  public static final class SavedStateViewModelComponentBuilder implements ComponentTypes.SavedStateViewModelComponent.Builder {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle handle;

    private SavedStateViewModelComponentBuilder(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public SavedStateViewModelComponentBuilder handle(SavedStateHandle handle) {
      this.handle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ComponentTypes.SavedStateViewModelComponent build() {
      Preconditions.checkBuilderRequirement(handle, SavedStateHandle.class);
      return new SavedStateViewModelComponentImpl(applicationComponent, activityRetainedComponent, handle);
    }
  }

  /**
   * Keeps parent references only; the SavedStateHandle is accepted by the constructor but not
   * stored.
   */
  public static final class SavedStateViewModelComponentImpl extends ComponentTypes.SavedStateViewModelComponent {
    private final HXApplicationComponent applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final SavedStateViewModelComponentImpl self = this;

    private SavedStateViewModelComponentImpl(HXApplicationComponent applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle handle) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;

    }

    /**
     * Returns the immutable empty map, so any key looked up in it finds nothing, and adding to it
     * throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Supplier<ViewModel>> viewModelSuppliers() {
      return Collections.<String, Supplier<ViewModel>>emptyMap();
    }
  }

}
