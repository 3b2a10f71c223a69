/*
 * Reports consent for a named SDK by combining two checks on the shared ConsentStore: one for that
 * SDK and one global. getComponent registers the provider with a required Context dependency and a
 * factory. fromContainer builds a registrar from the container's Context.
 */
package com.google.firebase.consent;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class ConsentRegistrar implements ConsentProvider {

  private ConsentStore store;

  ConsentRegistrar(Context context) {
    this.store = ConsentStore.getInstance(context);
  }

  public static Component<ConsentProvider> getComponent() {
    Component.Builder<ConsentProvider> builder =
        Component.builder(ConsentProvider.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(ConsentComponentFactory.getInstance());
    return builder.build();
  }

  /** Creates the provider from the component container. */
  static ConsentProvider fromContainer(ComponentContainer container) {
    return new ConsentRegistrar(container.get(Context.class));
  }

  @Override
  public ConsentStatus getConsentStatus(String sdkName) {
    // Both checks use this one timestamp, so the per-SDK and global answers are judged at the same
    // instant.
    long currentTime = System.currentTimeMillis();
    boolean sdkStatus = store.hasSdkConsent(sdkName, currentTime);
    boolean globalStatus = store.hasGlobalConsent(currentTime);
    // Both true gives COMBINED. Global alone gives GLOBAL, and SDK alone gives SDK. For example,
    // sdk=false and global=false falls through to NONE.
    if (sdkStatus && globalStatus) {
      return ConsentStatus.COMBINED;
    } else if (globalStatus) {
      return ConsentStatus.GLOBAL;
    } else if (sdkStatus) {
      return ConsentStatus.SDK;
    }
    return ConsentStatus.NONE;
  }
}
