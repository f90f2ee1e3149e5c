/*
 * Lets Dagger create and fill a PluginsActivity. attach resolves the ActionBarInstance binding and
 * the members binding of BaseActivity. injectMembers sets the activity's own field and then passes
 * the same object to the base-class binding so that inherited fields are filled too.
 */
package com.SolveDex.main;

import com.SolveDex.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PluginsActivity$$InjectAdapter extends Binding<PluginsActivity> {
  private Binding<ActionBarInstance> actionBarInstance;

  private Binding<BaseActivity> supertype;

  public PluginsActivity$$InjectAdapter() {
    // The false flag makes it non-singleton, so each get() builds a new activity; the "members/"
    // key names field injection only.
    super("com.SolveDex.main.PluginsActivity", "members/com.SolveDex.main.PluginsActivity", false, PluginsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.SolveDex.util.instances.ActionBarInstance", PluginsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.SolveDex.main.BaseActivity", PluginsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into injectMembersBindings and none into getBindings, because construction takes no
    // arguments.
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PluginsActivity get() {
    PluginsActivity result = new PluginsActivity();
    // attach must have run first; otherwise the binding fields used by injectMembers are still
    // null.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PluginsActivity object) {
    object.actionBarInstance = actionBarInstance.get();
    supertype.injectMembers(object);
  }
}
