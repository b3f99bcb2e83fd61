package janus.settings;

import janus.tools.ColorToolbox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The purpose of this class is to serve as a container for settings in the
 * current session and to make modification of Settings values in the current session
 * persistent (i.e. restored on next startup).
 * Currently only Object based methods are present. Higher level methods 
 * (e.g. getInt, setDouble,...) are in the Settings class. This class is not 
 * synchronized; it must be accessed from a synchronized context outside.
 * 
 */
public class SessionSettings
{
  
  /**
   * Given an object, returns a String encoding its value.
   */
  private static String code(Object value)
  {
    // Strings are stored verbatim, so a stored text containing "|" or ";" is kept unchanged and
    // only matters when decoded as another type.
    if (value instanceof String)
      return (String)value;
    if (value instanceof Color)
      return ColorToolbox.code((Color)value);
    if (value instanceof Integer)
      return value.toString();
    if (value instanceof Double)
      return value.toString();
    if (value instanceof Boolean)
      return value.toString();
    // Font is written as name|style|size, e.g. "Dialog|1|12" for a bold 12 point Dialog font;
    // decode() expects exactly these three fields.
    if (value instanceof Font) {
      Font f = (Font)value;
      return f.getName() + "|" + f.getStyle() + "|" + f.getSize();
    }
    // BasicStroke is written as six "|"-separated fields: width|cap|join|miterlimit|dashes|phase,
    // e.g. "2.0|0|0|10.0|4.0;2.0|0.0".
    if (value instanceof BasicStroke) {
      BasicStroke bs = (BasicStroke)value;
      StringBuffer sb = new StringBuffer();  
      sb.append(bs.getLineWidth());
      sb.append("|");
      sb.append(bs.getEndCap());
      sb.append("|");
      sb.append(bs.getLineJoin());
      sb.append("|");
      sb.append(bs.getMiterLimit());
      sb.append("|");
      float[] da = bs.getDashArray();
      // Dash lengths are joined with ";" so they fit in one "|" field; a missing dash array is
      // written as the word "null", which decode() turns back into null.
      if (da != null) {
        for (int i=0; i<da.length; i++) {
          if (i > 0)
            sb.append(";");
          sb.append(da[i]);
        }
      }
      else {
        sb.append("null");
      }
      sb.append("|");
      sb.append(bs.getDashPhase());
      return sb.toString();
    }
    // Any value type not listed here fails with a RuntimeException, so setObject with
    // persistent=true only accepts these types.
    throw new RuntimeException("Settings : doesn't know how to code a [" +
                               value.getClass().toString() + "]");
  }

  /**
   * Given a String containing an encoded value, returns the value as an Object.
   */
  private static Object decode(String text, Class type)
  {
    if (type == String.class)
      return text;
    if (type == Color.class)
      return Color.decode(text);
    if (type == Integer.class)
      return new Integer(text);
    if (type == Double.class)
      return new Double(text);
    if (type == Boolean.class)
      return Boolean.valueOf(text);
    if (type == Font.class) {
      StringTokenizer st = new StringTokenizer(text,"|");
      // Fewer than three tokens only logs here, and the nextToken calls below then throw
      // NoSuchElementException; extra tokens are ignored.
      if (st.countTokens() != 3) {
        logger.warn("Can't decode Font string [" + text + "]");
      }
      String fontName = st.nextToken();
      String fontStyle = st.nextToken();
      String fontSize = st.nextToken();
      int style = Font.PLAIN;
      try {
        style = Integer.parseInt(fontStyle);
      } catch (NumberFormatException e) {
        logger.warn("Can't decode Font string style part [" + text + "]");
      }
      // Unparsable style falls back to plain and unparsable size to 12, so a partly damaged entry
      // still yields a usable Font.
      int size = 12;
      try {
        size = Integer.parseInt(fontSize);          
      } catch (NumberFormatException e) {
        logger.warn("Can't decode Font string size part [" + text + "]");        
      }
      return new Font(fontName,style,size);
    }
    if (type == BasicStroke.class) {
      StringTokenizer st = new StringTokenizer(text,"|");
      // A wrong field count gives a default stroke instead of failing, unlike the Font branch
      // above.
      if (st.countTokens() != 6) {
        logger.warn("Can't decode BasicStroke string [" + text + "]");
        return new BasicStroke();
      }
      String bsWidthStr = st.nextToken();
      String bsEndCapStr = st.nextToken();
      String bsLineJoinStr = st.nextToken();
      String bsMiterLimitStr = st.nextToken();
      String bsDashArrayStr = st.nextToken();
      String bsDashPhaseStr = st.nextToken();

      float bsWidth = 1.0f;
      try {
        bsWidth = Float.parseFloat(bsWidthStr);
      } catch (NumberFormatException e) {
        logger.warn("Can't decode BasicStroke string Width part [" + text + "]");        
      }
      int bsEndCap = BasicStroke.CAP_BUTT;
      try {
        bsEndCap = Integer.parseInt(bsEndCapStr);
      } catch (NumberFormatException e) {
        logger.warn("Can't decode BasicStroke string EndCap part [" + text + "]");        
      }
      int bsLineJoin = BasicStroke.JOIN_MITER;
      try {
        bsLineJoin = Integer.parseInt(bsLineJoinStr);
      } catch (NumberFormatException e) {
        logger.warn("Can't decode BasicStroke string LineJoin part [" + text + "]");   
      }
      float bsMiterLimit = 1.0f;
      try {
        bsMiterLimit = Float.parseFloat(bsMiterLimitStr);
      } catch (NumberFormatException e) {
        logger.warn("Can't decode BasicStroke string MiterLimit part [" + text + "]");        
      }
      float[] bsDashArray = null;
      // Matches the "null" marker written by code(), in any letter case.
      if (bsDashArrayStr.equalsIgnoreCase("null")) {
        bsDashArray = null;
      }
      else {
        // If one dash token is bad, the whole dash array stays null and the stroke is drawn solid.
        try {
          List list = new ArrayList();
          StringTokenizer st2 = new StringTokenizer(bsDashArrayStr,";");
          while (st2.hasMoreTokens()) {
            String token = st2.nextToken();
            list.add(new Float(token.trim()));
          }
          bsDashArray = new float[list.size()];
          int i = 0;
          for (Iterator it = list.iterator(); it.hasNext();) {
            Float f = (Float)it.next();
            bsDashArray[i++] = f.floatValue();
          }
        } catch (NumberFormatException e) {
          logger.warn("Can't decode BasicStroke string DashArray part [" + text + "]");        
        }              
      }
      // Defaults for bad numeric parts are independent, so one damaged field does not discard the
      // others.
      float bsDashPhase = 1.0f;
      try {
        bsDashPhase = Float.parseFloat(bsDashPhaseStr);
      } catch (NumberFormatException e) {
        logger.warn("Can't decode BasicStroke string DashPhase part [" + text + "]");        
      }
      return new BasicStroke(bsWidth,bsEndCap,bsLineJoin,bsMiterLimit,bsDashArray,bsDashPhase);
    }
    throw new RuntimeException("Settings : doesn't know how to decode a [" + 
                               type.toString() +  "]");
  }
  

