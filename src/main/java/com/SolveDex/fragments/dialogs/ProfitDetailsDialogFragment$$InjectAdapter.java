/*
 * Supplies ProfitDetailsDialogFragment instances to the Dagger object graph and injects their
 * fields. attach resolves bindings for a LayoutInflater, a ProfitCalculationInstance, a
 * FloatPreference qualified by @GsBuyCostPrefs, and the members binding of BaseDialogFragment.
 * getDependencies reports all four as member-injection dependencies. get builds a new fragment and
 * passes it to injectMembers, which sets the three fields and then lets the supertype binding
 * inject the base-class fields. attach has to run first, since every binding field is null until
 * then.
 */
package com.SolveDex.fragments.dialogs;

import android.view.LayoutInflater;

import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.util.instances.ProfitCalculationInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfitDetailsDialogFragment$$InjectAdapter extends Binding<ProfitDetailsDialogFragment> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<ProfitCalculationInstance> profitCalculationInstance;
  private Binding<FloatPreference> gsBuyCostPrefs;
  private Binding<BaseDialogFragment> supertype;

  public ProfitDetailsDialogFragment$$InjectAdapter() {
    // NOT_SINGLETON means every get call constructs a fresh fragment rather than reusing one.
    super("com.SolveDex.fragments.dialogs.ProfitDetailsDialogFragment", "members/com.SolveDex.fragments.dialogs.ProfitDetailsDialogFragment", NOT_SINGLETON, ProfitDetailsDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", ProfitDetailsDialogFragment.class, getClass().getClassLoader());
    profitCalculationInstance = (Binding<ProfitCalculationInstance>) linker.requestBinding("com.SolveDex.util.instances.ProfitCalculationInstance", ProfitDetailsDialogFragment.class, getClass().getClassLoader());
    // The key is the qualifier annotation, a slash, then the type. Only a FloatPreference bound
    // with @GsBuyCostPrefs matches it, not an unqualified one.
    gsBuyCostPrefs = (Binding<FloatPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsBuyCostPrefs()/com.SolveDex.sharedPreferences.api.FloatPreference", ProfitDetailsDialogFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.SolveDex.fragments.dialogs.BaseDialogFragment", ProfitDetailsDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the entirety of a provider's dependencies. The
   * requiredBindings and injectMembersBindings sets are populated with this
   * method.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings because the fragment is built with its no-argument
    // constructor, so every dependency is a field.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(profitCalculationInstance);
    injectMembersBindings.add(gsBuyCostPrefs);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfitDetailsDialogFragment get() {
    ProfitDetailsDialogFragment result = new ProfitDetailsDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfitDetailsDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    object.profitCalculationInstance = profitCalculationInstance.get();
    object.gsBuyCostPrefs = gsBuyCostPrefs.get();
    // Superclass fields are injected last, on the same object.
    supertype.injectMembers(object);
  }

}
