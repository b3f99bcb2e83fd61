/*
 * Formats byte counts as short strings in B, KB, MB or GB, using binary multiples of 1024, and
 * builds a memory status line from the runtime figures. formatBytesCount picks the largest unit
 * the magnitude reaches and hands the scaled value to one shared DecimalFormat, which
 * getDecimalFormat creates on first use. getMemoryString calls formatBytesCount for the free and
 * total memory, then for the maximum reported by Java14Helper.
 */
package janus.tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/******************************************************************************
 * Bytes count tools.
 *****************************************************************************/
public class BytesToolbox {

  /*****************************************************************************
   * Statics
   *****************************************************************************/

  private static final double KB = 1024d;
  /**
   * MB is 1024^2 and GB is 1024^3, so each unit threshold is a power of 1024.
   */
  private static final double MB = KB * KB;
  private static final double GB = MB * KB;

  private static DecimalFormat decimalFormat = null;

  /******************************************************************************
   * Do not construct.
   *****************************************************************************/
  private BytesToolbox() {}

 
  /******************************************************************************
   * Return a pretty (B, KB, MB or GB) string for a bytes count.
   *****************************************************************************/
  public static String formatBytesCount(long bytes) {
    StringBuffer sb = new StringBuffer();
    long b;
    // A negative count keeps its sign as a "- " prefix with a space, and the magnitude is then
    // formatted like a positive count.
    if (bytes<0) {
      sb.append("- ");
      b = -bytes;
    } else {
      b = bytes;
    }
    // Units are tested from largest down. For example, 1536 reaches KB but not MB, so 1536/1024 =
    // 1.5 gives "1.5KB", while 1023 gives "1023B".
    if (b>=GB) {
      sb.append(getDecimalFormat().format(b/GB));
      sb.append("GB");
    } else if (b>=MB) {
      sb.append(getDecimalFormat().format(b/MB));
      sb.append("MB");
    } else if (b>=KB) {
      sb.append(getDecimalFormat().format(b/KB));
      sb.append("KB");
    } else {
      sb.append(Long.toString(b));
      sb.append("B");
    }
    return sb.toString();
  }

  /*****************************************************************************
   * Return the number format.
   *****************************************************************************/
  private static DecimalFormat getDecimalFormat() {
    if (decimalFormat==null) {
      DecimalFormatSymbols symb = new DecimalFormatSymbols();
      symb.setDecimalSeparator('.');
      // The pattern keeps at most two fraction digits and drops trailing zeros, so 2.0 prints "2".
      // The separator is forced to '.' whatever the default locale.
      decimalFormat = new DecimalFormat("#####0.##", symb);
    }
    return decimalFormat;
  }

  /*****************************************************************************
   * Return the current memory status
   *****************************************************************************/
  public static String getMemoryString() {
    StringBuffer sb = new StringBuffer();
    Runtime r = Runtime.getRuntime();
    sb.append(
      formatBytesCount(r.freeMemory())+
      " free");
    sb.append(" / ");
    sb.append(
      formatBytesCount(r.totalMemory())+
      " total");
    long maxMemory = Java14Helper.Runtime_maxMemory();
    // The max figure is appended only when the helper returns a positive value; otherwise the
    // string ends after the total.
    if (maxMemory>0) {
      sb.append(
        " / "+
        formatBytesCount(maxMemory)+
        " max");
    }
    return sb.toString();
  }

}
