package com.Jalrolio.sounds.ringtone.ringtoneappsstore

/**
 * Holds an asset file name under "cholan" and its size label.
 */
data class fema(
    val anywhere: String,
    val webcasts: String
)
