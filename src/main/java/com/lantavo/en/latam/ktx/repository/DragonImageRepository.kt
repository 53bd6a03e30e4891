/*
 * Builds two VACNetworkBoundResource loaders over LatamApi: one for the dragon logo, backed by
 * DragonLogoCache, and one for the current user's info, which has no cache. The logo loader uses
 * the dragonImage field as shared state: reading a cached logo stores it there, and shouldFetch
 * then skips the network. The user-info loader fetches on every load and only acts when the
 * fetched info differs from the current one.
 */
package com.lantavo.en.latam.ktx.repository

import app.ext.ImmutableLiveData
import app.net.LatamApi
import androidx.lifecycle.LiveData
import com.lantavo.en.latam.ktx.util.getCurrentUserInfo
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.UpdateUserInfoEntity
import com.lantavo.en.latam.paperutil.DragonLogoCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.PushNotificationManager
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.lantavo.intlapp.modules.ktx.api.ApiSuccessResponse
import com.example.dpnetword.entity.BaseResponseEntity
import logging.Logger
import executor.AppExecutors

open class DragonImageRepository(
        val apiService: LatamApi,
        val appExecutors: AppExecutors
) {
    /**
     * Set only by the logo loader's loadFromDb when a cached logo exists. While it stays null, the
     * logo loader asks for a network fetch.
     */
    var dragonImage: DragonImageEntity? = null

    fun loadDragonImage(): VACNetworkBoundResource<BaseResponseEntity<DragonImageEntity>, BaseResponseEntity<DragonImageEntity>> {

        return object : VACNetworkBoundResource<BaseResponseEntity<DragonImageEntity>, BaseResponseEntity<DragonImageEntity>>(appExecutors) {

            override fun loadFromDb(): LiveData<BaseResponseEntity<DragonImageEntity>> {
                return DragonLogoCache.getDragonImage()?.let {
                    // Wraps the cached logo in the same response envelope the API returns, so
                    // cached and fetched data share one type, and records it in dragonImage.
                    ImmutableLiveData.of(BaseResponseEntity<DragonImageEntity>().apply {
                        data = it
                        state = "11"
                        dragonImage = it
                    })
                } ?: ImmutableLiveData.empty()
            }

            override fun shouldFetch(data: BaseResponseEntity<DragonImageEntity>?): Boolean {
                // Ignores its argument and decides only from dragonImage, so a fetch happens just
                // when no cached logo has been recorded.
                return dragonImage == null
            }

            override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<DragonImageEntity>>> {
                return apiService.retrieveLogo()
            }

            override fun saveCallResult(item: BaseResponseEntity<DragonImageEntity>) {
                // A response without data is stored as a default DragonImageEntity rather than
                // being skipped.
                DragonLogoCache.saveDragonImage(item.data ?: DragonImageEntity())
            }
        }
    }

    fun loadUpdateUserInfo(): VACNetworkBoundResource<UpdateUserInfoEntity, UpdateUserInfoEntity> {

        return object : VACNetworkBoundResource<UpdateUserInfoEntity, UpdateUserInfoEntity>(appExecutors) {

            override fun loadFromDb(): LiveData<UpdateUserInfoEntity> {
                return ImmutableLiveData.empty()
            }

            override fun shouldFetch(data: UpdateUserInfoEntity?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<UpdateUserInfoEntity>> {
                return apiService.retrieveUserInfo()
            }

            override fun saveCallResult(item: UpdateUserInfoEntity) {
                // Compares by equality against the stored user info. On a change, the new info is
                // prepared through LoginUtils and the FCM token is uploaded again; otherwise only
                // a log line is written.
                if (item.userInfo != getCurrentUserInfo()) {
                    Logger.e("用户信息发生变化,需要更新")
                    LoginUtils.prepareUserInfo(item.userInfo)
                    PushNotificationManager.getInstance().uploadToken(PushNotificationManager.getInstance().loadFcmToken())
                }else{
                    Logger.e("用户信息无变化")
                }
            }

            override fun extractResponseBody(response: ApiSuccessResponse<UpdateUserInfoEntity>): UpdateUserInfoEntity {
                return super.extractResponseBody(response)
            }
        }
    }
}
