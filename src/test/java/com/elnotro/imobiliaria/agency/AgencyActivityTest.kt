package com.elnotro.imobiliaria.agency

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.agency.AgencyTab
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Store
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The agency screen against the backend stand-in (seed: Rita owns "Imobiliária Atlântico", ag1; João has no agency). */
class AgencyActivityTest : BackendTest() {
    /**
     * A getter, so every use reads agency ag1 from the store again; getValue throws if the seed
     * has no ag1.
     */
    private val agency get() = backend.store.agencies.getValue("ag1")

    /**
     * getOrThrow makes a failed login fail the test at once, before any screen is opened.
     */
    private fun login(email: String, password: String) =
        ApiConfig.saveSession(runBlocking { Repo.login(email, password).getOrThrow() })
    private fun asRita() = login("rita@atlantico.pt", "atlantico2024")
    /**
     * Membership is written before login, so the screen loads already seeing u2 as an agent of
     * ag1.
     */
    private fun asJoaoAgent() {
        synchronized(backend.store) { agency.members["u2"] = "agent" }
        login("joao.silva@example.pt", "joao12345")
    }

    /**
     * setup() takes the activity through create, start and resume; the tab button is then clicked
     * even for the default TEAM tab.
     */
    private fun open(tab: AgencyTab = AgencyTab.TEAM): AgencyActivity =
        Robolectric.buildActivity(AgencyActivity::class.java).setup().get().also { (it.tabButtons[tab] as View).performClick() }

