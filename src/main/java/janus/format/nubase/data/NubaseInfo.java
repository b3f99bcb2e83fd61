package janus.format.nubase.data;

import janus.tools.DoubleFormat;
import janus.tools.StringToolbox;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents all the informations provided in a Nubase line.
 */
public class NubaseInfo implements InfoProducer
{

  /**
   *  A line of a Nubase file.
   */
  private janus.format.nubase.data.NubaseLine line;

  /**
   * Creates a new NubaseInfo object from a Nubase line.
   */
  public NubaseInfo(janus.format.nubase.data.NubaseLine line)
  {
    this.line = line;
  }

  /**
   * Adds a new value to the given Info object.
   * @param info The Info object to process.
   * @param value The value.
   * @param unit The unit.
   * @param uncertainty The uncertainty.
   * @return true if systematic values found, false otherwise.
   */
  private boolean addChapter(Info info, String value, String unit, String uncertainty)
  {
    boolean valueSystematic = false;
    // A '#' at index 0 is not treated as systematic, since only a positive index sets the flag. A
    // trailing '#' is dropped, e.g. "12#" gives "12"; an inner one becomes the decimal point, e.g.
    // "1#5" gives "1.5".
    if (value.indexOf("#") > 0)
    {
      valueSystematic = true;
      if (value.endsWith("#")) value = value.substring(0, value.length()-1); else value = value.replace('#', '.');
    }
    boolean uncertaintySystematic = false;
    if (uncertainty != null)
      if (uncertainty.indexOf("#") > 0)
      {
        uncertaintySystematic = true;
        if (uncertainty.endsWith("#")) uncertainty = uncertainty.substring(0, uncertainty.length()-1); else uncertainty = uncertainty.replace('#', '.');
      }

    if (uncertainty != null)
      try
      {
        double uncertaintyDouble = Double.parseDouble(uncertainty);
        double exponent;
        int pointIndex = value.indexOf(".");
        // The uncertainty counts units of the value's last digit. For "12.345" with uncertainty
        // "7", the exponent is 1e-3, so the printed uncertainty is 0.007.
        if ((pointIndex > 0) && (pointIndex < value.length()-1))
        {
          String digitsAfterPoint = value.substring(value.indexOf(".")+1);
          // Only checks that the fraction is all digits. A NumberFormatException here falls to the
          // catch below, which prints the raw uncertainty in parentheses.
          Integer.parseInt(digitsAfterPoint);
          exponent = Math.pow(10.0, -digitsAfterPoint.length());
        }
        else
          exponent = 1.0;

        double convertedUncertaintyDouble = uncertaintyDouble*exponent;

        DoubleFormat df = new DoubleFormat(1, 7);
        info.addString("   " + value + (unit != null ? " " + unit : "") + (valueSystematic ? " (*)" : ""), "normal");
        info.addString("   1\u03c3 uncertainty : " + df.format(convertedUncertaintyDouble) + (unit != null ? " " + unit : "") + (uncertaintySystematic ? " (*)" : ""), "normal");
      }
      catch (NumberFormatException e)
      {
        info.addString("   " + value + (unit != null ? " " + unit : "") + (valueSystematic ? " (*)" : "") + "    (" + uncertainty + ")" + (uncertaintySystematic ? " (*)" : ""), "normal");
      }
    else
      info.addString("   " + value + (unit != null ? " " + unit : "") + (valueSystematic ? " (*)" : ""), "normal");

    // Returns true when either the value or its uncertainty used '#', so the caller can add the
    // closing note.
    return valueSystematic || uncertaintySystematic;
  }

  /**
   *  Adds the decay modes chapter to the info object.
   *  @param info The info object.
   *  @param decayModesVect A vector containing the decay modes already
   *         processed and formatted.
   */
  private void addDecayModesChapter(Info info, Vector decayModesVect)
  {
    Iterator it = decayModesVect.iterator();
    while (it.hasNext())
    {
      String mode = (String)it.next();
      info.addString("   " + mode, "normal");
    }
  }

