package com.SolveDex.util;

import dagger.internal.Binding;

/**
 * A binding for {@link PbAmazonCaInstance}'s constructor.
 */
public final class PbAmazonCaInstance$$InjectAdapter extends Binding<PbAmazonCaInstance>  {

  /**
   * Creates a new binding for {@code PbAmazonCaInstance}'s constructor.
   */
  public PbAmazonCaInstance$$InjectAdapter() {
    // The third argument, true, registers the binding as a singleton, so the graph keeps one
    // shared instance.
    super("com.SolveDex.util.PbAmazonCaInstance", "members/com.SolveDex.util.PbAmazonCaInstance", true, PbAmazonCaInstance.class);
  }

  @Override
  public PbAmazonCaInstance get() {
    return new PbAmazonCaInstance();
  }
}
