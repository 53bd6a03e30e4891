/*
 * Bundles the LatamApi service and AppExecutors, both supplied through constructor injection.
 */
package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import executor.AppExecutors
import javax.inject.Inject

class ApiDependencies @Inject constructor(
        private val apiService: LatamApi,
        private val appExecutors: AppExecutors
)
