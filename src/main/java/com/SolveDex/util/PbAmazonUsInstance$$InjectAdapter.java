/*
 * Dagger binding for PbAmazonUsInstance: the constructor registers its provide and members keys
 * with the singleton flag set, and get() builds each instance through the no-argument constructor.
 */
package com.SolveDex.util;

import dagger.internal.Binding;

/**
 * Factory that knows how to construct instances of PbAmazonUsInstance.
 */
public final class PbAmazonUsInstance$$InjectAdapter extends Binding<PbAmazonUsInstance> {

  public PbAmazonUsInstance$$InjectAdapter() {
    super("com.SolveDex.util.PbAmazonUsInstance", "members/com.SolveDex.util.PbAmazonUsInstance", true, PbAmazonUsInstance.class);
  }

  @Override
  public PbAmazonUsInstance get() {
    return new PbAmazonUsInstance();
  }
}
