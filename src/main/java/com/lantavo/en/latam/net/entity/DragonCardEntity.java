/*
 * Holds one card record as mutable fields with getters and setters, and carries it between Android
 * components through Parcelable. The protected Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so together the two methods define one wire format. CREATOR is
 * how the platform reaches that constructor. A few methods derive display values:
 * getFormattedDragonCode and getValidDateCompat pass raw fields to formatting helpers, and the has
 * and show methods combine isCardOnFile with emptiness checks. equals, hashCode, toString and both
 * parcel methods each cover every field, so adding a field means editing all five.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lantavo.en.latam.utils.DragonCardHelper;
import com.lantavo.intlapp.utils.FormatUtils;

import java.util.List;
import java.util.Objects;

/**
 * Nothing here validates input. Every setter stores its argument as given, null included, and
 * fields relate to each other only through the few derived getters further down.
 */
public class DragonCardEntity implements Parcelable {

    /**
     * Strings initialised to "" are non-null right after construction. A setter or a parcel read
     * can still replace them with null, because readString returns null for a null that was
     * written, so readers cannot assume non-null.
     */
    private String dragonCode = "";
    /**
     * A separate field from dragonCode, with its own getter, setter and parcel slot. Setting one
     * leaves the other unchanged, and getFormattedDragonCode reads only dragonCode.
     */
    private String dragoncode = "";
    private String chineseName = "";
    private String englishName = "";
    private String agentName = "";
    private String status = "";
    // 卡状态说明
    private String statusText = "";
    private String pointnum = "";
    /**
     * qrcode and qrCode are two independent fields. Each is parceled, printed and compared on its
     * own, so a caller must read the one it actually set.
     */
    private String qrcode = "";
    private String qrCode = "";
    private String validDate = "";
    private String activetime = "";
    /**
     * Booleans have no Parcel string form, so this and every other boolean travels as one byte: 1
     * for true, 0 for false.
     */
    private boolean pointDetail;
    private String tips = "";
    private String balancetype = "";
    private String isTopUp = "";
    private String limitCard = "";
    /**
     * 卡等级
     */
    private String cardPlan = "";
    private String visitDesc = "";
    private String guestVisitPoint = "";
    /**
     * 有效期开始时间
     */
    private String startValidDate = "";
    /**
     * 有效期结束时间
     */
    private String endValidDate = "";
    private String add_visit_note = "";
    private String card_detail_note = "";
    /**
     * 使用说明
     */
    private String use_note = "";
    /**
     * 二维码说明
     */
    private String qrNote = "";


    /**
     * From here on most object fields have no initialiser and stay null until a setter or parcel
     * read fills them, unlike the "" defaults above.
     */
    private String pointComplimentary;
    private String pointComplimentaryNote;
    private String pointPaid;
    private String pointPaidNote;

    private String complimentarypoint;
    private String complimentary_visit_note;
    private String buyPoint;

    /**
     * 代理商id
     */
    private String agentId;

    /**
     * 最后4位卡号
     */
    private String last4CreditNo;
    /**
     * 持卡人
     */
    private String cardHolder;
    /**
     * 卡种简称
     */
    private String cardType;

    /**
     * 发卡行名称
     */
    private String issuerName;

    /**
     * 发卡行名称
     */
    private String issueName;

    /**
     * 有效期
     */
    private String cardValidDate;

    /**
     * One of two timestamp fields whose names differ only in case. getCardValidDateTimeStamp falls
     * back to this one only when cardValidDateTimestamp is 0.
     */
    private long cardValidDateTimeStamp = 0L;

    /**
     * Preferred by getCardValidDateTimeStamp whenever it is nonzero. getValidDateCompat reads this
     * field directly.
     */
    private long cardValidDateTimestamp = 0L;

    /**
     * Null until set. It is parceled with writeTypedList and rebuilt with createTypedArrayList, so
     * its element type must supply a CREATOR.
     */
    private List<DragonCardEquityBean> equityList;
    private String tradeMarkAgentName;
    private String agentType;
    /**
     * 取消时间
     */
    private String cancelTime;
    private String creditCardNo;

