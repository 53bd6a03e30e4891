package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import executor.AppExecutors

/**
 * Base of the repositories that load through the app's API service and run their cache work on
 * the app's executors. The favourite add and cancel calls come from MiscRepository.
 */
abstract class BaseRepository(
    apiService: LatamApi,
    appExecutors: AppExecutors,
) : MiscRepository(apiService, appExecutors)
