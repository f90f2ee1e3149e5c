package com.SolveDex.util;

import dagger.internal.Binding;

/**
 * A binding for {@link PbAmazonDeInstance}'s constructor.
 */
public final class PbAmazonDeInstance$$InjectAdapter extends Binding<PbAmazonDeInstance>  {

  /**
   * Creates a new binding for {@code PbAmazonDeInstance}'s constructor.
   */
  public PbAmazonDeInstance$$InjectAdapter() {
    // The third argument, true, registers the binding as a singleton, so the graph keeps one
    // shared instance.
    super("com.SolveDex.util.PbAmazonDeInstance", "members/com.SolveDex.util.PbAmazonDeInstance", true, PbAmazonDeInstance.class);
  }

  @Override
  public PbAmazonDeInstance get() {
    return new PbAmazonDeInstance();
  }
}
