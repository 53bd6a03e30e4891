package com.lantavo.en.latam.ktx.repository

import api.ApiService
import executor.AppExecutors
import javax.inject.Inject

/**
 * Holds the service and executors but declares no members of its own.
 */
class ApiRepository @Inject constructor(
    private val apiService: ApiService,
    private val appExecutors: AppExecutors,
)
