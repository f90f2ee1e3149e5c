/*
 * Dagger binding that constructs and member-injects AccessibleActivity. attach resolves the
 * ActionBarInstance binding and the BaseActivity members binding through the Linker, and
 * getDependencies reports both as member-injection dependencies. get builds a new activity and
 * hands it to injectMembers, which sets the ActionBarInstance field and then delegates to the
 * supertype binding so the inherited fields are filled too. attach must run before get or
 * injectMembers, because both binding fields stay null until then.
 */
package com.SolveDex.main;

import com.SolveDex.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link AccessibleActivity}.
 */
public final class AccessibleActivity$$InjectAdapter extends Binding<AccessibleActivity> {
  private Binding<ActionBarInstance> actionBarInstance;
  private Binding<BaseActivity> supertype;

  public AccessibleActivity$$InjectAdapter() {
    super("com.SolveDex.main.AccessibleActivity", "members/com.SolveDex.main.AccessibleActivity", false, AccessibleActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    actionBarInstance = (Binding<ActionBarInstance>)linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", AccessibleActivity.class, getClass().getClassLoader());
    // The members/ key asks only for BaseActivity's field injection, not for a way to construct
    // BaseActivity.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.SolveDex.main.BaseActivity", AccessibleActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AccessibleActivity get() {
    AccessibleActivity result = new AccessibleActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccessibleActivity object) {
    object.actionBarInstance = actionBarInstance.get();
    // The superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
