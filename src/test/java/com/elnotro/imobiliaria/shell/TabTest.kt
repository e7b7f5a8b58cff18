package com.elnotro.imobiliaria.shell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** MainActivity against the backend stand-in, with look-ups inside one tab's fragment. */
abstract class TabTest : BackendTest() {
    private lateinit var controller: ActivityController<MainActivity>
    /** The running MainActivity (a new instance after recreate()). */
    protected val activity: MainActivity get() = controller.get()

    protected fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    /** A view of the tab [tab] (menu id): the tabs share ids such as recycler and empty. */
    protected fun <T : View> tabView(tab: Int, id: Int): T =
        activity.supportFragmentManager.findFragmentByTag(activity.resources.getResourceEntryName(tab))!!
            .requireView().findViewById(id)

    protected fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    protected fun dialogShowing() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true

    /** Types into the dialog's text field and presses its positive button. */
    protected fun AlertDialog.enter(text: String) {
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(window!!.decorView)!!.setText(text)
        getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // button clicks reach their listener through a handler
    }

    /** The row view at [position] once the list has laid it out. */
    protected fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
