/*
 * A stateless singleton factory that the component runtime calls to build the ConsentProvider. It
 * hands its container to ConsentRegistrar.fromContainer.
 */
package com.google.firebase.consent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Makes the ConsentRegistrar for the component runtime. */
final class ConsentComponentFactory implements ComponentFactory<ConsentProvider> {
  private static final ConsentComponentFactory INSTANCE = new ConsentComponentFactory();

  static ConsentComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ConsentProvider create(ComponentContainer container) {
    return ConsentRegistrar.fromContainer(container);
  }
}
