/*
 * Formats a spin and parity pair as short text such as "3/2+". A spin below -10 counts as unknown
 * and gives "?", or "Unkn" when the parity is also zero, and zero parity otherwise gives "±".
 */
package janus.format.endf.data.decay;

public class DecayToolbox  implements DecayConstants
{
  private static double SPIN_UNKNOWN_LIMIT = -10.0;

  public static String getFormattedSpinParityShort(double spin, double parity)
  {
    StringBuffer sb = new StringBuffer();

    if ((parity == 0.0) && (spin < SPIN_UNKNOWN_LIMIT))
      return "Unkn";

    if (spin < SPIN_UNKNOWN_LIMIT)
      sb.append("?");
    else
    {
      // Doubling maps half-integer spins to odd numbers: 1.5 gives 3, written "3/2", and 2.0 gives
      // 4, written "2".
      int s = (int) Math.round(spin * 2.0);
      if (s % 2 == 0)
        sb.append(Integer.toString(s / 2));
      else
      {
        sb.append(Integer.toString(s));
        sb.append("/2");
      }
    }

    if (parity > 0.0)
      sb.append("+");
    else if (parity < 0.0)
      sb.append("-");
    else
      sb.append("\u00b1");

    return sb.toString();
  }
}
