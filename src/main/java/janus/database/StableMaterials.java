package janus.database;

import janus.format.endf.data.decay.DecayConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Utility to get information on stable materials listed in stable.dat
 */

public class StableMaterials implements DecayConstants
{

  private static final Logger logger = Logger.getLogger(StableMaterials.class);
  private static final String STABLE_FILE = "stable.dat";
  /**
   * Filled on first query and stays null until then. Every public method loads it before use.
   */
  private static HashMap map;
  
  /**
   * @param zvalue: Z number of stable material
   * @param nvalue: N number of stable material
   * @return the parity of the given stable material or 0 if material is not stable
   */
  public static int getParity( int zvalue, int nvalue)
  {
    if( map==null) load();
    // Checking the key first keeps an unknown nuclide from being cast to null and dereferenced. A
    // stable entry with no parity sign also returns 0.
    if(!map.containsKey( StableMaterial.hashString(zvalue, nvalue))) return 0;
    StableMaterial stable;
    stable = (StableMaterial)map.get( StableMaterial.hashString(zvalue, nvalue));
    return stable.getParity();
  }
  
  /**
   * @param zvalue: Z number of stable material
   * @param nvalue: N number of stable material
   * @return the spin of the given stable material or -77.777 if material is not stable 
   */
  public static double getSpin( int zvalue, int nvalue)
  {
    if( map==null) load();
    // -77.777 is a sentinel for "not stable", not a real spin.
    if(!map.containsKey( StableMaterial.hashString(zvalue, nvalue))) return -77.777;
    StableMaterial stable;
    stable = (StableMaterial)map.get( StableMaterial.hashString(zvalue, nvalue));
    return stable.getSpin();
  }
  
  /**
   * @param zvalue: Z number of stable material
   * @param nvalue: N number of stable material
   * @return true in case of stable material
   */
  public static boolean isStable( int zvalue, int nvalue)
  {
    if( map==null) load();
    return map.containsKey( StableMaterial.hashString(zvalue, nvalue));
  }

  /**
   * @return an iterator on all known stable material
   */
  public static Iterator iterator()
  {
    if( map==null) load();
    return map.values().iterator();
  }
  
  private static void load()
  {
    // Create map
    map = new HashMap();
    
    try {
      // Open stable material datafile
      InputStream is = StableMaterials.class.getResourceAsStream("/"+ STABLE_FILE);
      if(is==null) {
        logger.fatal("StableMaterials.loadData : can't find " + STABLE_FILE);
        return;
      }
      LineNumberReader in = new LineNumberReader( new InputStreamReader(is));

      // Load all entries in this file
      String s;
      while((s= in.readLine()) != null)
      {
        // Lines starting with '#' are comments, and blank lines are skipped.
        if(s.startsWith("#")) continue;
        if(s.trim().length()<=0) continue;
        
        // Parse s
        try {
          // Get Z and A
          int z = Integer.parseInt(s.substring(0,2).trim());
          // The columns are fixed: Z in characters 0-1, A in 3-5, spin from 7. For "26  56 0+", z
          // = 26, a = 56, N = 30, spin 0 and parity +1.
          int a = Integer.parseInt(s.substring(3,6).trim());
  
          double spin;
          int parity = 0;
          
          // Parse spin
          StringTokenizer st = new StringTokenizer(s.substring(7).trim(),"/-+",true);
          // Delimiters come back as tokens, so the slash and sign can be inspected. "5/2-" yields
          // 5, "/", 2, "-", which gives spin 2.5 and parity -1. Division is in double because spin
          // is a double.
          spin = Integer.parseInt( st.nextToken());
          String sep = st.hasMoreTokens() ? st.nextToken() : "";
          if(sep.equals("/")) {
            spin = spin/Integer.parseInt( st.nextToken());
            sep = st.hasMoreTokens() ? st.nextToken() : "";
            // Parity stays 0 when no sign follows the spin.
            if(sep.equals("+")) parity = 1;
            else if(sep.equals("-")) parity = -1;
          } else if( sep.equals("+")) parity = 1;
          else if( sep.equals("-")) parity = -1;
          
          // Actually create stable material
          StableMaterial stable = new StableMaterial( z, a-z, spin, parity);
          
          // Put it now in map
          map.put( StableMaterial.hashString(z,a-z), stable);
        } 
        catch( NumberFormatException e)
        {
          // A malformed line is logged and skipped, and the rest of the file still loads.
          logger.error("While parsing " + STABLE_FILE + " : can't get z or a (line " + in.getLineNumber() + ")" , e);
        }
        catch(IndexOutOfBoundsException e)
        {
          logger.error("While parsing " + STABLE_FILE + " : line " + in.getLineNumber() + " too short", e);
        }

      }
    } catch(IOException e)
    {
      // An I/O error stops loading, but entries already read stay in the map.
      logger.error("While parsing " + STABLE_FILE, e);
    }
  }
}
