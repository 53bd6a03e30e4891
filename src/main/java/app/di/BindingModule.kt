/*
 * Empty Dagger module pulled in through NetworkModule's includes, adding no bindings.
 */
package app.di

import dagger.Module

@Module
abstract class BindingModule {

}
