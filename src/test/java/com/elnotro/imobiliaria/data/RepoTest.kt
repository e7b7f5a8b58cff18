/*
 * Runs the Repo calls against the test backend and checks both what the backend stores and what
 * Repo returns. Sessions come from signUp or from saving a login, and failures are checked by
 * their exception type. Several tests take a listing through creation, email verification,
 * publishing, search, favourites and status changes, in the order the backend requires.
 */
package com.elnotro.imobiliaria.data

import com.elnotro.imobiliaria.BackendTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import stubs.backend.BackendStub
import java.net.ServerSocket

/** The data layer against the backend stand-in: requests, sessions, error mapping and the rules screens rest on. */
class RepoTest : BackendTest() {
    /**
     * The default price of 250000 falls inside the later search with min_price 200000 and outside
     * the one with max_price 100000.
     */
    private fun newListing(price: Int? = 250000) = CreateListingRequest(
        operation = "buy", typology = "apartment", address = "Rua das Flores 10", locationName = "Cedofeita",
        city = "Porto", lat = 41.15, lng = -8.62, price = price, rooms = 2, bathrooms = 1, areaBuilt = 80,
        contactEmail = "ana@example.com", contactPhone = "912345678",
    )

    @Test
    fun createdListingReachesServerWithBearerAndBody() = runBlocking {
        val user = signUp().user
        val id = Repo.createListing(newListing()).getOrThrow().id
        // Reads several fields of the stored listing while holding the store's lock.
        synchronized(backend.store) {
            val stored = backend.store.listings.getValue(id)
            assertEquals(user.id, stored.ownerId)
            assertEquals(listOf("Cedofeita", "Porto", 250000, 80), listOf(stored.locationName, stored.city, stored.price, stored.areaBuilt))
            assertEquals("draft", stored.status)
        }
    }

    @Test
    fun failuresComeBackAsOfflineAndUnauthorized() = runBlocking {
        // No session exists yet, so an authenticated call fails as UnauthorizedException.
        assertTrue(Repo.me().exceptionOrNull() is UnauthorizedException)
        // Binding port 0 and then closing the socket yields a port with nothing listening, so the
        // call fails as OfflineException.
        val closedPort = ServerSocket(0).use { it.localPort }
        ApiConfig.baseUrl = "127.0.0.1:$closedPort/api/v1"
        assertEquals("http://127.0.0.1:$closedPort/api/v1/", ApiConfig.baseUrl)
        assertTrue(Repo.home().exceptionOrNull() is OfflineException)
    }

    @Test
    fun callFindsAMovedServerByDiscovery() = runBlocking {
        val old = backend
        backend = BackendStub.start(0, 2200) // the server moves to another port
        old.stop()
        // The old server is stopped, so the call succeeds only through the new one, and
        // ApiConfig.baseUrl is left pointing at it.
        assertTrue(Repo.home().isSuccess)
        assertEquals(backend.baseUrl(), ApiConfig.baseUrl)
    }

    @Test
    fun submittedListingIsFoundBySearchFiltersAndFavourited() = runBlocking {
        signUp()
        val id = Repo.createListing(newListing()).getOrThrow().id
        // An unverified email cannot publish: 403 is "forbidden" to the screens.
        assertTrue(Repo.submitListing(id).exceptionOrNull()!!.isForbidden)
        // The verification token is read from the map in the resend response.
        val token = Repo.resendVerification().getOrThrow()["verification_token"] as String
        Repo.verifyEmail(token).getOrThrow()
        assertEquals("published", Repo.submitListing(id).getOrThrow().status)

        val hits = Repo.search(mapOf("operation" to "buy", "location" to "Porto", "min_price" to "200000", "rooms" to "2")).getOrThrow()
        assertTrue(hits.items!!.any { it.id == id })
        assertFalse(Repo.search(mapOf("operation" to "buy", "max_price" to "100000")).getOrThrow().items!!.any { it.id == id })

        assertTrue(Repo.favorite(id, true).getOrThrow().isFavorite)
        assertEquals(listOf(id), Repo.favorites().getOrThrow().items!!.map { it.id })
    }

    @Test
    fun statusChangesFollowTheRules() = runBlocking {
        signUp()
        val id = Repo.createListing(newListing()).getOrThrow().id
        Repo.verifyEmail(Repo.resendVerification().getOrThrow()["verification_token"] as String).getOrThrow()
        // A draft cannot be reserved: the backend answers 409, which surfaces as an HttpException.
        assertEquals(409, (Repo.setListingStatus(id, "reserved").exceptionOrNull() as HttpException).code())
        Repo.submitListing(id).getOrThrow()
        assertEquals("reserved", Repo.setListingStatus(id, "reserved").getOrThrow().status)
        assertEquals("sold", Repo.setListingStatus(id, "sold").getOrThrow().status)
        Repo.archiveListing(id).getOrThrow()
        // The signed-up user owns just this listing, so single() holds.
        assertEquals("archived", Repo.myListings().getOrThrow().items!!.single().status)
    }

    @Test
    fun callsNoScreenMakes() = runBlocking {
        // These catalogue calls run before any login.
        val products = Repo.promotionProducts().getOrThrow().items!!
        assertTrue(Repo.typologies().getOrThrow().values.single().any { it.id == "apartment" })
        assertTrue(Repo.locations("Lisboa").getOrThrow().values.single().isNotEmpty())

        // The seeded agency owner promotes a published listing of hers; the order stays unpaid.
        ApiConfig.saveSession(Repo.login("rita@atlantico.pt", "atlantico2024").getOrThrow())
        assertEquals("pending", Repo.requestPromotion("l1", products.first().id).getOrThrow().status)

        val list = Repo.createList("Praia").getOrThrow()
        // The share code from shareList opens the same list, by name, through sharedList.
        val code = Repo.shareList(list.id).getOrThrow()["share_code"]!!
        assertEquals("Praia", Repo.sharedList(code).getOrThrow().name)

        val search = Repo.createSearch(CreateSearchRequest("Porto T2", "buy", "apartment", "Porto")).getOrThrow()
        assertFalse(Repo.setSearchAlerts(search.id, false).getOrThrow().alertsEnabled)
        Repo.deleteSearch(search.id).getOrThrow()
        // orEmpty treats a missing items list as empty.
        assertTrue(Repo.searches().getOrThrow().items.orEmpty().isEmpty())
    }
}