  private final static Logger logger = Logger.getLogger(SessionSettings.class);
  private final static MediaSettings     mediaSettings = MediaSettings.instance;
  private final static FactorySettings   factorySettings = FactorySettings.instance;
  private final static PersistentSettings persistentSettings = PersistentSettings.instance;  
  
  /** Hash map containing the keys and values of settings. This is used to
      optimize access to persistent settings and to cache them while they
      are modified in memory (but no written to disk). */
  private HashMap keysValuesMap = new HashMap();

  /**
   * Get the object whose key is <code>key</code>.
   */
  public Object getObject(String key, Class type) 
  {
    // Lookup order: session cache, then persistent, then factory (overridden by media if media has
    // the key), then media alone; the first decoded hit is cached.
    Object result;
    String text;
    // A null cached value counts as absent, so the lookup falls through to the stores.
    result = keysValuesMap.get(key);
    if (result != null)
      return result;
    text = persistentSettings.getString(key);
    if (text != null) {
      result = decode(text,type);
      keysValuesMap.put(key,result);
      return result;
    }
    text = factorySettings.getString(key);
    if (text != null) {
      result = decode(text,type);
      // Media text replaces the factory default, but a persistent value found above always wins
      // over both.
      String mediaText = mediaSettings.getString(key);
      if (mediaText != null)
        result = decode(mediaText,type);
      keysValuesMap.put(key,result);
      return result;
    }
    text = mediaSettings.getString(key);
    if (text != null) {
      result = decode(text,type);
      keysValuesMap.put(key,result);
      return result;
    }
    return null;
  }
  
  /**
   * Get a vector of objects whose keys are made from <code>key</code> plus
   * a suffix: <code>.number</code> holds the item count and
   * <code>.1</code>, <code>.2</code>, ... hold the items.
   */
  public Vector getVector(String key, Class type)
  {
    // An absent count means no vector at all, so null is returned rather than an empty Vector; a
    // count of 0 gives an empty Vector.
    Integer number = (Integer)getObject(key + ".number",Integer.class);
    if (number == null)
      return null;
    Vector result = new Vector();
        
    for (int i=1; i<=number.intValue(); i++) {
      String keySuffix = "." + Integer.toString(i);
      Object entry = getObject(key + keySuffix,type);
      // A single missing item makes the whole vector unavailable rather than returning a shorter
      // one.
      if (entry == null) {
        logger.error("Missing entry #" + i + " in Settings vector " + key);
        return null;
      }
      result.add(entry);
    }    
    return result;
  }
  
  /**
   * Check if Settings already contains a value for <code>key</code>.
   */
  public boolean hasAValue(String key) {
    // Media settings are not checked here, so a key defined only in media reports false even
    // though getObject would return a value.
    if (keysValuesMap.containsKey(key))
      return true;
    if (persistentSettings.hasAValue(key))
      return true;
    if (factorySettings.hasAValue(key))
      return true;
    return false;
  }
  
  /**
   * Save the persistent settings.
   */
  public void save()
  {
    persistentSettings.save();
  }
  
  /**
   * Set an object in the current session, and in the persistent settings
   * if <code>persistent</code> is true.
   */
  public void setObject(String key, Object value, boolean persistent) 
  {
    // The cache is updated first; with persistent=false the value lives only until the application
    // ends.
    keysValuesMap.put(key,value);
    if (persistent) {
      String s = code(value);
      persistentSettings.setString(key,s);    
    }
  }

  /**
   * Set a vector of object in the current session. Note that 
   * specific suffixes will be appended for retrieving the data.
   */
  public void setVector(String key, Vector values, boolean persistent)
  {
    // Item keys run from key.1 to key.n, matching getVector; items beyond the new count from an
    // older, longer vector are left in place.
    setObject(key + ".number",new Integer(values.size()),persistent);
    int i = 1;
    for (Iterator it = values.iterator(); it.hasNext(); i++) {
      setObject(key + "." + i,it.next(),persistent);
    }
  }
} // EOF SessionSettings
