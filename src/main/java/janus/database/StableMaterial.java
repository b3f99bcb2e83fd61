package janus.database;

/**
 * Representation of a known stable material. Used to read stable.dat data
 */

public class StableMaterial
{

  private int z;
  private int n;
  private double spin;
  private int parity; // +1, 0,-1
  
  /**
   * Constructor
   * @param zvalue: Z number of stable material
   * @param nvalue: N number of stable material
   * @param spinvalue: spin of stable material
   * @param parityvalue: parity of stable material
   */
  public StableMaterial(int zvalue, int nvalue, double spinvalue, int parityvalue) {
    z = zvalue;
    n = nvalue;
    spin = spinvalue;
    parity = parityvalue;
  }

  /**
   * @param objValue 
   * @return True in case of an equality 
   */
  public boolean equals(Object objValue)
  {
    // Only Z and N take part in equality; spin and parity are ignored.
    StableMaterial another = (StableMaterial)objValue;
    
    return another.z==z && another.n==n;
  }
  
  /**
   * @return an associated material id without any energy/state specified
   */
  public ChartableMaterialId getMaterialId()
  {
    // Passing 0 as the third argument gives the id with no energy or state set.
    return new IsotopeMaterialId(z, n, 0);
  }
  
  /**
   * @return the N number of this stable material
   */
  public int getN() {return n;}
  
  /**
   * @return the parity of this stable material
   */
  public int getParity() {return parity;}

  /**
   * @return the spin of this stable material
   */
  public double getSpin() {return spin;}
  
  /**
   * @return the Z number of this stable material
   */
  public int getZ() {return z;}

  /**
   * Returns string for use as hash key
   * @param zvalue: Z number of this stable material
   * @param nvalue: N number of this stable material
   * @return a string for use as hash key
   */
  public static String hashString( int zvalue, int nvalue)
  {
    StringBuffer sb = new StringBuffer();
    // StableMaterials builds both stored and looked-up keys through this method, so the format
    // must stay identical. For example, z = 26 and n = 30 give "z=26, n=30".
    sb.append("z=");sb.append(zvalue);
    sb.append(", n=");sb.append(nvalue);
    return sb.toString();
  }
  
  /**
   * @return a string representation of this material
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("z=");sb.append(z);
    sb.append(", n=");sb.append(n);
    sb.append(", spin=");sb.append(spin);
    sb.append(", parity=");sb.append(parity);
    return sb.toString();
  }
}
