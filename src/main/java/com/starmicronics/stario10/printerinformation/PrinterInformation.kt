package com.starmicronics.stario10.printerinformation

import com.starmicronics.stario10.StarPrinterModel

/**
 * What a lookup tells of a printer. needsConfirmation is set when only a loose pattern matched.
 */
data class PrinterInformation(
  val model: StarPrinterModel,
  val isFallback: Boolean = false,
  val needsConfirmation: Boolean = false
)
