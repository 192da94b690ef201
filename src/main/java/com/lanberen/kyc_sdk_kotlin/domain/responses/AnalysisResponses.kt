/*
 * Gson targets for the server's image-analysis, liveness, decision and OTP answers, with checks
 * that turn an analysis answer into pass or fail for the page that asked.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType

data class ImageAnalysisResponse(val entity: Entity? = null) {
    data class Entity(val face: Face? = null)

    /**
     * faceSuccess with no config: detected true with brightness 35 fails because the floor is 40;
     * brightness 50 with glasses true fails because glassesCheck defaults to true; a missing
     * brightness counts as 0.
     */
    data class Face(val detected: Boolean? = null, val brightness: Int? = null, val glasses: Boolean? = null) {
        /** A face was found, bright enough for the page, and without glasses where the page checks them. */
        fun faceSuccess(config: Config?): Boolean =
            detected == true && (brightness ?: 0) >= (config?.brightnessThreshold ?: 40) &&
                !((config?.glassesCheck ?: true) && glasses == true)
    }
}

data class DocImageAnalysisResponse(val entity: Entity? = null) {
    data class Entity(val id: IdAnalysis? = null)

    data class IdAnalysis(val details: Details? = null, val message: String? = null)

    /** type: the server key of the document found in the image. */
    data class Details(val type: String? = null) {
        /**
         * Fails when no type was found or docType is null; otherwise the detected server key must
         * equal docType's serverKey.
         */
        fun docSucceed(docType: GovDocType?): Boolean = type != null && type == docType?.serverKey

        fun analysisErrorMsg(docType: GovDocType?): String? =
            if (type == null || docType == null) null else "This is not a ${docType.title}, please try again"
    }
}

data class LivenessCheckResponse(val entity: Entity? = null) {
    data class Entity(val match: Boolean? = null)
}

/** status: a DecisionStatus name (approved, failed, pending). */
data class DecisionResponse(val entity: Entity? = null) {
    data class Entity(val status: String? = null)
}

data class SendOtpResponse(val entity: List<SendOtpEntity>)

data class SendOtpEntity(val status: String?, val referenceId: String, val destination: String)

open class ValidateOtpResponse(val entity: Entity) {
    data class Entity(val valid: Boolean)
}
