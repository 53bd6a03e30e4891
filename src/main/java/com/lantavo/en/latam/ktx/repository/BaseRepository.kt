package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import executor.AppExecutors

/**
 * Base of the repositories that load through the app's API service and run their cache work on
 * the app's executors.
 */
abstract class BaseRepository(
    protected val apiService: LatamApi,
    protected val appExecutors: AppExecutors,
)
