/*
 * Builds a user-agent string from library name/version pairs. The set injected from the component
 * container is formatted once, in the constructor, and cached. Each call to getUserAgent then
 * appends whatever libraries are registered with LibraryInfoSource at that moment.
 */
package com.google.firebase.useragent;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentProvider {

  private final String userAgent;
  private final LibraryInfoSource libraryInfoSource;

  UserAgentPublisher(Set<LibraryInfo> libraryInfos, LibraryInfoSource libraryInfoSource) {
    this.userAgent = buildUserAgent(libraryInfos);
    this.libraryInfoSource = libraryInfoSource;
  }

  /** Creates the provider from the component container. */
  static UserAgentProvider fromContainer(ComponentContainer container) {
    return new UserAgentPublisher(container.setOf(LibraryInfo.class), LibraryInfoSource.getInstance());
  }

  /**
   * Joins the entries as name/version with single spaces between them and no trailing space, in
   * the set's iteration order. For example, {a 1, b 2} gives "a/1 b/2". An empty set gives an
   * empty string.
   */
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
    builder.factory(UserAgentComponentFactory.getInstance());
    return builder.build();
  }

  @Override
  public String getUserAgent() {
    // With nothing registered, the cached string is returned as is. Otherwise the registered
    // libraries are formatted and appended after one space.
    if (libraryInfoSource.getRegisteredLibraries().isEmpty()) {
      return userAgent;
    } else {
      return userAgent + ' ' + buildUserAgent(libraryInfoSource.getRegisteredLibraries());
    }
  }
}
