package janus.data.calculus;

import janus.connection.pool.JanisReadConnections;
import janus.data.Function;
import janus.data.Variable;
import janus.data.VariableValuesFunctionQuery;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.math.DoubleRange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Calculate the inter range and the union range of the definition ranges of variables in an equation
 * ie the smallest and the largest definition range of each variable
 * <br>
 * @see Equation
 */
public class EquationResolverRanges extends EquationPostfixVisitor {

    private static final Logger logger = Logger.getLogger(EquationResolverRanges.class);

    /**
     * Both maps always hold the same keys, because putNewDefinitionRange writes to both.
     */
    private Map interRanges;    // Map<Variable, DoubleRange>
    private Map unionRanges;    // Map<Variable, DoubleRange>

    public EquationResolverRanges(JanisReadConnections rConnections, AbsoluteRefs anchorAbsoluteRefs) {
        super(rConnections, anchorAbsoluteRefs);
        interRanges = new HashMap();
        unionRanges = new HashMap();
    }

    //----------- Public interface ------------------------------------------------------------------
    /**
     * Return true if the intersection range and the union range are differents for any variable
     */
    public boolean doesAnyInterAndUnionRangesDiffers() {
        for (Iterator it = getVariables().iterator(); it.hasNext(); ) {
            Variable v= (Variable) it.next();
            if (doesInterAndUnionRangesDiffersForVariable(v)) return true;
        }
        
        return false;
    }

    /* Return true if the intersection range and the union range are differents
     */
    public boolean doesInterAndUnionRangesDiffersForVariable(Variable v) {
        // Operator nodes are ignored by this visitor, so only the functions referenced by the
        // leaves decide the ranges.
        logger.debug("doesInterAndUnionRangesDiffersForVariable(" + v.getSymbol() + ")");
        DoubleRange inter= (DoubleRange) interRanges.get(v);
        DoubleRange union= (DoubleRange) unionRanges.get(v);
        
        logger.debug("  inter=" + inter);
        logger.debug("  union=" + union);

        // Throws NullPointerException for a variable that appears in no referenced function.
        return !inter.equals(union);
    }

    /**
     * Method getInterRangeForVariable.
     * @param v Variable
     * @return DoubleRange
     */
    public DoubleRange getInterRangeForVariable(Variable v) {
        return ((DoubleRange) interRanges.get(v));
    }

    /**
     * Method getInterRanges.
     * @return Map
     */
    public Map getInterRanges() {
        // Returns the live map, so changes made by the caller affect later queries.
        return interRanges;
    }

    /**
     * Method getUnionRangeForVariable.
     * @param v Variable
     * @return DoubleRange
     */
    public DoubleRange getUnionRangeForVariable(Variable v) {
        return ((DoubleRange) unionRanges.get(v));
    }

    /**
     * Method getUnionRanges.
     * @return Map
     */
    public Map getUnionRanges() {
        return unionRanges;
    }

    /**
     * Method getVariables.
     * @return SortedSet
     */
    public SortedSet getVariables() {
        // Sorts variables by natural ordering into a new set, so changing the result leaves the
        // maps untouched.
        return new TreeSet(interRanges.keySet());
    }

    //----------- Helper ----------------------------------------------------------------------------
    private void putNewDefinitionRange(Variable v, DoubleRange r) {
        if (interRanges.containsKey(v)) {
            DoubleRange interDr = ((DoubleRange) interRanges.get(v));
            // The first range seen is stored as-is, and later ones narrow it. [0,10] followed by
            // [5,20] gives inter [5,10] and union [0,20].
            DoubleRange newDr = interDr.intersection(r);
            interRanges.put(v, newDr);
        }
        else {
            interRanges.put(v, r);
        }

        // The first union for a variable starts from a default-constructed DoubleRange.
        DoubleRange unionDr = (unionRanges.containsKey(v) ? ((DoubleRange) unionRanges.get(v)) : new DoubleRange());
        DoubleRange newDr = unionDr.union(r);
        unionRanges.put(v, newDr);
    }
    public void visit(EquationCompiler.BinaryOperation node) {
        // Generic binary, unary and base nodes are not expected during the walk.
        throw new RuntimeException("b?");
    }

    //----------- EquationVisitor interface ----------------------------------------------------------------
    public void visit(EquationCompiler.Constant node) throws EquationCompiler.NodeVisitorException {
    }

    /**
     * visit Cos node
     */
    public void visit(EquationCompiler.Cos node) {
    }
    /**
     * visit Divide node
     */
    public void visit(EquationCompiler.Divide node) throws EquationCompiler.NodeVisitorException {
    }
    /**
     * visit Minus node
     */
    public void visit(EquationCompiler.Minus node) throws EquationCompiler.NodeVisitorException {
    }
    /**
     * visit Multiply node
     */
    public void visit(EquationCompiler.Mult node) throws EquationCompiler.NodeVisitorException {
    }
    /**
     * visit Neg node
     */
    public void visit(EquationCompiler.Neg node) throws EquationCompiler.NodeVisitorException {
    }
    public void visit(EquationCompiler.Node node) throws EquationCompiler.NodeVisitorException {
        throw new RuntimeException("Node");
    }
    /**
     * visit Plus node
     */
    public void visit(EquationCompiler.Plus node) throws EquationCompiler.NodeVisitorException {
    }

    public void visit(EquationCompiler.Pow node) {
    }
    
    /**
     * visit Sin node
     */
    public void visit(EquationCompiler.Sin node) throws EquationCompiler.NodeVisitorException {
    }
    public void visit(EquationCompiler.UnaryOperation node) throws EquationCompiler.NodeVisitorException {
        throw new RuntimeException("u?");
    }
    /**
     * visit RelativesRefs Leaf node
     */
    public void visit(RelativesRefs relRefs) throws EquationCompiler.NodeVisitorException {
        logger.debug("visit(" + relRefs + ")");
        Function function = findFunction(relRefs);
        Variable[] variables= function.getVariables();

        VariableValuesFunctionQuery query= new VariableValuesFunctionQuery(variables);

        // One query is reused for all variables, with the requested variable switched on each
        // pass.
        for (int i=0 ; i < variables.length ; i++) {
            Variable v= variables[i];
            query.setRequestedVariable(v);
            DoubleRange defRange = function.getVariableRange(query);
            logger.debug("  " + v.getSymbol() + ":" + defRange + ")");
            this.putNewDefinitionRange(v, defRange);
        }
    }
}
