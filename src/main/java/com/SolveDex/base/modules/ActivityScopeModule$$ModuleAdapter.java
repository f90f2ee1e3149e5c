/*
 * Implements the Dagger 1 module adapter for ActivityScopeModule. It lists the member-injection
 * keys, registers the module's two provider bindings under their string keys, and links the action
 * bar binding to the activity context binding. While the graph is built, getBindings contributes
 * both adapters. The linker then calls attach on the action bar adapter, which resolves its
 * Context dependency by the same ForActivity-qualified key that the context adapter was registered
 * under. Each get calls back into the matching module method.
 */
package com.SolveDex.base.modules;

import android.content.Context;

import com.SolveDex.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ActivityScopeModule$$ModuleAdapter extends ModuleAdapter<ActivityScopeModule> {
  /**
   * Member-injection keys, in the form "members/" plus class name, for the same classes in the
   * same order as the module's injects list; the two must stay in step.
   */
  private static final String[] INJECTS = { "members/com.SolveDex.main.BaseInjectorActivity", "members/com.SolveDex.main.BasePbActivity", "members/com.SolveDex.main.BaseGsActivity", "members/com.SolveDex.main.BaseWriteExternalStorageRelatedActivity", "members/com.SolveDex.fragments.dialogs.BaseDialogFragment", "members/com.SolveDex.main.SolveDex", "members/com.SolveDex.main.AccessibleActivity", "members/com.SolveDex.main.SignUpActivity", "members/com.SolveDex.main.ProNonProChooserActivity", "members/com.SolveDex.main.LoginActivity", "members/com.SolveDex.main.ManageAccountActivity", "members/com.SolveDex.main.MWSSetupActivity", "members/com.SolveDex.main.EnlargeImageActivity", "members/com.SolveDex.main.PluginsActivity", "members/com.SolveDex.main.BuyListActivity", "members/com.SolveDex.main.HistoryActivity", "members/com.SolveDex.main.WebViewActivity", "members/com.SolveDex.main.SettingsActivity", "members/com.SolveDex.fragments.BaseFragment", "members/com.SolveDex.fragments.BasePbFragment", "members/com.SolveDex.fragments.BaseGsFragment", "members/android.webkit.WebViewFragment", "members/com.SolveDex.fragments.dialogs.AddToBuyListDialogFragment", "members/com.SolveDex.fragments.dialogs.EditBuyListItemDialogFragment", "members/com.SolveDex.fragments.dialogs.ProfitDetailsDialogFragment", "members/com.SolveDex.fragments.dialogs.MenuDialogFragment", "members/com.SolveDex.fragments.base.ProductsListFragment", "members/com.SolveDex.fragments.base.BarcodeCaptureFragment", "members/com.SolveDex.fragments.dialogs.RestrictionsDialogFragment", "members/com.SolveDex.main.GreatScoutActivity", "members/com.SolveDex.fragments.base.GsProductFragment", "members/com.SolveDex.fragments.base.GsProductListFragment", "members/com.SolveDex.fragments.base.GsOffersOrChartFragment", "members/com.SolveDex.fragments.base.WebViewFragment", "members/com.SolveDex.fragments.base.GsManualSearchFragment", "members/com.SolveDex.fragments.base.GsSettingsFragment", "members/com.SolveDex.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment", "members/com.SolveDex.fragments.dialogs.SimpleTextDialogFragment", "members/com.SolveDex.fragments.dialogs.PrivacyPolicyDialogFragment", "members/com.SolveDex.fragments.base.ProOffersOrChartFragment", "members/com.SolveDex.main.SubscribeActivity", "members/com.SolveDex.main.BaseActivity", "members/com.SolveDex.main.ConfirmEmailActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityScopeModule$$ModuleAdapter() {
    // The flags mirror the module annotation. It does not override, it is incomplete so unresolved
    // keys may come from the application graph, and it is a library so unused bindings are not
    // reported.
    super(ActivityScopeModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Registers both bindings under string keys. The qualified Context key must exactly match the
   * key requested in the action bar adapter's attach.
   */
  @Override public void getBindings(BindingsGroup map, ActivityScopeModule module) {
    map.contributeProvidesBinding("@com.SolveDex.base.annotations.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.SolveDex.util.instances.ActionBarInstance", new ProvideActionBarInstanceProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarInstance>} which was generated 
   * from {@link com.SolveDex.base.modules.ActivityScopeModule#provideActionBarInstance(Context)}.
   */
  public static final class ProvideActionBarInstanceProvidesAdapter extends ProvidesBinding<ActionBarInstance> {
    private final ActivityScopeModule module;
    private Binding<Context> context;

    public ProvideActionBarInstanceProvidesAdapter(ActivityScopeModule module) {
      // The arguments are the provided key, true for singleton as in the module's @Singleton, and
      // the module class and method names.
      super("com.SolveDex.util.instances.ActionBarInstance", true, "com.SolveDex.base.modules.ActivityScopeModule", "provideActionBarInstance");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolves the Context dependency during linking; get depends on this having run, or context
      // would be null.
      context = (Binding<Context>) linker.requestBinding("@com.SolveDex.base.annotations.ForActivity()/android.content.Context", ActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the Context binding so that graph validation sees this dependency.
      getBindings.add(context);
    }

    @Override public ActionBarInstance get() {
      return module.provideActionBarInstance(context.get());
    }
  }

  /**
   * A {@code Binding<Context>} which was generated 
   * from {@link com.SolveDex.base.modules.ActivityScopeModule#provideActivityContext()}.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ActivityScopeModule module;

    public ProvideActivityContextProvidesAdapter(ActivityScopeModule module) {
      // Declares no dependencies, so this adapter has no attach. Its get returns whichever
      // activity the module was built with.
      super("@com.SolveDex.base.annotations.ForActivity()/android.content.Context", true, "com.SolveDex.base.modules.ActivityScopeModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideActivityContext();
    }
  }
}
