@file:JvmName("AdapterHistoryListKt")

package de.solnolix.liedgutverzeichnis.ui.main

/**
 * Threshold for displaying:
 * - just now
 * - hours ago
 */
const val THRESHOLD_DISPLAY_HOURS = 1

/**
 * Threshold for displaying:
 * - hours ago
 * - day ago
 */
const val THRESHOLD_DISPLAY_DAYS = 24

/**
 * Threshold for displaying:
 * - days ago
 * - date
 */
const val THRESHOLD_DISPLAY_DATE = 7 * THRESHOLD_DISPLAY_DAYS
