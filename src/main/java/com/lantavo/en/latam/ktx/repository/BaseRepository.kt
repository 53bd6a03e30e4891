package com.lantavo.en.latam.ktx.repository

import api.ApiService
import executor.AppExecutors

/**
 * Base of the repositories that load through the app's API service and run their cache work on
 * the app's executors.
 */
abstract class BaseRepository(
    protected val apiService: ApiService,
    protected val appExecutors: AppExecutors,
)
