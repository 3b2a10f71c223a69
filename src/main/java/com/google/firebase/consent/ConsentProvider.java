package com.google.firebase.consent;

/** Tells which consent an SDK has. */
public interface ConsentProvider {
  ConsentStatus getConsentStatus(String sdkName);
}
