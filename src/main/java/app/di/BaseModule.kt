/*
 * Empty Dagger module, so it adds no bindings to the graph.
 */
package app.di

import dagger.Module

@Module
abstract class BaseModule {
}
