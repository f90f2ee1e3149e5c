/*
 * Creates and fills GsManualSearchFragment objects for a Dagger 1 object graph. attach asks the
 * linker for bindings for the fragment's two fields and for the parent class's member injection.
 * get builds a fragment with its no-argument constructor and passes it to injectMembers, which
 * fills both fields and then hands the object to the parent binding. attach must run first, or the
 * three binding fields are still null.
 */
package com.SolveDex.fragments.base;

import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.util.instances.NavigationInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GsManualSearchFragment$$InjectAdapter extends Binding<GsManualSearchFragment> {
  private Binding<ProductPrefsInstance> productPrefsInstance;

  private Binding<NavigationInstance> navigationInstance;

  private Binding<BaseGsFragment> supertype;

  public GsManualSearchFragment$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, so each get call returns a
    // new fragment.
    super("com.SolveDex.fragments.base.GsManualSearchFragment", "members/com.SolveDex.fragments.base.GsManualSearchFragment", false, GsManualSearchFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", GsManualSearchFragment.class, getClass().getClassLoader());
    navigationInstance = (Binding<NavigationInstance>) linker.requestBinding("com.SolveDex.util.instances.NavigationInstance", GsManualSearchFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseGsFragment's field injection, not for a way to
    // construct it.
    supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.SolveDex.fragments.BaseGsFragment", GsManualSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set because they are used only for field injection;
    // construction needs no dependencies.
    injectMembersBindings.add(productPrefsInstance);
    injectMembersBindings.add(navigationInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GsManualSearchFragment get() {
    GsManualSearchFragment result = new GsManualSearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GsManualSearchFragment object) {
    object.productPrefsInstance = productPrefsInstance.get();
    object.navigationInstance = navigationInstance.get();
    // The parent class's fields are filled after this class's own two fields.
    supertype.injectMembers(object);
  }
}
