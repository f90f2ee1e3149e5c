package com.SolveDex.util.instances.stripe;

import dagger.internal.Binding;

/**
 * A {@code Binding<StripeUtilInstance>} implementation which creates
 * instances of StripeUtilInstance through its no-argument constructor.
 */
public final  class StripeUtilInstance$$InjectAdapter extends Binding<StripeUtilInstance> {

  public StripeUtilInstance$$InjectAdapter() {
    // Provider key, members-injection key, singleton flag true, and the class that requires it.
    super("com.SolveDex.util.instances.stripe.StripeUtilInstance", "members/com.SolveDex.util.instances.stripe.StripeUtilInstance", true, StripeUtilInstance.class);
  }

  @Override
  public StripeUtilInstance get() {
    // Builds a fresh instance on each call.
    return new StripeUtilInstance();
  }
}
