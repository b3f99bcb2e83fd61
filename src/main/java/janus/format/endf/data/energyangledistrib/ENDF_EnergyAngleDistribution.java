package janus.format.endf.data.energyangledistrib;

import janus.data.DataNode;
import janus.data.DataNodeId;

import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * This class represents energy-angle distributions (DataNode)
 *
 */
public class ENDF_EnergyAngleDistribution extends DataNode
{

   /**
    * This class represents the identifiers of energy-angle distributions
    * (DataNodeId)
    *
    */
   public static class Id extends DataNodeId
   {

      public static final long serialVersionUID = 5350643909130537284L;

      public boolean isProducer(Class producerInterface)
      {
         return producerInterface.isAssignableFrom(ENDF_EnergyAngleDistribution.class);
      }

      /**
       * Any two identifiers of this type are equal.
       *
       * @param o
       *
       * @return true if o is an <code>Id</code>
       */
      @Override
      public boolean equals(Object o)
      {
         // Every Id of this class compares equal, so all instances count as the same identifier.
         if (o == this)
         {
            return true;
         }

         if (!(o instanceof  Id))
         {
            return false;
         }

         // oId is cast but unused; the result depends only on the type check.
         final Id oId = (Id) o;

         return true;
      }

      /**
       * Method toString
       *
       * @return the display name of the identifier
       */
      @Override
      public String toString()
      {
         return "ENDF energy-angle distribution";
      }

   }

   /**
    * Identifier
    */
   public static final long serialVersionUID = 5350643909130537284L;

   /**
    * Channel initialized using log4j
    */
   private static final Logger logger = Logger.getLogger(ENDF_EnergyAngleDistribution.class);

   /**
    * Array used to store names of the products
    */
   private Vector productsNameVector = new Vector();

   /**
    * Creates a new ENDF_EnergyAngleDistribution associated to productDistributions
    *
    *
    * @param productDistributions
    */
   public ENDF_EnergyAngleDistribution(ProductEnergyAngleDistribution[] productDistributions)
   {
      super(new Id());
      // Null entries are skipped with a warning, so the products vector lists only added
      // distributions, in input order.
      for (int i = 0; i < productDistributions.length; i++)
      {
         if (productDistributions[i] != null)
         {
            addData(productDistributions[i]);
            productsNameVector.add(productDistributions[i].getProductName());
         }
         else
         {
            logger.warn("Constructor : product distributions #" + i + " is null");
         }
      }
   }

   /**
    * Method getProductsNameVector returns the names of the products
    *
    *
    * @return a vector of product names
    */
   public java.util.Vector getProductsNameVector()
   {
      // Returns the internal vector itself; changes made by callers show up here.
      return productsNameVector;
   }

   /**
    * Method getPropertyEditor
    *
    *
    * @return null, no property editor
    */
   public JPanel getPropertyEditor()
   {
      return null;
   }



	
}