    /**
     * 置顶信息
     */
    private NotificationsBean notifications;
    private MainEquity mainEquity;

    /**
     * Parceled the same way as equityList, using the CREATOR of LocalBenefitEntity.
     */
    private List<LocalBenefitEntity> localBenefit;
    /**
     * 剩余可用卡权
     */
    private int available_equity = -1;
    /**
     * Defaults to 0 and travels as an int in the parcel.
     */
    private int point;
    private String isSelected;
    private String bankLogo;
    private String bankLogoThumbnails;

    private boolean isKsa;
    /**
     * True only for objects built by the two public constructors. The Parcel constructor
     * overwrites it with whatever byte was written.
     */
    private boolean isB2B = true;

    /**
     * Set only through the boolean constructor or setNullItem. It is parceled, compared and hashed
     * like any other field.
     */
    private boolean nullItem = false;
    private boolean isExpired;
    private String code;

    private boolean bankCardExpired;
    private String bankCardExpiredDate;
    private String cardDetailNote;

    private boolean supportLounge;

    private boolean duringPreReg;

    private boolean canDelink;

    private boolean isCardOnFile;

    private String id;

    /**
     * Leaves every field at its declared default: "" strings, null objects, false booleans,
     * available_equity -1, point 0 and isB2B true.
     */
    public DragonCardEntity() {
    }

    /**
     * Same defaults as the no-argument constructor, except that nullItem takes the given value.
     */
    public DragonCardEntity(boolean nullItem) {
        this.nullItem = nullItem;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Parcel values carry no names, so
     * swapping two reads of the same type silently puts data in the wrong field. Swapping reads of
     * different types shifts every read that follows.
     */
    protected DragonCardEntity(Parcel in) {
        dragonCode = in.readString();
        dragoncode = in.readString();
        chineseName = in.readString();
        englishName = in.readString();
        agentName = in.readString();
        status = in.readString();
        statusText = in.readString();
        pointnum = in.readString();
        qrcode = in.readString();
        qrCode = in.readString();
        validDate = in.readString();
        activetime = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 encoding used in writeToParcel.
        pointDetail = in.readByte() != 0;
        tips = in.readString();
        balancetype = in.readString();
        isTopUp = in.readString();
        limitCard = in.readString();
        cardPlan = in.readString();
        visitDesc = in.readString();
        guestVisitPoint = in.readString();
        startValidDate = in.readString();
        endValidDate = in.readString();
        add_visit_note = in.readString();
        card_detail_note = in.readString();
        use_note = in.readString();
        qrNote = in.readString();
        pointComplimentary = in.readString();
        pointComplimentaryNote = in.readString();
        pointPaid = in.readString();
        pointPaidNote = in.readString();
        complimentarypoint = in.readString();
        complimentary_visit_note = in.readString();
        buyPoint = in.readString();
        agentId = in.readString();
        last4CreditNo = in.readString();
        cardHolder = in.readString();
        cardType = in.readString();
        issuerName = in.readString();
        issueName = in.readString();
        cardValidDate = in.readString();
        cardValidDateTimeStamp = in.readLong();
        cardValidDateTimestamp = in.readLong();
        // Rebuilds the list via the element CREATOR. A list written as null comes back as null,
        // not as an empty list.
        equityList = in.createTypedArrayList(DragonCardEquityBean.CREATOR);
        tradeMarkAgentName = in.readString();
        agentType = in.readString();
        cancelTime = in.readString();
        creditCardNo = in.readString();
        // From here the read order no longer follows declaration order: bankCardExpiredDate comes
        // before bankCardExpired, then isCardOnFile, supportLounge and isKsa. writeToParcel uses
        // the same sequence, and both must be kept in step.
        bankCardExpiredDate = in.readString();
        bankCardExpired = in.readByte() != 0;
        isCardOnFile = in.readByte() != 0;
        supportLounge = in.readByte() != 0;
        isKsa = in.readByte() != 0;
        // Nested parcelables are read with their own class's loader so the platform can
        // instantiate them. A null written by writeParcelable reads back as null.
        notifications = in.readParcelable(NotificationsBean.class.getClassLoader());
        mainEquity = in.readParcelable(MainEquity.class.getClassLoader());
        localBenefit = in.createTypedArrayList(LocalBenefitEntity.CREATOR);
        available_equity = in.readInt();
        point = in.readInt();
        isSelected = in.readString();
        bankLogo = in.readString();
        bankLogoThumbnails = in.readString();
        // Overwrites the true default from the field initialiser with the transmitted value.
        isB2B = in.readByte() != 0;
        nullItem = in.readByte() != 0;
        isExpired = in.readByte() != 0;
        canDelink = in.readByte() != 0;
        duringPreReg = in.readByte() != 0;
        code = in.readString();
        cardDetailNote = in.readString();
        id = in.readString();
    }


    /**
     * The platform calls createFromParcel to rebuild one instance and newArray when it needs a
     * typed array.
     */
    public static final Creator<DragonCardEntity> CREATOR = new Creator<DragonCardEntity>() {
        @Override
        public DragonCardEntity createFromParcel(Parcel in) {
            return new DragonCardEntity(in);
        }

        @Override
        public DragonCardEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null. Filling it is the
            // caller's job.
            return new DragonCardEntity[size];
        }
    };

