package app.agency

import android.widget.Toast
import com.elnotro.imobiliaria.data.AgencyMember
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity

/**
 * Sets a member's role from the pick dialog. Index 0..2 are the three
 * real roles; 3 (or more) removes the member from the agency.
 */
internal class MemberRoleUpdater(private val roleStep: Int,
                                 private val member: AgencyMember,
                                 private val activity: AgencyActivity) {

    suspend fun update() {
        val result = when (roleStep) {
            // map { } drops each call's payload so every branch yields a Result of Unit.
            0 -> Repo.changeMemberRole(member.userId, "agent").map { }
            1 -> Repo.changeMemberRole(member.userId, "manager").map { }
            2 -> Repo.changeMemberRole(member.userId, "owner").map { }
            else -> Repo.removeMember(member.userId).map { }
        }
        // A success reloads the screen and a failure only shows a toast, never both.
        if (result.isSuccess) activity.reload()
        result.exceptionOrNull()?.let { error ->
            Toast.makeText(activity, activity.errorMessage(error),
                Toast.LENGTH_LONG).show()
        }
    }
}
