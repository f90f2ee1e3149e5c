/*
 * Dagger binding for ToolbarInstance, registered under its provide and members keys as a
 * singleton; get builds it with the no-argument constructor.
 */
package com.SolveDex.util.instances;

import dagger.internal.Binding;

public final class ToolbarInstance$$InjectAdapter extends Binding<ToolbarInstance> {
  public ToolbarInstance$$InjectAdapter() {
    super("com.SolveDex.util.instances.ToolbarInstance", "members/com.SolveDex.util.instances.ToolbarInstance", true, ToolbarInstance.class);
  }

  @Override
  public ToolbarInstance get() {
    return new ToolbarInstance();
  }
}