    /**
     * Returns -1 when no value was ever set, as the field initialiser shows.
     */
    public int getAvailable_equity() {
        return available_equity;
    }

    public void setAvailable_equity(int available_equity) {
        this.available_equity = available_equity;
    }

    public List<LocalBenefitEntity> getLocalBenefit() {
        return localBenefit;
    }

    public void setLocalBenefit(List<LocalBenefitEntity> localBenefit) {
        this.localBenefit = localBenefit;
    }

    public String getBankCardExpiredDate() {
        return bankCardExpiredDate;
    }

    public void setBankCardExpiredDate(String bankCardExpiredDate) {
        this.bankCardExpiredDate = bankCardExpiredDate;
    }

    public MainEquity getMainEquity() {
        return mainEquity;
    }

    public void setMainEquity(MainEquity mainEquity) {
        this.mainEquity = mainEquity;
    }

    public NotificationsBean getNotifications() {
        return notifications;
    }

    public void setNotifications(NotificationsBean notifications) {
        this.notifications = notifications;
    }

    /**
     * Returns the field as stored, with no fallback to cardValidDateTimeStamp.
     */
    public long getCardValidDateTimestamp() {
        return cardValidDateTimestamp;
    }

    public void setCardValidDateTimestamp(long cardValidDateTimestamp) {
        this.cardValidDateTimestamp = cardValidDateTimestamp;
    }

    // 优先使用 cardValidDateTimestamp，未设置时退回 cardValidDateTimeStamp
    public long getCardValidDateTimeStamp() {

        // Zero means "unset". For example, with cardValidDateTimestamp 0 and
        // cardValidDateTimeStamp 5000 the result is 5000, but with 7000 and 5000 it is 7000. A
        // genuine 0 in the preferred field therefore cannot be told apart from unset.
        if (cardValidDateTimestamp != 0) {
            return cardValidDateTimestamp;
        }

        return cardValidDateTimeStamp;

    }

    /**
     * Only affects the getter's result while cardValidDateTimestamp is 0. Otherwise the preferred
     * field hides this value.
     */
    public void setCardValidDateTimeStamp(long cardValidDateTimeStamp) {
        this.cardValidDateTimeStamp = cardValidDateTimeStamp;
    }

    public boolean isBankCardExpired() {
        return bankCardExpired;
    }

