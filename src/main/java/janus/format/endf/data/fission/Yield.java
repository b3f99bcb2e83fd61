package janus.format.endf.data.fission;

import janus.database.IsotopeMaterialId;

import java.io.Serializable;

/**
 * 
 * This class represents a yield of a nuclide <code>product</code> from
 * the fission of a nuclide <code>parent</code>.
 * 
 * */
public class Yield implements Serializable {

  public static final long serialVersionUID = 5350643909130537284L;
  
  private IsotopeMaterialId parent;
  private IsotopeMaterialId product;
  private double yield;
  private double uncertainty;
  
  /**
   * Yield and uncertainty are stored as given, with no range or sign check.
   */
  public Yield(IsotopeMaterialId parent, IsotopeMaterialId product, double yieldValue, double uncertaintyValue){
    this.parent = parent;
    this.product = product;
    yield = yieldValue;
    uncertainty = uncertaintyValue;
  }

  /**
   * Getter method for reading the fission's <code>parent</code> nuclide's Id.
   * @return fission's <code>parent</code> nuclide's Id
   */
  public IsotopeMaterialId getParent(){
    return parent;
  }
  
  /**
   * Getter method for reading the fission's <code>product</code> nuclide's Id.
   * @return fission's <code>product</code> nuclide's Id
   */
  public IsotopeMaterialId getProduct(){
    return product;
  }
  
  /**
   * Getter method for reading the fission <code>uncertainty</code> value.
   * @return the fission <code>uncertainty</code> value
   */
  public double getUncertainty() {
    return uncertainty;
  }

  /**
   * Getter method for reading the fission <code>yield</code> value.
   * @return the fission <code>yield</code> value
   */
  public double getYield() {
    return yield;
  }

  /**
   * Checks if this Yield matches the <code>productId</code> (product Id).
   * 
   * @param productId the product Id to match
   * @return true if this Yield matches the <code>productId</code>
   */
  public boolean matchesProduct(IsotopeMaterialId productId){
    // productId must not be null, since equals is called on it; a null product here simply gives
    // false.
    return productId.equals(product);
  }
  
  /**
   * Checks if this Yield matches the <code>Z</code> (product charge).
   * 
   * @param Z the product charge to match
   * @return true if this Yield matches the <code>Z</code>
   */
  public boolean matchesProductCharge(int Z){
    // product must not be null here, or this throws NullPointerException; the same holds for
    // matchesProductMass.
    return Z == product.getZ();
  }
  
  /**
   * Checks if this Yield matches the <code>A</code> (product mass).
   * 
   * @param A the product mass to match
   * @return true if this Yield matches the <code>A</code>
   */
  public boolean matchesProductMass(int A){
    return A == product.getA();
  }
}
