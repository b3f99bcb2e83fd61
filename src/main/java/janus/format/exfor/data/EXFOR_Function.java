/*
 * Holds one measured dataset as parallel float arrays: an incident energy E, an optional second
 * energy E2, an optional angle Ang and the result S, each with an optional uncertainty array. The
 * constructor fills these arrays from a list of EXFOR_Line records and rejects lines whose set of
 * present columns differs from the first line. Plotting, tabulation and value-range queries all
 * turn their constraints into an EXFOR_SelectionRanges mask. They then walk the matching indices
 * with PointsIterator, which hands out Point cursors that read the arrays at one index.
 */
package janus.format.exfor.data;

import janus.data.Function;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.database.CategoryId;
import janus.debug.Assertion;
import janus.format.exfor.EXFOR_Exception;
import janus.math.DoubleRange;
import janus.view.plot.Plot;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.PonctualPlot;
import janus.view.plot.Scale;
import janus.view.table.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class EXFOR_Function extends Function implements Serializable   {

    /**
     * Cursor over the parallel arrays: it stores only an index, so one instance can be moved with
     * set to read any point without copying data.
     */
    private class Point {
        /**
         * Starts at -1, so a getter called before set indexes out of bounds instead of reading a
         * wrong point.
         */
        private int i;

        public Point() {
            i=-1;
        }

        public void set(int i) {
            this.i=i;
        }

        /**
         * E is required by the constructor, so this never returns null. Its uncertainty is NaN
         * when no deltaE column exists, and EMode tells GenericFloat how to read E and deltaE.
         */
        public GenericFloat getE() {
            return GenericFloat.buildGenericFloat(
                    E[i],
                    (deltaE==null)?Float.NaN:deltaE[i],
                    EMode);
        }

        /**
         * Returns null when the dataset has no second-energy column, so callers must check before
         * use.
         */
        public GenericFloat getE2() {
            if (E2==null) {
                return null;
            }
            return GenericFloat.buildGenericFloat(
                    E2[i],
                    (deltaE2==null)?Float.NaN:deltaE2[i],
                    E2Mode);
        }

        /**
         * The angle is always built with mode 2, the mode getTable shows as separate value and
         * error columns.
         */
        public GenericFloat getAng() {
            if (Ang==null) {
                return null;
            }
            return GenericFloat.buildGenericFloat(
                    Ang[i],
                    (deltaAng==null)?Float.NaN:deltaAng[i],
                    2);
        }

        /**
         * S, like the angle, always uses mode 2. S is never null because the constructor requires
         * it.
         */
        public GenericFloat getS() {
            return GenericFloat.buildGenericFloat(
                    S[i],
                    (deltaS==null)?Float.NaN:deltaS[i],
                    2);
        }

        /**
         * The four second-energy variables all read the same E2 array, and the static getVariables
         * puts at most one of them in a function. Any other variable, including
         * NORMALISATION_COEFF, throws.
         */
        public GenericFloat getValue(Variable variable) {
            if (variable.equals(Variable.E)) {
                return this.getE();
            } else if (variable.equals(Variable.ANG)) {
                return this.getAng();
            } else if (variable.equals(Variable.E_PRIME) ||
                    variable.equals(Variable.E_LEVEL)||
                    variable.equals(Variable.Q_VALUE)||
                    variable.equals(Variable.EXCITATION_E))
            {
                return this.getE2();
            } else {
                throw new RuntimeException(this.getClass()+".getValue : unexpected variable ["+variable+"]");
            }
        }

        /**
         * A point matches when each present coordinate's [min,max] interval from GenericFloat
         * overlaps the mask range. An error bar touching the range is enough: with E min 9.5, max
         * 10.5 and an E range of [10.2,12] the point matches.
         */
        public boolean isCorresponding(EXFOR_SelectionRanges mask) {
            DoubleRange eRange=mask.getERange();
            DoubleRange e2Range=mask.getE2Range();
            DoubleRange angRange=mask.getAngRange();

            GenericFloat E=this.getE();
            if (E.getMaxValue()<eRange.getMin() || E.getMinValue()>eRange.getMax()) {
                return false;
            }

            GenericFloat E2=this.getE2();
            // Missing E2 or Ang columns place no constraint, so masks can carry ranges for columns
            // the dataset lacks.
            if (E2!=null) {
                if (E2.getMaxValue()<e2Range.getMin() || E2.getMinValue()>e2Range.getMax()) {
                    return false;
                }
            }

            GenericFloat Ang=this.getAng();
            if (Ang!=null) {
                if (Ang.getMaxValue()<angRange.getMin() || Ang.getMinValue()>angRange.getMax()) {
                    return false;
                }

            }

            return true;
        }
    }

    // Iterates over the points matching the given selection ranges
    private class PointsIterator implements Iterator {
        /**
         * The mask is kept so that next() can test later indices lazily.
         */
        private EXFOR_SelectionRanges mask;
        /**
         * Array index of the point most recently returned by next(), or -1 before the first call.
         */
        private int index;
        /**
         * Array index of the next matching point, or -1 when none remains; hasNext depends only on
         * this sign.
         */
        private int nextIndex;

        public PointsIterator(EXFOR_SelectionRanges mask) {
            this.mask=mask;
            index=-1;
            nextIndex=-1;
            Point p=new Point();
            // Stops at the first index that matches, so nextIndex is -1 if no point matches and
            // the iterator is empty at once.
            for (int i=0;i<E.length && nextIndex<0;i++) {
                p.set(i);
                if (p.isCorresponding(mask)) {
                    nextIndex=i;
                }
            }
        }

        public int getIndex() {
            return index;
        }

        public boolean hasNext() {
            return (nextIndex>=0);
        }

        /**
         * Returns a new Point each time, so points gathered from earlier calls keep their own
         * index after the iterator moves on.
         */
        public Object next() {
            if (nextIndex<0) {
                throw new NoSuchElementException();
            }
            index=nextIndex;
            Point p=new Point();
            p.set(index);
            // Before returning, the cursor moves ahead to the next matching index, so hasNext
            // stays a plain sign check.
            nextIndex++;
            Point pNext=new Point();
            pNext.set(nextIndex);
            // The bound is checked first, so isCorresponding never reads past the arrays even
            // though pNext may have been set to E.length.
            while(nextIndex<E.length && !pNext.isCorresponding(mask)) {
                nextIndex++;
                pNext.set(nextIndex);
            }
            // The end of the arrays is stored as -1, matching the value the constructor uses for
            // an empty result.
            if (nextIndex>=E.length) {
                nextIndex=-1;
            }
            return p;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Adds a full pass that counts the matches, so callers can size result arrays before
     * iterating. The count is fixed at construction and does not drop as next() is called.
     */
    private class PointsIteratorCount extends PointsIterator {
        private int count;

        public PointsIteratorCount(EXFOR_SelectionRanges mask) {
            super(mask);
            count=0;
            Point p=new Point();
            // This scan repeats the same isCorresponding test the iteration uses, so count equals
            // the number of points next() will return.
            for (int i=0;i<E.length;i++) {
                p.set(i);
                if (p.isCorresponding(mask)) {
                    count++;
                }
            }
        }

        public int getCount() {
            return count;
        }
    }

    public static final long serialVersionUID = 5350643909130537284L;


    /**
     * Checked by the constructor: ANGULAR and ENERGYANGLE need an Ang column, and ENERGETIC and
     * ENERGYANGLE need an E2 column.
     */
    private CategoryId workCategory;


    private boolean relativeCrossSection;
    private boolean crossSectionRatio;

    private int angleReferenceFrame;

    private boolean energySpectrum;

    private boolean notAllColumnsConverted;

    /**
     * Copied from the first line. The static getVariables uses this kind of value to choose which
     * second-energy variable a function exposes.
     */
    private int E2Sense;


    /**
     * Selects how E and deltaE are read, as a value and error (2) or a min and max (3) in
     * getTable; it is copied from the first line.
     */
    public int EMode;
    public int E2Mode;
    /**
     * All these arrays have one entry per input line. A delta or optional array is null when its
     * column is absent from the whole dataset.
     */
    private float []E;
    private float []deltaE;
    private float []E2;
    private float []deltaE2;
    private float []Ang;
    private float []deltaAng;
    private float []S;
    private float []deltaS;

    public EXFOR_Function(Variable[] variables,
                          CategoryId workCategory,
                          ArrayList exforLines) throws EXFOR_Exception {
        super(variables);

        this.workCategory=workCategory;

        int nbLines=exforLines.size();
        // An empty list must be rejected here because the next step reads element 0.
        Assertion.verify(nbLines>0,"EXFOR_Work : the ArrayList passed to construct the object EXFOR_Work is empty");

        // Flags and modes come only from this line. Values that differ on later lines are ignored
        // rather than checked.
        EXFOR_Line ref=(EXFOR_Line)exforLines.get(0);

        this.relativeCrossSection=ref.relativeCrossSection;
        this.crossSectionRatio=ref.crossSectionRatio;
        this.angleReferenceFrame=ref.angleReferenceFrame;
        this.energySpectrum=ref.energySpectrum;
        this.notAllColumnsConverted=ref.notAllColumnsConverted;
        this.E2Sense=ref.E2Sense;
        this.EMode=ref.EMode;
        this.E2Mode=ref.E2Mode;

        if (Float.isNaN(ref.E)) {
            throw new EXFOR_Exception("No E value in first line");
        }
        // Required arrays are created unconditionally. Optional ones exist only if the first line
        // has a value, and that null-or-not state drives every later check.
        E=new float[nbLines];
        if (!Float.isNaN(ref.deltaE)) {
            deltaE=new float[nbLines];
        }

        if (!Float.isNaN(ref.E2)) {
            E2=new float[nbLines];
        }
        if (!Float.isNaN(ref.deltaE2)) {
            deltaE2=new float[nbLines];
        }

        if (!Float.isNaN(ref.Ang)) {
            Ang=new float[nbLines];
        }
        if (!Float.isNaN(ref.deltaAng)) {
            deltaAng=new float[nbLines];
        }

        if (Float.isNaN(ref.S)) {
            throw new EXFOR_Exception("No S value in first line");
        }
        S=new float[nbLines];
        if (!Float.isNaN(ref.deltaS)) {
            deltaS=new float[nbLines];
        }

        // These checks need the arrays' null state from the first line, so they run after
        // allocation and before the per-line loop.
        if (workCategory==CategoryId.ANGULAR || workCategory==CategoryId.ENERGYANGLE) {
            if (Ang==null) {
                throw new EXFOR_Exception("Ang is null for "+workCategory);
            }
        }
        if (workCategory==CategoryId.ENERGETIC || workCategory==CategoryId.ENERGYANGLE) {
            if (E2==null) {
                throw new EXFOR_Exception("E2 is null for "+workCategory);
            }
        }

        for (int i=0;i<nbLines;i++) {
            EXFOR_Line exforLine=(EXFOR_Line)exforLines.get(i);

            if (Float.isNaN(exforLine.E)) {
                throw new EXFOR_Exception("No E value for point #"+i);
            }
            E[i]=exforLine.E;
            // A value where no array was allocated and a missing value where one was are both
            // errors, so a column is present on all lines or on none.
            if (!Float.isNaN(exforLine.deltaE)) {
                if (deltaE==null) {
                    throw new EXFOR_Exception("Unexpected delta E value for point #"+i);
                }
                deltaE[i]=exforLine.deltaE;
            } else if (deltaE!=null) {
                throw new EXFOR_Exception("No delta E value for point #"+i);
            }

            if (!Float.isNaN(exforLine.E2)) {
                if (E2==null) {
                    throw new EXFOR_Exception("Unexpected E2 value for point #"+i);
                }
                E2[i]=exforLine.E2;
            } else if (E2!=null) {
                throw new EXFOR_Exception("No E2 value for point #"+i);
            }
            if (!Float.isNaN(exforLine.deltaE2)) {
                if (deltaE2==null) {
                    throw new EXFOR_Exception("Unexpected delta E2 value for point #"+i);
                }
                deltaE2[i]=exforLine.deltaE2;
            } else if (deltaE2!=null) {
                throw new EXFOR_Exception("No delta E2 value for point #"+i);
            }

            if (!Float.isNaN(exforLine.Ang)) {
                if (Ang==null) {
                    throw new EXFOR_Exception("Unexpected Ang value for point #"+i);
                }
                Ang[i]=exforLine.Ang;
            } else if (Ang!=null) {
                throw new EXFOR_Exception("No Ang value for point #"+i);
            }
            if (!Float.isNaN(exforLine.deltaAng)) {
                if (deltaAng==null) {
                    throw new EXFOR_Exception("Unexpected delta Ang value for point #"+i);
                }
                deltaAng[i]=exforLine.deltaAng;
            } else if (deltaAng!=null) {
                throw new EXFOR_Exception("No delta Ang value for point #"+i);
            }

            if (Float.isNaN(exforLine.S)) {
                throw new EXFOR_Exception("No S value for point #"+i);
            }
            S[i]=exforLine.S;
            if (!Float.isNaN(exforLine.deltaS)) {
                if (deltaS==null) {
                    throw new EXFOR_Exception("Unexpected delta S value for point #"+i);
                }
                deltaS[i]=exforLine.deltaS;
            } else if (deltaS!=null) {
                throw new EXFOR_Exception("No delta S value for point #"+i);
            }
        }

    }

    /**
     * Each fixed query variable becomes a single-value range. All four second-energy variables
     * write the E2 range, so if several are fixed the last one here (EXCITATION_E) wins.
     */
    private static EXFOR_SelectionRanges buildSelectionRanges(VariableValuesFunctionQuery query) {
        EXFOR_SelectionRanges ranges=new EXFOR_SelectionRanges();
        if (query.isFixed(Variable.E)) {
            ranges.setERange(new DoubleRange(query.getFixedValue(Variable.E)));
        }
        if (query.isFixed(Variable.E_PRIME)) {
            ranges.setE2Range(new DoubleRange(query.getFixedValue(Variable.E_PRIME)));
        }
        if (query.isFixed(Variable.E_LEVEL)) {
            ranges.setE2Range(new DoubleRange(query.getFixedValue(Variable.E_LEVEL)));
        }
        if (query.isFixed(Variable.Q_VALUE)) {
            ranges.setE2Range(new DoubleRange(query.getFixedValue(Variable.Q_VALUE)));
        }
        if (query.isFixed(Variable.EXCITATION_E)) {
            ranges.setE2Range(new DoubleRange(query.getFixedValue(Variable.EXCITATION_E)));
        }
        if (query.isFixed(Variable.ANG)) {
            ranges.setAngRange(new DoubleRange(query.getFixedValue(Variable.ANG)));
        }
        return ranges;
    }

    public int getAngleReferenceFrame() {
        return this.angleReferenceFrame;
    }

    public int getE2Sense() {
        return this.E2Sense;
    }

    /**
     * Linear scan seeded with E[0]; the constructor ensures at least one point exists.
     */
    public float getEMax() {
        Assertion.verify(E.length>=1,"getEMax : no points");
        float eMax=E[0];
        for (int i=1;i<E.length;i++) {
            if (E[i]>eMax) eMax=E[i];
        }
        return eMax;
    }

    public float getEMin() {
        Assertion.verify(E.length>=1,"getEMin : no points");
        float eMin=E[0];
        for (int i=1;i<E.length;i++) {
            if (E[i]<eMin) eMin=E[i];
        }
        return eMin;
    }

    public int getNbPoints() {
        return E.length;
    }

    /**
     * The plotted points are those whose non-x variables match the fixed values in dataParams and
     * whose x lies in the x scale's range. The normalisation coefficient is applied to y rather
     * than used as a filter.
     */
    public janus.view.plot.Plot getPlot(PlottingPlotterParameters plotterParams,PlottingDataParameters dataParams) {
        Scale xScale=plotterParams.getXScale();
        boolean sqrtMode=plotterParams.isSqrtXMult();
        Variable xVariable=plotterParams.getXVariable();

        double normalizationCoeff=1.0;

        // The normalisation coefficient is left out of the mask because it only scales S, and
        // Point cannot read it.
        EXFOR_SelectionRanges ranges=new EXFOR_SelectionRanges();
        Variable[] variables=this.getVariables();
        for (int i=0;i<variables.length;i++) {
            Variable v=variables[i];
            if (v.equals(Variable.NORMALISATION_COEFF)) {
                normalizationCoeff=dataParams.getVariableFixedValue(v);
            } else if (!v.equals(plotterParams.getXVariable())) {
                ranges.fixVariable(v,dataParams.getVariableFixedValue(v));
            }
        }
        // The x range is set after the loop, so it takes effect even if a fixed value was recorded
        // for the same variable.
        ranges.setVariableRange(xVariable,xScale.getRange());

        // Counting first gives the exact length for the four arrays that PonctualPlot receives.
        PointsIteratorCount it=new PointsIteratorCount(ranges);
        int nbPoints=it.getCount();

        double[] xPoints=new double[nbPoints];
        double[] yPoints=new double[nbPoints];
        double[] xErrors=new double[nbPoints];
        double[] yErrors=new double[nbPoints];

        int i=0;
        while (it.hasNext()) {
            Point pt=(Point)it.next();
            GenericFloat gf=pt.getValue(xVariable);

            xPoints[i]=gf.getValue();
            // In sqrt mode both y and its error are multiplied by sqrt(|x|): x=4, S=2, coeff 0.5
            // gives y=2*2*0.5=2. The x error is left unscaled.
            double coeffSqrt=(sqrtMode)?Math.sqrt(Math.abs(xPoints[i])):1.0;
            yPoints[i]=pt.getS().getValue()*coeffSqrt*normalizationCoeff;

            xErrors[i]=gf.getError();
            yErrors[i]=pt.getS().getError()*coeffSqrt*normalizationCoeff;

            i++;
        }

        PonctualPlot plot=new PonctualPlot(xPoints,yPoints,xErrors,yErrors);

        return plot;
    }

    /**
     * Columns are laid out first and each column index is stored; -1 marks a column that is
     * absent. Cells are then filled by matching each column number against those indices. Example:
     * deltaE with EMode 2, no E2, Ang without error and deltaS gives [E, E error, Ang, S, S error]
     * with iE=0, iDeltaE=1, iAng=2, iS=3, iDeltaS=4.
     */
    public Table getTable(String eName,String e2Name,String angName,String resultName) {
        List headersList=new ArrayList();
        int iE=-1;
        int iDeltaE=-1;
        int iE2=-1;
        int iDeltaE2=-1;
        int iAng=-1;
        int iDeltaAng=-1;
        int iS=-1;
        int iDeltaS=-1;

        if (deltaE==null) {
            iE=headersList.size();
            headersList.add(eName);
        } else {
            // The mode only matters when an uncertainty column exists. In mode 1 the deltaE values
            // are present but get no column of their own.
            switch (this.EMode) {
                case 1 : {
                    iE=headersList.size();
                    headersList.add(eName);
                    break;
                }
                case 2 : {
                    iE=headersList.size();
                    headersList.add(eName);
                    iDeltaE=headersList.size();
                    headersList.add(eName+" error");
                    break;
                }
                // In mode 3 the E array fills the "min" column and the deltaE array fills the
                // "max" column.
                case 3 : {
                    iE=headersList.size();
                    headersList.add(eName+" min");
                    iDeltaE=headersList.size();
                    headersList.add(eName+" max");
                    break;
                }
                default : {
                    throw new RuntimeException("Unexpected EMode : "+EMode);
                }
            }
        }

        if (E2!=null) {
            if (deltaE2==null) {
                iE2=headersList.size();
                headersList.add(e2Name);
            } else {
                switch (this.E2Mode) {
                    case 1 : {
                        iE2=headersList.size();
                        headersList.add(e2Name);
                        break;
                    }
                    case 2 : {
                        iE2=headersList.size();
                        headersList.add(e2Name);
                        iDeltaE2=headersList.size();
                        headersList.add(e2Name+" error");
                        break;
                    }
                    case 3 : {
                        iE2=headersList.size();
                        headersList.add(e2Name+" min");
                        iDeltaE2=headersList.size();
                        headersList.add(e2Name+" max");
                        break;
                    }
                    default : {
                        throw new RuntimeException("Unexpected E2Mode : "+E2Mode);
                    }
                }
            }
        }

        // Angle and result columns ignore the modes and always use a plain error column, matching
        // the fixed mode 2 used by Point.
        if (Ang!=null) {
            if (deltaAng==null) {
                iAng=headersList.size();
                headersList.add(angName);
            } else {
                iAng=headersList.size();
                headersList.add(angName);
                iDeltaAng=headersList.size();
                headersList.add(angName+" error");
            }
        }

        if (deltaS==null) {
            iS=headersList.size();
            headersList.add(resultName);
        } else {
            iS=headersList.size();
            headersList.add(resultName);
            iDeltaS=headersList.size();
            headersList.add(resultName+" error");
        }

        String []headers=(String[])headersList.toArray(new String[0]);

        // The selection ranges are built without setting any range, and the count from that mask
        // sizes the rows.
        EXFOR_SelectionRanges ranges=new EXFOR_SelectionRanges();
        PointsIteratorCount it=new PointsIteratorCount(ranges);
        int nbPoints=it.getCount();
        Object [][]cells=new Object[nbPoints][headers.length];

        while (it.hasNext()) {
            it.next();
            // The row is the point's array index rather than a running counter, so table row l
            // holds input line l.
            int l=it.getIndex();
            for (int c=0;c<headers.length;c++) {
                if (c==iE) {
                    cells[l][c]=new Double(E[l]);
                }
                if (c==iDeltaE) {
                    cells[l][c]=new Double(deltaE[l]);
                }
                if (c==iE2) {
                    cells[l][c]=new Double(E2[l]);
                }
                if (c==iDeltaE2) {
                    cells[l][c]=new Double(deltaE2[l]);
                }
                if (c==iAng) {
                    cells[l][c]=new Double(Ang[l]);
                }
                if (c==iDeltaAng) {
                    cells[l][c]=new Double(deltaAng[l]);
                }
                if (c==iS) {
                    cells[l][c]=new Double(S[l]);
                }
                if (c==iDeltaS) {
                    cells[l][c]=new Double(deltaS[l]);
                }
            }
        }

        return new Table(headers,cells);
    }

    /**
     * Lists the requested variable's value at every point that matches the query's fixed
     * variables. Variables this function lacks are reported as FULL.
     */
    public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
        if (!hasVariable(query.getRequestedVariable())) {
            return VariableValues.FULL;
        }

        // The normalisation coefficient is free and defaults to 1.0. It must be handled before the
        // point scan because Point.getValue throws for it.
        if (query.getRequestedVariable().equals(Variable.NORMALISATION_COEFF)) {
            return new VariableValues(Double.NEGATIVE_INFINITY,
                                      Double.POSITIVE_INFINITY,
                                      new double[]{1.0});
        }

        // Only fixed variables narrow the mask, so the requested variable's own fixed value, if
        // any, also filters the points.
        EXFOR_SelectionRanges ranges=buildSelectionRanges(query);

        PointsIteratorCount it=new PointsIteratorCount(ranges);
        int nbPoints=it.getCount();
        double[] buffer=new double[nbPoints];
        Variable requestedVariable=query.getRequestedVariable();
        int i=0;
        while (it.hasNext()) {
            Point pt=(Point)it.next();
            buffer[i]=pt.getValue(requestedVariable).getValue();
            i++;
        }

        return new VariableValues(buffer);
    }

    /**
     * Spans the requested variable's values over the matching points by growing a range one value
     * at a time.
     */
    public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
        if (!hasVariable(query.getRequestedVariable())) {
            // A variable this function lacks is given the widest finite range.
            return new DoubleRange(-Double.MAX_VALUE,Double.MAX_VALUE);
        }

        EXFOR_SelectionRanges ranges=buildSelectionRanges(query);

        PointsIterator it=new PointsIterator(ranges);
        // If no point matches, the result is whatever the no-argument DoubleRange holds.
        DoubleRange result=new DoubleRange();
        Variable requestedVariable=query.getRequestedVariable();
        while (it.hasNext()) {
            Point pt=(Point)it.next();
            double x=pt.getValue(requestedVariable).getValue();
            result.addInRange(x);
        }
        return result;
    }

    /**
     * E always comes first and NORMALISATION_COEFF always comes last. e2Sense 2, 3 and 4 add
     * E_LEVEL, Q_VALUE and EXCITATION_E, and ANG follows for the angular categories. Any other
     * e2Sense adds E_PRIME for ENERGETIC and ENERGYANGLE and nothing for CROSS and ANGULAR. For
     * example, ANGULAR with e2Sense 3 gives E, Q_VALUE, ANG, NORMALISATION_COEFF.
     */
    public static Variable[] getVariables(CategoryId workCategory, int e2Sense) {
        if (workCategory.equals(CategoryId.CROSS)) {
            switch(e2Sense) {
                case 2 : return new Variable[]{Variable.E,Variable.E_LEVEL,Variable.NORMALISATION_COEFF};
                case 3 : return new Variable[]{Variable.E,Variable.Q_VALUE,Variable.NORMALISATION_COEFF};
                case 4 : return new Variable[]{Variable.E,Variable.EXCITATION_E,Variable.NORMALISATION_COEFF};
                // With no second energy a CROSS function depends only on E, and on the coefficient
                // that getPlot applies.
                default : return new Variable[]{Variable.E,Variable.NORMALISATION_COEFF};
            }
        } else if (workCategory.equals(CategoryId.ANGULAR)) {
            switch(e2Sense) {
                case 2 : return new Variable[]{Variable.E,Variable.E_LEVEL,Variable.ANG,Variable.NORMALISATION_COEFF};
                case 3 : return new Variable[]{Variable.E,Variable.Q_VALUE,Variable.ANG,Variable.NORMALISATION_COEFF};
                case 4 : return new Variable[]{Variable.E,Variable.EXCITATION_E,Variable.ANG,Variable.NORMALISATION_COEFF};
                default : return new Variable[]{Variable.E,Variable.ANG,Variable.NORMALISATION_COEFF};
            }
        } else if (workCategory.equals(CategoryId.ENERGETIC)) {
            switch(e2Sense) {
                case 2 : return new Variable[]{Variable.E,Variable.E_LEVEL,Variable.NORMALISATION_COEFF};
                case 3 : return new Variable[]{Variable.E,Variable.Q_VALUE,Variable.NORMALISATION_COEFF};
                case 4 : return new Variable[]{Variable.E,Variable.EXCITATION_E,Variable.NORMALISATION_COEFF};
                // Outgoing-energy categories fall back to E_PRIME, so they always expose a second
                // energy, which fits the constructor requiring E2 for them.
                default : return new Variable[]{Variable.E,Variable.E_PRIME,Variable.NORMALISATION_COEFF};
            }
        } else if (workCategory.equals(CategoryId.ENERGYANGLE)) {
            switch(e2Sense) {
                case 2 : return new Variable[]{Variable.E,Variable.E_LEVEL,Variable.ANG,Variable.NORMALISATION_COEFF};
                case 3 : return new Variable[]{Variable.E,Variable.Q_VALUE,Variable.ANG,Variable.NORMALISATION_COEFF};
                case 4 : return new Variable[]{Variable.E,Variable.EXCITATION_E,Variable.ANG,Variable.NORMALISATION_COEFF};
                default : return new Variable[]{Variable.E,Variable.E_PRIME,Variable.ANG,Variable.NORMALISATION_COEFF};
            }
        } else {
            throw new RuntimeException("static getVariables : bad case");
        }
    }

    public CategoryId getWorkCategory() {
        return workCategory;
    }

    public boolean isCrossSectionRatio() {
        return crossSectionRatio;
    }

    public boolean isRelativeCrossSection() {
        return relativeCrossSection;
    }


}
