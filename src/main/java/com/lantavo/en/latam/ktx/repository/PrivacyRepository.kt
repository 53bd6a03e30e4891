/*
 * Wraps reading and updating privacy settings in VACNetworkBoundResource objects. Each resource
 * returns true from shouldFetch, takes loadFromDb from ImmutableLiveData.empty() and does nothing
 * in saveCallResult, so every call reaches the server.
 */
package com.lantavo.en.latam.ktx.repository

import app.ext.ImmutableLiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.req.EmptyReq
import com.lantavo.en.latam.net.entity.PrivacyReq
import com.lantavo.en.latam.net.entity.PrivacySettingsEntity
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

class PrivacyRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors
) {
    /**
     * EmptyReq is sent because the read takes no parameters. A fresh resource is built on each
     * call, so repeated reads never share results.
     */
    fun getPrivacySettings(): VACNetworkBoundResource<BaseResponseEntity<PrivacySettingsEntity>, BaseResponseEntity<PrivacySettingsEntity>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<PrivacySettingsEntity>, BaseResponseEntity<PrivacySettingsEntity>>(
                appExecutors
            ) {
            override fun shouldFetch(data: BaseResponseEntity<PrivacySettingsEntity>?) = true

            override fun createCall() =
                apiService.getPrivacySettings(EmptyReq())

            override fun loadFromDb() = ImmutableLiveData.empty<BaseResponseEntity<PrivacySettingsEntity>>()

            override fun saveCallResult(item: BaseResponseEntity<PrivacySettingsEntity>) {
            }
        }
    }

    /**
     * privacyReq is captured and sent as given. The Boolean body is passed through untouched for
     * callers to interpret.
     */
    fun updatePrivacy(privacyReq: PrivacyReq): VACNetworkBoundResource<BaseResponseEntity<Boolean>, BaseResponseEntity<Boolean>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Boolean>, BaseResponseEntity<Boolean>>(
                appExecutors
            ) {
            override fun shouldFetch(data: BaseResponseEntity<Boolean>?) = true

            override fun createCall() =
                apiService.updatePrivacySetting(privacyReq)

            override fun loadFromDb() = ImmutableLiveData.empty<BaseResponseEntity<Boolean>>()

            override fun saveCallResult(item: BaseResponseEntity<Boolean>) {
            }
        }
    }
}
