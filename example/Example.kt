package example

import com.starmicronics.stario10.printerinformation.PrinterInformation
import com.starmicronics.stario10.printerspec.PrinterSpecs

/**
 * Runs one lookup over PrinterSpecs.specsByModel for each name given and prints one line a name.
 * The first argument names the lookup: bluetooth, printer, host, firmware or model.
 */
fun main(args: Array<String>) {
  val specs = PrinterSpecs.specsByModel
  // A missing or unrecognised first argument leaves lookup null; every other branch passes the
  // same specs table.
  val lookup: ((String) -> PrinterInformation)? = when (args.firstOrNull()) {
    "bluetooth" -> { name -> PrinterSpecs.findByBluetoothName(name, specs) }
    "printer" -> { name -> PrinterSpecs.findByPrinterName(name, specs) }
    "host" -> { name -> PrinterSpecs.findByHostName(name, specs) }
    "firmware" -> { name -> PrinterSpecs.findByFirmwareName(name, specs) }
    "model" -> { name -> PrinterSpecs.findByModelCode(name, specs) }
    else -> null
  }
  if (lookup == null) {
    System.err.println("The first argument must be one of: bluetooth, printer, host, firmware, model")
    return
  }
  // Given only the lookup argument, the loop prints nothing.
  for (name in args.drop(1)) {
    val info = lookup(name)
    // Unknown has no row in the table.
    val row = specs[info.model]?.let { " spec=${it.spec} emulation=${it.emulation} ethernetPort=${it.ethernetPort}" }
    // info prints as its data class form, e.g. "PrinterInformation(model=mC_Print3,
    // isFallback=true, needsConfirmation=false)".
    println("$name: $info${row ?: ""}")
  }
}
