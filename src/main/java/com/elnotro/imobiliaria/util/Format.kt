package com.elnotro.imobiliaria.util

import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Formatadores partilhados de preços, áreas e datas. */
object Format {

    private val pt: Locale = Locale.forLanguageTag("pt-PT")
    private val integer = NumberFormat.getIntegerInstance(pt)

    fun price(value: Int): String = integer.format(value)

    /** "412 000 €" — preço inteiro com símbolo à direita, sem casas decimais. */
    fun priceWithSymbol(value: Int): String = "${integer.format(value)} €"

    /** "1 867 €/m²" */
    fun perM2(value: Int): String = "${integer.format(value)} €/m²"

    /** "78 m²" */
    fun area(value: Int): String = "$value m²"

    /** "T3" — valores sem quartos (0 ou menos) viram "T0". */
    fun roomsLabel(rooms: Int): String = "T${if (rooms <= 0) 0 else rooms}"

    /** "há 3 dias" a partir de um timestamp ISO-8601. */
    fun relative(iso: String?): String {
        // Null or blank input gives an empty string, not a label.
        if (iso.isNullOrBlank()) return ""
        return try {
            // Any text Instant.parse rejects throws here, and the catch turns it into an empty
            // string.
            val instant = Instant.parse(iso)
            // Counts whole days, truncated. A future timestamp gives a negative count and falls
            // into "hoje".
            val days = ChronoUnit.DAYS.between(instant, Instant.now())
            when {
                days <= 0 -> "hoje"
                days == 1L -> "ontem"
                days < 30 -> "há $days dias"
                // Months are 30 days and years 365, by integer division. For example, 75 days
                // gives "há 2 meses".
                days < 365 -> "há ${days / 30} meses"
                else -> "há ${days / 365} anos"
            }
        } catch (_: Exception) { "" }
    }

    /** "10:24" — hora curta a partir de um timestamp ISO-8601. */
    fun time(iso: String?): String {
        if (iso.isNullOrBlank()) return ""
        return try {
            val instant = Instant.parse(iso)
            val fmt = DateTimeFormatter.ofPattern("HH:mm")
                .withZone(ZoneId.systemDefault())
            fmt.format(instant)
        } catch (_: Exception) { "" }
    }
}
