/*
 * Plain holder for a plot title and the x and y axis label arrays. The setters store the given
 * array references as they are.
 */
package janus.gui.viewer.plot;

public class PlotterStrings {

  private String    title;
  private String[]  xAxisLabel;
  private String[]  yAxisLabel;

  public String    getTitle()      {return(title);     }
  public String[]  getXAxisLabel() {return(xAxisLabel);}
  public String[]  getYAxisLabel() {return(yAxisLabel);}
  public void      setTitle(String newTitle)    {title=newTitle;}
  public void      setXAxisLabel(String[] newXAxisLabel) {xAxisLabel=newXAxisLabel;}
  public void      setYAxisLabel(String[] newYAxisLabel) {yAxisLabel=newYAxisLabel;}

  public PlotterStrings() {
  }
}
