package janus.database.endf;

import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Reads and serves the integral data values per material, reaction and evaluation.
 */
public class IntegralData {

  private static final Logger logger = Logger.getLogger(IntegralData.class);
  /**
   * Both file names are resolved as classpath resources from the root: the loaders ask for "/" +
   * the File's path, and nothing is read from the working directory.
   */
  private static File DATA_FILE = new File("integral.dat");
  private static File INFO_FILE = new File("integral.inf");
  private static String infos;
  private static final String[] header = {
    "Reaction",
    "Library",
    "Sig(2200)",
    "Avg-Sigma",
    "Res Integ",
    "Sig(Fiss)",
    "Sig(E14)"};
  /**
   * Lookups go through indexOf, so a MaterialId is found by equals, not by identity.
   */
  private static Vector materials; // Vector of MaterialIds
  private static Vector reactions; /* Vector of a Vector of IntegralValues
             * IntegralValues[i] corresponds to the reaction of material[i]
             * each reaction has a Vector of eva names and the values
             * for each one
             */
  private static boolean dataLoaded = false;
  private static boolean infosLoaded = false;
  /**
   * Number of values readValues fills for each evaluation line. A column left empty becomes NaN.
   */
  private static final int NB_DATA_COLUMNS = 6;



  /**
   * Returns a String array containing the names of the evaluations
   * available to the Material/Reaction entry.
   */
  public static String[] getAvailableEvaluations(
    MaterialId materialId, int reactionIndex) {
    // Loading is lazy. dataLoaded is set only after a complete parse, so a failed load is retried,
    // and its dialog shown again, on the next call.
    if(!dataLoaded) {
      loadData();
    }
    int index = materials.indexOf(materialId);
    if(index != -1) {
      Vector matReactions = (Vector) reactions.elementAt(index);
      // reactionIndex must be below the material's reaction count, or Vector.elementAt throws
      // ArrayIndexOutOfBoundsException.
      IntegralValues integral =
        (IntegralValues) matReactions.elementAt(reactionIndex);
      String[] eva = new String[integral.evaluationNames.size()];
      for(int i = 0; i < integral.evaluationNames.size(); i++) {
        eva[i] = (String) integral.evaluationNames.elementAt(i);
      }
      return eva;
    } else {
      // An unknown material gets a one-element placeholder array, never an empty one.
      return new String[] {"No evaluation available"};
    }
  } // getAvailableEvaluations




  /**
   * Returns a String array of the reactions available
   * for the given ENDF material.
   */
  public static String[] getAvailableReactions(MaterialId materialId) {
    if(!dataLoaded) {
      loadData();
    }
    int index = materials.indexOf(materialId);
    if(index != -1) {
      Vector matReactions = (Vector) reactions.elementAt(index);
      String[] reacs = new String[matReactions.size()];
      for(int i = 0; i < reacs.length; i++) {
        reacs[i] = ((IntegralValues) matReactions.elementAt(i)).reaction;
      }
      return reacs;
    } else {
      return new String[] {"No reaction available"};
    }
  } // getAvailableReactions



  /**
   * The shared array itself is returned, so a caller that changes an element changes it for every
   * later caller.
   */
  public static String[] getHeader() {
    return header;
  }

  public static String getIntegralInformation() {
    // If the resource is missing, infos stays null and is returned as null, and the next call
    // tries to load it again.
    if(!infosLoaded) {
      loadInfos();
    } 
    return infos;
  }

  /**
   * Returns a double array of the different values for the selected
   * Reaction/Evaluation set.
   */
  public static double[] getValues(MaterialId materialId, int reactionIndex, int evaIndex) {
    if (!dataLoaded) {
      loadData();
    }
    double[] values = null;
    int index = materials.indexOf(materialId);
    if(index == -1) {
      values = new double[5];
      for(int i = 1; i < 5; i++) {
        values[i] = Double.NaN;
      }
      return values;
    } else {
      Vector matReactions = (Vector) reactions.elementAt(index);
      IntegralValues integral = (IntegralValues) matReactions.elementAt(reactionIndex);
      // The stored array itself is returned. evaIndex counts evaluations in the order
      // getAvailableEvaluations lists them.
      values = integral.values[evaIndex];
    }
    return values;
  } // getValues



