/*
 * Supplies PbAmazonUkInstance to Dagger's object graph: get() builds each instance with the
 * no-argument constructor, and the binding is keyed by the class name.
 */
package com.SolveDex.util;

import dagger.internal.Binding;

public final class PbAmazonUkInstance$$InjectAdapter extends Binding<PbAmazonUkInstance> {

  public PbAmazonUkInstance$$InjectAdapter() {
    super("com.SolveDex.util.PbAmazonUkInstance", "members/com.SolveDex.util.PbAmazonUkInstance", true, PbAmazonUkInstance.class);
  }

  @Override
  public PbAmazonUkInstance get() {
    PbAmazonUkInstance result = new PbAmazonUkInstance();
    return result;
  }

}
