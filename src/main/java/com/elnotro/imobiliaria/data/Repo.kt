package com.elnotro.imobiliaria.data

import c9.t_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Repo {
    /**
     * A getter rather than a stored value, so ApiClient.service() runs on every request and each
     * call uses whatever it returns at that moment.
     */
    private val api get() = ApiClient.service()

    // Runs the request on the IO dispatcher and wraps its outcome (or failure) in a Result.
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) { runCatching { block() } }

    /**
     * Every method here returns a Result instead of throwing: a failing request comes back as
     * Result.failure, so callers must check the outcome before using the value.
     */
    suspend fun register(name: String, email: String, password: String) = call { api.register(RegisterRequest(name, email, password)) }
    suspend fun login(email: String, password: String) = call { api.login(LoginRequest(email, password)) }
    suspend fun googleLogin(idToken: String) = call { api.googleLogin(GoogleLoginRequest(idToken)) }
    /**
     * The body is a one-key map, so the JSON field name "token" is fixed here rather than in a
     * request class.
     */
    suspend fun verifyEmail(token: String) = call { api.verifyEmail(mapOf("token" to token)) }
    suspend fun resendVerification() = call { api.resendVerification() }
    suspend fun forgotPassword(email: String) = call { api.forgotPassword(mapOf("email" to email)) }
    suspend fun resetPassword(token: String, password: String) = call { api.resetPassword(ResetPasswordRequest(token, password)) }
    suspend fun me() = call { api.me() }
    /**
     * Either argument may be null and is passed into the request unchanged.
     */
    suspend fun logout(token: String?, deviceId: String?) = call { api.logout(LogoutRequest(token, deviceId)) }

    suspend fun home() = call { api.home() }
    suspend fun agency() = call { api.agency() }
    suspend fun myListings() = call { api.myListings() }
    suspend fun search(filters: Map<String, String>) = call { api.search(filters) }
    suspend fun similar(listingId: String) = call { api.similar(listingId) }
    suspend fun detail(listingId: String) = call { api.detail(listingId) }
    suspend fun locations(query: String) = call { api.locations(query) }
    suspend fun places(query: String) = call { api.places(query) }
    suspend fun reverse(latitude: Double, longitude: Double) = call { api.reverse(latitude, longitude) }
    suspend fun createListing(request: CreateListingRequest) = call { api.createListing(request) }
    suspend fun createSearch(request: CreateSearchRequest) = call { api.createSearch(request) }
    suspend fun updateListing(listingId: String, request: UpdateListingRequest) = call { api.updateListing(listingId, request) }
    suspend fun submitListing(listingId: String) = call { api.submitListing(listingId) }
    suspend fun archiveListing(listingId: String) = call { api.archiveListing(listingId) }
    suspend fun setListingStatus(listingId: String, status: String) = call { api.setListingStatus(listingId, mapOf("status" to status)) }
    suspend fun uploadMedia(listingId: String, file: t_2) = call { api.uploadMedia(listingId, file) }
    suspend fun deleteMedia(listingId: String, mediaId: String) = call { api.deleteMedia(listingId, mediaId) }
    suspend fun promotionProducts() = call { api.promotionProducts() }
    suspend fun requestPromotion(listingId: String, plan: String) = call { api.requestPromotion(PromotionRequestBody(listingId, plan)) }
    suspend fun reportListing(listingId: String, reason: String) = call { api.reportListing(ReportListingRequest(listingId, reason)) }
    /**
     * Both filters default to null, so a bare favorites() passes null for each to the service.
     */
    suspend fun favorites(email: String? = null, tenantId: String? = null) = call { api.favorites(email, tenantId) }
    suspend fun favorite(listingId: String, favorite: Boolean) = call { api.favorite(FavoriteRequest(listingId, favorite)) }
    suspend fun searches() = call { api.searches() }
    suspend fun deleteSearch(searchId: String) = call { api.deleteSearch(searchId) }
    /**
     * Unlike the other one-key maps here, this value is a Boolean, so the body is Map<String,
     * Boolean>.
     */
    suspend fun setSearchAlerts(searchId: String, enabled: Boolean) = call { api.setSearchAlerts(searchId, mapOf("enabled" to enabled)) }
    suspend fun markSearchSeen(searchId: String) = call { api.markSearchSeen(searchId) }
    suspend fun chats() = call { api.chats() }
    suspend fun startChat(listingId: String, message: String) = call { api.startChat(ChatCreateRequest(listingId, message)) }
    suspend fun messages(chatId: String) = call { api.messages(chatId) }
    suspend fun sendMessage(chatId: String, text: String) = call { api.sendMessage(chatId, mapOf("text" to text)) }
    suspend fun sendAttachment(chatId: String, file: t_2) = call { api.sendAttachment(chatId, file) }
    suspend fun typologies() = call { api.typologies() }
    suspend fun createList(name: String) = call { api.createList(mapOf("name" to name)) }
    suspend fun shareList(listId: String) = call { api.shareList(listId) }
    suspend fun sharedList(listId: String) = call { api.sharedList(listId) }
    suspend fun acceptInvite(inviteId: String, accepted: Boolean) = call { api.acceptInvite(InviteResponseRequest(inviteId, accepted)) }
    suspend fun blockChat(chatId: String) = call { api.blockChat(chatId) }
    suspend fun unblockChat(chatId: String) = call { api.unblockChat(chatId) }
    suspend fun reportChat(chatId: String, reason: String) = call { api.reportChat(ChatReportRequest(chatId, reason)) }
    suspend fun deleteAccount() = call { api.deleteAccount() }
    suspend fun exportData() = call { api.exportData() }
    suspend fun registerPushToken(token: String) = call { api.registerPushToken(PushTokenRequest(token)) }
    /**
     * Omitting days requests a 30-day window.
     */
    suspend fun insights(days: Int = 30) = call { api.insights(days) }
    suspend fun setNote(listingId: String, note: String) = call { api.setNote(NoteRequest(listingId, note)) }
    suspend fun importPreview(file: t_2) = call { api.importPreview(file) }
    suspend fun importCommit(file: t_2) = call { api.importCommit(file) }
    suspend fun createInvite(email: String, role: String) = call { api.createInvite(InviteRequest(email, role)) }
    suspend fun revokeInvite(inviteId: String) = call { api.revokeInvite(mapOf("id" to inviteId)) }
    suspend fun changeMemberRole(memberId: String, role: String) = call { api.changeMemberRole(MemberRoleRequest(memberId, role)) }
    suspend fun removeMember(memberId: String) = call { api.removeMember(mapOf("id" to memberId)) }
}
