package app.location

import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import kotlinx.coroutines.delay
import app.text.g_2
import z7.h

class ReverseGeocodeJob(private val lat: Double, private val lng: Double, private val activity: LocationPickerActivity) {
    suspend fun reverseGeocodeJob() {
        // Short pause before resolving the picked point.
        delay(220L)
        val result = Repo.reverse(lat, lng)
        result.onSuccess { map ->
            val name = map["name"] as? String
            val components = map["components"] as? List<*>
            val componentList = components?.mapNotNull { it as? String }
            // The last address component is preferred, then a piece of the comma-split name, then
            // the generic label.
            var displayName = componentList?.lastOrNull()
            if (displayName == null) {
                displayName = if (name != null) {
                    (h.x(name.split(",")) as String?)?.let { g_2.I0(it).toString() } ?: activity.getString(R.string.picker_selected)
                } else {
                    activity.getString(R.string.picker_selected)
                }
            }
            activity.selectedAddress = name ?: ""
            var streetAndCity = componentList?.let { h.x(it) as String? } ?: ""
            // This holds the raw component, which may be blank even when the short name below gets
            // a fallback.
            activity.selectedComponent = streetAndCity
            if (streetAndCity.isBlank()) {
                streetAndCity = if (name != null) {
                    (h.x(name.split(",")) as String?)?.let { g_2.I0(it).toString() } ?: ""
                } else {
                    ""
                }
            }
            activity.selectedShortName = streetAndCity
            activity.selectedName = if (name != null && !name.isBlank()) name else displayName
            activity.binding.titleText.text = displayName
            // A blank name leaves the address line untouched.
            if (name != null && !name.isBlank()) {
                activity.binding.addressText.visibility = 0
                activity.binding.addressText.text = name
            }
        }
        // On failure the title changes only if it still shows the resolving text.
        if (result.exceptionOrNull() != null && activity.binding.titleText.text == activity.getString(R.string.picker_resolving)) {
            activity.binding.titleText.text = activity.getString(R.string.picker_selected)
        }
    }
}
