/*
 * Checks that the Menu tab's agency row depends on the session: the same click opens the login
 * screen before signing up and the agency screen after.
 */
package com.elnotro.imobiliaria.agency

import android.view.View
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.shell.TabTest
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Menu's agency row opens the agency screen once logged in, and the login screen before. */
class AgencyMenuRowTest : TabTest() {
    private fun clickRow(): String {
        activity.selectTab(R.id.nav_menu)
        tabView<View>(R.id.nav_menu, R.id.rowAgency).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so each call reads the
        // activity started by its own click.
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun agencyRowIsLoginGated() {
        launch()
        assertEquals(LoginActivity::class.java.name, clickRow())
        signUp()
        assertEquals(AgencyActivity::class.java.name, clickRow())
    }
}
