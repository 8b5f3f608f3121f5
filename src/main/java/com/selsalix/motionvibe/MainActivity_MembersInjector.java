package com.selsalix.motionvibe;

import com.selsalix.motionvibe.api.AppService;
import com.selsalix.motionvibe.api.GlobalErrorEvent;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

/**
 * Fills MainActivity's appService and errorBus by direct assignment. Both stay null until
 * injectMembers runs.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppService> appServiceProvider;

  private final Provider<PublishSubject<GlobalErrorEvent>> errorBusProvider;

  public MainActivity_MembersInjector(Provider<AppService> appServiceProvider,
      Provider<PublishSubject<GlobalErrorEvent>> errorBusProvider) {
    this.appServiceProvider = appServiceProvider;
    this.errorBusProvider = errorBusProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AppService> appServiceProvider,
      Provider<PublishSubject<GlobalErrorEvent>> errorBusProvider) {
    return new MainActivity_MembersInjector(appServiceProvider, errorBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAppService(instance, appServiceProvider.get());
    // A PublishSubject delivers only events emitted after a subscriber attaches, so earlier errors
    // are not replayed.
    injectErrorBus(instance, errorBusProvider.get());
  }

  public static void injectAppService(MainActivity instance, AppService appService) {
    instance.appService = appService;
  }

  public static void injectErrorBus(MainActivity instance,
      PublishSubject<GlobalErrorEvent> errorBus) {
    instance.errorBus = errorBus;
  }
}
