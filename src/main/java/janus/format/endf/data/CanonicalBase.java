package janus.format.endf.data;

import janus.debug.Assertion;
import janus.format.endf.problems.ENDF_Exception;

/**
* Class for a polynomial base usual in computation theory.<br>
*/

public class CanonicalBase extends PolynomialBase {

    /**
    * Constructor.<br>
    */
    public CanonicalBase() {

        super();
    
    }
    
    /**
    * Implements as required a function to get the polynomials coordinates in the base.<br>
    * Only the polynomial of the given degree is defined.
    * @return the polynomial canonical coordinates of size 65 if the degree is given between 0 and 64.
    * @throws ENDF_Exception in the other cases.
    */
    public double[] getPolynomialCanonicalCoordinates(int degree)
    throws ENDF_Exception {
        
        // A degree outside 0..64 fails verification instead of indexing outside the array.
        Assertion.verify(
            degree >= 0 && degree <= 64,
            "Degree of the polynomials must be between 0 and 64 !"
        );
        
        // The result always has 65 entries. Degree 2, for example, gives a unit vector with 1.0 at
        // index 2.
        double[] result = new double[64 + 1];
        
        for (int i = 0 ; i <= 64 ; i++) {
            result[i] = 0.0;
        }
        
        result[degree] = 1.0;
        
        return result;
    }
    
    /** Serial version UID. */
    public static final long serialVersionUID = 5350643909130537284L;
}
