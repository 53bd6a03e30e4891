/*
 * Injected holder for the API service and executors; declares no methods.
 */
package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import executor.AppExecutors
import javax.inject.Inject

class ApiRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors,
)