  /**
   * Parses the file as records of material symbol, one space, reaction name, one separator token,
   * evaluation name, then values. A record starting with two tabs adds an evaluation to the
   * current reaction. One tab followed by a name starts a new reaction. Anything else starts with
   * a material symbol.
   */
  private static void loadData() {

    IntegralValues integral = new IntegralValues();
    // Both vectors are reset here, so a retry after a failed parse starts from scratch.
    materials = new Vector();
    reactions = new Vector();
    byte[] buffer = new byte[4000];
    Vector allValues = new Vector();
    Vector evaNames = new Vector();
    Vector matReactions = new Vector();

    try {
      StringBuffer sbuffer = new StringBuffer(9500);
      InputStream in = IntegralData.class.getResourceAsStream("/" + DATA_FILE);
      if(in == null) {
        logger.error("IntegralData.loadData : can't find " + DATA_FILE);
        return;
      }
	    int read;
      while((read = in.read(buffer)) != -1) {
        sbuffer.append(new String(buffer, 0, read));
      }
      in.close();
      // With returnDelims set to true, every whitespace character is its own token. The parser
      // therefore skips exact single tokens and depends on the file's exact spacing.
      StringTokenizer tokens = new StringTokenizer(sbuffer.toString(), " \t\n\r\f", true);

      try {
        MaterialId materialId = readSYMAN(tokens);

        materials.add(materialId);
        tokens.nextToken(); // " "
        String reaction = tokens.nextToken();
        tokens.nextToken(); // " \t ? "
        String evaName = tokens.nextToken();
        double[] values = readValues(tokens);
        evaNames.add(evaName);
        allValues.add(values);

        String token;
        while(tokens.hasMoreElements()) {
          // Spaces and line breaks between records are skipped, but tabs are not, because a
          // leading tab marks a continuation of the current material.
          for(token = tokens.nextToken(); 
              tokens.hasMoreElements() &&
              (token.equals(" ") || token.equals("\n") || token.equals("\r"));
              token = tokens.nextToken()) {
            ;
          }
          if(!tokens.hasMoreElements()) { // means end of file and reading balises
            break;
          } 
          if(token.equals("\t")) {        //either another evaluation for the same reaction
            token = tokens.nextToken(); // or another reaction
            // A second tab means another evaluation of the same reaction.
            if(token.equals("\t")) {
              evaName = tokens.nextToken();
              values = readValues(tokens);
              evaNames.add(evaName);
              allValues.add(values);
            } else {
              // Closes the pending reaction with the evaluations collected so far before the new
              // reaction's values start.
              integral.reaction = reaction;
              integral.evaluationNames = evaNames;
              integral.values = new double[allValues.size()][];
              for(int i = 0; i < allValues.size(); i++) {
                integral.values[i] = (double[]) allValues.elementAt(i);
              }
              matReactions.add(integral);
              allValues = new Vector();
              evaNames = new Vector();
              integral = new IntegralValues();
              reaction = token;
              tokens.nextToken();
              evaName = tokens.nextToken();
              values = readValues(tokens);
              evaNames.add(evaName);
              allValues.add(values);
            }
          } else { // or for another material
            // skip whitespace
            while(token.equals(" ") ||
                  token.equals("\n") ||
                  token.equals("\t") ||
                  token.equals("\r") ||
                  token.equals("\f") ) {
              token = tokens.nextToken();
            }
            materialId = readSYMAN(tokens, token);
            // Only a symbol not yet in materials closes the pending reaction and material.
            // materials and reactions grow together here, which keeps index i of each pointing to
            // the same material.
            if(materials.indexOf(materialId) == -1) { // if it is a new material
              integral.reaction = reaction;
              integral.evaluationNames = evaNames;
              integral.values = new double[allValues.size()][];
              for(int i = 0; i < allValues.size(); i++) {
                integral.values[i] = (double[]) allValues.elementAt(i);
              }
              matReactions.add(integral);
              reactions.add(matReactions);
              matReactions = new Vector();
              allValues = new Vector();
              evaNames = new Vector();
              integral = new IntegralValues();
              materials.add(materialId);
            }
            tokens.nextToken(); // " "
            reaction = tokens.nextToken();
            tokens.nextToken(); // " \t ? "
            evaName = tokens.nextToken();
            values = readValues(tokens);
            evaNames.add(evaName);
            allValues.add(values);
          }
        } 
        // Adds the last material's reaction list so reactions has the same length as materials.
        reactions.add(matReactions);
        dataLoaded = true;
      } catch(NoSuchElementException e) {
        JOptionPane.showMessageDialog(
            null,
            "Problem while reading " + DATA_FILE,
            "Janus - Integral Information",
            JOptionPane.ERROR_MESSAGE);
      }
    } catch(IOException e) {
      JOptionPane.showMessageDialog(
          null,
          "Problem while loading " + DATA_FILE,
          "Janus - Integral Information",
          JOptionPane.ERROR_MESSAGE);
    }
  } // loadData



