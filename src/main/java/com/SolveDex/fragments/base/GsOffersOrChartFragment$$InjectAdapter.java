/*
 * Supplies GsOffersOrChartFragment instances and fills their injected fields for Dagger's object
 * graph. attach looks up one binding per dependency, getDependencies reports them to the graph,
 * and get or injectMembers then read from those bindings. attach must therefore run before either
 * of those, or the binding fields are still null. Injection covers this class's three fields and
 * then hands the same object to the binding for BaseGsFragment's members.
 */
package com.SolveDex.fragments.base;

import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.instances.GsProductsInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of GsOffersOrChartFragment
 */
public final class GsOffersOrChartFragment$$InjectAdapter extends Binding<GsOffersOrChartFragment> {
  private Binding<GsProductsInstance> productsInstance;
  private Binding<StringPreference> gsCountryPrefs;
  private Binding<Picasso> picasso;
  private Binding<BaseGsFragment> supertype;

  public GsOffersOrChartFragment$$InjectAdapter() {
    super("com.SolveDex.fragments.base.GsOffersOrChartFragment", "members/com.SolveDex.fragments.base.GsOffersOrChartFragment", false, GsOffersOrChartFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    productsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.SolveDex.util.instances.GsProductsInstance", GsOffersOrChartFragment.class, getClass().getClassLoader());
    // The key carries the GsCountryPrefs qualifier, so this resolves the qualified
    // StringPreference rather than an unqualified one.
    gsCountryPrefs = (Binding<StringPreference>) linker.requestBinding("@com.SolveDex.sharedPreferences.data.GsCountryPrefs()/com.SolveDex.sharedPreferences.api.StringPreference", GsOffersOrChartFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GsOffersOrChartFragment.class, getClass().getClassLoader());
    // A members/ key asks for field injection of BaseGsFragment only, not for a provider of new
    // instances.
    supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.SolveDex.fragments.BaseGsFragment", GsOffersOrChartFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of member injections
   * and constructor parameters according to their object graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the member-injection set and none into getBindings, because the no-argument
    // constructor takes no injected parameters.
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(gsCountryPrefs);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GsOffersOrChartFragment get() {
    GsOffersOrChartFragment result = new GsOffersOrChartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GsOffersOrChartFragment object) {
    object.productsInstance = productsInstance.get();
    object.gsCountryPrefs = gsCountryPrefs.get();
    object.picasso = picasso.get();
    // This class's own fields are set first, then the superclass's injected fields on the same
    // object.
    supertype.injectMembers(object);
  }

}
