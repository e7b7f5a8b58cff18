/*
 * Routes a callback result into a LocationPickerActivity, with kind choosing the path: 0 handles a
 * chosen place suggestion, and any other value handles a device location fix. Both paths update
 * the activity's search field, accuracy label, map script or picked point, and may call
 * setPickedLocation. invoke always returns Unit.
 */
package app.location

import android.content.Context
import android.location.Location
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.location.LocationCompat
import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.PlaceItem
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity

class PickerLocationCallback(val activity: LocationPickerActivity, val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            // A suggested place was picked.
            0 -> {
                // The unchecked cast means kind 0 must only ever receive a PlaceItem, or invoke
                // throws ClassCastException.
                val place = arg as PlaceItem
                val lat = place.lat
                val lng = place.lng
                // A place without both coordinates is never applied. The user gets a toast
                // instead.
                if (lat != null && lng != null) {
                    // The flag is raised only around the programmatic setText and selection
                    // change, and lowered right after them.
                    activity.ignoreTextChange = true
                    activity.binding.searchInput.setText(place.name)
                    // Puts the cursor at the end of the inserted name.
                    activity.binding.searchInput.setSelection(activity.binding.searchInput.text.length)
                    activity.ignoreTextChange = false
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(activity.binding.searchInput.windowToken, 0)
                    activity.binding.searchInput.clearFocus()
                    activity.hideSuggestions()
                    activity.binding.accuracyText.visibility = View.GONE
                    activity.setPickedLocation(lat, lng, true, place.name, place.address)
                } else {
                    Toast.makeText(activity, R.string.location_unavailable, Toast.LENGTH_SHORT).show()
                }
            }
            // A device location arrived.
            else -> {
                // A null location is accepted and simply skipped.
                val location = arg as Location?
                if (location != null && !LocationCompat.isMock(location)) {
                    // Mock locations are dropped entirely, so none of the fields below change for
                    // them.
                    activity.myLat = location.latitude
                    activity.myLng = location.longitude
                    activity.myAccuracy = location.accuracy
                    activity.binding.accuracyText.visibility = View.VISIBLE
                    // Accuracy is truncated to whole metres, so 12.7 shows as 12.
                    activity.binding.accuracyText.text = activity.getString(R.string.picker_current_accuracy, location.accuracy.toInt())
                    activity.runJs("setMyLocation(${location.latitude},${location.longitude},${location.accuracy});")
                    // A device fix becomes the picked point only while nothing is picked, so later
                    // fixes never move an existing choice.
                    if (activity.pickedLat == null) {
                        activity.setPickedLocation(location.latitude, location.longitude, true, null, null)
                    }
                }
            }
        }
        return Unit
    }
}
