package janus.format.endf.data.energyangledistrib;

/**
 * Discrete two-body recoils distribution; holds no function.
 * 
 */
public class DiscreteTwoBodyRecoils extends AbstractEnergyAngleDistribution
{
  public static class Id extends AbstractEnergyAngleDistribution.Id
  {
    public static final long serialVersionUID = 5350643909130537284L;

    public boolean isProducer(Class producerInterface)
    {
      return producerInterface.isAssignableFrom(DiscreteTwoBodyRecoils.class);
    }

  }

  /**
   * Identifier.
   */
  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * Creates a <code>DiscreteTwoBodyRecoils</code> instance.
   * 
   * @param LCT
   *          an <code>int</code> value.
   * @param A
   *          an <code>int</code> value.
   */
  public DiscreteTwoBodyRecoils(int LCT, int A)
  {
    // This distribution carries no data, so function stays null.
    super(new DiscreteTwoBodyRecoils.Id(), LCT, A);
    function = null;
  }

  /**
   * Returns the number of variables, 0 here.
   * 
   * @return an <code>Integer</code> value.
   */
  @Override
  public int getNbVariables()
  {
    // Zero variables, matching the absence of a function.
    return 0;
  }

  public String getRepresentationName()
  {
    return "Discrete Two-Body Recoils";
  }

}
