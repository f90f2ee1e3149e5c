/*
 * Dagger binding for PostalRatesInstance. It registers under the class's provide and members keys
 * with the singleton flag set, and get builds each instance with the no-argument constructor,
 * injecting no members.
 */
package com.SolveDex.util.instances;

import dagger.internal.Binding;

public final class PostalRatesInstance$$InjectAdapter extends Binding<PostalRatesInstance> {

  public PostalRatesInstance$$InjectAdapter() {
    super("com.SolveDex.util.instances.PostalRatesInstance", "members/com.SolveDex.util.instances.PostalRatesInstance", true, PostalRatesInstance.class);
  }

  @Override
  public PostalRatesInstance get() {
    PostalRatesInstance result = new PostalRatesInstance();
    return result;
  }
}
