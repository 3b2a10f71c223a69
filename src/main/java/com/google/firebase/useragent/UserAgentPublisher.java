package com.google.firebase.useragent;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentProvider {

  private final String userAgent;
  private final LibraryInfoSource component;

  UserAgentPublisher(Set<LibraryInfo> libraryInfos, LibraryInfoSource component) {
    this.userAgent = buildUserAgent(libraryInfos);
    this.component = component;
  }

  /** Creates the provider from the component container. */
  static UserAgentProvider access$600(ComponentContainer container) {
    return new UserAgentPublisher(container.setOf(LibraryInfo.class), LibraryInfoSource.getInstance());
  }

  private static String buildUserAgent(Set<LibraryInfo> libraryInfos) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryInfo> iterator = libraryInfos.iterator();
    while(iterator.hasNext()) {
      LibraryInfo libraryInfo = iterator.next();
      sb.append(libraryInfo.getName())
          .append('/')
          .append(libraryInfo.getVersion());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public static Component<UserAgentProvider> getComponent() {
    Component.Builder<UserAgentProvider> builder =
        Component.builder(UserAgentProvider.class);
    builder.add(Dependency.setOf(LibraryInfo.class));
    builder.factory(LibraryInfoComponentFactory.getInstance());
    return builder.build();
  }

  @Override
  public String getUserAgent() {
    if (component.getRegisteredLibraries().isEmpty()) {
      return userAgent;
    } else {
      return userAgent + ' ' + buildUserAgent(component.getRegisteredLibraries());
    }
  }
}
