package com.starmicronics.stario10.printerspec

import com.starmicronics.stario10.StarPrinterEmulation

/**
 * One model's row in PrinterSpecs.specsByModel. Each pattern pair holds the exact pattern first and
 * the loose one, or null, second; a null pair means the model cannot be told by that name.
 */
class ModelSpec(
  val emulation: StarPrinterEmulation,
  val spec: String,
  val bluetooth: Pair<String, String?>? = null,
  val modelCode: Pair<String, String?>? = null,
  val starName: Pair<String, String?>? = null,
  val shortName: Pair<String, String?>? = null,
  val isExactStarName: Boolean = false,
  val ethernetPort: Int = 0,
  val mdns: Pair<String, String?>? = null,
  val esc: Boolean = false,
  val raster: Boolean = false,
  val starLine: Boolean = false,
  val barcodeIndicator: Boolean = false,
  val starPRNTL: Boolean = false,
  val starDotImpact: Boolean = false
) {

  /**
   * The firmware lookup also uses this pair when starName is null, so a change here reaches both
   * lookups.
   */
  fun bluetoothPattern(): Pair<String, String?>? = bluetooth

  // Printer names are matched against the short name.
  fun printerNamePattern(): Pair<String, String?>? = shortName

  fun hostNamePattern(): Pair<String, String?>? = mdns

  /**
   * Per the tests, "TSP143IV" matches TSP100IV exactly, "TSP143" only loosely, and "Star TSP143"
   * not at all.
   */
  fun modelCodePattern(): Pair<String, String?>? = modelCode

  // A model with no star name is told by its bluetooth name. A row with neither fails here.
  fun firmwarePattern(): Pair<String, String?> = starName ?: bluetooth!!
}