  /**
   *  Formats a value-uncertainty pair.
   *  @param s The string to format.
   *  @param unit The unit.
   *  @return The formatted string.
   */
  private static String formatValueUncertainty(String s, String unit)
  {
    StringTokenizer st = new StringTokenizer(s, " ");
    // Splits on spaces. One token gets the unit appended, e.g. "40" gives "40%". Two tokens are
    // value and uncertainty, e.g. "B-=40 3" gives "B-=40%" followed by " (3)".
    switch (st.countTokens())
    {
      case 0: return s;
      case 1: return s + unit;
      case 2:
        String[] tokens = new String[2];
        int iToken = 0;
        while (st.hasMoreTokens())
          tokens[iToken++] = st.nextToken();
        if ((tokens[0].indexOf("=") < 0) && (tokens[0].indexOf(">") < 0) && (tokens[0].indexOf("<") < 0))
        {
          // A "~" value with no relation sign still gets the unit appended.
          if (tokens[0].indexOf("~") >= 0)
            return tokens[0] + unit + " (" + tokens[1] + ")";
          else
            return tokens[0] + " " + tokens[1];
        }
        else
          return tokens[0] + unit + " (" + tokens[1] + ")";
      // Three or more tokens are returned unchanged, without the unit.
      default: return s;
    }
  }

  /**
   *  Transforms the decay mode string into a vector containing each decay mode found in the string,
   *  skipping the isotopic abundance entry.
   *
   *  @param strDecayModes the string to process
   *  @return A vector containing the decay modes found.
   */
  public static Vector getDecayModesStrings(String strDecayModes)
  {
    if (strDecayModes == null) return new Vector();
    if (strDecayModes.length() == 0) return new Vector();
    StringTokenizer st = new StringTokenizer(strDecayModes, ";");
    Vector v = new Vector();
    while (st.hasMoreTokens())
      v.add(st.nextToken());

    Vector vDecayModes = new Vector();
    // Not read anywhere in this method.
    String line = "";
    Iterator it = v.iterator();
    while (it.hasNext())
    {
      String dm = (String)it.next();

      // Entries starting with "IS=" hold the isotopic abundance and are handled by
      // getIsotopicAbundance instead.
      if (!dm.startsWith("IS="))
      {
        dm = janus.tools.StringToolbox.replace(dm, "A", "\u03b1");
        dm = janus.tools.StringToolbox.replace(dm, "B", "\u03b2");
        dm = janus.tools.StringToolbox.replace(dm, "G", "\u03b3");
        // The order matters. "EC" is replaced after "B", so "EC+B+" becomes ε+β+. Any other
        // capital A, B or G in an entry is also turned into a Greek letter.
        dm = janus.tools.StringToolbox.replace(dm, "EC", "\u03b5");

        dm = formatValueUncertainty(dm, "%");

        vDecayModes.add(dm);
      }
    }

    return vDecayModes;
  }

  /**
   * Creates a Info object representing the data of this line.
   *
   * @return The info object.
   */
  public Info getInfo()
  {
    Info info = new Info(line.getIsotopeId().toString() + " NUBASE information");

    boolean displaySystematicNote = false;

    // Mass excess
    if (line.getMassExcess() != null)
    {
      info.addString("Mass excess :", "bold");
      // Uses |= so that a single systematic value anywhere turns on the closing note.
      displaySystematicNote |= addChapter(info, line.getMassExcess(), "keV", line.getMassExcessUncertainty());
      info.addSpace();
    }

    // Excitation energy
    if (line.getExcitationEnergy() != null)
    {
      info.addString("Excitation energy :", "bold");
      displaySystematicNote |= addChapter(info, line.getExcitationEnergy(),
                                          "keV", line.getExcitationEnergyUncertainty());

      // Each flag is checked separately with startsWith, so any matching prefix adds its own
      // method line.
      if (line.getExcitationEnergyFlags() != null)
      {
        if (line.getExcitationEnergyFlags().startsWith("MD"))
          info.addString("  method : Mass doublet", "normal");
        if (line.getExcitationEnergyFlags().startsWith("RQ"))
          info.addString("  method : Reaction energy difference", "normal");
        if (line.getExcitationEnergyFlags().startsWith("AD"))
          info.addString("  method : \u03B1 energy difference", "normal");
        if (line.getExcitationEnergyFlags().startsWith("BD"))
          info.addString("  method : \u03B2 energy difference", "normal");
        if (line.getExcitationEnergyFlags().startsWith("p"))
          info.addString("  method : proton decay", "normal");
        if (line.getExcitationEnergyFlags().startsWith("Nm"))
          info.addString("  method : estimated value derived with help of Nilsson model",  "normal");
        if (line.getExcitationEnergyFlags().startsWith("EU"))
          info.addString("  existence of isomer is under discussion",  "normal");
        if (line.getExcitationEnergyFlags().startsWith("RN"))
          info.addString("  isomer is proved not to exist",  "normal");
      }
      info.addSpace();
    }

    // Half-life
    if (line.getHalfLife() != null)
    {
      if (!line.getHalfLife().equalsIgnoreCase("stbl"))
      {
        info.addString("Half-life :", "bold");
        displaySystematicNote |= addChapter(info, line.getHalfLife(),
                                            line.getHalfLifeUnit().replace('u', '\u03bc'), line.getHalfLifeUncertainty());
      }
      else
      {
        info.addString("Stable :", "bold");
        // The abundance text is appended right after "abundance" with no separator, and "null" is
        // printed when there is no "IS=" entry.
        info.addString("  isotopic abundance" + getIsotopicAbundance(line.getDecayModes()), "normal");
      }
      info.addSpace();
    }

    // Spin & parity
    if (line.getSpinParity() != null)
    {
      info.addString("J\u03c0 :", "bold");
      displaySystematicNote |= addChapter(info, line.getSpinParity(), "", null);
      info.addSpace();
    }

    // Decay modes
    if (line.getDecayModes() != null)
    {
      info.addString("Decay modes :", "bold");
      addDecayModesChapter(info, getDecayModesStrings(line.getDecayModes()));
      info.addSpace();
    }

    // ENSDF archival year
    if (line.getENSDFArchivalYear() != null)
    {
      info.addString("Year of archival file of the ENSDF :", "bold");
      info.addString("   " + line.getENSDFArchivalYearInt(), "normal");
      info.addSpace();
    }

    // NUBASE references
    if (line.getNubaseRefs() != null)
    {
      info.addString("NUBASE references :", "bold");
      info.addString("   " + line.getNubaseRefs(), "normal");
      info.addSpace();
    }

    // Systematic explanation note
    if (displaySystematicNote)
    {
      info.addString("Note :", "bold");
      info.addString("   (*) : value or uncertainty derived not from purely experimental data, but at least partly from systematic trends",  "normal");
      info.addSpace();
    }

    return info;
  }

