/*
 * Holds a user's point-based entitlement state as a Parcelable value, with companion factories
 * that build each state: available points, pay-as-you-go only, locked, unlimited, and a loading
 * placeholder. Most point counts are carried as strings, while lockPointNum and availablePoint are
 * Int. The equals and hashCode overrides compare and hash the same fields in the same order, so
 * instances that are equal always hash alike. Because loading is left out of both, replacing a
 * placeholder with real data differs only when some other field changes.
 */
package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the primary-constructor properties, so loading is still
 * written to and read from the parcel even though equality ignores it.
 */
@Parcelize
data class MainEquity(
    var equityPointNum: String?,
    var maxPointNum: String?,
    var usedPointNum: String?,
    var equityDesc: String?,
    var additionDesc: String?,

    var equityList: List<EquityEntity>?,
    var freePoint: List<EquityEntity>?,
    var chargePoint: List<EquityEntity>?,
    var paygOnly: Boolean?,
    var unlimited: Boolean?,
    var lock: Boolean? = false,
    var lockPointNum: Int?,

    var partnerPoint: String? = null,
    var partnerDesc: String? = null,
    var supportLounge: Boolean = true,
    var availablePoint: Int = 0,

    var loading: Boolean? = null,

) : Parcelable {

    // loading 不参与 equals 比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A data class cannot be subclassed, so this check passes only for another MainEquity and
        // makes the cast below safe.
        if (javaClass != other?.javaClass) return false

        other as MainEquity

        // List fields compare with the lists' own equals, so EquityEntity's equality decides
        // whether two lists match.
        if (equityPointNum != other.equityPointNum) return false
        if (maxPointNum != other.maxPointNum) return false
        if (usedPointNum != other.usedPointNum) return false
        if (equityDesc != other.equityDesc) return false
        if (additionDesc != other.additionDesc) return false
        if (equityList != other.equityList) return false
        if (freePoint != other.freePoint) return false
        if (chargePoint != other.chargePoint) return false
        if (paygOnly != other.paygOnly) return false
        if (unlimited != other.unlimited) return false
        if (lock != other.lock) return false
        if (lockPointNum != other.lockPointNum) return false
        if (partnerPoint != other.partnerPoint) return false
        if (partnerDesc != other.partnerDesc) return false
        if (supportLounge != other.supportLounge) return false
        // A loading placeholder equals any instance whose other fields are all null, whose
        // supportLounge is false and whose availablePoint is 0, whatever its loading value.
        return availablePoint == other.availablePoint
    }

    // loading 不参与 hashCode 计算
    override fun hashCode(): Int {
        // Each null field contributes 0, and every step multiplies the running total by 31 before
        // adding the next field, so field order changes the result.
        var result = equityPointNum?.hashCode() ?: 0
        result = 31 * result + (maxPointNum?.hashCode() ?: 0)
        result = 31 * result + (usedPointNum?.hashCode() ?: 0)
        result = 31 * result + (equityDesc?.hashCode() ?: 0)
        result = 31 * result + (additionDesc?.hashCode() ?: 0)
        result = 31 * result + (equityList?.hashCode() ?: 0)
        result = 31 * result + (freePoint?.hashCode() ?: 0)
        result = 31 * result + (chargePoint?.hashCode() ?: 0)
        result = 31 * result + (paygOnly?.hashCode() ?: 0)
        result = 31 * result + (unlimited?.hashCode() ?: 0)
        result = 31 * result + (lock?.hashCode() ?: 0)
        // The Int is added directly, so null and 0 hash alike; equals still tells them apart,
        // which is allowed.
        result = 31 * result + (lockPointNum ?: 0)
        result = 31 * result + (partnerPoint?.hashCode() ?: 0)
        result = 31 * result + (partnerDesc?.hashCode() ?: 0)
        // supportLounge and availablePoint are non-null, so they need no null fallback.
        result = 31 * result + supportLounge.hashCode()
        result = 31 * result + availablePoint
        return result
    }

    /**
     * Every factory passes null for the three lists and for the partner fields. Every factory
     * except newLoadingEntity leaves supportLounge true, availablePoint 0 and loading null. The
     * pay-as-you-go, locked and unlimited factories set the three string counts to "0" and mark
     * their state with exactly one of paygOnly, lock or unlimited set to true.
     */
    companion object {
        /**
         * @param equityPointNum 含免费积分数量的总积分数量
         * @param maxPointNum    总额度
         * @param usedPointNum   已使用额度
         * @param equityDesc     可用权益文案
         * @param additionDesc   点数文案
         */
        fun newAvailableEntity(
            equityPointNum: String,
            maxPointNum: String,
            usedPointNum: String,
            lockPointNum: Int?,
            equityDesc: String?,
            additionDesc: String?
        ) = MainEquity(
            equityPointNum,
            maxPointNum,
            usedPointNum,
            equityDesc,
            additionDesc,
            null,
            null,
            null,
            paygOnly = false,
            unlimited = false,
            lock = false,
            lockPointNum = lockPointNum
        )

        /**
         * 按量付费积分权益
         */
        fun newPayAsYouGoEntity(
            equityDesc: String?,
            additionDesc: String?
        ) = MainEquity(
            "0",
            "0",
            "0",
            equityDesc,
            additionDesc,
            null,
            null,
            null,
            paygOnly = true,
            unlimited = false,
            lock = false,
            lockPointNum = 0
        )

        /**
         * 锁定积分权益
         */
        fun newLockedEntity(
            equityDesc: String?,
            additionDesc: String?,
            lockPointNum: Int?
        ) = MainEquity(
            "0",
            "0",
            "0",
            equityDesc,
            additionDesc,
            null,
            null,
            null,
            paygOnly = false,
            unlimited = false,
            lock = true,
            lockPointNum = lockPointNum,
        )

        /**
         * 无限制权益
         */
        fun newUnlimitedEntity(
            equityDesc: String?,
            additionDesc: String?
        ) = MainEquity(
            "0",
            "0",
            "0",
            equityDesc,
            additionDesc,
            null,
            null,
            null,
            paygOnly = false,
            unlimited = true,
            lock = false,
            lockPointNum = 0
        )

        /**
         * 加载中的权益
         */
        fun newLoadingEntity() = MainEquity(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            paygOnly = null,
            unlimited = null,
            lock = null,
            lockPointNum = null,
            partnerPoint = null,
            partnerDesc = null,
            supportLounge = false,
            availablePoint = 0,
            loading = true,
        )
    }
}
