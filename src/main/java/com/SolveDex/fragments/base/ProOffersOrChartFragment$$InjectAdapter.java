/*
 * Dagger binding that constructs ProOffersOrChartFragment and fills its five injected fields, then
 * passes the same object to the members binding keyed on BaseFragment for inherited fields. The
 * linker must call attach before anything else, since attach resolves every dependency binding
 * that the other methods dereference. getDependencies reports those bindings for graph checks. get
 * and injectMembers then read each binding's current value into the fragment.
 */
package com.SolveDex.fragments.base;

import com.SolveDex.fragments.BaseFragment;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that creates {@link ProOffersOrChartFragment} instances and
 * sets their {@code @Inject}-annotated fields.
 */
public final class ProOffersOrChartFragment$$InjectAdapter extends Binding<ProOffersOrChartFragment> {
  /**
   * Each field holds a resolved dependency binding; each stays null until attach runs, so
   * injecting earlier throws a NullPointerException.
   */
  private Binding<ProductsInstance> productsInstance;
  private Binding<Picasso> picasso;
  private Binding<OffersTableInstance> offersTableInstance;
  private Binding<StringPreference> conditionPrefs;
  private Binding<IntPreference> localePrefs;
  private Binding<BaseFragment> supertype;

  public ProOffersOrChartFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the "members/" prefix;
    // the false flag marks the binding as not a singleton, so each get returns a new fragment.
    super("com.SolveDex.fragments.base.ProOffersOrChartFragment", "members/com.SolveDex.fragments.base.ProOffersOrChartFragment", false, ProOffersOrChartFragment.class);
  }

  /**
   * Requests the bindings for each {@code @Inject}-annotated field and for
   * the supertype's members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.ProductsInstance", ProOffersOrChartFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ProOffersOrChartFragment.class, getClass().getClassLoader());
    offersTableInstance = (Binding<OffersTableInstance>) linker.requestBinding("com.SolveDex.util.OffersTableInstance", ProOffersOrChartFragment.class, getClass().getClassLoader());
    // The qualifier annotation is part of the key string, so this StringPreference binding is kept
    // apart from any other StringPreference bindings; localePrefs below uses the same scheme.
    conditionPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.ConditionPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", ProOffersOrChartFragment.class, getClass().getClassLoader());
    localePrefs = (Binding<IntPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.LocalePrefs()/com.SolveDex.sharedPreferences.api.IntPreference", ProOffersOrChartFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key only, with injections not required, so the
    // link still succeeds if BaseFragment declares no injected fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.SolveDex.fragments.BaseFragment", ProOffersOrChartFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings used for member injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because get builds the fragment with a no-argument constructor and
    // needs no dependencies of its own.
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(offersTableInstance);
    injectMembersBindings.add(conditionPrefs);
    injectMembersBindings.add(localePrefs);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new fragment and injects its members.
   */
  @Override
  public ProOffersOrChartFragment get() {
    ProOffersOrChartFragment result = new ProOffersOrChartFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Inject the requested fields (including inherited fields) on {@code object}.
   */
  @Override
  public void injectMembers(ProOffersOrChartFragment object) {
    object.productsInstance = productsInstance.get();
    object.picasso = picasso.get();
    object.offersTableInstance = offersTableInstance.get();
    object.conditionPrefs = conditionPrefs.get();
    object.localePrefs = localePrefs.get();
    // Inherited fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }
}
