package com.starmicronics.stario10

/**
 * The command emulation that a model's row names.
 */
enum class StarPrinterEmulation {
  /**
   * Each ModelSpec row names one of these as its emulation.
   */
  StarPRNT,
  StarGraphic
}