  /**
   * Reads the whole info file into one string, with no parsing.
   */
  private static void loadInfos() {
    StringBuffer sbuffer = null;
    byte[] buffer = new byte[4000];
    try {
      sbuffer = new StringBuffer(9500);
      InputStream in = IntegralData.class.getResourceAsStream("/" + INFO_FILE);
      if(in == null) {
        logger.error("IntegralData.loadData : can't find " + INFO_FILE);
        return;
      }
      int read;

      while((read = in.read(buffer)) != -1) {
        sbuffer.append(new String(buffer, 0, read));
      }
      in.close();

      infos = sbuffer.toString();
      infosLoaded = true;
    } catch(IOException e) {
      JOptionPane.showMessageDialog(
          null,
          "Problem while loading " + INFO_FILE,
          "Janus - Integral Information",
          JOptionPane.ERROR_MESSAGE);
    }

  }



  public static void main(String[] args) {
    System.out.println(getValues(new IsotopeMaterialId(45, 60, 0), 1, 2));
  }



  /**
   * Skips leading whitespace and reads the next material symbol.
   */
  private static MaterialId readSYMAN(StringTokenizer tokens) {
    String token = tokens.nextToken();
    // skip whitespace
    while(token.equals(" ") ||
      token.equals("\n") ||
      token.equals("\t") ||
      token.equals("\r") ||
      token.equals("\f") ) token=tokens.nextToken();
    return readSYMAN(tokens, token);
  } // readSYMAN



  /**
   * Reads a material symbol (Z-symbol-A, optionally followed by 'm'
   * for a metastable state) starting with the given token.
   */
  private static MaterialId readSYMAN(StringTokenizer tokens, String first) {
    String second = "";
    String third = "";
    boolean natural = false;
    int state = 0;
    // skip whitespace
    while(first.equals(" ") ||
      first.equals("\n") ||
      first.equals("\t") ||
      first.equals("\r") ||
      first.equals("\f") ) first=tokens.nextToken();

    // The symbol may be split by spaces into up to three tokens. For example, " 1-H -  2" gives
    // "1-H", then "-", then "2", which join to "1-H-2". "26-Fe-56" arrives as a single token.
    if(first.indexOf("-") == first.lastIndexOf("-")) { // at most one '-' in the first piece
      second = tokens.nextToken();
      while(second.equals(" ")) {
        second = tokens.nextToken();
      }
      // A piece ending in '-' means the mass number is still in the next token.
      if(second.charAt(second.length() - 1) == '-') { // mass number still to read
        third = tokens.nextToken();
        while(third.equals(" ")) {
          third = tokens.nextToken();
        }
      }
    } else {
      // already have first piece
      if(first.charAt(first.length() - 1) == '-') { // mass number still to read
        second = tokens.nextToken();
        while(second.equals(" ")) {
          second = tokens.nextToken();
        }
      }
    }

    String syman = first + second + third;

    // A trailing 'm' marks state 1. For example, "95-Am-242m" gives z=95, a=242, state 1.
    if(syman.charAt(syman.length() - 1) == 'm') { // check for metastable
      syman = syman.substring(0, syman.length() - 1);
      state = 1;
    }

    // The element symbol is skipped, so only Z and A decide the material.
    StringTokenizer symanTokens = new StringTokenizer(syman, " -");
    int z = Integer.parseInt(symanTokens.nextToken());
    symanTokens.nextToken(); // skip element symbol
    int a = Integer.parseInt(symanTokens.nextToken());
    if(a == 0) { // A of 0 means natural element
      return new NaturalMaterialId(z);
    } else {
      // The second argument is A − Z. For example, 26-Fe-56 becomes IsotopeMaterialId(26, 30, 0).
      return new IsotopeMaterialId(z, a - z, state);
    }

  } // readSYMAN



