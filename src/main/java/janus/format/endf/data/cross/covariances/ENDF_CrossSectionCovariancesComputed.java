package janus.format.endf.data.cross.covariances;

import janus.data.ComputableFunction;

/**
 * This class is a full representation of the covariances coming from different
 * covariance matrices, it is designed to be used in MF10 and MF5 contexts.
 *
 */
public class ENDF_CrossSectionCovariancesComputed
        extends ENDF_CrossSectionCovariancesAbstract {
    
    /**
     * Serial Version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;
    
    /**
     * General constructor.
     * @param sectionFunction The cross-section function.
     * @param covarianceMatrix The covariance matrix (combinaison).
     */
    public ENDF_CrossSectionCovariancesComputed(ComputableFunction sectionFunction,
            CovarianceMatrix covarianceMatrix) {
        // A combination of matrices has no single Q value; null is stored as NaN and shown as
        // "composed reaction" in the property editor.
        super(sectionFunction, null, covarianceMatrix);
    }
}
