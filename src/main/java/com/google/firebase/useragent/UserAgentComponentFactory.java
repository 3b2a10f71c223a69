/*
 * A stateless singleton factory that the component runtime calls for the UserAgentProvider. It
 * hands its container to UserAgentPublisher.fromContainer and keeps nothing itself.
 */
package com.google.firebase.useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Makes the UserAgentPublisher for the component runtime. */
final class UserAgentComponentFactory implements ComponentFactory<UserAgentProvider> {
  private static final UserAgentComponentFactory INSTANCE = new UserAgentComponentFactory();

  static UserAgentComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public UserAgentProvider create(ComponentContainer container) {
    return UserAgentPublisher.fromContainer(container);
  }
}
