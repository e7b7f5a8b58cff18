/*
 * Gives the app one entry point for its backend requests. Each public suspend function builds the
 * request body from plain arguments, hands the matching api method to the private call wrapper,
 * and returns that wrapper's Result. The wrapper moves the work onto Dispatchers.IO and delegates
 * to the package-level call, so callers need not switch threads and can branch on success or
 * failure instead of catching exceptions. The service is fetched through the api getter inside
 * each block, so each request uses whatever ApiClient.service() returns at that moment. No state
 * is kept here between calls.
 */
package com.elnotro.imobiliaria.data

import okhttp3.MultipartBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A singleton object, so every caller shares the same functions and the same api getter.
 */
object Repo {
    /**
     * A getter rather than a stored value: ApiClient.service() runs again on each access, and
     * since each block reads api, that happens once per request, on the IO dispatcher.
     */
    internal val api get() = ApiClient.service()

    // Runs the request on the IO dispatcher through Call.kt's call, which maps its failures.
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) { com.elnotro.imobiliaria.data.call(block) }

    /**
     * Auth calls build their typed request bodies here, so callers pass plain strings rather than
     * request objects.
     */
    suspend fun register(name: String, email: String, password: String) = call { api.register(RegisterRequest(name, email, password)) }
    suspend fun login(email: String, password: String) = call { api.login(LoginRequest(email, password)) }
    /**
     * Some endpoints take an ad hoc map instead of a request class; the key, here id_token, is the
     * field name the body carries, so renaming it changes what is sent.
     */
    suspend fun googleLogin(idToken: String) = call { api.googleLogin(mapOf("id_token" to idToken)) }
    suspend fun verifyEmail(token: String) = call { api.verifyEmail(mapOf("token" to token)) }
    suspend fun resendVerification() = call { api.resendVerification() }
    suspend fun forgotPassword(email: String) = call { api.forgotPassword(ForgotPasswordRequest(email)) }
    suspend fun resetPassword(token: String, password: String) = call { api.resetPassword(ResetPasswordRequest(token, password)) }
    suspend fun me() = call { api.me() }
    /**
     * The bearer goes in as a separate argument; the push token (may be null) goes in the body.
     */
    suspend fun logout(authorization: String, pushToken: String?) = call { api.logout(authorization, LogoutRequest(pushToken)) }

    suspend fun home() = call { api.home() }
    suspend fun agency() = call { api.agency() }
    suspend fun myListings() = call { api.myListings() }
    /**
     * The filters map is passed through unchanged; keys and values are not validated here.
     */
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
    /**
     * The status string is wrapped in OwnerStatusRequest without checking, so an unknown value
     * reaches the api call as is.
     */
    suspend fun setListingStatus(listingId: String, status: String) = call { api.setListingStatus(listingId, OwnerStatusRequest(status)) }
    /**
     * The caller builds the multipart part, including its name and media type; this layer only
     * forwards it.
     */
    suspend fun uploadMedia(listingId: String, file: MultipartBody.Part) = call { api.uploadMedia(listingId, file) }
    suspend fun deleteMedia(listingId: String, mediaId: String) = call { api.deleteMedia(listingId, mediaId) }
    suspend fun promotionProducts() = call { api.promotionProducts() }
    suspend fun requestPromotion(listingId: String, product: String) = call { api.requestPromotion(listingId, CreatePromotionRequest(product)) }
    /**
     * Listing and chat reports share api.report; the named arguments fill one target each, so the
     * other target keeps the default that ReportRequest declares.
     */
    suspend fun reportListing(listingId: String, reason: String) = call { api.report(ReportRequest(listingId = listingId, reason = reason)) }
    /**
     * Both filters default to null and are forwarded as null when omitted.
     */
    suspend fun favorites(listId: String? = null, sort: String? = null) = call { api.favorites(listId, sort) }
    /**
     * One method both adds and removes: true or false goes in FavoriteRequest to the same
     * endpoint.
     */
    suspend fun favorite(listingId: String, favorite: Boolean) = call { api.favorite(listingId, FavoriteRequest(favorite)) }
    suspend fun searches() = call { api.searches() }
    suspend fun deleteSearch(searchId: String) = call { api.deleteSearch(searchId) }
    /**
     * Alert toggling goes through the general updateSearch endpoint, with an UpdateSearchRequest
     * built from the enabled flag alone.
     */
    suspend fun setSearchAlerts(searchId: String, enabled: Boolean) = call { api.updateSearch(searchId, UpdateSearchRequest(enabled)) }
    suspend fun markSearchSeen(searchId: String) = call { api.markSearchSeen(searchId) }
    suspend fun chats() = call { api.chats() }
    suspend fun startChat(listingId: String, message: String) = call { api.startChat(StartChatRequest(listingId, message)) }
    suspend fun messages(chatId: String) = call { api.messages(chatId) }
    suspend fun sendMessage(chatId: String, text: String) = call { api.sendMessage(chatId, SendMessageRequest(text)) }
    suspend fun sendAttachment(chatId: String, file: MultipartBody.Part) = call { api.sendAttachment(chatId, file) }
    suspend fun typologies() = call { api.typologies() }
    suspend fun createList(name: String) = call { api.createList(mapOf("name" to name)) }
    suspend fun shareList(listId: String) = call { api.shareList(listId) }
    suspend fun sharedList(listId: String) = call { api.sharedList(listId) }
    suspend fun acceptInvite(token: String, adopt: Boolean) = call { api.acceptInvite(AcceptInviteRequest(token, adopt)) }
    suspend fun blockChat(chatId: String) = call { api.blockChat(chatId) }
    suspend fun unblockChat(chatId: String) = call { api.unblockChat(chatId) }
    /**
     * Same report endpoint as reportListing, but the request names chatId instead of listingId.
     */
    suspend fun reportChat(chatId: String, reason: String) = call { api.report(ReportRequest(chatId = chatId, reason = reason)) }
    suspend fun deleteAccount() = call { api.deleteAccount() }
    suspend fun exportData() = call { api.exportData() }
    suspend fun registerPushToken(token: String) = call { api.registerPushToken(PushTokenRequest(token)) }
    /**
     * Defaults to a 30-day window; the number is forwarded unchecked, so zero or negative values
     * reach the api call as given.
     */
    suspend fun insights(days: Int = 30) = call { api.insights(days) }
    suspend fun setNote(listingId: String, note: String) = call { api.setNote(listingId, mapOf("note" to note)) }
    /**
     * Preview and commit are separate requests, each taking its own file part; nothing here links
     * a commit to an earlier preview.
     */
    suspend fun importPreview(file: MultipartBody.Part) = call { api.importPreview(file) }
    suspend fun importCommit(file: MultipartBody.Part) = call { api.importCommit(file) }
    suspend fun createInvite(email: String, role: String) = call { api.createInvite(CreateInviteRequest(email, role)) }
    suspend fun revokeInvite(inviteId: String) = call { api.revokeInvite(inviteId) }
    suspend fun changeMemberRole(memberId: String, role: String) = call { api.changeMemberRole(memberId, MemberRoleRequest(role)) }
    suspend fun removeMember(memberId: String) = call { api.removeMember(memberId) }
}
