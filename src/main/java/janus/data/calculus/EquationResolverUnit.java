/*
 * Derives the unit of an equation's result by evaluating the equation on the stack with Unit
 * values. Constants count as dimensionless, and variable references contribute the y unit of their
 * data function. Multiplication and division combine units, while addition and subtraction require
 * compatible units and keep the left one. An incompatible sum or difference aborts the visit with
 * a NodeVisitorException wrapping a UnitException.
 */
package janus.data.calculus;

import janus.connection.pool.JanisReadConnections;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.math.units.Unit;
import janus.math.units.UnitException;

/**
 * Computes the resulting unit of an equation.
 */
public class EquationResolverUnit extends EquationPostfixVisitorStack {

    public EquationResolverUnit(JanisReadConnections rConnections, AbsoluteRefs anchorAbsoluteRefs) {
        super(rConnections, anchorAbsoluteRefs);
    }

    //----------- Equation interface ----------------------------------------------------------------
    protected Object executeConstant(double c) throws EquationCompiler.NodeVisitorException {
        return (Unit.DIMENSIONLESS);
    }

    //----------- Operator interface ----------------------------------------------------------------
    protected Object executeDiv(Object rhs, Object lhs) {
        Unit lhsUnit = (Unit) lhs;
        Unit rhsUnit = (Unit) rhs;

        // lhs is the operand pushed first, so for m / s the result is m divided by s, not the
        // inverse.
        return (lhsUnit.divide(rhsUnit));
    }

    protected Object executeMinus(Object rhs, Object lhs) throws EquationCompiler.NodeVisitorException {
        Unit lhsUnit = (Unit) lhs;
        Unit rhsUnit = (Unit) rhs;

        // inconsistent units are reported as a UnitException wrapped in a NodeVisitorException
        if (!lhsUnit.isCompatible(rhsUnit)) {
            throw new EquationCompiler.NodeVisitorException(new UnitException("Units inconsistent"));
        }

        // The left operand's unit is returned even when the right one is only compatible with it,
        // not equal.
        return (lhsUnit);
    }

    protected Object executeMult(Object rhs, Object lhs) {
        Unit lhsUnit = (Unit) lhs;
        Unit rhsUnit = (Unit) rhs;

        return (lhsUnit.multiply(rhsUnit));
    }

    protected Object executeNeg(Object rhs) {
        Unit rhsUnit = (Unit) rhs;
        return (rhsUnit);
    }

    protected Object executePlus(Object rhs, Object lhs) throws EquationCompiler.NodeVisitorException {
        Unit lhsUnit = (Unit) lhs;
        Unit rhsUnit = (Unit) rhs;

        // inconsistent units are reported as a UnitException wrapped in a NodeVisitorException
        if (!lhsUnit.isCompatible(rhsUnit)) {
            throw new EquationCompiler.NodeVisitorException(new UnitException("Units inconsistent"));
        }

        return (lhsUnit);
    }

    //----------- Implementation --------------------------------------------------------------------
    protected Object executeRelRefs(RelativesRefs relRefs) throws EquationCompiler.NodeVisitorException {
        // Unlike the function resolver, this resolves the reference through findDataFunction and
        // takes that object's y unit.
        return (findDataFunction(relRefs).getYUnit());
    }

}
