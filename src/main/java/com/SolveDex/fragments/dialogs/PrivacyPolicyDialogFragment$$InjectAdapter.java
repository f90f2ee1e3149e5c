/*
 * Supplies PrivacyPolicyDialogFragment instances to the Dagger object graph and fills in their
 * fields. The linker first calls attach, which resolves a LayoutInflater binding and the members
 * binding of BaseDialogFragment. getDependencies then reports both of these as member-injection
 * dependencies. get and injectMembers use them to set the fragment's layoutInflater field and then
 * let the supertype inject base-class fields. attach must run before get or injectMembers, because
 * both binding fields are null until then.
 */
package com.SolveDex.fragments.dialogs;

import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PrivacyPolicyDialogFragment$$InjectAdapter extends Binding<PrivacyPolicyDialogFragment> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<BaseDialogFragment> supertype;

  public PrivacyPolicyDialogFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members key with the "members/"
    // prefix; NOT_SINGLETON means each get call constructs a new fragment.
    super("com.SolveDex.fragments.dialogs.PrivacyPolicyDialogFragment", "members/com.SolveDex.fragments.dialogs.PrivacyPolicyDialogFragment", NOT_SINGLETON, PrivacyPolicyDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", PrivacyPolicyDialogFragment.class, getClass().getClassLoader());
    // Requested by its members key, so only field injection of the superclass is looked up, not
    // its construction.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.SolveDex.fragments.dialogs.BaseDialogFragment", PrivacyPolicyDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the entirety of a provider's dependencies. The
   * requiredBindings and injectMembersBindings sets are populated with this
   * method.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PrivacyPolicyDialogFragment get() {
    PrivacyPolicyDialogFragment result = new PrivacyPolicyDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PrivacyPolicyDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    // Runs after this class's own field, so BaseDialogFragment's injected fields are filled in on
    // the same object.
    supertype.injectMembers(object);
  }

}
