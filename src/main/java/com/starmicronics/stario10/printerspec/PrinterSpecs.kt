/*
 * Resolves a StarPrinterModel from a string a printer reports: a Bluetooth device name, a printer
 * name, a host name, a firmware name or a model code. Each string is checked against a per-model
 * table of regex pairs. The companion object builds the table and two exclusion lists once, in
 * init. Each find method takes the map to search, returns Unknown early for null or excluded
 * input, and otherwise returns the first entry whose pattern matches. When nothing matches it
 * returns the Unknown PrinterInformation it started with.
 */
package com.starmicronics.stario10.printerspec

import com.starmicronics.stario10.StarPrinterEmulation
import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.printerinformation.PrinterInformation

/**
 * The private constructor leaves no way to create an instance, so callers reach the table, the
 * lists and the find methods through the class name.
 */
class PrinterSpecs private constructor() {

  companion object Lookup {

    /**
     * Insertion order is kept, and the find methods return the first matching entry, so where
     * patterns overlap the earlier model wins. The val fixes only the reference; the LinkedHashMap
     * itself stays mutable.
     */
    val specsByModel: LinkedHashMap<StarPrinterModel, ModelSpec>

    /**
     * Matched by whole-string, case-sensitive equality through List.contains, not by regex.
     */
    val shortNameExclusions: List<String>

    /**
     * Also matched by exact equality, so "Star TSP143 " with a trailing space is not excluded.
     */
    val starNameExclusions: List<String>

    /**
     * Runs once when the companion is first used, so the table and both lists exist before any
     * find method reads them.
     */
    init {

      // In each Pair the first pattern is the exact one and the second the looser one; a null
      // second means the model has no loose match. TSP100IV_SK must stay ahead of TSP100IV,
      // because "TSP143IV SK" fits both of their exact bluetooth patterns and only order picks the
      // SK model. Every lookup uses Regex.matches, so TSP100IIIU's mdns pattern, which has no
      // trailing .*, accepts "Star TSP143IIIU" but not "Star TSP143IIIU X". Parameters left out
      // take the ModelSpec defaults.
      specsByModel = linkedMapOf(
        StarPrinterModel.TSP100IV_SK to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "TSP100IV_SK",
          bluetooth = Pair("^TSP1[0-9]{2}IV.*SK.*", "^TSP1[0-9]{2}.*SK.*"),
          modelCode = Pair("^TSP1[0-9]{2}IV.*SK.*", "^TSP1[0-9]{2}.*SK.*"),
          starName = Pair("^TSP1[0-9]{2}IV.*\\(STR-001\\)$", "^TSP1[0-9]{2}.*\\(STR-001\\)$"),
          shortName = Pair("^TSP1[0-9]{2}IV.*SK.*", "^TSP1[0-9]{2}.*SK.*"),
          isExactStarName = true,
          ethernetPort = 3,
          mdns = Pair("^Star TSP1[0-9]{2}IV.*SK.*", "^Star TSP1[0-9]{2}.*SK.*"),
          esc = true,
          raster = true,
          starLine = true
        ),
        StarPrinterModel.TSP100IV to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "TSP100IV",
          bluetooth = Pair("^TSP1[0-9]{2}IV.*", "^TSP1[0-9]{2}.*"),
          modelCode = Pair("^TSP1[0-9]{2}IV.*", "^TSP1[0-9]{2}.*"),
          starName = Pair("^TSP1[0-9]{2}IV.*\\(STR-001\\)$", "^TSP1[0-9]{2}.*\\(STR-001\\)$"),
          shortName = Pair("^TSP1[0-9]{2}IV.*", "^TSP1[0-9]{2}[^-]+.*"),
          isExactStarName = true,
          ethernetPort = 3,
          mdns = Pair("^Star TSP1[0-9]{2}IV.*", "^Star TSP1[0-9]{2}.*"),
          esc = true,
          raster = true,
          starLine = true
        ),
        StarPrinterModel.TSP100IIIW to ModelSpec(
          StarPrinterEmulation.StarGraphic,
          spec = "TSP100IIIW",
          bluetooth = Pair("^TSP100IIIW.*", null),
          starName = Pair("^TSP1[0-9]{2}IIIW \\(STR_T-001\\)$", null)
        ),
        StarPrinterModel.TSP100IIILAN to ModelSpec(
          StarPrinterEmulation.StarGraphic,
          spec = "TSP100IIILAN",
          bluetooth = Pair("^TSP100IIILAN.*", null),
          starName = Pair("^TSP1[0-9]{2}IIILAN \\(STR_T-001\\)$", null)
        ),
        StarPrinterModel.TSP100IIIBI to ModelSpec(
          StarPrinterEmulation.StarGraphic,
          spec = "TSP100IIIBI",
          bluetooth = Pair("^TSP100IIIB.*", null),
          shortName = Pair("^TSP100-.*", null)
        ),
        StarPrinterModel.TSP100IIIU to ModelSpec(
          StarPrinterEmulation.StarGraphic,
          spec = "TSP100IIIU",
          bluetooth = Pair("^TSP100IIIU.*", null),
          ethernetPort = 3,
          mdns = Pair("^Star TSP1[0-9]{2}IIIU", null),
          starLine = true
        ),
        StarPrinterModel.TSP100IIU_Plus to ModelSpec(
          StarPrinterEmulation.StarGraphic,
          spec = "TSP100IIU+",
          bluetooth = Pair("^TSP100IIU\\+.*", null),
          ethernetPort = 3,
          mdns = Pair("^Star TSP1[0-9]{2}IIU\\+", null)
        ),
        StarPrinterModel.mPOP to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "mPOP",
          bluetooth = Pair("^POP[0-9]{2}.*", null),
          shortName = Pair(".*mPOP.*-.*", null),
          mdns = Pair("^mPOP.*", null),
          ethernetPort = 23,
          raster = true,
          starLine = true
        ),
        StarPrinterModel.mC_Print2 to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "mC_Print2",
          bluetooth = Pair("^mC-Print2.*", null),
          shortName = Pair("^mC-Print2.*-.*", null),
          starName = Pair("^MCP2[0-9].*\\(STR-001\\)$", null),
          mdns = Pair("^mC-Print2.*", null),
          ethernetPort = 73,
          esc = true,
          raster = true,
          starLine = true
        ),
        StarPrinterModel.mC_Print3 to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "mC_Print3",
          bluetooth = Pair("^mC-Print3.*", null),
          shortName = Pair("^mC-Print3.*-.*", null),
          starName = Pair("^MCP3[0-9].*\\(STR-001\\)$", null),
          mdns = Pair("^mC-Print3.*", null),
          ethernetPort = 71,
          esc = true,
          raster = true,
          starLine = true
        ),
        StarPrinterModel.mC_Label3 to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "mC_Label3",
          bluetooth = Pair("^mC-Label3.*", null),
          shortName = Pair("^mC-Label3.*-.*", null),
          starName = Pair("^MCL3[0-9].*\\(STR-001\\)$", null),
          mdns = Pair("^mC-Label3.*", null),
          ethernetPort = 25,
          barcodeIndicator = true,
          esc = true,
          raster = true,
          starLine = true,
          starPRNTL = true,
          starDotImpact = true
        ),
        StarPrinterModel.SM_S210i to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SM_S210i",
          bluetooth = Pair("^SM-S21[0-9]I.*", null)
        ),
        StarPrinterModel.SM_T300 to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SM_T300",
          bluetooth = Pair("^SM-T30[0-9]Ver.*", null)
        ),
        StarPrinterModel.SM_T300i to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SM_T300i",
          bluetooth = Pair("^SM-T30[0-9]I.*", null)
        ),
        StarPrinterModel.SM_T400i to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SM_T400i",
          bluetooth = Pair("^SM-T40[0-9]I.*", null)
        ),
        StarPrinterModel.SM_L200 to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SM_L200",
          bluetooth = Pair("^SM-L20[0-9].*", null),
          shortName = Pair("^STAR L20[0-9]-.*", null)
        ),
        StarPrinterModel.SM_L300 to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SM_L300",
          bluetooth = Pair("^SM-L30[0-9].*", null),
          shortName = Pair("^STAR L30[0-9]-.*", null)
        ),
        StarPrinterModel.SK1_2xx to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SK1_2XX",
          bluetooth = Pair("^SK1-2[0-9]{2}.*", null),
          mdns = Pair("^SK1-2[0-9]{2}.*", null),
          ethernetPort = 75
        ),
        StarPrinterModel.SK1_3xx to ModelSpec(
          StarPrinterEmulation.StarPRNT,
          spec = "SK1_3XX",
          bluetooth = Pair("^SK1-3[0-9]{2}.*", null),
          mdns = Pair("^SK1-3[0-9]{2}.*", null),
          ethernetPort = 77
        )
      )

      // Printer names for which findByPrinterName reports no model.
      shortNameExclusions = listOf(
        "TSP143 (STR_T-001)",
        "TSP113 (STR_T-001)"
      )

      // Model codes for which findByModelCode reports no model.
      starNameExclusions = listOf(
        "Star TSP143",
        "Star TSP113",
        "Star TSP143GT",
        "Star TSP113GT",
        "Star TSP143ECO"
      )
    }

    // Each lookup first tries the exact patterns; only if none matches does it try the
    // looser second patterns, and such a match is flagged as needing confirmation.
    fun findByBluetoothName(bluetoothDeviceName: String,
                            specMap: Map<StarPrinterModel, ModelSpec>): PrinterInformation {
      // Only this lookup starts from an isFallback value. copy keeps that flag, so every result
      // here carries it, whether matched or Unknown.
      val info = PrinterInformation(StarPrinterModel.Unknown, isFallback = true)

      // An entry whose bluetoothPattern() is null is skipped. The let chain compares to true, so a
      // null pattern counts as no match.
      for (entry in specMap) {
        val bluetoothPattern = entry.value.bluetoothPattern()
        if (bluetoothPattern?.let { Regex(it.first).matches(bluetoothDeviceName) } == true) {
          // copy replaces only the model, leaving needsConfirmation as it was built.
          return info.copy(entry.key)
        }
      }
      // This pass runs only after every entry's exact pattern has failed. So a model's exact
      // pattern always beats another model's loose one, whatever their order in the map.
      for (entry in specMap) {
        val bluetoothPattern = entry.value.bluetoothPattern()
        // The null check on second guards the !! that follows on the same property.
        if (bluetoothPattern?.second != null && Regex(bluetoothPattern.second!!).matches(bluetoothDeviceName)) {
          return info.copy(entry.key, needsConfirmation = true)
        }
      }
      // Nothing matched, so the model stays Unknown and needsConfirmation is not set here.
      return info
    }

    fun findByPrinterName(printerName: String?,
                          specMap: Map<StarPrinterModel, ModelSpec>): PrinterInformation {
      // Unlike findByBluetoothName, the starting value is not flagged isFallback.
      val info = PrinterInformation(StarPrinterModel.Unknown)
      // A null name returns Unknown without touching the table.
      if (printerName == null) {
        return info
      }
      // Runs before both passes, so a listed name stays Unknown even when a pattern would accept
      // it; "TSP143 (STR_T-001)" is one such name.
      if (shortNameExclusions.contains(printerName)) {
        return info
      }

      // Entries whose printerNamePattern() is null take part in neither pass.
      for (entry in specMap) {
        val printerNamePattern = entry.value.printerNamePattern()
        if (printerNamePattern?.let { Regex(it.first).matches(printerName) } == true) {
          return info.copy(entry.key)
        }
      }
      // Reached only when no exact pattern matched; a hit here is returned with needsConfirmation
      // set.
      for (entry in specMap) {
        val printerNamePattern = entry.value.printerNamePattern()
        if (printerNamePattern?.second != null && Regex(printerNamePattern.second!!).matches(printerName)) {
          return info.copy(entry.key, needsConfirmation = true)
        }
      }
      return info
    }

    /**
     * There is no exclusion list for host names, so the only early exit is a null host name.
     */
    fun findByHostName(hostName: String?,
                       specMap: Map<StarPrinterModel, ModelSpec>): PrinterInformation {
      val info = PrinterInformation(StarPrinterModel.Unknown)
      // A null host name returns Unknown before any pattern is tried.
      if (hostName == null) {
        return info
      }

      for (entry in specMap) {
        val hostNamePattern = entry.value.hostNamePattern()
        // The whole host name must match, not just a prefix.
        if (hostNamePattern?.let { Regex(it.first).matches(hostName) } == true) {
          return info.copy(entry.key)
        }
      }
      for (entry in specMap) {
        val hostNamePattern = entry.value.hostNamePattern()
        // The second pattern is tried only when it is non-null.
        if (hostNamePattern?.second != null && Regex(hostNamePattern.second!!).matches(hostName)) {
          return info.copy(entry.key, needsConfirmation = true)
        }
      }
      return info
    }

    /**
     * firmwareName cannot be null, and firmwarePattern() is read without a null check, so every
     * entry in specMap must supply a pattern pair.
     */
    fun findByFirmwareName(firmwareName: String,
                           specMap: Map<StarPrinterModel, ModelSpec>): PrinterInformation {
      val info = PrinterInformation(StarPrinterModel.Unknown)

      for (entry in specMap) {
        // The first pattern is used directly; only the second part of the pair may be null.
        if (Regex(entry.value.firmwarePattern().first).matches(firmwareName)) {
          return info.copy(entry.key)
        }
      }
      for (entry in specMap) {
        val firmwarePattern = entry.value.firmwarePattern().second
        // A null loose pattern skips the entry in this pass.
        if (firmwarePattern != null && Regex(firmwarePattern).matches(firmwareName)) {
          return info.copy(entry.key, needsConfirmation = true)
        }
      }
      return info
    }

    /**
     * Follows the same steps as findByPrinterName, but checks starNameExclusions and uses
     * modelCodePattern().
     */
    fun findByModelCode(modelCode: String?,
                        specMap: Map<StarPrinterModel, ModelSpec>): PrinterInformation {
      val info = PrinterInformation(StarPrinterModel.Unknown)
      if (modelCode == null) {
        return info
      }
      // Exact-equality check before any regex; "Star TSP143GT" is excluded, but "Star TSP143GT2"
      // goes on to the patterns.
      if (starNameExclusions.contains(modelCode)) {
        return info
      }

      for (entry in specMap) {
        val modelCodePattern = entry.value.modelCodePattern()
        // A null modelCodePattern() makes the comparison false, so the entry is skipped.
        if (modelCodePattern?.let { Regex(it.first).matches(modelCode) } == true) {
          return info.copy(entry.key)
        }
      }
      for (entry in specMap) {
        val modelCodePattern = entry.value.modelCodePattern()
        // A hit on the looser pattern sets needsConfirmation on the returned copy.
        if (modelCodePattern?.second != null && Regex(modelCodePattern.second!!).matches(modelCode)) {
          return info.copy(entry.key, needsConfirmation = true)
        }
      }
      // Reached for a non-null, non-excluded code that no pattern accepts.
      return info
    }
  }
}
