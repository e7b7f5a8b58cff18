/*
 * Fetches data from Repo for one tab of the agency screen and draws it into the activity's content
 * column with the activity's view builders. Each loader awaits its suspend Repo call first and
 * only then checks activity.selectedTab. A result that arrives after the user has switched tabs is
 * therefore dropped instead of being drawn over the new tab. Drawn results and errors replace
 * everything in content, and the team loader also stores the fetched agency on the activity.
 * Buttons and rows call back into the activity for inviting, managing and revoking.
 */
package app.agency

import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity

/**
 * Loads one tab of the agency screen into the content column.
 *
 * [variant] picks the job: 0 fills the metrics tab, 1 the team tab and
 * anything else checks whether the import tab may be used.
 */
internal class AgencyContentLoader(private val variant: Int,
                                   private val activity: AgencyActivity) {

    suspend fun load() {
        when (variant) {
            0 -> loadInsights()
            1 -> loadTeam()
            else -> loadImport()
        }
    }

    private suspend fun loadInsights() {
        // The heading shows insight.days from the response, not this argument.
        val result = Repo.insights(30)
        with(activity) {
            // This is the stale-tab guard: if the tab is no longer METRICS, nothing in content is
            // touched.
            result.onSuccess { insight ->
                if (activity.selectedTab != AgencyTab.METRICS) return@onSuccess
                content.removeAllViews()
                content.addView(makeTextView("Últimos ${insight.days} dias", 13f, 12))
                content.addView(makeTextView(
                    "${insight.views} visitas · " +
                        "${insight.contacts} contactos · ${insight.favorites} favoritos",
                    17f,
                    8))
                // The ratio uses the default locale, so 2.345 shows as "2.3" or as "2,3" in a
                // Portuguese locale.
                content.addView(makeTextView(
                    "${insight.published} anúncio(s) publicado(s) de " +
                        "${insight.totalListings} · " +
                        "${"%.1f".format(insight.viewsPerListing)} visitas por anúncio",
                    0f, 6))
                // A null list is treated like an empty one, so the placeholder line still appears.
                val items = insight.items ?: emptyList()
                if (items.isEmpty()) {
                    content.addView(makeTextView("Ainda não tens anúncios.", 0f, 6))
                }
                items.forEach { item ->
                    val who = item.consultantName?.let { " · $it" } ?: ""
                    // A null click handler leaves listing rows without a tap action.
                    content.addView(makeRow(item.title,
                        "${item.views} visitas · ${item.contacts} contactos" +
                            " · ${item.favorites} favoritos · ${item.city}$who", null))
                }
            }
            // Errors are drawn only while the metrics tab is still selected.
            result.onFailure { error ->
                if (activity.selectedTab == AgencyTab.METRICS) {
                    content.removeAllViews()
                    content.addView(makeTextView(
                        errorMessage(error), 0f, 6))
                }
            }
        }
    }

    private suspend fun loadTeam() {
        val result = Repo.agency()
        with(activity) {
            result.onSuccess { overview ->
                if (activity.selectedTab != AgencyTab.TEAM) return@onSuccess
                // The activity's agency is overwritten, even with null, before anything is drawn,
                // so later actions see the latest fetch.
                agency = overview.agency
                val current = overview.agency
                content.removeAllViews()
                if (current == null) {
                    content.addView(makeTextView("Não fazes parte de nenhuma agência.",
                        0f, 10))
                    content.addView(makeTextView(
                        "Se um colega te convidou, abre o email do convite e cola aqui o código.",
                        0f, 6))
                    content.addView(makeButton("Aceitar convite", activity::acceptInvite))
                    // Returning here skips the team, member and invite sections.
                    return@onSuccess
                }
                content.addView(makeTextView(current.name, 20f, 8))
                content.addView(makeTextView(
                    "O teu papel: ${roleLabel(current.role)}", 0f, 6))
                // Only users who can manage the team get the invite button.
                if (current.canManageTeam) {
                    content.addView(makeButton("Convidar colega") { inviteMember() })
                }

                content.addView(makeTextView("Equipa", 17f, 8).apply {
                    setPadding(0, dp(18), 0, dp(4))
                })
                val members = current.members ?: emptyList()
                if (members.isEmpty()) {
                    content.addView(makeTextView("Só tu, por enquanto.", 0f, 6))
                }
                // Only an owner gets a tap handler on member rows. Managers see the same rows with
                // no action.
                members.forEach { member ->
                    val subtitle =
                        "${roleLabel(member.role)} · ${member.email}" +
                            " · ${member.listings} anúncio(s)"
                    // Alterar o papel é decisão do dono.
                    content.addView(makeRow(member.name, subtitle,
                        if (current.role == "owner") { { manageMember(member) } } else null))
                }

                val invites = current.invites ?: emptyList()
                // The pending-invites heading appears only when at least one invite exists.
                if (invites.isNotEmpty()) {
                    content.addView(makeTextView("Convites por aceitar", 17f, 8).apply {
                        setPadding(0, dp(18), 0, dp(4))
                    })
                    invites.forEach { invite ->
                        content.addView(makeRow(invite.email,
                            "${roleLabel(invite.role)} · toca para cancelar") {
                            // Tapping an invite asks for confirmation through the activity before
                            // revoking.
                            confirmRevokeInvite(invite)
                        })
                    }
                }
            }
            result.onFailure { error ->
                if (activity.selectedTab == AgencyTab.TEAM) {
                    content.removeAllViews()
                    content.addView(makeTextView(
                        errorMessage(error), 0f, 6))
                }
            }
        }
    }

    /**
     * Clears the import tab and shows a notice when the user is not in an
     * agency or cannot manage its team. A failed request changes nothing.
     */
    private suspend fun loadImport() {
        // On a failed request the loader returns here without clearing content, unlike the other
        // two tabs, which show an error.
        val current = Repo.agency().getOrElse { return }.agency
        // The tab check comes after the request, so a response for a tab the user has already left
        // changes nothing.
        if (activity.selectedTab != AgencyTab.IMPORT) return

        with(activity) {
            // A null agency counts as not allowed.
            val canImport = current?.canManageTeam == true
            // When import is allowed, content is left as it already is.
            if (!canImport) {
                content.removeAllViews()
                content.addView(makeTextView(
                    "Só o dono ou um gestor da agência pode importar anúncios.",
                    0f, 6))
            }
        }
    }
}
