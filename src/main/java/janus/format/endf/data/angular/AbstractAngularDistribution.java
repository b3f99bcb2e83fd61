package janus.format.endf.data.angular;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.AngularDistribution;
import janus.format.endf.data.ENDF_Function;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

/** The class that will manage the plotting and/or communicationnal behavior
  * of an angular distribution (real or reconstructed).
  */
public abstract class AbstractAngularDistribution extends AngularDistribution implements PlotProducer
{
    public static final long serialVersionUID = 5350643909130537284L;

      /**
       * Holds the LCT code exactly as given to the constructor, with no check. Only LAB_SYSTEM and
       * CM_SYSTEM get a readable label; any other value shows as "?? sys.".
       */
      private int frameOfReference; // the basis frame : LAB or CM
      
  	public static final int LAB_SYSTEM = 1;
  	public static final int CM_SYSTEM = 2;  

    // The angular dependence function(s).
    protected ENDF_Function distribution;

  public static class Id extends DataLeafId 
    {
        public static final long serialVersionUID = 5350643909130537284L;
    
        /**
         * A negative value marks the whole distribution. Zero and above number one part of a
         * distribution split into parts.
         */
        private int partIndex;  // A negative value means standard case

        public Id(int partIndex) 
        {
            this.partIndex = partIndex;
        }
    
        public Id()
        {
            this.partIndex = -1;
        }
                                                  
        /**
         * True when producerInterface is AbstractAngularDistribution itself or any supertype or
         * interface of it, such as PlotProducer.
         */
        public boolean isProducer(Class producerInterface) 
        {
            return (producerInterface.isAssignableFrom
                  (AbstractAngularDistribution.class));
        }
        
        public boolean equals(Object o) 
        {
            if (o == this) 
            {
                return true;
            }
                
            if (!(o instanceof Id)) 
            {
                return false;
            }
                
            Id oId = (Id)o;
            
            // Equality rests only on partIndex, so any two Ids for the same part are
            // interchangeable as keys.
            if (partIndex != oId.partIndex)
            {
            		return false;
            }
        
            return true;
        }
    
        public int hashCode() 
        {
            int result = 17;

            // This agrees with equals because only partIndex is mixed in. For example, partIndex
            // -1 gives 37*17 - 1 = 628.
            result = 37*result + partIndex;
            
            return result;
        }
    
        public String toString() 
        {
          if (partIndex < 0)
          {
              return "Angular distribution";
          }
          else
          {
              // Shown 1-based, so partIndex 0 reads "Part #1".
              return "Part #" + (partIndex + 1);
          }
        }
        
    }

public AbstractAngularDistribution(DataLeafId id, int LCT)
{
	super(id);                                  // Super is AngularDistribution

    // Subclasses must assign distribution (and function) after this call, or getPlot and
    // getPlotTypeNeeded fail.
    frameOfReference = LCT;
}
/** 
  * Basic additionnal infos on the distribution.
  * @return java.lang.String
  */
public String getAdditionnalString()
  {
    StringBuffer result = new StringBuffer();
    // Counts what the parent contributed, so the ", " separator is written only after non-empty
    // parent text.
    int nbAdded = 0;
    
      // Needed infos from super
      String superString = super.getAdditionnalString();
      if (superString != null)
      {
        result.append(superString);
        nbAdded = 1;
      }

      // Needed infos from this one      
      if (nbAdded > 0)
      {
        result.append(", ");
      }
      result.append("in ");
      // An unknown code still yields text, so this method never fails on a bad LCT.
      switch (frameOfReference)
      {
        case LAB_SYSTEM :
          result.append("LAB sys.");
          break;
        case CM_SYSTEM :
          result.append("CM sys.");
          break;
        default :
          result.append("?? sys.");
          break;
      
      }
    
    return result.toString();
  }
  	
	/**
	 * GETTER of the frameOfReference
	 */
	public int getFrameOfReference()
	{
		return frameOfReference;
	}

/** When the angular distribution is real (no reconstruction yet),
  * it must be available as a Plot to be seen by the end-user.
  * @return janus.view.plot.Plot
  */
public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters
    dataParams)
{
    // Delegates entirely to the function built by the subclass constructor.
    return distribution.getPlot(plotterParams, dataParams);
}

    /**
     * The plot type here is not so simple.
  	 * Typically, x is MU and y is a differential cross-section.
	 * @return janus.view.plot.PlotType
	 */
	public PlotType getPlotTypeNeeded() 
	{
        // function and yUnit come from the superclass. The shown subclasses set function to the
        // same object as distribution.
        PlotType result = new PlotType(function.getVariables(), yUnit);
		// The angle cosine is the preferred abscissa, plotted on linear scales.
		result.setPreferedXVariable(Variable.MU);
	    result.setTitle("Angular distributions");
	    // Square-root display is disabled here but allowed for the product types.
	    result.setSqrtModeAllowed(false);
	 	result.setXScaleType(ScaleType.LIN_SCALE);
	 	result.setYScaleType(ScaleType.LIN_SCALE);
         	
		return result;
	}

/** Accessor, may be modified downwards
  *
  * @return java.lang.String[]
  */
public String[] getVariablesNames()
{
    return variablesNames; // Declared in superclass
}

/**
  * Default plot property of the distribution, to be given by each subclass
  *
  * @throw janus.view.plot.PlottingException if no plot property can be given
  * @return janus.view.plot.PlotProperty
  */
public abstract PlotProperty getDefaultPlotProperty() throws PlottingException;

}
