package com.selsalix.motionvibe;

import com.selsalix.motionvibe.api.AppService;
import com.selsalix.motionvibe.utils.ObservedPreferences;
import com.selsalix.motionvibe.utils.UserPreferences;
import com.patloew.rxlocation.RxLocation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseApp's four injected fields by direct assignment. Those fields must not be private, and
 * they stay null until injectMembers runs.
 */
public final class BaseApp_MembersInjector implements MembersInjector<BaseApp> {
  private final Provider<AppService> appServiceProvider;

  private final Provider<RxLocation> rxLocationProvider;

  private final Provider<ObservedPreferences> observedPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BaseApp_MembersInjector(Provider<AppService> appServiceProvider,
      Provider<RxLocation> rxLocationProvider,
      Provider<ObservedPreferences> observedPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.appServiceProvider = appServiceProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.observedPreferencesProvider = observedPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<BaseApp> create(Provider<AppService> appServiceProvider,
      Provider<RxLocation> rxLocationProvider,
      Provider<ObservedPreferences> observedPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new BaseApp_MembersInjector(appServiceProvider, rxLocationProvider, observedPreferencesProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseApp instance) {
    // Each provider's get() runs once per injection, in this order. The order matters only if a
    // provider has side effects.
    injectAppService(instance, appServiceProvider.get());
    injectRxLocation(instance, rxLocationProvider.get());
    injectObservedPreferences(instance, observedPreferencesProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * These static setters let a caller assign a single field without building a whole injector.
   */
  public static void injectAppService(BaseApp instance, AppService appService) {
    instance.appService = appService;
  }

  public static void injectRxLocation(BaseApp instance, RxLocation rxLocation) {
    instance.rxLocation = rxLocation;
  }

  public static void injectObservedPreferences(BaseApp instance,
      ObservedPreferences observedPreferences) {
    instance.observedPreferences = observedPreferences;
  }

  public static void injectUserPreferences(BaseApp instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
