package com.starmicronics.stario10

/**
 * The printer models that the lookups can report. Unknown is what a lookup returns when no pattern
 * matches.
 */
enum class StarPrinterModel {
  /**
   * Lookups also report Unknown for a null name and for an empty table.
   */
  Unknown,
  TSP100IV_SK,
  TSP100IV,
  TSP100IIIW,
  TSP100IIILAN,
  TSP100IIIBI,
  TSP100IIIU,
  TSP100IIU_Plus,
  mPOP,
  mC_Print2,
  mC_Print3,
  mC_Label3,
  SM_S210i,
  SM_T300,
  SM_T300i,
  SM_T400i,
  SM_L200,
  SM_L300,
  SK1_2xx,
  SK1_3xx
}
