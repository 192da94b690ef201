/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and builds the one implementation
 * the app uses. create installs an OkHttp interceptor that attaches the stored access token as a
 * Bearer header and reports 401 responses to authenticated requests as session expiry through
 * TokenManager's shared event flow. Retrofit generates every annotated method; the single
 * unannotated one, getAuthToken, is supplied by a delegating wrapper that reads the token from
 * DataStore. Bodies are converted with Gson, so response classes are matched to JSON by their
 * field names.
 */
package com.ng.pikop.core.network

import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.feature.order.OrderStatusStep
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part

/** The Pikop backend. Its base URL is the setting "pikop.api.url" (this machine by default). */
interface ApiService {
    /**
     * These methods return the body type directly, so each call suspends until the response is
     * parsed, and a non-2xx status throws from the call.
     */
    @GET("orders") suspend fun getUserOrders(): List<OrderDetailsResponse>
    @GET("orders/incoming") suspend fun getIncomingOrders(): List<OrderDetailsResponse>
    @GET("wallet") suspend fun getWalletInfo(): WalletResponse
    @GET("promos/offers") suspend fun getPromoOffers(): PromoOffersResponse
    @GET("promos/validate") suspend fun validatePromo(@Query("code") code: String): PromoValidationResponse
    @POST("orders/quote") suspend fun getQuote(@Body request: QuoteRequest): QuoteResponse
    @POST("orders") suspend fun createOrder(@Body request: CreateOrderRequest): CreateOrderResponse
    @GET("payments/verify/{reference}") suspend fun verifyPayment(@Path("reference") reference: String): PaymentVerificationResponse
    @GET("addresses") suspend fun getSavedAddresses(): List<SavedAddress>
    /**
     * Returns nothing, but a non-2xx status still throws.
     */
    @DELETE("addresses/{id}") suspend fun deleteAddress(@Path("id") id: Int)
    @POST("auth/signup")
    suspend fun signup(@Body request: SignupRequest): MessageResponse

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    @POST("auth/verify-email")
    suspend fun verifyEmail(@Body request: VerifyEmailRequest): AuthResponse

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): MessageResponse

    /**
     * The account key travels as a query parameter while the code goes in the body.
     */
    @POST("auth/password/verify-code")
    suspend fun verifyResetCode(@Query("email_or_phone") emailOrPhone: String, @Body request: VerifyCodeRequest): MessageResponse

    /**
     * Map bodies are serialised by Gson as flat JSON objects keyed by the map's keys.
     */
    @POST("auth/password/reset")
    suspend fun resetPassword(@Body body: Map<String, String>): MessageResponse

    @GET("banks")
    suspend fun getBanks(): List<Bank>

    @POST("banks/resolve")
    suspend fun resolveAccount(@Body body: Map<String, String>): ResolveAccountResponse

    @POST("business/setup")
    suspend fun setupBusiness(@Body request: BusinessSetupRequest): MessageResponse

    /** The signed-in session's access token (read on the device, not a request). */
    suspend fun getAuthToken(): String?

    @GET("fulfiller/profile") suspend fun getFulfillerProfile(): FulfillerProfileResponse
    /**
     * Offers and queue candidates are both parsed as lists of OfferResponse.
     */
    @GET("fulfiller/orders") suspend fun getFulfillerOrders(): List<FulfillerOrderResponse>
    @GET("fulfiller/offers") suspend fun getOffers(): List<OfferResponse>
    @GET("fulfiller/queue-candidates") suspend fun getQueueCandidates(): List<OfferResponse>
    @POST("fulfiller/status") suspend fun updateStatus(@Body request: FulfillerStatusRequest)
    /**
     * The only endpoint with an explicit Authorization header; the interceptor then leaves that
     * header as it is instead of adding the stored token. Because it returns Response<Unit>, a
     * failed status comes back in the Response instead of being thrown.
     */
    @POST("fulfiller/offers/{id}/accept")
    suspend fun acceptOffer(@Path("id") offerId: String, @Query("note") note: String, @Header("Authorization") authorization: String): Response<Unit>
    @GET("orders/{id}") suspend fun getOrderDetails(@Path("id") orderId: String): OrderDetailsResponse
    @POST("orders/{id}/status") suspend fun updateOrderStatus(@Path("id") orderId: String, @Body body: Map<String, String>)
    @POST("orders/{id}/verify-pickup") suspend fun verifyPickup(@Path("id") orderId: String, @Body request: VerifyCodeRequest)
    @POST("orders/{id}/consent") suspend fun requestConsent(@Path("id") orderId: String, @Body body: Map<String, String>)
    /**
     * Multipart upload of one file part; the reply is read as an untyped map, in which Gson gives
     * JSON numbers as Double.
     */
    @Multipart @POST("orders/photo") suspend fun uploadOrderPhoto(@Part file: MultipartBody.Part): Map<String, Any?>
    @POST("orders/{id}/fail-delivery") suspend fun failDelivery(@Path("id") orderId: String, @Body body: Map<String, String>)
    @POST("orders/{id}/incident") suspend fun fileIncident(@Path("id") orderId: String, @Body request: IncidentRequest)
    @POST("sos") suspend fun triggerSOS(@Body request: SOSRequest)
    @POST("orders/{id}/rate-customer") suspend fun rateCustomer(@Path("id") orderId: String, @Body request: RatingRequest)

    @GET("users/profile") suspend fun getUserProfile(): UserProfileResponse
    /**
     * Sends the FCM token in a map body whose key the caller chooses.
     */
    @POST("users/fcm-token") suspend fun updateFCMToken(@Body body: Map<String, String>): MessageResponse
    @PUT("users/profile") suspend fun updateUserProfile(@Body body: Map<String, String>): UserProfileResponse
    @GET("users/notification-settings") suspend fun getNotificationSettings(): Map<String, Boolean>
    @PUT("users/notification-settings") suspend fun updateNotificationSettings(@Body body: Map<String, Boolean>): Map<String, Boolean>
    @GET("recipients") suspend fun getRecipients(): List<Recipient>
    @POST("recipients") suspend fun addRecipient(@Body body: Map<String, String>): Recipient
    @DELETE("recipients/{id}") suspend fun deleteRecipient(@Path("id") id: Int)
    /**
     * Session ids are strings here, while address and recipient ids are Ints.
     */
    @GET("auth/sessions") suspend fun getSessions(): List<DeviceSession>
    @DELETE("auth/sessions/{id}") suspend fun revokeSession(@Path("id") id: String)
    @GET("support/faqs") suspend fun getFaqArticles(@Query("role") role: String): List<FaqArticle>
    @GET("support/faqs/{id}") suspend fun getFaqArticle(@Path("id") id: String): FaqArticle
    @POST("support/conversation") suspend fun getOrCreateSupportConversation(): SupportConversation
    @GET("chat/conversations/{id}/messages") suspend fun getConversationMessages(@Path("id") id: String): List<ChatMessage>
    @POST("chat/conversations/{id}/messages") suspend fun sendConversationMessage(@Path("id") id: String, @Body body: Map<String, String>): ChatMessage
    @GET("orders/{id}/messages") suspend fun getOrderMessages(@Path("id") orderId: String): List<ChatMessage>
    @POST("orders/{id}/messages") suspend fun sendOrderMessage(@Path("id") orderId: String, @Body body: Map<String, String>): ChatMessage

    @POST("wallet/withdraw")
    suspend fun requestWithdrawal(@Body request: WithdrawalRequest): WithdrawalResponse

    @POST("wallet/topup")
    suspend fun initializeTopup(@Body body: Map<String, Double>): TopupResponse

    @POST("wallet/statement")
    suspend fun requestStatement(): StatementResponse

    @GET("growth/stats")
    suspend fun getGrowthStats(): GrowthStats

    @POST("growth/redeem")
    suspend fun redeemPoints(): GrowthStats

    /** A storefront's items by item type ("meal", "groceries", "product"), or one merchant's items. */
    @GET("api/storefront/items")
    suspend fun getStorefrontItems(@Query("item_type") itemType: String?, @Query("merchant_id") merchantId: String?): DiscoveryResponse

    @GET("api/merchants/slug/{slug}")
    suspend fun getMerchantBySlug(@Path("slug") slug: String): MerchantProfileResponse

    @POST("api/commerce/orders")
    suspend fun placeCommerceOrder(@Body request: CommerceOrderRequest): CommerceOrderResponse

    /**
     * The corporate dashboard, staff and orders calls each return their own wrapper type, and both
     * adding and removing staff answer with a CorporateStaffResponse.
     */
    @GET("api/corporate/dashboard")
    suspend fun getCorporateDashboard(): CorporateDashboardResponse

    @GET("api/corporate/staff")
    suspend fun getCorporateStaff(): CorporateStaffResponse

    @GET("api/corporate/orders")
    suspend fun getCorporateOrders(): CorporateOrdersResponse

    @POST("api/corporate/activate")
    suspend fun createCorporateAccount(@Body body: Map<String, String>): CorporateDashboardResponse

    @POST("api/corporate/topup")
    suspend fun topupCorporateWallet(@Body body: Map<String, Double>): TopupResponse

    @POST("api/corporate/staff")
    suspend fun addCorporateStaff(@Body body: Map<String, @JvmSuppressWildcards Any>): CorporateStaffResponse

    @DELETE("api/corporate/staff/{id}")
    suspend fun removeCorporateStaff(@Path("id") id: Int): CorporateStaffResponse

    @GET("api/fleet/dashboard")
    suspend fun getFleetPartnerDashboard(): FleetPartnerDashboardResponse
    // Fulfiller KYC
    @PUT("fulfiller/profile") suspend fun updateFulfillerProfile(@Body request: ProfileUpdateRequest)
    /**
     * Photo upload sends only the file part and returns nothing.
     */
    @Multipart @POST("fulfiller/kyc/photo") suspend fun uploadProfilePhoto(@Part photo: MultipartBody.Part)
    /**
     * Type and number are separate multipart parts that the caller builds as RequestBody; Retrofit
     * leaves out a part whose value is null, so a null documentNumber is not sent.
     */
    @Multipart @POST("fulfiller/kyc/documents")
    suspend fun uploadKycDocument(@Part("document_type") documentType: RequestBody, @Part("document_number") documentNumber: RequestBody?, @Part file: MultipartBody.Part)
    /**
     * Called by PremblyKycRepository, so the identity check goes through the backend and not
     * straight to Prembly.
     */
    @POST("prembly/identity/nin") suspend fun verifyWithPrembly(@Body request: PremblyVerificationRequest): PremblyVerificationResponse
    @GET("orders/{id}/history") suspend fun getOrderStatusHistory(@Path("id") orderId: String): List<OrderStatusStep>
    @GET("orders/{id}/fulfiller-location") suspend fun getFulfillerLocation(@Path("id") orderId: String): FulfillerLocation
    @POST("orders/{id}/rate") suspend fun rateFulfiller(@Path("id") orderId: String, @Body request: RatingRequest)
    @POST("orders/{id}/acknowledge") suspend fun acknowledgeOrder(@Path("id") orderId: String, @Body body: Map<String, @JvmSuppressWildcards String>)
    /**
     * This call and abortOrder post with no body and return nothing.
     */
    @POST("orders/{id}/dispatch-anyway") suspend fun dispatchAnyway(@Path("id") orderId: String)
    @POST("orders/{id}/abort") suspend fun abortOrder(@Path("id") orderId: String)

    companion object {
        // Builds a fresh OkHttpClient and Retrofit instance on every call; nothing is cached here.
        fun create(tokenManager: TokenManager): ApiService {
            // The interceptor reads the current access token with runBlocking on OkHttp's thread
            // before each request, so a token saved or cleared just before is the one used.
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = runBlocking { tokenManager.getAccessToken().first() }
                    val request = chain.request().newBuilder()
                    // A header already on the request wins; with no stored token the request goes
                    // out without one.
                    if (token != null && chain.request().header("Authorization") == null) {
                        request.header("Authorization", "Bearer $token")
                    }
                    val response = chain.proceed(request.build())
                    // Only a 401 to a request made while a token was stored signals expiry, so a
                    // 401 received while signed out emits nothing. Either way the response is
                    // passed back to the caller unchanged.
                    if (response.code == 401 && token != null) TokenManager.notifySessionExpired()
                    response
                }
                .build()
            // The base URL is read from the system property when create runs; Retrofit needs it to
            // end with a slash so the relative paths above resolve beneath it.
            val api = Retrofit.Builder()
                .baseUrl(System.getProperty("pikop.api.url", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            // Kotlin interface delegation forwards every method to the Retrofit proxy except
            // getAuthToken, which has no HTTP annotation and is answered locally from the same
            // TokenManager.
            return object : ApiService by api {
                override suspend fun getAuthToken(): String? = tokenManager.getAccessToken().first()
            }
        }
    }

    // Merchant
    @GET("merchant/dashboard") suspend fun getMerchantDashboard(): MerchantDashboardData
    /**
     * One set of product methods covers every value of merchantType, which fills the {type} path
     * segment.
     */
    @GET("merchant/{type}/products/{id}") suspend fun getProduct(@Path("type") merchantType: String, @Path("id") productId: String): Product
    @POST("merchant/{type}/products") suspend fun createProduct(@Path("type") merchantType: String, @Body product: Product): Product
    @PUT("merchant/{type}/products/{id}") suspend fun updateProduct(@Path("type") merchantType: String, @Path("id") productId: String, @Body product: Product): Product
    /**
     * Returns no body; a failure shows only as the HTTP exception thrown by the call.
     */
    @DELETE("merchant/{type}/products/{id}") suspend fun deleteProduct(@Path("type") merchantType: String, @Path("id") productId: String)
    @Multipart @POST("merchant/products/photo") suspend fun uploadProductPhoto(@Part file: MultipartBody.Part): Map<String, Any?>
    @GET("merchant/orders/incoming") suspend fun getMerchantIncomingOrders(): List<OrderDetailsResponse>
    @PUT("merchant/orders/{id}/status") suspend fun updateMerchantOrderStatus(@Path("id") orderId: String, @Body body: Map<String, String>)
    /**
     * Round-trips a BulkOrderMission: the reply is parsed as a new object of the same type.
     */
    @POST("merchant/batches/quote") suspend fun quoteBulkMission(@Body mission: BulkOrderMission): BulkOrderMission
    @POST("merchant/batches") suspend fun submitBatch(@Body request: BulkBatchRequest): MerchantBatch
}
