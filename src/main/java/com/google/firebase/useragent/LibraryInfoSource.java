/*
 * Holds one process-wide set of libraries registered at run time. register and
 * getRegisteredLibraries share a lock, and the set drops repeats because LibraryInfo equality is
 * by name and version.
 */
package com.google.firebase.useragent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The libraries registered at run time, beside those that the components name. */
public class LibraryInfoSource {
  private static final LibraryInfoSource INSTANCE = new LibraryInfoSource();
  private final Set<LibraryInfo> libraries = new HashSet<>();

  private LibraryInfoSource() {
  }

  public static LibraryInfoSource getInstance() {
    return INSTANCE;
  }

  public synchronized void register(String name, String version) {
    libraries.add(new LibraryInfo(name, version));
  }

  synchronized Set<LibraryInfo> getRegisteredLibraries() {
    // The copy is taken under the lock and wrapped unmodifiable, so a later registration never
    // changes a set a caller already holds.
    return Collections.unmodifiableSet(new HashSet<>(libraries));
  }
}
