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
    
        static Class angularDistributionWithMatrixClass;
          
        public Id()
        {
        }
                                                  
        public boolean isProducer(Class producerInterface) 
        {
            // The Class is cached after the first load. isProducer is true for
            // AngularDistributionWithMatrix and its supertypes.
            return (producerInterface.isAssignableFrom
                  (angularDistributionWithMatrixClass == null?
                  (angularDistributionWithMatrixClass = 
                  loadClass("janus.format.endf.data.angular.AngularDistributionWithMatrix")):
                   angularDistributionWithMatrixClass));
        }
        
        /**
         * All Ids of this class compare equal. Nodes built from them cannot be told apart by Id.
         */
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
                
            // The cast result is not used. Reaching this point already means the two are equal.
            Id oId = (Id)o;
                        
            return true;
        }
    
        public String toString() 
        {
          return "Angular distribution with transformation matrix";
        }
        
        static Class loadClass(String className) 
        {
            try 
            {
                return Class.forName(className);
            } 
            catch (ClassNotFoundException e) 
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

public AngularDistributionWithMatrix(AbstractAngularDistribution distribution, 
    TransformationMatrix matrix)
{
	// Each node gets a fresh Id, but every such Id is equal to the others.
	super(new Id());

    // The children are added with the distribution first and the matrix second.
    addData(distribution);
    addData(matrix);
}
}
