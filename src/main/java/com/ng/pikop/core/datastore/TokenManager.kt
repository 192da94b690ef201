/*
 * Stores the signed-in session in a single Preferences DataStore and exposes each field as its own
 * Flow. saveTokens writes every field in one edit, so readers never see half of a new session, and
 * clearTokens removes everything. Separately, a process-wide SharedFlow in the companion carries
 * session-expiry events, which network code can emit without holding a TokenManager.
 */
package com.ng.pikop.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

// One store per process, however many TokenManagers are built.
private val Context.sessionStore by preferencesDataStore(name = "pikop_session")

/** The signed-in session: tokens and the user's profile fields, kept in DataStore. */
@Singleton
class TokenManager @Inject constructor(@ApplicationContext context: Context) {
    enum class SessionEvent { EXPIRED }

    private val store = context.applicationContext.sessionStore

    // Each getter maps the whole preferences snapshot, so it emits again when any key changes, not
    // only its own; a missing key emits null.
    fun getAccessToken(): Flow<String?> = store.data.map { it[ACCESS_TOKEN] }
    fun getRefreshToken(): Flow<String?> = store.data.map { it[REFRESH_TOKEN] }
    fun getUserId(): Flow<String?> = store.data.map { it[USER_ID] }
    fun getUserEmail(): Flow<String?> = store.data.map { it[EMAIL] }
    fun getUserRole(): Flow<String?> = store.data.map { it[ROLE] }
    fun getUserName(): Flow<String?> = store.data.map { it[FULL_NAME] }
    fun getUserPhone(): Flow<String?> = store.data.map { it[PHONE] }
    fun getReferralCode(): Flow<String?> = store.data.map { it[REFERRAL_CODE] }
    fun getKycStatus(): Flow<String?> = store.data.map { it[KYC_STATUS] }
    // Unlike the string fields, a missing verified flag reads as false.
    fun getIsVerified(): Flow<Boolean> = store.data.map { it[IS_VERIFIED] ?: false }

    suspend fun saveTokens(
        accessToken: String, refreshToken: String, userId: String, email: String, role: String,
        fullName: String?, phone: String?, isVerified: Boolean, referralCode: String, kycStatus: String?,
    ) {
        store.edit {
            it[ACCESS_TOKEN] = accessToken
            it[REFRESH_TOKEN] = refreshToken
            it[USER_ID] = userId
            it[EMAIL] = email
            it[ROLE] = role
            // Nullable fields are removed when null, so a value from an earlier session cannot
            // survive into this one; the required fields are always overwritten.
            if (fullName != null) it[FULL_NAME] = fullName else it.remove(FULL_NAME)
            if (phone != null) it[PHONE] = phone else it.remove(PHONE)
            it[IS_VERIFIED] = isVerified
            it[REFERRAL_CODE] = referralCode
            if (kycStatus != null) it[KYC_STATUS] = kycStatus else it.remove(KYC_STATUS)
        }
    }

    suspend fun clearTokens() {
        store.edit { it.clear() }
    }

    companion object {
        private val ACCESS_TOKEN = stringPreferencesKey("access_token")
        private val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        private val USER_ID = stringPreferencesKey("user_id")
        private val EMAIL = stringPreferencesKey("email")
        private val ROLE = stringPreferencesKey("role")
        private val FULL_NAME = stringPreferencesKey("full_name")
        private val PHONE = stringPreferencesKey("phone")
        private val IS_VERIFIED = booleanPreferencesKey("is_verified")
        private val REFERRAL_CODE = stringPreferencesKey("referral_code")
        private val KYC_STATUS = stringPreferencesKey("kyc_status")

        /**
         * There is no replay: an EXPIRED emitted while nothing collects is dropped, and a
         * collector that subscribes later never sees it. The buffer of one lets tryEmit succeed
         * without suspending while a collector has not yet taken the previous event.
         */
        private val events = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 1)

        /** Session events of the whole process; a 401 from the backend emits EXPIRED. */
        val sessionEvents: SharedFlow<SessionEvent> = events.asSharedFlow()

        /**
         * Callable from non-suspending code such as the network interceptor; when the single slot
         * is full, tryEmit returns false and this event is discarded.
         */
        fun notifySessionExpired() {
            events.tryEmit(SessionEvent.EXPIRED)
        }
    }
}
