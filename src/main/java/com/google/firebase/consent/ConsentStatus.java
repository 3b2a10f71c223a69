package com.google.firebase.consent;

/** Both consents, the global one only, the SDK's own only, or none. */
public enum ConsentStatus {
  COMBINED,
  GLOBAL,
  SDK,
  NONE
}
