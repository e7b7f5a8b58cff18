package app.tasks

import android.widget.CheckBox
import android.widget.Toast
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity

suspend fun sendInvite(activity: AgencyActivity, email: String, target: String) {
    Repo.createInvite(email, target)
        .onSuccess {
            // The screen reloads only after the invite succeeds, so a failure leaves the
            // current data on screen.
            Toast.makeText(activity, "Convite enviado para $email.", Toast.LENGTH_LONG).show()
            activity.reload()
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}

suspend fun acceptInvite(activity: AgencyActivity, code: String, checkBox: CheckBox) {
    Repo.acceptInvite(code, checkBox.isChecked)
        .onSuccess {
            Toast.makeText(activity, "Já fazes parte de ${it.name}.", Toast.LENGTH_LONG).show()
            activity.reload()
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}
