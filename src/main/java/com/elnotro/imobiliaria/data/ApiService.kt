/*
 * Declares the HTTP endpoints as suspend functions that Retrofit turns into requests, with a
 * converter mapping the JSON bodies into the data classes. Paths are relative and resolve against
 * the base URL given to the Retrofit builder. Nothing here holds state. Callers run each call from
 * a coroutine and must catch the errors it throws, since a non-success reply surfaces as an
 * exception.
 */
package com.elnotro.imobiliaria.data

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap
import com.google.gson.JsonObject

interface ApiService {
    /**
     * Sends a raw string map as the JSON body, so the caller alone decides the key names; the
     * reply has the same LoginResponse shape as password login.
     */
    @POST("auth/google")
    suspend fun googleLogin(@Body body: Map<String, String>): LoginResponse

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): LoginResponse

    @GET("me")
    suspend fun me(): User

    @GET("home")
    suspend fun home(): HomeResponse

    /**
     * Each map entry becomes one query parameter, so filters can be added or dropped without
     * changing this signature.
     */
    @GET("listings")
    suspend fun search(@QueryMap params: Map<String, String>): SearchResponse

    @GET("listings/{id}")
    suspend fun detail(@Path("id") id: String): Listing

    @POST("listings/{id}/favorite")
    suspend fun favorite(@Path("id") id: String, @Body request: FavoriteRequest): FavoriteResponse

    /**
     * Null arguments are left out of the query string, so a call with no arguments sends neither
     * list_id nor sort.
     */
    @GET("favorites")
    suspend fun favorites(
        @retrofit2.http.Query("list_id") listId: String? = null,
        @retrofit2.http.Query("sort") sort: String? = null,
    ): FavoritesResponse

    @POST("push/token")
    suspend fun registerPushToken(@Body request: PushTokenRequest): Map<String, Boolean>

    @GET("chats")
    suspend fun chats(): ChatsResponse

    @GET("chats/{id}/messages")
    suspend fun messages(@Path("id") id: String): MessagesResponse

    @POST("chats/{id}/messages")
    suspend fun sendMessage(@Path("id") id: String, @Body request: SendMessageRequest): Message

    @POST("chats/{id}/block")
    suspend fun blockChat(@Path("id") id: String): Map<String, Boolean>

    @DELETE("chats/{id}/block")
    suspend fun unblockChat(@Path("id") id: String): Map<String, Boolean>

    @POST("chats")
    suspend fun startChat(@Body request: StartChatRequest): Chat

    @GET("listings/{id}/similar")
    suspend fun similar(@Path("id") id: String): SearchResponse

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): ForgotPasswordResponse

    /**
     * The caller supplies the whole Authorization header value, which is sent as given alongside
     * the LogoutRequest body.
     */
    @POST("auth/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String,
        @Body request: LogoutRequest,
    ): Map<String, Boolean>

    @POST("auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Map<String, Boolean>

    @GET("me/listings")
    suspend fun myListings(): MyListingsResponse

    @POST("listings")
    suspend fun createListing(@Body request: CreateListingRequest): Listing

    @PATCH("listings/{id}")
    suspend fun updateListing(@Path("id") id: String, @Body request: UpdateListingRequest): Listing

    @POST("listings/{id}/submit")
    suspend fun submitListing(@Path("id") id: String): Listing

    @POST("listings/{id}/status")
    suspend fun setListingStatus(@Path("id") id: String, @Body request: OwnerStatusRequest): Listing

    @POST("listings/{id}/promotions")
    suspend fun requestPromotion(@Path("id") id: String, @Body request: CreatePromotionRequest): PromotionOrder

    @GET("promotions/products")
    suspend fun promotionProducts(): PromotionProducts

    @DELETE("listings/{id}")
    suspend fun archiveListing(@Path("id") id: String): Map<String, Boolean>

    /**
     * Sent as multipart form data; the caller builds the MultipartBody.Part, including its field
     * and file names, and each call carries one part.
     */
    @Multipart
    @POST("listings/{id}/media")
    suspend fun uploadMedia(
        @Path("id") id: String,
        @Part file: MultipartBody.Part,
    ): Media

    @DELETE("listings/{id}/media/{mediaId}")
    suspend fun deleteMedia(
        @Path("id") id: String,
        @Path("mediaId") mediaId: String,
    ): Map<String, Boolean>

    @GET("agency")
    suspend fun agency(): AgencyOverview

    @POST("agency/invites")
    suspend fun createInvite(@Body request: CreateInviteRequest): AgencyInvite

    @POST("agency/invites/accept")
    suspend fun acceptInvite(@Body request: AcceptInviteRequest): AgencyInfo

    @PATCH("agency/members/{userId}")
    suspend fun changeMemberRole(
        @Path("userId") userId: String,
        @Body request: MemberRoleRequest,
    ): AgencyInfo

    /**
     * With a Unit return type Retrofit discards the response body, so the caller sees only success
     * or a thrown error.
     */
    @DELETE("agency/members/{userId}")
    suspend fun removeMember(@Path("userId") userId: String): Unit

    @DELETE("agency/invites/{id}")
    suspend fun revokeInvite(@Path("id") id: String): Unit

    @GET("searches")
    suspend fun searches(): SearchesResponse

    @POST("searches")
    suspend fun createSearch(@Body request: CreateSearchRequest): SavedSearch

    @PATCH("searches/{id}")
    suspend fun updateSearch(@Path("id") id: String, @Body request: UpdateSearchRequest): SavedSearch

    @DELETE("searches/{id}")
    suspend fun deleteSearch(@Path("id") id: String): Map<String, Boolean>

    @POST("searches/{id}/seen")
    suspend fun markSearchSeen(@Path("id") id: String): Map<String, Boolean>

    /**
     * Both the body and the reply are plain string maps, so their key names are agreed only
     * between the caller and the server.
     */
    @POST("favorites/{id}/note")
    suspend fun setNote(@Path("id") id: String, @Body body: Map<String, String>): Map<String, String>

    @POST("favorites/lists")
    suspend fun createList(@Body body: Map<String, String>): FavoriteList

    @POST("favorites/lists/{id}/share")
    suspend fun shareList(@Path("id") id: String): Map<String, String>

    /**
     * The share code goes into the path, and Retrofit percent-encodes it because encoded is not
     * set.
     */
    @GET("favorites/shared/{code}")
    suspend fun sharedList(@Path("code") code: String): SharedListResponse

    /**
     * The Kotlin default means callers that omit days still send days=30.
     */
    @GET("me/insights")
    suspend fun insights(@retrofit2.http.Query("days") days: Int = 30): InsightsResponse

    /**
     * Multipart upload into a chat; unlike sendMessage it takes no JSON body, and the reply is
     * parsed as a Message.
     */
    @Multipart
    @POST("chats/{id}/attachments")
    suspend fun sendAttachment(
        @Path("id") id: String,
        @Part file: MultipartBody.Part,
    ): Message

    @POST("reports")
    suspend fun report(@Body request: ReportRequest): Map<String, Boolean>

    /**
     * The reply map holds mixed value types, so callers must cast each value they read.
     */
    @POST("auth/resend-verification")
    suspend fun resendVerification(): Map<String, Any>

    @POST("auth/verify-email")
    suspend fun verifyEmail(@Body body: Map<String, String>): Map<String, Boolean>

    /** Apaga a conta. */
    @DELETE("me")
    suspend fun deleteAccount(): Map<String, Boolean>

    /**
     * The reply is a map of named lists, so callers pick the key they need and must handle it
     * being absent.
     */
    @GET("geo/typologies")
    suspend fun typologies(): Map<String, List<Typology>>

    @GET("geo/locations")
    suspend fun locations(@retrofit2.http.Query("q") q: String): Map<String, List<LocationItem>>

    /**
     * Coordinates go as lat and lng query parameters; the loosely typed map reply leaves field
     * names and casts to callers.
     */
    @GET("geo/reverse")
    suspend fun reverse(
        @retrofit2.http.Query("lat") lat: Double,
        @retrofit2.http.Query("lng") lng: Double,
    ): Map<String, Any>

    @GET("geo/places")
    suspend fun places(@retrofit2.http.Query("q") q: String): PlacesResponse

    /** Exporta os dados da conta. */
    @GET("me/export")
    suspend fun exportData(): JsonObject

    /**
     * Nothing here links a preview to a commit; importCommit uploads the whole file again.
     */
    @Multipart
    @POST("agency/import/preview")
    suspend fun importPreview(@Part file: MultipartBody.Part): ImportPreview

    @Multipart
    @POST("agency/import/commit")
    suspend fun importCommit(@Part file: MultipartBody.Part): ImportReport
}
