/*
 * Declares a Dagger map key that lets ViewModel bindings on functions or property accessors be
 * gathered into a multibound map keyed by the ViewModel's class.
 */
package com.lantavo.intlapp.modules.ktx.di

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.reflect.KClass

//通过MapKey注解的Map类型的依赖注入方式，可以给里面的各种ViewModel构造器生产归属到该类型键值对应的map
@MapKey
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.PROPERTY_GETTER
)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
