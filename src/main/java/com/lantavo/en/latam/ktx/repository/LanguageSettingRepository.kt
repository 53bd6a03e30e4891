/*
 * Exposes two network-only loaders built on VACNetworkBoundResource, one for the language settings
 * list and one for the email languages. Neither keeps a cache: loadFromDb always yields an empty
 * LiveData, shouldFetch always returns true and saveCallResult does nothing. As a result, every
 * call goes to LatamApi and no result is persisted.
 */
package com.lantavo.en.latam.ktx.repository

import app.ext.ImmutableLiveData
import app.net.LatamApi
import androidx.lifecycle.LiveData
import com.lantavo.en.latam.net.entity.EmailLangEntity
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

/**
 * Repository for language settings data
 */
class LanguageSettingRepository @Inject constructor(
        private val apiService: LatamApi,
        private val appExecutors: AppExecutors
) {
    
    /**
     * Get language settings
     */
    fun loadLanguageSettings() = object : VACNetworkBoundResource<LanguageSettingListEntity, LanguageSettingListEntity>(appExecutors) {

        override fun shouldFetch(data: LanguageSettingListEntity?): Boolean {
            // Returns true whatever the argument, since loadFromDb never supplies a cached value
            // to judge.
            return true
        }

        override fun createCall(): LiveData<ApiResponse<LanguageSettingListEntity>> {
            return apiService.getLanguageSettings()
        }

        override fun loadFromDb(): LiveData<LanguageSettingListEntity> {
            return ImmutableLiveData.empty()
        }

        // Left empty, so fetched settings are not stored anywhere and the next load fetches them
        // again.
        override fun saveCallResult(item: LanguageSettingListEntity) {
        }
    }

    fun loadEmailLanguages() = object : VACNetworkBoundResource<BaseResponseEntity<List<EmailLangEntity>>, BaseResponseEntity<List<EmailLangEntity>>>(appExecutors) {

        override fun shouldFetch(data: BaseResponseEntity<List<EmailLangEntity>>?): Boolean {
            return true
        }

        override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<List<EmailLangEntity>>>> {
            return apiService.getEmailLanguages()
        }

        override fun loadFromDb(): LiveData<BaseResponseEntity<List<EmailLangEntity>>> {
            return ImmutableLiveData.empty()
        }

        // Email languages are likewise not stored.
        override fun saveCallResult(item: BaseResponseEntity<List<EmailLangEntity>>) {
        }
    }
}
