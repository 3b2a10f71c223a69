package com.google.firebase.useragent;

import java.util.Objects;

/** A library's name and version; two of the same name and version are equal. */
public final class LibraryInfo {
  private final String name;
  private final String version;

  public LibraryInfo(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LibraryInfo
        && Objects.equals(name, ((LibraryInfo) other).name)
        && Objects.equals(version, ((LibraryInfo) other).version);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, version);
  }
}
