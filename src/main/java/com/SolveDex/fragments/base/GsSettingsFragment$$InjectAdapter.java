/*
 * Wires the settings fragment's injected fields through a field-injection binding. attach looks up
 * a binding for each field type, plus a members binding for the PreferenceFragmentCompat
 * superclass. getDependencies reports them to the graph, and injectMembers copies each resolved
 * value into the fragment's package-visible fields before passing the object to the superclass
 * binding. attach must run before get or injectMembers, because every binding field stays null
 * until the linker fills it.
 */
package com.SolveDex.fragments.base;

import androidx.preference.PreferenceFragmentCompat;

import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.ProductsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dependency injector adapter class, used to inject objects needing dependencies satisfied.
 */
public final class GsSettingsFragment$$InjectAdapter extends Binding<GsSettingsFragment> {
  /**
   * Each of these holds the resolved binding for one injected field of the fragment; they are
   * assigned only in attach.
   */
  private Binding<ComesFromSettingsPrefsUtil> comesFromSettingsPrefsUtil;
  private Binding<ProductPrefsInstance> productPrefsInstance;
  private Binding<GsProductsInstance> gsProductsInstance;
  private Binding<ProductsInstance> productsInstance;
  private Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
  private Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
  /**
   * Members-only binding for the superclass, so any injectable members declared above
   * GsSettingsFragment are also filled.
   */
  private Binding<PreferenceFragmentCompat> supertype;
  public GsSettingsFragment$$InjectAdapter() {
    // The provider key is the class name and the members key carries the "members/" prefix; false
    // marks the binding as not a singleton, so each get() yields a new fragment.
    super("com.SolveDex.fragments.base.GsSettingsFragment", "members/com.SolveDex.fragments.base.GsSettingsFragment", false, GsSettingsFragment.class);
  }
  @Override public void attach(Linker linker) {
    comesFromSettingsPrefsUtil = (Binding<ComesFromSettingsPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", GsSettingsFragment.class, getClass().getClassLoader());
    userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", GsSettingsFragment.class, getClass().getClassLoader());
    userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>)linker.requestBinding("com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", GsSettingsFragment.class, getClass().getClassLoader());
    productPrefsInstance = (Binding<ProductPrefsInstance>)linker.requestBinding("com.SolveDex.sharedPreferences.instances.ProductPrefsInstance", GsSettingsFragment.class, getClass().getClassLoader());
    gsProductsInstance = (Binding<GsProductsInstance>)linker.requestBinding("com.SolveDex.util.instances.GsProductsInstance", GsSettingsFragment.class, getClass().getClassLoader());
    productsInstance = (Binding<ProductsInstance>)linker.requestBinding("com.SolveDex.util.instances.ProductsInstance", GsSettingsFragment.class, getClass().getClassLoader());
    // Requested under the "members/" key with the extra flags false and true, which relax the
    // requirement that the superclass declare injectable members of its own.
    supertype = (Binding<PreferenceFragmentCompat>)linker.requestBinding("members/androidx.preference.PreferenceFragmentCompat", GsSettingsFragment.class, getClass().getClassLoader(), false, true);
  }
  /**
   * All seven bindings go into injectMembersBindings and none into getBindings, since the fragment
   * is built with its no-argument constructor and needs only field injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(comesFromSettingsPrefsUtil);
    injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
    injectMembersBindings.add(userSwitchedPlansPrefsUtil);
    injectMembersBindings.add(productPrefsInstance);
    injectMembersBindings.add(gsProductsInstance);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(supertype);
  }
  /**
   * Builds a new fragment with the no-argument constructor and fills its fields before returning
   * it.
   */
  @Override public GsSettingsFragment get() {
    GsSettingsFragment result = new GsSettingsFragment();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(GsSettingsFragment object) {
    object.comesFromSettingsPrefsUtil = comesFromSettingsPrefsUtil.get();
    object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
    object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
    object.productPrefsInstance = productPrefsInstance.get();
    object.gsProductsInstance = gsProductsInstance.get();
    object.productsInstance = productsInstance.get();
    // The superclass binding runs after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
