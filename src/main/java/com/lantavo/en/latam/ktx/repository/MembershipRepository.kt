/*
 * Provides two network-only loaders, one for membership benefits and one for membership notes;
 * each is a VACNetworkBoundResource that sends an EmptyReq to LatamApi. Nothing is cached:
 * loadFromDb yields an empty LiveData, shouldFetch is always true and saveCallResult is empty.
 * Each call therefore fetches anew, and results are not persisted here.
 */
package com.lantavo.en.latam.ktx.repository

import app.ext.ImmutableLiveData
import app.net.LatamApi
import androidx.lifecycle.LiveData
import com.lantavo.en.latam.ktx.req.EmptyReq
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity
import com.lantavo.en.latam.net.entity.MembershipNoteEntity
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

/**
 * Repository for membership data
 */
class MembershipRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors
) {
    
    /**
     * Get membership benefits
     */
    fun loadMembershipBenefits() = object : VACNetworkBoundResource<BaseResponseEntity<List<MembershipBenefitEntity>>, BaseResponseEntity<List<MembershipBenefitEntity>>>(appExecutors) {

        override fun shouldFetch(data: BaseResponseEntity<List<MembershipBenefitEntity>>?): Boolean {
            // Always true, because loadFromDb never provides data to compare against.
            return true
        }

        override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<List<MembershipBenefitEntity>>>> {
            return apiService.getMembershipBenefits(EmptyReq())
        }

        override fun loadFromDb(): LiveData<BaseResponseEntity<List<MembershipBenefitEntity>>> {
            return ImmutableLiveData.empty()
        }

        // Empty, so fetched benefits are not written to any store and the next load fetches them
        // again.
        override fun saveCallResult(item: BaseResponseEntity<List<MembershipBenefitEntity>>) {
        }
    }

    fun loadMembershipNotes() = object : VACNetworkBoundResource<BaseResponseEntity<List<MembershipNoteEntity>>, BaseResponseEntity<List<MembershipNoteEntity>>>(appExecutors) {

        override fun shouldFetch(data: BaseResponseEntity<List<MembershipNoteEntity>>?): Boolean {
            // Uses the same policy as the benefits loader, so notes are fetched on every load.
            return true
        }

        override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<List<MembershipNoteEntity>>>> {
            return apiService.getMembershipNotes(EmptyReq())
        }

        override fun loadFromDb(): LiveData<BaseResponseEntity<List<MembershipNoteEntity>>> {
            return ImmutableLiveData.empty()
        }

        // Notes are not stored either.
        override fun saveCallResult(item: BaseResponseEntity<List<MembershipNoteEntity>>) {
        }
    }
}
