package janus.format.endf.data.cross.covariances;

import janus.data.ComputableFunction;
import janus.data.Variable;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

/**
 * This class is a full representation of the covariances coming directly from a
 * <code>ENDF 'MF=33, MT=x'</code> section.
 * <p>It holds only one covariance matrix, it is designed to be used in MF1 and
 * MF3 contexts, though.
 *
 */
public class ENDF_CrossSectionCovariances
        extends ENDF_CrossSectionCovariancesAbstract
        implements TableProducer {
    
    /**
     * Serial Version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;
    
    /**
     * General constructor.
     * @param sectionFunction The cross-section function.
     * @param QI The Q value coming from the MF3 (cross-section) section.
     * @param covarianceMatrix The covariance matrix (only one, direct from file).
     */
    public ENDF_CrossSectionCovariances(ComputableFunction sectionFunction,
            Double QI,
            CovarianceMatrix covarianceMatrix) {
        // QI may be null, in which case the superclass stores NaN.
        super(sectionFunction, QI, covarianceMatrix);
    }

    /**
     * Get the table for this object.
     * @param tablerParams The tabler parameters.
     * @param dataParams The reconstruction parameters.
     * @return A new table, available for visualization.
     */
    public Table getTable(TablingTablerParameters tablerParams,
            TablingDataParameters dataParams) {
        String[] headers = new String[]{"E",
            "Section"};
        // The function must be an ENDF_Tabulated1 or a ClassCastException is thrown; only energy
        // and section values are tabulated, not the covariances.
        ENDF_Tabulated1 sectionFunction = (ENDF_Tabulated1) function;
        Object[][] cells = sectionFunction.getTableCells();
        return new Table(headers, cells);
    }

    /**
     * Get the table type needed for this object. That is, the table type
     * that is needed to display this object.
     * @return The table type.
     */
    public TableType getTableTypeNeeded() {
        // Same title as the plot type set in the superclass.
        TableType result = new TableType(Variable.E, false);
        result.setTitle("Cross sections");
        return result;
    }
}
