/*
 * Static helpers for java.awt.Color: a hex code string, a distance between two colours scaled to
 * 0..1, a black-or-white colour that contrasts with a background, and a linear blend between two
 * colours over a numeric range. The methods share no state and do not call one another, and the
 * private constructor prevents instances.
 */
package janus.tools;

import java.awt.Color;

/******************************************************************************
 * Misc. tools for colors.
 *****************************************************************************/
public class ColorToolbox {

  private ColorToolbox() {
  }

  /*****************************************************************************
   * Return the color code (eg. "#ff0000" for red)
   *****************************************************************************/
  public static String code(
    Color c
  ) {
    String redStr = Integer.toHexString(c.getRed());
    // toHexString gives a single digit below 16, so a zero is prefixed to keep two characters per
    // channel. For example, red 10 gives "a", then "0a". Letters are lowercase and alpha is
    // ignored.
    if (redStr.length()==1) { redStr = "0"+redStr; }

    String greenStr = Integer.toHexString(c.getGreen());
    if (greenStr.length()==1) { greenStr = "0"+greenStr; }

    String blueStr = Integer.toHexString(c.getBlue());
    if (blueStr.length()==1) { blueStr = "0"+blueStr; }
		
    return "#"+redStr+greenStr+blueStr;
  }

  /*****************************************************************************
   * Computes the variation between to colors. Stay between 0.0 and 1.0.
   *****************************************************************************/
  public static double computeVariation(
    Color c1,
    Color c2
  ) {

    // Channels are scaled to 0..1, and the Euclidean distance is divided by sqrt(3), the
    // black-to-white distance. So black against white gives 1, and pure red against black gives
    // 1/sqrt(3), about 0.577.
    double r1 = (double)c1.getRed()/255.;
    double r2 = (double)c2.getRed()/255.;

    double g1 = (double)c1.getGreen()/255.;
    double g2 = (double)c2.getGreen()/255.;

    double b1 = (double)c1.getBlue()/255.;
    double b2 = (double)c2.getBlue()/255.;

    return Math.sqrt(
      (r2-r1)*(r2-r1) +
      (g2-g1)*(g2-g1) +
      (b2-b1)*(b2-b1) )
      /Math.sqrt(3.);

  }

  /*****************************************************************************
   * Return a black or white color contrasting with the given background one.
   *****************************************************************************/
  public static Color getContrastColor(
    Color background
  ) {
		
    // A null background yields null instead of a colour.
    if (background==null) {
			
      return null;
			
    } else {
			
      // transform as black and white
      float bnw =
        0.30f*(background.getRed()/255.0f)+
        0.59f*(background.getGreen()/255.0f)+
        0.11f*(background.getBlue()/255.0f);
			
      // The weighted luminance decides the colour. Pure green weighs 0.59, so it gets black. Pure
      // red weighs 0.30, so it gets white.
      if (bnw<0.5f) {
        return Color.white;
      } else {
        return Color.black;
      }
    }
  }

  /*****************************************************************************
   * Color gradient
   *****************************************************************************/
  public static Color rgbGradient(
    double min,
    Color  minColor,
    double max,
    Color  maxColor,
    double value
  ) {

    // k is the position of value within [min, max]. For example, min 0, max 10 and value 2.5 give
    // k = 0.25, a blend of 75% minColor and 25% maxColor. A value outside the range gives
    // components outside 0..1, which the float Color constructor rejects with
    // IllegalArgumentException.
    float k = (float)((value-min)/(max-min));
    // These arrays hold only red, green and blue in 0..1, so the result is always opaque.
    float[] minComponents = minColor.getRGBColorComponents(null);
    float[] maxComponents = maxColor.getRGBColorComponents(null);
    float[] resultComponents = new float[3];
    for (int i=0; i<3; i++) {
      resultComponents[i] = minComponents[i]*(1f-k) + maxComponents[i]*k;
    }
    return new Color(
      resultComponents[0],
      resultComponents[1],
      resultComponents[2]);
  }
}
