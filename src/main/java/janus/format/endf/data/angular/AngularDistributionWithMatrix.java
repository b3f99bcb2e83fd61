/*
 * Groups one angular distribution and its transformation matrix as the two children of a single
 * data node, so that the matrix can be displayed with the distribution or just taken into account.
 * The node's Id holds no fields: any two Id instances compare equal, so every such node has the
 * same identity and the same display label.
 */
package janus.format.endf.data.angular;

import janus.data.DataNode;
import janus.data.DataNodeId;

/** The class that will give the possibility for a transformation matrix
  * to be both displayed or just taken into account.
  */
public class AngularDistributionWithMatrix extends DataNode  
{
    public static final long serialVersionUID = 5350643909130537284L;

    public static class Id extends DataNodeId 
    {
        public static final long serialVersionUID = 5350643909130537284L;
    
        public Id()
        {
        }
                                                  
        public boolean isProducer(Class producerInterface) 
        {
            // isProducer is true for AngularDistributionWithMatrix and its supertypes.
            return (producerInterface.isAssignableFrom
                  (AngularDistributionWithMatrix.class));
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
                        
            // With no fields to compare, any two Ids are equal once the type check passes.
            return true;
        }
    
        public String toString() 
        {
          return "Angular distribution with transformation matrix";
        }
        
    }

public AngularDistributionWithMatrix(AbstractAngularDistribution distribution, 
    TransformationMatrix matrix)
{
	super(new Id());

    // The distribution is added first and the matrix second, in that order.
    addData(distribution);
    addData(matrix);
}
}
