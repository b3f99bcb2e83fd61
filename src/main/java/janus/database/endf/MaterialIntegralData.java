/*
 * Builds a string table of integral data for one material once, at construction, and passes it to
 * the text view as an Info block. The constructor calls getTable, which asks IntegralData for the
 * header, the reactions available for the material, the evaluations of each reaction and their
 * values, and lays these out row by row. getInfo then wraps the stored table with a bold title and
 * the shared italic explanation text.
 */
package janus.database.endf;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.database.MaterialId;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * MaterialIntegralData presents the integral data of a material as a table
 */

public class MaterialIntegralData extends DataLeaf implements InfoProducer {
    public static final long serialVersionUID = 5350643909130537284L;

    /** MaterialIntegralData Ids */
    public static class Id extends DataLeafId {
        public static final long serialVersionUID = 5350643909130537284L;

        /**
         * True when the requested interface is MaterialIntegralData itself or any of its
         * supertypes or interfaces, such as InfoProducer.
         */
        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(MaterialIntegralData.class);
        };

        /**
         * Any two Id instances compare equal, because no field is checked after the type test.
         */
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof Id))
                return false;
            Id oId = (Id) o;
            return true;
        }

        public String toString() {
            return "Integral data";
        }
    };

    /** id of the one and only MaterialIntegralData in a DataBlock */
    public static final Id ID = new Id();

    /** presentation strings **/
    private String presentationIntegralInformation = IntegralData.getIntegralInformation();
    private String materialName;

    private String[][] tableContent;

    public MaterialIntegralData(MaterialId materialId) {
        super(new Id());
        materialName = materialId.toString();
        // The table is computed only here, and every later call to getInfo reuses it.
        tableContent = getTable(materialId);
    };

    public Info getInfo() {
        Info info = new Info(new StringBuffer().append(materialName).append(" integral data").toString());
        info.addString(new StringBuffer().append("Integral data for nuclide ").append(materialName).toString(), "bold");
        info.addTable(tableContent);
        info.addSpace();
        info.addString(presentationIntegralInformation, "italic");
        return info;
    };

    public JPanel getPropertyEditor() {
        return null;
    }

    private String[][] getTable(MaterialId materialId) {
        // tmp storage for data
        Vector tmpData = new Vector();
        // The header length sets the width of every row, so the header, the blank rows and the
        // value rows all have nb_columns cells.
        int nb_columns = IntegralData.getHeader().length;

        // header
        String[] row = new String[nb_columns];
        for (int j = 0; j < nb_columns; j++)
            row[j] = IntegralData.getHeader()[j];
        tmpData.add(row);

        // empty row
        row = new String[nb_columns];
        for (int j = 0; j < nb_columns; j++)
            row[j] = " ";
        tmpData.add(row);

        // body
        String[] reactions = IntegralData.getAvailableReactions(materialId);
        String[] evaluations;
        double[] values;
        int i, j, k;

        for (i = 0; i < reactions.length; i++) {
            // Reactions and evaluations are passed to IntegralData by position (i, j), not by
            // name.
            evaluations = IntegralData.getAvailableEvaluations(materialId, i);
            for (j = 0; j < evaluations.length; j++) {
                row = new String[nb_columns];
                // Only the first evaluation row of a reaction carries its name, and the rest get a
                // blank label. values[0] is skipped, and value k goes into column 1+k, so
                // values.length must not exceed nb_columns - 1. For example, values of length 4
                // fill columns 2 to 4, and a shorter array leaves the trailing cells null.
                values = IntegralData.getValues(materialId, i, j);
                // first column contains the reaction name
                if (j == 0)
                    row[0] = reactions[i];
                else
                    row[0] = "   ";
                // second column contains the evaluation code
                row[1] = evaluations[j];

                // third and above columns contains the respective values
                for (k = 1; k < values.length; k++)
                    if (!Double.isNaN(values[k])) {
                        // A NaN value marks a missing number and is shown as "  -".
                        row[1 + k] = String.valueOf(values[k]);
                    } else {
                        row[1 + k] = "  -";
                    }
                tmpData.add(row);
            }
            // empty row after each reaction
            row = new String[nb_columns];
            for (int jj = 0; jj < nb_columns; jj++)
                row[jj] = " ";
            tmpData.add(row);
        }

        // Copies the Vector rows into a rectangular array. Two reactions with 3 and 1 evaluations
        // give 2 header rows, then 3+1 and 1+1 rows, for 8 rows in total.
        String[][] result = new String[tmpData.size()][nb_columns];
        int l, c;
        for (l = 0; l < tmpData.size(); l++) {
            row = (String[]) tmpData.get(l);
            for (c = 0; c < nb_columns; c++)
                result[l][c] = row[c];
        }

        return result;
    }

};
