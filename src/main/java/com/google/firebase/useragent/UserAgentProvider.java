package com.google.firebase.useragent;

/** Gives the user agent made of the libraries' names and versions. */
public interface UserAgentProvider {
  String getUserAgent();
}
