/*
 * After a short delay, reverse-geocodes one point through Repo.reverse and writes the result into
 * the activity's picked fields and its title and address views. Because run suspends at delay, it
 * must be called from a coroutine, and cancelling that coroutine during the pause skips the
 * lookup. On failure, it only changes the title, and only if the title still shows the resolving
 * text.
 */
package app.location

import android.view.View
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import kotlinx.coroutines.delay

class ReverseGeocodeJob(private val lat: Double, private val lng: Double, private val activity: LocationPickerActivity) {
    suspend fun run() {
        // Short pause before resolving the picked point.
        delay(220L)
        val result = Repo.reverse(lat, lng)
        result.onSuccess { map ->
            val name = map["name"] as? String
            val components = map["components"] as? List<*>
            val componentList = components?.mapNotNull { it as? String }
            // The title prefers the last component. Otherwise it takes the last comma segment of
            // name, so "Rua A, 10, Lisboa" gives "Lisboa". Failing both, it uses the generic
            // selected text.
            var displayName = componentList?.lastOrNull()
            if (displayName == null) {
                displayName = if (name != null) {
                    name.split(",").lastOrNull()?.trim() ?: activity.getString(R.string.picker_selected)
                } else {
                    activity.getString(R.string.picker_selected)
                }
            }
            activity.pickedAddress = name ?: ""
            var streetAndCity = componentList?.lastOrNull() ?: ""
            // pickedCity is stored before the fallback below, so it stays empty when there are no
            // components. pickedFallbackAddress does receive the value taken from name.
            activity.pickedCity = streetAndCity
            if (streetAndCity.isBlank()) {
                streetAndCity = if (name != null) {
                    name.split(",").lastOrNull()?.trim() ?: ""
                } else {
                    ""
                }
            }
            activity.pickedFallbackAddress = streetAndCity
            activity.pickedName = if (name != null && !name.isBlank()) name else displayName
            activity.binding.titleText.text = displayName
            // With a blank or absent name, the address view keeps whatever it showed before.
            if (name != null && !name.isBlank()) {
                activity.binding.addressText.visibility = View.VISIBLE
                activity.binding.addressText.text = name
            }
        }
        if (result.exceptionOrNull() != null && activity.binding.titleText.text == activity.getString(R.string.picker_resolving)) {
            activity.binding.titleText.text = activity.getString(R.string.picker_selected)
        }
    }
}
