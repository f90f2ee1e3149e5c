/*
 * Supplies EditBuyListItemDialogFragment instances to the dependency graph and fills their
 * injected fields. attach must run first: it looks up the LayoutInflater binding and the member
 * injector of BaseDialogFragment, and until then both fields are null. get builds a new fragment
 * on each call and injects it. injectMembers sets the inflater field and then hands the object to
 * the parent class's injector, which fills the parent's own fields.
 */
package com.SolveDex.fragments.dialogs;

import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EditBuyListItemDialogFragment$$InjectAdapter extends Binding<EditBuyListItemDialogFragment> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<BaseDialogFragment> supertype;

  public EditBuyListItemDialogFragment$$InjectAdapter() {
    // The first key is the class name used to provide instances; the members/ key is used for
    // member injection. The false flag marks the binding as not a singleton.
    super("com.SolveDex.fragments.dialogs.EditBuyListItemDialogFragment", "members/com.SolveDex.fragments.dialogs.EditBuyListItemDialogFragment", false, EditBuyListItemDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", EditBuyListItemDialogFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.SolveDex.fragments.dialogs.BaseDialogFragment", EditBuyListItemDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditBuyListItemDialogFragment get() {
    EditBuyListItemDialogFragment result = new EditBuyListItemDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditBuyListItemDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    supertype.injectMembers(object);
  }

}
