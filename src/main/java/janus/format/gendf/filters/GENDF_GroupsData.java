/*
 * Holds the neutron and photon group boundary arrays and a sigma0 array, and renders the two
 * boundary arrays as a text summary. The setters keep the caller's array reference, so later
 * changes to that array show through the getters. The indexed getters throw if the array is null
 * or the index is out of range.
 */
package janus.format.gendf.filters;

public class GENDF_GroupsData
{
  private double[] neutronGroupsBoundaries;
  private double[] photonGroupsBoundaries;
  private double[] sigma0;


  public double getNeutronGroupsBoundaries(int i) { return neutronGroupsBoundaries[i]; }
  public double getPhotonGroupsBoundaries(int i) { return photonGroupsBoundaries[i]; }
  public double[] getSigma0() { return sigma0; }
  public double getSigma0(int i) { return sigma0[i]; }
  public void setNeutronGroupsBoundaries(double[] newNeutronGroupsBoundaries) { neutronGroupsBoundaries = newNeutronGroupsBoundaries; }
  public void setPhotonGroupsBoundaries(double[] newPhotonGroupsBoundaries) { photonGroupsBoundaries = newPhotonGroupsBoundaries; }
  public void setSigma0(double[] newSigma0) { sigma0 = newSigma0; }


  /**
   * Writes each boundary array as its length and then its values separated by spaces, or a "no ...
   * groups" line when it is null; sigma0 is not included. For example, {1.0, 2.0} gives "  2
   * neutron groups boundaries : 1.0 2.0 ".
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();

    result.append("Groups data :\n");

    result.append("  ");
    if (neutronGroupsBoundaries != null)
    {
      result.append(neutronGroupsBoundaries.length);
      result.append(" neutron groups boundaries : ");
      for (int i = 0; i < neutronGroupsBoundaries.length; i++)
      {
        result.append(neutronGroupsBoundaries[i]);
        result.append(" ");
      }
    }
    else
      result.append("no neutron groups");
    result.append("\n");
    
    result.append("  ");
    if (photonGroupsBoundaries != null)
    {
      result.append(photonGroupsBoundaries.length);
      result.append(" photon groups boundaries : ");
      for (int i = 0; i < photonGroupsBoundaries.length; i++)
      {
        result.append(photonGroupsBoundaries[i]);
        result.append(" ");
      }
    }
    else
      result.append("no photon groups");
    result.append("\n");
    
    return result.toString();
  }

}
