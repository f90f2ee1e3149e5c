/*
 * Dagger binding for SellPriceInstance, registered under its provide and members keys with the
 * singleton flag set; get calls the no-argument constructor.
 */
package com.SolveDex.util.instances;

import dagger.internal.Binding;

public final class SellPriceInstance$$InjectAdapter extends Binding<SellPriceInstance> {
  public SellPriceInstance$$InjectAdapter() {
    super("com.SolveDex.util.instances.SellPriceInstance", "members/com.SolveDex.util.instances.SellPriceInstance", true, SellPriceInstance.class);
  }

  @Override
  public SellPriceInstance get() {
    return new SellPriceInstance();
  }
}
