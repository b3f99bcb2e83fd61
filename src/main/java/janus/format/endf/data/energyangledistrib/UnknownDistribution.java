/*
 * Energy-angle distribution with zero variables and the fixed representation name "Unknown
 * distribution". It passes LCT and A unchanged to AbstractEnergyAngleDistribution together with
 * its own Id, whose isProducer checks against UnknownDistribution.
 */
package janus.format.endf.data.energyangledistrib;

public class UnknownDistribution extends AbstractEnergyAngleDistribution
{

	public static final long serialVersionUID = 5350643909130537284L ;

	public static class Id extends AbstractEnergyAngleDistribution.Id
	{
		public static final long serialVersionUID = 5350643909130537284L ;

		public boolean isProducer(Class producerInterface)
		{
			return (producerInterface.isAssignableFrom(UnknownDistribution.class)) ;
		}
	
	}

	public UnknownDistribution(int LCT, int A)
	{
		super(new UnknownDistribution.Id(), LCT, A) ;
		
	}
	
	public int getNbVariables()
	{
		return 0 ;
	}


	public String getRepresentationName()
	{
		return "Unknown distribution" ;
	}
	
}