  /**
   * Returns a double array of the different values for a given
   * Reaction/Evaluation set on the current material.
   */
  private static double[] readValues(StringTokenizer tokens) {
    // Numbers are written without an 'E'. "1.234+2" becomes "1.234E+2" = 123.4, and "5.0-3"
    // becomes "5.0E-3" = 0.005. A sign at index 0 is not taken as an exponent, so "-1.5" is parsed
    // as it stands.
    double[] values = new double[NB_DATA_COLUMNS];
    String token = tokens.nextToken();
    // skip whitespace
    while(token.equals(" ") ||
          token.equals("\n") ||
          token.equals("\t") ||
          token.equals("\r") ||
          token.equals("\f") ) token=tokens.nextToken();

    for(int column = 0; column < NB_DATA_COLUMNS; column++) {
      // A tab in a column's place means the column is empty. Each column ends with one tab, either
      // after its number or on its own.
      if(token.equals("\t")) {
        values[column] = Double.NaN;
      } else {
        /* on gere trois cas : cas normal, nombre negatif, cas des non presents
         * remplis par "\t\t\t\t\t\t"
         */
        if(token.indexOf("+") != -1 && token.indexOf("+") != 0) { // normal
          values[column] =
            Double.parseDouble(new StringBuffer()
                                    .append(token.substring(0, token.indexOf("+")))
                                    .append("E")
                                    .append(token.substring(token.indexOf("+"), token.length()))
                                    .toString());
        } else if(token.indexOf("-") != -1 && token.indexOf("-") != 0) { // negative
          values[column] =
            Double.parseDouble(new StringBuffer()
                                   .append(token.substring(0, token.indexOf("-")))
                                   .append("E")
                                   .append(token.substring(token.indexOf("-"), token.length()))
                                   .toString());
        } else {
          // If the line ends before the last column, that column is NaN and no further token is
          // consumed.
          if(column==(NB_DATA_COLUMNS-1) && token.equals("\n")) {
            values[column] = Double.NaN;
            return values;
          } else {
            values[column] = Double.parseDouble(token);
          }
        }
        token = tokens.nextToken(); // or \t
      }
      token = tokens.nextToken(); // whitespace or \t
      // skip whitespace
      while(token.equals(" ") ||
            token.equals("\r") ||
            token.equals("\f") ) token = tokens.nextToken();
    }
    return values;
  } // readValues



  /**
   * Data structure for the Integral Values for a given material
   * and reaction.
   * Defined as :
   * reaction        : the concerned reaction
   * evaluationNames : the evaluation names available for this reaction
   * values          : one double[] of column values per evaluation
   */
  private static class IntegralValues {
    String reaction;
    Vector evaluationNames;
    /**
     * values[i] belongs to evaluationNames.elementAt(i).
     */
    double[][] values;
  } // IntegralValues



  } // IntegralData
