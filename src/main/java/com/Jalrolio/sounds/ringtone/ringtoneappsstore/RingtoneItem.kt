/*
 * An immutable pair of asset file name and display size text.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore

data class RingtoneItem(
    val fileName: String,
    val sizeLabel: String
)