    /**
     * Depth-first list of the view and all its descendants, the view itself first.
     */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() } ?: emptySequence())
    /**
     * Matches the whole text exactly and returns null when no TextView has it.
     */
    private fun AgencyActivity.find(text: String) =
        content.tree().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
    /**
     * A label that is not clickable itself sits in a clickable row, so the click goes to its
     * parent; the !! fails the test if the text is absent.
     */
    private fun AgencyActivity.click(text: String) = find(text)!!.let { (if (it.isClickable) it else it.parent as View).performClick() }
    private fun AgencyActivity.waitShown(text: String) = waitFor { find(text) != null }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * single() expects exactly one EditText in the dialog and throws on zero or several.
     */
    private fun AlertDialog.type(text: String) = window!!.decorView.tree().filterIsInstance<EditText>().single().setText(text)
    private fun AlertDialog.ok() = getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * The stored code is "ABC123", and the user types " abc123 ", which tests that the code is
     * trimmed and matched without regard to case.
     */
    @Test
    fun withoutAgencyAcceptingAnInviteByItsCodeJoinsWithMyListings() {
        val me = signUp(email = "ana@example.com").user
        synchronized(backend.store) {
            agency.invites["ABC123"] = Store.Invite().apply { id = "ABC123"; email = "ana@example.com"; role = "agent" }
            backend.store.listings["mine"] = Store.Listing().apply { id = "mine"; ownerId = me.id; title = "Casa da Ana" }
        }
        val a = open()
        a.waitShown("Não fazes parte de nenhuma agência.")

        a.click("Aceitar convite")
        dialog().apply { type("   ") }.ok()              // an empty code sends nothing
        // The first OK closed the dialog, so the button is clicked again to open a fresh one.
        a.click("Aceitar convite")
        dialog().apply {
            type(" abc123 ")
            window!!.decorView.tree().filterIsInstance<CheckBox>().single().isChecked = true
        }.ok()

        a.waitShown("Imobiliária Atlântico")
        synchronized(backend.store) {
            assertEquals("agent", agency.members[me.id])
            assertEquals("ag1", backend.store.listings.getValue("mine").agencyId)
        }
        assertEquals("O teu papel: Consultor", a.find("O teu papel: Consultor")!!.text)
        // Exactly one toast in total shows that the blank code produced none.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Já fazes parte de Imobiliária Atlântico.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownerInvitesByEmailAndRoleThenRevokes() {
        asRita()
        val a = open()
        a.waitShown("Convidar colega")

        a.click("Convidar colega")
        // The malformed address reaches the server, and the toast waited for below carries the
        // server's own error text.
        dialog().apply { type("pedro@") }.ok()
        waitFor { ShadowToast.getTextOfLatestToast() == "Email inválido" }   // the server's detail

        a.click("Convidar colega")
        dialog().apply {
            type("pedro@example.com")
            listView.performItemClick(null, 1, 1)           // Gestor
        }.ok()
        a.waitShown("pedro@example.com")
        // Exactly one invite must exist, with role manager; its id is kept to check the revoke
        // later.
        val code = synchronized(backend.store) { agency.invites.values.single().also { assertEquals("manager", it.role) }.id }
        // The second TextView of the invite row holds the role label plus the tap hint.
        assertEquals("Gestor · toca para cancelar", (a.find("pedro@example.com")!!.parent as ViewGroup).tree().filterIsInstance<TextView>()[1].text)

        a.click("Convidar colega")
        dialog().apply { type("  ") }.ok()                    // an empty email sends nothing
        a.click("pedro@example.com")
        dialog().ok()                                         // "Cancelar convite"
        // Waits for both the invite row to go and the invite button to return, so the list has
        // been redrawn.
        waitFor { a.find("pedro@example.com") == null && a.find("Convidar colega") != null }
        synchronized(backend.store) { assertFalse(agency.invites.containsKey(code)); assertEquals(0, agency.invites.size) }
        // Two toasts, the invalid email and the sent invite, so neither the blank email nor the
        // cancel added one.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Convite enviado para pedro@example.com.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownerChangesAMembersRoleAndRemovesThem() {
        synchronized(backend.store) { agency.members["u2"] = "agent" }
        asRita()
        val a = open()
        a.waitShown("João Silva")

        a.click("João Silva")
        dialog().listView.performItemClick(null, 1, 1)        // Tornar gestor
        a.waitShown("Gestor · joao.silva@example.pt · 0 anúncio(s)")
        synchronized(backend.store) { assertEquals("manager", agency.members["u2"]) }

        a.click("João Silva")
        dialog().listView.performItemClick(null, 3, 3)        // Remover da equipa
        // The owner's row must still be there, so the list reloaded rather than emptied.
        waitFor { a.find("João Silva") == null && a.find("Rita Marques") != null }
        synchronized(backend.store) { assertFalse(agency.members.containsKey("u2")) }
    }

    @Test
    fun aMemberWhoIsNotOwnerCannotManage() {
        asJoaoAgent()
        val a = open()
        a.waitShown("Rita Marques")
        assertNull(a.find("Convidar colega"))
        // Rows without management rights are not clickable, so no option dialog can open from
        // them.
        assertFalse((a.find("Rita Marques")!!.parent as View).isClickable)
        assertFalse((a.find("João Silva")!!.parent as View).isClickable)
    }

    @Test
    fun importIsRefusedToWhoCannotManage() {
        asJoaoAgent()
        val a = open(AgencyTab.IMPORT)
        a.waitShown("Só o dono ou um gestor da agência pode importar anúncios.")
        assertNull(a.find("Escolher ficheiro"))
    }

    @Test
    fun metricsShowTheLast30DaysPerListing() {
        synchronized(backend.store) {
            fun event(kind: String, daysAgo: Long) = backend.store.events.add(Store.Event().apply {
                listingId = "l1"; this.kind = kind; userId = "u2"; at = Instant.now().minus(daysAgo, ChronoUnit.DAYS)
            })
            // Only the 1- and 29-day views fall inside 30 days, which gives 2 views and 1 contact;
            // the 40-day view is left out.
            event("view", 1); event("view", 29); event("contact", 2); event("view", 40)   // the last one is too old
        }
        asRita()
        val a = open(AgencyTab.METRICS)
        a.waitShown("Últimos 30 dias")
        a.find("2 visitas · 1 contactos · 0 favoritos")!!
        // The listing's row; its second TextView joins the counts, the city and the owner's name.
        val row = a.find("Apartamento T2 na Avenida da Liberdade")!!.parent as ViewGroup
        assertEquals("2 visitas · 1 contactos · 0 favoritos · Lisboa · Rita Marques",
            row.tree().filterIsInstance<TextView>()[1].text.toString())
    }

    @Test
    fun importPreviewsTheCsvAndCommitsValidRowsAsDrafts() {
        asRita()
        val a = open(AgencyTab.IMPORT)
        // A header and two data rows; the second has an unknown typology and a zero price, so it
        // is invalid.
        val csv = "operation,typology,title,price,area,city,address\n" +
            "buy,apartment,T1 no Bonfim,150000,55,Porto,Rua do Bonfim 1\n" +
            "rent,castle,Castelo,0,10,Porto,Rua B 2\n"
        val uri = Uri.parse("content://test/carteira.csv")
        // The shadow ContentResolver returns this CSV when the activity opens the uri.
        shadowOf(a.contentResolver).registerInputStream(uri, csv.byteInputStream())

        a.click("Escolher ficheiro")
        // The picker is an ACTION_GET_CONTENT request for a result; receiveResult hands the uri
        // back as if a file were picked.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        a.waitShown("Resultado da análise")
        a.find("1 linha(s) válida(s) · 1 com erros · 2 no total")!!
        a.find("Linha 3: typology desconhecida: castle; price inválido")!!
        a.click("Importar 1 anúncio(s)")
        a.waitShown("Importação concluída")
        synchronized(backend.store) {
            val created = backend.store.listings.values.single { it.title == "T1 no Bonfim" }
            // The imported row becomes a draft in ag1, owned by u1, the logged-in owner.
            assertEquals(listOf("draft", "ag1", "u1"), listOf(created.status, created.agencyId, created.ownerId))
        }
    }
}
