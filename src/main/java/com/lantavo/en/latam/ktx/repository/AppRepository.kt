/*
 * Gives DragonImageRepository an injectable constructor, passing the API and executors through
 * unchanged.
 */
package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import executor.AppExecutors
import javax.inject.Inject

class AppRepository @Inject constructor(
    apiService: LatamApi,
    appExecutors: AppExecutors
) : DragonImageRepository(apiService, appExecutors)
