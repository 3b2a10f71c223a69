package com.google.firebase.useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Makes the UserAgentPublisher for the component runtime. */
final class LibraryInfoComponentFactory implements ComponentFactory<UserAgentProvider> {
  private static final LibraryInfoComponentFactory INSTANCE = new LibraryInfoComponentFactory();

  static LibraryInfoComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public UserAgentProvider create(ComponentContainer container) {
    return UserAgentPublisher.access$600(container);
  }
}
