/*
 * Holds a configuration response that Gson deserializes, with @SerializedName mapping JSON keys,
 * including hyphenated ones like "za-id", onto Kotlin properties. Most properties are nullable
 * flags, and each helper counts only an explicit true as enabled, so null and false behave the
 * same. The helpers turn those flags into ordered lists of string keys: GovDocType and
 * BusinessType server keys, plus literal verification names.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

import com.lanberen.kyc_sdk_kotlin.ui.utils.BusinessType
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, and brightnessThreshold (40) and glassesCheck (true) are the only
 * properties that are non-null.
 */
data class Config(
    @SerializedName("default")
    var default: String? = null,
    @SerializedName("passport")
    var passport: Boolean? = null,
    @SerializedName("dl")
    var dl: Boolean? = null,
    @SerializedName("voter")
    var voter: Boolean? = null,
    @SerializedName("vnin")
    var vnin: Boolean? = null,
    @SerializedName("bvn")
    var bvn: Boolean? = null,
    @SerializedName("bvnAdvance")
    var bvnAdvance: Boolean? = null,
    @SerializedName("selfie")
    var selfie: Boolean? = null,
    @SerializedName("otp")
    var otp: Boolean? = null,
    @SerializedName("national")
    var national: Boolean? = null,
    @SerializedName("nin")
    var nin: Boolean? = null,
    @SerializedName("cac")
    var cac: Boolean? = null,
    @SerializedName("tin")
    var tin: Boolean? = null,
    @SerializedName("za-id")
    var zaId: Boolean? = null,
    @SerializedName("gh-dl")
    var ghDl: Boolean? = null,
    @SerializedName("gh-voter")
    var ghVoter: Boolean? = null,
    @SerializedName("tz-nin")
    var tzNin: Boolean? = null,
    @SerializedName("ug-id")
    var ugId: Boolean? = null,
    @SerializedName("ke-id")
    var keId: Boolean? = null,
    @SerializedName("ke-dl")
    var keDl: Boolean? = null,
    @SerializedName("ke-kra")
    var keKra: Boolean? = null,
    @SerializedName("sa-dl")
    var saDl: Boolean? = null,
    @SerializedName("sa-id")
    var saId: Boolean? = null,
    @SerializedName("verification")
    var verification: Boolean? = null,
    @SerializedName("utilityBill")
    var utilityBill: Boolean? = null,
    @SerializedName("liveLocation")
    var liveLocation: Boolean? = null,
    @SerializedName("buildingPhotos")
    var buildingPhotos: Boolean? = null,
    @SerializedName("hideUpload")
    var hideUpload: Boolean? = null,
    @SerializedName("whatsappVerification")
    var whatsappVerification: Boolean? = null,
    @SerializedName("whatsappOtp")
    var whatsappOtp: Boolean? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("version")
    var version: Int? = null,
    @SerializedName("instruction")
    var instruction: String? = null,
    @SerializedName("information")
    var information: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("brightnessThreshold")
    var brightnessThreshold: Int = 40,
    @SerializedName("glassesCheck")
    var glassesCheck: Boolean = true,
    @SerializedName("disposable")
    var disposable: Boolean? = null,
    @SerializedName("freeProvider")
    var freeProvider: Boolean? = null,
    @SerializedName("mode")
    var mode: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("flipCamera")
    var flipCamera: Boolean? = null,
    @SerializedName("questions")
    var questions: List<Question>? = null
){
    fun getOtpVerificationTypes():List<String>{
        // "OTP" always comes first and is added once when either otp or verification is true;
        // listOfNotNull drops disabled entries, so the result has zero to two items.
        return listOfNotNull(
            if (otp == true || verification == true) "OTP" else null,
            if (whatsappVerification == true) "Whatsapp" else null
        )
    }

    // Unlike the other helpers, this returns the raw flags with nulls included, always eight
    // entries in this order, and reads none of the country-prefixed flags.
    fun getIds(): List<Boolean?> {
        return listOf(
            passport, dl, bvnAdvance, voter, vnin, bvn, national, nin
        )
    }

    // Keys follow the order of the checks below, each at most once; for example, passport=true and
    // nin=true gives the PASSPORT key, then the NIN key.
    fun getGovIds(): List<String>{
        val list : MutableList<String> = mutableListOf()

        if (passport == true){
            list.add(GovDocType.PASSPORT.serverKey)
        }

        // The dl flag and the country-prefixed variants collapse into one DL key, so dl=true with
        // keDl=true still adds it once.
        if (dl == true || keDl == true || saDl == true || ghDl == true){
            list.add(GovDocType.DL.serverKey)
        }

        if (bvn == true){
            list.add(GovDocType.BVN.serverKey)
        }

        if (bvnAdvance == true){
            list.add(GovDocType.BVN_ADVANCE.serverKey)
        }

        if (voter == true){
            list.add(GovDocType.VOTER.serverKey)
        }

        if (nin == true){
            list.add(GovDocType.NIN.serverKey)
        }

        if (vnin == true){
            list.add(GovDocType.VNIN.serverKey)
        }

        // The same merging applies here, while zaId, tzNin, ghVoter and keKra are not read
        // anywhere in this method.
        if (national == true || keId == true || saId == true || ugId == true){
            list.add(GovDocType.NATIONAL.serverKey)
        }

        return list
    }

    // Reads otp and whatsappOtp but neither verification nor whatsappVerification, so its result
    // can differ from getOtpVerificationTypes for the same config.
    fun getVerificationMethods(): List<String>{
        val list : MutableList<String> = mutableListOf()

        if (otp == true){
            list.add("otp")
        }

        if (whatsappOtp == true){
            list.add("whatsappOtp")
        }

        if (selfie == true){
            // Only version exactly 3 picks "selfie"; null or any other number, such as 2, falls
            // through to "selfie-video".
            if (version != null && version == 3){
                list.add("selfie")
            }else{
                list.add("selfie-video")
            }
        }

        return list
    }

    fun getBusinessTypes(): List<String>{
        val list : MutableList<String> = mutableListOf()

        // Gives CAC before TIN when both are true, and an empty list when neither is.
        if (cac == true){
            list.add(BusinessType.CAC.serverKey)
        }

        if (tin == true){
            list.add(BusinessType.TIN.serverKey)
        }

        return list
    }
}
