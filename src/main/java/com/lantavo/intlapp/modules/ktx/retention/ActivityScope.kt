package com.lantavo.intlapp.modules.ktx.retention

import javax.inject.Scope

/**
 * 作用域注解，用于标记组件依赖关系中的范围，可以管理范围内的对象生存周期
 * 相当于Java中标记@Retention(RetentionPolicy.RUNTIME)，生命周期RUNTIME时期
 * 相当于Java中标记@javax.inject.Scope，标记范围
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
