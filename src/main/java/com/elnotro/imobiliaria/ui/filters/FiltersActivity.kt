/*
 * Holds the filter values of a results search as public fields, fills them from the intent extras
 * and leaves editing to FilterClickListener. Each clickable view gets its own FilterClickListener
 * keyed by its index in one fixed list, so that list's order decides each button's action.
 * Typology and area options are built in onCreate because their labels need string resources,
 * while price options are rebuilt on each call because they depend on operation. refreshViews
 * turns the current values back into labels, so it must run after any field changes.
 */
package com.elnotro.imobiliaria.ui.filters

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.filters.listeners.FilterClickListener
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.databinding.ActivityFiltersBinding
import com.elnotro.imobiliaria.util.Format
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Filters of a results search. Starts from the extras the results screen passes and returns the
 * same extras (see FilterClickListener). Options are (label, value) pairs; a blank value means
 * "no bound".
 */
class FiltersActivity : AppCompatActivity() {
    lateinit var binding: ActivityFiltersBinding

    @JvmField var operation = "buy"
    @JvmField var typology = ""
    @JvmField var minPrice: String? = null
    @JvmField var maxPrice: String? = null
    @JvmField var minArea: String? = null
    @JvmField var maxArea: String? = null

    /**
     * Filled in onCreate, once resources can be read; empty before that.
     */
    @JvmField var typologyOptions: List<Pair<String, String>> = emptyList()
    @JvmField var areaOptions: List<Pair<String, String>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        typologyOptions = listOf(getString(R.string.filters_all) to "", "Apartamento" to "apartment", "Moradia" to "house",
            "Estúdio" to "studio", "Loft" to "loft", "Terreno" to "land")
        // Each step becomes (Format.area(n), n as text): 50 gives a label from Format.area and the
        // value "50".
        areaOptions = anyOption() + listOf(50, 100, 200, 500).map { Format.area(it) to it.toString() }

        // Missing extras fall back to buy and an empty typology, which the All option matches.
        operation = intent.getStringExtra("operation") ?: "buy"
        typology = intent.getStringExtra("typology") ?: ""
        minPrice = intent.getStringExtra("minPrice")
        maxPrice = intent.getStringExtra("maxPrice")
        minArea = intent.getStringExtra("minArea")
        maxArea = intent.getStringExtra("maxArea")
        val rooms = listOf(binding.chipRoom1, binding.chipRoom2, binding.chipRoom3, binding.chipRoom4)
        // rooms 1 to 4 check the matching chip; 0 or an absent extra gives index -1, and anything
        // above 4 an index past the list, so getOrNull leaves every chip unchecked.
        rooms.getOrNull(intent.getIntExtra("rooms", 0) - 1)?.isChecked = true
        binding.chipGarage.isChecked = intent.getBooleanExtra("garage", false)
        binding.chipElevator.isChecked = intent.getBooleanExtra("elevator", false)
        binding.chipPool.isChecked = intent.getBooleanExtra("pool", false)
        binding.chipNew.isChecked = intent.getBooleanExtra("newConstruction", false)
        // Only 5, 10, 25 and 50 km have chips; any other radius, including 0 or an absent extra,
        // checks the no-radius chip.
        when (intent.getIntExtra("radiusKm", 0)) {
            5 -> binding.chipRadius5
            10 -> binding.chipRadius10
            25 -> binding.chipRadius25
            50 -> binding.chipRadius50
            else -> binding.chipRadiusNone
        }.isChecked = true

        // Each view's index is its action number: operation 0, typology 1, min and max price 2 and
        // 3, min and max area 4 and 5, close 6, clear 7, apply 8. Reordering this list changes
        // what every button does.
        listOf(
            binding.boxOperation, binding.boxTypology, binding.boxMinPrice, binding.boxMaxPrice,
            binding.boxMinArea, binding.boxMaxArea, binding.btClose, binding.btClear, binding.btApply,
        ).forEachIndexed { action, view -> view.setOnClickListener(FilterClickListener(this, action)) }
        // Shows labels for the values just read, before any user input.
        refreshViews()
    }

    private fun anyOption() = listOf(getString(R.string.filters_any) to "")

    /** Price steps depend on the operation: sale prices or monthly rents. */
    fun priceOptions(): List<Pair<String, String>> =
        anyOption() + (if (operation == "rent") listOf(500, 1000, 2000, 3000) else listOf(100_000, 250_000, 500_000, 1_000_000))
            .map { Format.priceWithSymbol(it) to it.toString() }

    /** A single-choice dialog; the chosen option's value goes to [onPick] and the dialog closes. */
    fun showOptionsDialog(title: String, options: List<Pair<String, String>>, current: String?, onPick: (String) -> Unit) {
        // The preselected row is the option whose value equals current, with null treated as
        // blank: current "250000" selects index 2 (after Any and 100000), and a value not in the
        // list gives -1, which checks no row.
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setSingleChoiceItems(options.map { it.first }.toTypedArray(), options.indexOfFirst { it.second == current.orEmpty() }) { dialog, which ->
                // Passes the option's value (second), then closes the dialog.
                onPick(options[which].second)
                dialog.dismiss()
            }
            .show()
    }

    fun refreshViews() {
        binding.tvOperation.text = getString(if (operation == "rent") R.string.home_rent else R.string.home_buy)
        binding.tvTypology.text = label(typologyOptions, typology)
        // Prices are labelled against the current operation's steps, so a value kept after
        // switching between buy and rent may show as its raw number.
        binding.tvMinPrice.text = label(priceOptions(), minPrice)
        binding.tvMaxPrice.text = label(priceOptions(), maxPrice)
        binding.tvMinArea.text = label(areaOptions, minArea)
        binding.tvMaxArea.text = label(areaOptions, maxArea)
    }

    /**
     * A value with no matching option is shown as it is (minArea "75" shows "75"); null and blank
     * match the blank Any or All option.
     */
    private fun label(options: List<Pair<String, String>>, value: String?) =
        options.firstOrNull { it.second == value.orEmpty() }?.first ?: value.orEmpty()
}
