/*
 * Empty Dagger module listed in AppComponent that supplies no bindings.
 */
package app.di

import dagger.Module

@Module()
abstract class ViewModelModule {
}