    public void setBankCardExpired(boolean bankCardExpired) {
        this.bankCardExpired = bankCardExpired;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankLogoThumbnails() {
        return bankLogoThumbnails;
    }

    public void setBankLogoThumbnails(String bankLogoThumbnails) {
        this.bankLogoThumbnails = bankLogoThumbnails;
    }

    /**
     * Reports the flag given to the boolean constructor or to setNullItem.
     */
    public boolean getNullItem() {
        return nullItem;
    }

    public void setNullItem(boolean nullItem) {
        this.nullItem = nullItem;
    }

    public String getDragonCode() {
        return dragonCode;
    }

    public String getFormattedDragonCode() {
        // Returns null or "" unchanged without calling the formatter. For example, null gives null
        // and "" gives "".
        if (TextUtils.isEmpty(getDragonCode())) return getDragonCode();
        // Only non-empty codes reach FormatUtils.formatGrouped. The raw dragonCode field itself is
        // never changed.
        return FormatUtils.formatGrouped(getDragonCode());
    }

    public void setDragonCode(String dragonCode) {
        this.dragonCode = dragonCode;
    }

    public String getDragoncode() {
        return dragoncode;
    }

    public void setDragoncode(String dragoncode) {
        this.dragoncode = dragoncode;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getPointnum() {
        return pointnum;
    }

    public void setPointnum(String pointnum) {
        this.pointnum = pointnum;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getActivetime() {
        return activetime;
    }

    public void setActivetime(String activetime) {
        this.activetime = activetime;
    }

    public boolean isPointDetail() {
        return pointDetail;
    }

    public void setPointDetail(boolean pointDetail) {
        this.pointDetail = pointDetail;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getBalancetype() {
        return balancetype;
    }

    public void setBalancetype(String balancetype) {
        this.balancetype = balancetype;
    }

    public String getIsTopUp() {
        return isTopUp;
    }

    public void setIsTopUp(String isTopUp) {
        this.isTopUp = isTopUp;
    }

    public String getLimitCard() {
        return limitCard;
    }

    public void setLimitCard(String limitCard) {
        this.limitCard = limitCard;
    }

    public String getCardPlan() {
        return cardPlan;
    }

    public void setCardPlan(String cardPlan) {
        this.cardPlan = cardPlan;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public String getGuestVisitPoint() {
        return guestVisitPoint;
    }

    public void setGuestVisitPoint(String guestVisitPoint) {
        this.guestVisitPoint = guestVisitPoint;
    }

    public String getStartValidDate() {
        return startValidDate;
    }

    public void setStartValidDate(String startValidDate) {
        this.startValidDate = startValidDate;
    }

    public String getEndValidDate() {
        return endValidDate;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    public String getAdd_visit_note() {
        return add_visit_note;
    }

    public void setAdd_visit_note(String add_visit_note) {
        this.add_visit_note = add_visit_note;
    }

    public String getCard_detail_note() {
        return card_detail_note;
    }

    public void setCard_detail_note(String card_detail_note) {
        this.card_detail_note = card_detail_note;
    }

    public String getUse_note() {
        return use_note;
    }

    public void setUse_note(String use_note) {
        this.use_note = use_note;
    }

    public String getQrNote() {
        return qrNote;
    }

    public void setQrNote(String qrNote) {
        this.qrNote = qrNote;
    }

    public String getPointComplimentary() {
        return pointComplimentary;
    }

    public void setPointComplimentary(String pointComplimentary) {
        this.pointComplimentary = pointComplimentary;
    }

    public String getPointComplimentaryNote() {
        return pointComplimentaryNote;
    }

    public void setPointComplimentaryNote(String pointComplimentaryNote) {
        this.pointComplimentaryNote = pointComplimentaryNote;
    }

    public String getPointPaid() {
        return pointPaid;
    }

    public void setPointPaid(String pointPaid) {
        this.pointPaid = pointPaid;
    }

    public String getPointPaidNote() {
        return pointPaidNote;
    }

    public void setPointPaidNote(String pointPaidNote) {
        this.pointPaidNote = pointPaidNote;
    }

    public String getComplimentarypoint() {
        return complimentarypoint;
    }

    public void setComplimentarypoint(String complimentarypoint) {
        this.complimentarypoint = complimentarypoint;
    }

    public String getComplimentary_visit_note() {
        return complimentary_visit_note;
    }

    public void setComplimentary_visit_note(String complimentary_visit_note) {
        this.complimentary_visit_note = complimentary_visit_note;
    }

    public String getBuyPoint() {
        return buyPoint;
    }

    public void setBuyPoint(String buyPoint) {
        this.buyPoint = buyPoint;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getLast4CreditNo() {
        return last4CreditNo;
    }

    public void setLast4CreditNo(String last4CreditNo) {
        this.last4CreditNo = last4CreditNo;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getCardValidDate() {
        return cardValidDate;
    }

    public void setCardValidDate(String cardValidDate) {
        this.cardValidDate = cardValidDate;
    }

    public String getValidDateCompat() {
        // Passes the raw cardValidDateTimestamp field and cardValidDate to
        // DragonCardHelper.formatValidDate. It does not use the fallback in
        // getCardValidDateTimeStamp, so a value held only in cardValidDateTimeStamp never reaches
        // the helper.
        return DragonCardHelper.formatValidDate(cardValidDateTimestamp, cardValidDate);
    }

    public boolean getIsB2B() {
        return isB2B;
    }

    public void setIsB2B(boolean isB2B) {
        this.isB2B = isB2B;
    }

    public List<DragonCardEquityBean> getEquityList() {
        return equityList;
    }

    public void setEquityList(List<DragonCardEquityBean> equityList) {
        this.equityList = equityList;
    }

    public String getTradeMarkAgentName() {
        return tradeMarkAgentName;
    }

    public void setTradeMarkAgentName(String tradeMarkAgentName) {
        this.tradeMarkAgentName = tradeMarkAgentName;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public boolean isSupportLounge() {
        return supportLounge;
    }

    public void setSupportLounge(boolean supportLounge) {
        this.supportLounge = supportLounge;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public String getCardDetailNote() {
        return cardDetailNote;
    }

    public void setCardDetailNote(String cardDetailNote) {
        this.cardDetailNote = cardDetailNote;
    }

    public boolean isCanDelink() {
        return canDelink;
    }

    public void setCanDelink(boolean canDelink) {
        this.canDelink = canDelink;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setDuringPreReg(boolean duringPreReg) {
        this.duringPreReg = duringPreReg;
    }

    public boolean isDuringPreReg() {
        return duringPreReg;
    }

    // 获取展示发卡行和卡种
    public String getIssuerAndCardType() {
        // Reads issueName, not issuerName, and ignores isCardOnFile. The result is built for
        // display whether or not the show methods would allow it.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(issueName)) {
            sb.append(issueName);
        }
        if (!TextUtils.isEmpty(cardType)) {
            // The newline goes in only when something is already appended, so no separator leads
            // or trails. For example, issueName "Bank A" with cardType "Visa" gives "Bank
            // A\nVisa", and cardType "Visa" alone gives "Visa".
            if (!TextUtils.isEmpty(sb)) {
                sb.append('\n');
            }
            sb.append(cardType);
        }
        // When both issueName and cardType are null or empty, the result is "" rather than null.
        return sb.toString();
    }

    /**
     * Checks issuerName, while showIssueName checks issueName. The two can disagree when only one
     * of those fields is filled.
     */
    public boolean hasIssueName() {
        return isCardOnFile && !TextUtils.isEmpty(issuerName);
    }

    /**
     * Gives the same result as showCardType: both require isCardOnFile and a non-empty cardType.
     */
    public boolean hasCardType() {
        return isCardOnFile && !TextUtils.isEmpty(cardType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsCardOnFile() {
        return isCardOnFile;
    }

    public void setIsCardOnFile(boolean isCardOnFile) {
        this.isCardOnFile = isCardOnFile;
    }

    /**
     * Returns the flag stored by setIsKsa or read from the parcel. It defaults to false.
     */
    public boolean getIsKsa() {
        return isKsa;
    }

    public void setIsKsa(boolean ksa) {
        isKsa = ksa;
    }

    /**
     * False whenever isCardOnFile is false, even if issueName has text.
     */
    public boolean showIssueName() {
        return isCardOnFile && !TextUtils.isEmpty(issueName);
    }

    public boolean showCardType() {
        return isCardOnFile && !TextUtils.isEmpty(cardType);
    }

    /**
     * The early return repeats the isCardOnFile check already inside both show methods. The result
     * always equals showCardType() || showIssueName().
     */
    public boolean showCreditField() {
        if (!isCardOnFile) return false;
        // For example, with isCardOnFile true, issueName "" and cardType "Visa", the result is
        // true because showCardType alone is enough.
        return showCardType() || showIssueName();
    }

    @Override
    public String toString() {
        // Prints every field, including creditCardNo and cardHolder, so anything that logs this
        // string writes those values too. Nested objects and lists appear through their own
        // toString. duringPreReg and canDelink are printed inside quotes although they are
        // booleans.
        return "DragonCardEntity{" +
                "dragonCode='" + dragonCode + '\'' +
                ", dragoncode='" + dragoncode + '\'' +
                ", chineseName='" + chineseName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", agentName='" + agentName + '\'' +
                ", status='" + status + '\'' +
                ", statusText='" + statusText + '\'' +
                ", pointnum='" + pointnum + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", validDate='" + validDate + '\'' +
                ", activetime='" + activetime + '\'' +
                ", pointDetail=" + pointDetail +
                ", tips='" + tips + '\'' +
                ", balancetype='" + balancetype + '\'' +
                ", isTopUp='" + isTopUp + '\'' +
                ", limitCard='" + limitCard + '\'' +
                ", cardPlan='" + cardPlan + '\'' +
                ", visitDesc='" + visitDesc + '\'' +
                ", guestVisitPoint='" + guestVisitPoint + '\'' +
                ", startValidDate='" + startValidDate + '\'' +
                ", endValidDate='" + endValidDate + '\'' +
                ", add_visit_note='" + add_visit_note + '\'' +
                ", card_detail_note='" + card_detail_note + '\'' +
                ", use_note='" + use_note + '\'' +
                ", qrNote='" + qrNote + '\'' +
                ", pointComplimentary='" + pointComplimentary + '\'' +
                ", pointComplimentaryNote='" + pointComplimentaryNote + '\'' +
                ", pointPaid='" + pointPaid + '\'' +
                ", pointPaidNote='" + pointPaidNote + '\'' +
                ", complimentarypoint='" + complimentarypoint + '\'' +
                ", complimentary_visit_note='" + complimentary_visit_note + '\'' +
                ", buyPoint='" + buyPoint + '\'' +
                ", agentId='" + agentId + '\'' +
                ", last4CreditNo='" + last4CreditNo + '\'' +
                ", cardHolder='" + cardHolder + '\'' +
                ", cardType='" + cardType + '\'' +
                ", issuerName='" + issuerName + '\'' +
                ", issueName='" + issueName + '\'' +
                ", cardValidDate='" + cardValidDate + '\'' +
                ", cardValidDateTimeStamp=" + cardValidDateTimeStamp +
                ", cardValidDateTimestamp=" + cardValidDateTimestamp +
                ", equityList=" + equityList +
                ", tradeMarkAgentName='" + tradeMarkAgentName + '\'' +
                ", agentType='" + agentType + '\'' +
                ", cancelTime='" + cancelTime + '\'' +
                ", creditCardNo='" + creditCardNo + '\'' +
                ", bankCardExpiredDate='" + bankCardExpiredDate + '\'' +
                ", bankCardExpired=" + bankCardExpired +
                ", isCardOnFile=" + isCardOnFile +
                ", supportLounge=" + supportLounge +
                ", isKsa=" + isKsa +
                ", notifications=" + notifications +
                ", mainEquity=" + mainEquity +
                ", localBenefit=" + localBenefit +
                ", available_equity=" + available_equity +
                ", point=" + point +
                ", isSelected='" + isSelected + '\'' +
                ", bankLogo='" + bankLogo + '\'' +
                ", bankLogoThumbnails='" + bankLogoThumbnails + '\'' +
                ", isB2B=" + isB2B +
                ", nullItem=" + nullItem +
                ", isExpired=" + isExpired +
                ", code='" + code + '\'' +
                ", cardDetailNote='" + cardDetailNote + '\'' +
                ", duringPreReg='" + duringPreReg + '\'' +
                ", canDelink='" + canDelink + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * Returns 0 because no field holds a file descriptor. Nested parcelables are not consulted
     * here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Any field added, removed or
     * reordered here needs the same change there, or every later value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dragonCode);
        dest.writeString(dragoncode);
        dest.writeString(chineseName);
        dest.writeString(englishName);
        dest.writeString(agentName);
        dest.writeString(status);
        dest.writeString(statusText);
        dest.writeString(pointnum);
        dest.writeString(qrcode);
        dest.writeString(qrCode);
        dest.writeString(validDate);
        dest.writeString(activetime);
        // Booleans are stored as 1 or 0 bytes, which the reader turns back with "!= 0".
        dest.writeByte((byte) (pointDetail ? 1 : 0));
        dest.writeString(tips);
        dest.writeString(balancetype);
        dest.writeString(isTopUp);
        dest.writeString(limitCard);
        dest.writeString(cardPlan);
        dest.writeString(visitDesc);
        dest.writeString(guestVisitPoint);
        dest.writeString(startValidDate);
        dest.writeString(endValidDate);
        dest.writeString(add_visit_note);
        dest.writeString(card_detail_note);
        dest.writeString(use_note);
        dest.writeString(qrNote);
        dest.writeString(pointComplimentary);
        dest.writeString(pointComplimentaryNote);
        dest.writeString(pointPaid);
        dest.writeString(pointPaidNote);
        dest.writeString(complimentarypoint);
        dest.writeString(complimentary_visit_note);
        dest.writeString(buyPoint);
        dest.writeString(agentId);
        dest.writeString(last4CreditNo);
        dest.writeString(cardHolder);
        dest.writeString(cardType);
        dest.writeString(issuerName);
        dest.writeString(issueName);
        dest.writeString(cardValidDate);
        dest.writeLong(cardValidDateTimeStamp);
        dest.writeLong(cardValidDateTimestamp);
        // Handles a null list by writing a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(equityList);
        dest.writeString(tradeMarkAgentName);
        dest.writeString(agentType);
        dest.writeString(cancelTime);
        dest.writeString(creditCardNo);
        dest.writeString(bankCardExpiredDate);
        dest.writeByte((byte) (bankCardExpired ? 1 : 0));
        dest.writeByte((byte) (isCardOnFile ? 1 : 0));
        dest.writeByte((byte) (supportLounge ? 1 : 0));
        dest.writeByte((byte) (isKsa ? 1 : 0));
        // Passes flags on so nested parcelables see the same write context. Null is allowed and
        // reads back as null.
        dest.writeParcelable(notifications, flags);
        dest.writeParcelable(mainEquity, flags);
        dest.writeTypedList(localBenefit);
        // Written as an int, so the -1 default survives the round trip unchanged.
        dest.writeInt(available_equity);
        dest.writeInt(point);
        dest.writeString(isSelected);
        dest.writeString(bankLogo);
        dest.writeString(bankLogoThumbnails);
        dest.writeByte((byte) (isB2B ? 1 : 0));
        dest.writeByte((byte) (nullItem ? 1 : 0));
        dest.writeByte((byte) (isExpired ? 1 : 0));
        dest.writeByte((byte) (canDelink ? 1 : 0));
        dest.writeByte((byte) (duringPreReg ? 1 : 0));
        dest.writeString(code);
        dest.writeString(cardDetailNote);
        // id is the last value written and must stay last in the reader as well.
        dest.writeString(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        DragonCardEntity that = (DragonCardEntity) o;
        // Compares every field. Primitives use ==, and objects use Objects.equals, which treats
        // two nulls as equal. List and nested-object comparisons rely on those types' own equals.
        // Two objects differing only in a display-irrelevant field, such as bankLogoThumbnails,
        // are still unequal.
        return Objects.equals(id, that.id) && canDelink == that.canDelink && duringPreReg == that.duringPreReg && pointDetail == that.pointDetail && cardValidDateTimeStamp == that.cardValidDateTimeStamp && cardValidDateTimestamp == that.cardValidDateTimestamp && bankCardExpired == that.bankCardExpired && isCardOnFile == that.isCardOnFile && supportLounge == that.supportLounge && isKsa == that.isKsa && available_equity == that.available_equity && point == that.point && isB2B == that.isB2B && nullItem == that.nullItem && isExpired == that.isExpired && Objects.equals(dragonCode, that.dragonCode) && Objects.equals(dragoncode, that.dragoncode) && Objects.equals(chineseName, that.chineseName) && Objects.equals(englishName, that.englishName) && Objects.equals(agentName, that.agentName) && Objects.equals(status, that.status) && Objects.equals(statusText, that.statusText) && Objects.equals(pointnum, that.pointnum) && Objects.equals(qrcode, that.qrcode) && Objects.equals(qrCode, that.qrCode) && Objects.equals(validDate, that.validDate) && Objects.equals(activetime, that.activetime) && Objects.equals(tips, that.tips) && Objects.equals(balancetype, that.balancetype) && Objects.equals(isTopUp, that.isTopUp) && Objects.equals(limitCard, that.limitCard) && Objects.equals(cardPlan, that.cardPlan) && Objects.equals(visitDesc, that.visitDesc) && Objects.equals(guestVisitPoint, that.guestVisitPoint) && Objects.equals(startValidDate, that.startValidDate) && Objects.equals(endValidDate, that.endValidDate) && Objects.equals(add_visit_note, that.add_visit_note) && Objects.equals(card_detail_note, that.card_detail_note) && Objects.equals(use_note, that.use_note) && Objects.equals(qrNote, that.qrNote) && Objects.equals(pointComplimentary, that.pointComplimentary) && Objects.equals(pointComplimentaryNote, that.pointComplimentaryNote) && Objects.equals(pointPaid, that.pointPaid) && Objects.equals(pointPaidNote, that.pointPaidNote) && Objects.equals(complimentarypoint, that.complimentarypoint) && Objects.equals(complimentary_visit_note, that.complimentary_visit_note) && Objects.equals(buyPoint, that.buyPoint) && Objects.equals(agentId, that.agentId) && Objects.equals(last4CreditNo, that.last4CreditNo) && Objects.equals(cardHolder, that.cardHolder) && Objects.equals(cardType, that.cardType) && Objects.equals(issuerName, that.issuerName) && Objects.equals(issueName, that.issueName) && Objects.equals(cardValidDate, that.cardValidDate) && Objects.equals(equityList, that.equityList) && Objects.equals(tradeMarkAgentName, that.tradeMarkAgentName) && Objects.equals(agentType, that.agentType) && Objects.equals(cancelTime, that.cancelTime) && Objects.equals(creditCardNo, that.creditCardNo) && Objects.equals(bankCardExpiredDate, that.bankCardExpiredDate) && Objects.equals(notifications, that.notifications) && Objects.equals(mainEquity, that.mainEquity) && Objects.equals(localBenefit, that.localBenefit) && Objects.equals(isSelected, that.isSelected) && Objects.equals(bankLogo, that.bankLogo) && Objects.equals(bankLogoThumbnails, that.bankLogoThumbnails) && Objects.equals(code, that.code) && Objects.equals(cardDetailNote, that.cardDetailNote);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal objects at equal hash
        // codes. A field added to equals but not here, or the other way round, breaks hashed
        // collections. Objects.hash boxes the primitives into a fresh array on every call, and a
        // mutable object whose fields change after being added to a HashSet or HashMap key can no
        // longer be found there.
        return Objects.hash(id, canDelink, duringPreReg, dragonCode, dragoncode, chineseName, englishName, agentName, status, statusText, pointnum, qrcode, qrCode, validDate, activetime, pointDetail, tips, balancetype, isTopUp, limitCard, cardPlan, visitDesc, guestVisitPoint, startValidDate, endValidDate, add_visit_note, card_detail_note, use_note, qrNote, pointComplimentary, pointComplimentaryNote, pointPaid, pointPaidNote, complimentarypoint, complimentary_visit_note, buyPoint, agentId, last4CreditNo, cardHolder, cardType, issuerName, issueName, cardValidDate, cardValidDateTimeStamp, cardValidDateTimestamp, equityList, tradeMarkAgentName, agentType, cancelTime, creditCardNo, bankCardExpiredDate, bankCardExpired, isCardOnFile, supportLounge, isKsa, notifications, mainEquity, localBenefit, available_equity, point, isSelected, bankLogo, bankLogoThumbnails, isB2B, nullItem, isExpired, code, cardDetailNote);
    }
}
