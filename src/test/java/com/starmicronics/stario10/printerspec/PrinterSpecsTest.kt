/*
 * Tests the PrinterSpecs lookups against the real specsByModel table. Each lookup returns a
 * PrinterInformation: Unknown when nothing matches, and needsConfirmation set when only a loose
 * pattern matched. In the cases shown here, the bluetooth lookup also sets isFallback. The cases
 * pin down the rules of row order, of exact against loose matches, and of null input.
 */
package com.starmicronics.stario10.printerspec

import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.printerinformation.PrinterInformation
import com.starmicronics.stario10.printerspec.PrinterSpecs.Lookup.findByBluetoothName
import com.starmicronics.stario10.printerspec.PrinterSpecs.Lookup.findByFirmwareName
import com.starmicronics.stario10.printerspec.PrinterSpecs.Lookup.findByHostName
import com.starmicronics.stario10.printerspec.PrinterSpecs.Lookup.findByModelCode
import com.starmicronics.stario10.printerspec.PrinterSpecs.Lookup.findByPrinterName
import kotlin.test.Test
import kotlin.test.assertEquals

class PrinterSpecsTest {

  /**
   * This is the same table that main passes to each lookup.
   */
  private val specs = PrinterSpecs.specsByModel

  /**
   * isFallback stays false here, so these asserts also check that the non-bluetooth lookups leave
   * that flag unset.
   */
  private fun found(model: StarPrinterModel, needsConfirmation: Boolean = false) =
    PrinterInformation(model, needsConfirmation = needsConfirmation)

  @Test
  fun bluetoothName() {
    // copy on the following lines replaces only the model and needsConfirmation, so isFallback
    // stays true in each expected value.
    val fallback = PrinterInformation(StarPrinterModel.mC_Print3, isFallback = true)
    assertEquals(fallback, findByBluetoothName("mC-Print3", specs))
    // The SK row stays ahead of TSP100IV, whose patterns take SK names too.
    assertEquals(StarPrinterModel.TSP100IV_SK, findByBluetoothName("TSP143IV SK", specs).model)
    assertEquals(fallback.copy(StarPrinterModel.TSP100IV, needsConfirmation = true),
                 findByBluetoothName("TSP143GT", specs))
    // A name that fits no pattern still comes back as Unknown with isFallback set.
    assertEquals(fallback.copy(StarPrinterModel.Unknown), findByBluetoothName("Printer", specs))
  }

  @Test
  fun printerName() {
    assertEquals(found(StarPrinterModel.mC_Print3), findByPrinterName("mC-Print3-A1B2", specs))
    // TSP100IV's loose short-name pattern would take this name, but it is excluded.
    assertEquals(found(StarPrinterModel.Unknown), findByPrinterName("TSP143 (STR_T-001)", specs))
    // A null name gives Unknown instead of an exception.
    assertEquals(found(StarPrinterModel.Unknown), findByPrinterName(null, specs))
  }

  @Test
  fun hostName() {
    assertEquals(found(StarPrinterModel.TSP100IIIU), findByHostName("Star TSP143IIIU", specs))
    // TSP100IIIU's exact pattern has no trailing ".*", so only TSP100IV's loose one matches.
    assertEquals(found(StarPrinterModel.TSP100IV, needsConfirmation = true),
                 findByHostName("Star TSP143IIIU2", specs))
    assertEquals(found(StarPrinterModel.Unknown), findByHostName(null, specs))
  }

  @Test
  fun firmwareName() {
    assertEquals(found(StarPrinterModel.mC_Print3), findByFirmwareName("MCP31 (STR-001)", specs))
    // SM_L200 has no star name, so its bluetooth pattern is used.
    assertEquals(found(StarPrinterModel.SM_L200), findByFirmwareName("SM-L200", specs))
    // A model with a star name is not told by its bluetooth name.
    assertEquals(found(StarPrinterModel.Unknown), findByFirmwareName("mC-Print3", specs))
  }

  @Test
  fun modelCode() {
    assertEquals(found(StarPrinterModel.TSP100IV), findByModelCode("TSP143IV", specs))
    assertEquals(found(StarPrinterModel.TSP100IV, needsConfirmation = true), findByModelCode("TSP143", specs))
    assertEquals(found(StarPrinterModel.Unknown), findByModelCode("Star TSP143", specs))
    assertEquals(found(StarPrinterModel.Unknown), findByModelCode(null, specs))
    // With an empty table there are no rows to match, so even an exact model code gives Unknown.
    assertEquals(found(StarPrinterModel.Unknown), findByModelCode("TSP143IV", emptyMap()))
  }

  @Test
  fun exactMatchLateBeatsLooseMatchEarly() {
    // The lookup must prefer TSP100IIIW's exact match to a loose match from an earlier row, so it
    // cannot stop at the first loose hit.
    assertEquals(StarPrinterModel.TSP100IIIW, findByBluetoothName("TSP100IIIW", specs).model)
  }
}