  /**
   *  Returns the isotopic abundance found in a decay mode string.
   *
   *  @param strDecayModes The decay modes string containing the isotopic abundance information.
   *  @return A string describing the isotopic abundance (value and uncertainty).
   */
  public static String getIsotopicAbundance(String strDecayModes)
  {
    if (strDecayModes == null) return null;
    if (strDecayModes.length() == 0) return null;
    StringTokenizer st = new StringTokenizer(strDecayModes, ";");
    Vector v = new Vector();
    while (st.hasMoreTokens())
      v.add(st.nextToken());

    Iterator it = v.iterator();
    while (it.hasNext())
    {
      String dm = (String)it.next();
      if (dm.startsWith("IS="))
        return formatValueUncertainty(dm.substring(2), "%");
    }

    return null;
  }

  /**
   *  Returns the main decay mode of the given nucleus.
   *
   *  @param strHalfLife The Half-life value.
   *  @param strDecayModes The decay modes.
   *
   *  @return The main decay mode as an integer.
   */
  public static int getMainDecayMode(String strHalfLife, String strDecayModes)
  {
    // 10 means no decay data, and 9 means stable. Only the missing or empty mode check runs before
    // the stable check, so a stable line with no modes gives 10.
    if (strDecayModes == null) return 10;
    if (strDecayModes.length() == 0) return 10;
    if (strHalfLife != null)
      if (strHalfLife.equalsIgnoreCase("stbl")) return 9;

    StringTokenizer st = new StringTokenizer(strDecayModes, ";");
    // The first entry whose prefix matches decides the result, so the order of the modes in the
    // string matters. If no entry matches, the result is 8.
    while (st.hasMoreTokens())
    {
      String dm = st.nextToken();
      // This also catches any entry starting with "A"; it is checked before the others.
      if (dm.startsWith("A")) return 4;
      if (dm.startsWith("B-")) return 1;
      if (dm.startsWith("2B-")) return 1;
      if (dm.startsWith("B+")) return 2;
      if (dm.startsWith("EC")) return 2;
      if (dm.startsWith("IT")) return 3;
      if (dm.startsWith("n")) return 5;
      if (dm.startsWith("2n")) return 5;
      if (dm.startsWith("3n")) return 5;
      if (dm.startsWith("p")) return 7;
      if (dm.startsWith("2p")) return 7;
      if (dm.startsWith("3p")) return 7;
      if (dm.startsWith("SF")) return 6;
    }
    return 8;
  }

}
