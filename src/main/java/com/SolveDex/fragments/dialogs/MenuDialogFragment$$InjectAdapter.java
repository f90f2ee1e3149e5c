/*
 * Provides MenuDialogFragment instances and injects their fields. attach must run before get or
 * injectMembers, because it resolves the LayoutInflater binding and the member injector of
 * BaseDialogFragment. Each get call builds a new fragment with the no-argument constructor and
 * injects it. injectMembers sets the inflater and then lets the parent class's injector fill its
 * own fields.
 */
package com.SolveDex.fragments.dialogs;

import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MenuDialogFragment$$InjectAdapter extends Binding<MenuDialogFragment> {
  private Binding<LayoutInflater> layoutInflater;
  private Binding<BaseDialogFragment> supertype;

  public MenuDialogFragment$$InjectAdapter() {
    super("com.SolveDex.fragments.dialogs.MenuDialogFragment", "members/com.SolveDex.fragments.dialogs.MenuDialogFragment", false, MenuDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", MenuDialogFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.SolveDex.fragments.dialogs.BaseDialogFragment", MenuDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported only as member-injection dependencies, so the graph links them before any
    // injection.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MenuDialogFragment get() {
    MenuDialogFragment result = new MenuDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MenuDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    supertype.injectMembers(object);
  }

}
