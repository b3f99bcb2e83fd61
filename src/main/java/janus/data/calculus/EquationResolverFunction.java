/*
 * Turns an equation into a ComputableFunction by stack evaluation. Each stack value is either a
 * Double for a constant subexpression or a ComputableFunction once a variable reference is
 * involved. Operations on two constants fold into a new Double at once; every other combination
 * builds a RatioFunction, ProductFunction or LinearCombinationFunction around the function
 * operands. rangesMethod picks how function operands are wrapped: with 3 every function operand
 * goes through extendOp, with 2 the outside value is passed only when both operands are functions,
 * and with 1 operands are used as they are.
 */
package janus.data.calculus;

import janus.connection.pool.JanisReadConnections;
import janus.data.ComputableFunction;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;

import java.util.Map;

/**
 * Builds the computable function described by an equation.
 * rangesMethod: 1 = plain operands, 2 = operands with an outside value, 3 = operands with extended ranges.
 */
public class EquationResolverFunction extends EquationPostfixVisitorStack {
    /**
     * Only 1, 2 and 3 are accepted where both operands are functions. In the single-function
     * branches any value other than 3 takes the plain operand, so an unknown value raises no error
     * until two functions meet.
     */
    private int rangesMethod;
    /**
     * Passed unchanged to each ExtendedRangeFunction that extendOp creates.
     */
    private Map rangesMap;
    private double outsideValue;

    public EquationResolverFunction(JanisReadConnections rConnections, AbsoluteRefs anchorAbsoluteRefs, int rangesMethod, Map rangesMap, double outsideValue) {
        super(rConnections, anchorAbsoluteRefs);
        this.rangesMethod = rangesMethod;
        this.rangesMap = rangesMap;
        this.outsideValue = outsideValue;
    }

    //----------- Equation interface ----------------------------------------------------------------
    protected Object executeConstant(double c) throws EquationCompiler.NodeVisitorException {
        // Boxed so the operator methods can tell constants from functions with instanceof.
        return (new Double(c));
    }

    //----------- Operator interface ----------------------------------------------------------------
    protected Object executeDiv(Object rhs, Object lhs) {
        // Four cases by operand type: constant/constant folds to a Double, constant/function
        // becomes a RatioFunction with the constant as numerator, function/constant becomes a
        // ProductFunction by the reciprocal, and function/function depends on rangesMethod.
        if (lhs instanceof Double) {
            double leftCoef = ((Double)lhs).doubleValue();
            if (rhs instanceof Double) {
                double rightCoef = ((Double)rhs).doubleValue();
                return (new Double(leftCoef / rightCoef));
            }
            else {
                ComputableFunction rightOperand = (ComputableFunction)rhs;

                if (rangesMethod == 3) {
                    return (new RatioFunction(leftCoef, extendOp(rightOperand)));
                }

                return (new RatioFunction(leftCoef, rightOperand));
            }
        }
        else {
            ComputableFunction leftOperand = (ComputableFunction)lhs;
            if (rhs instanceof Double) {
                double rightCoef = ((Double)rhs).doubleValue();
                if (rangesMethod == 3) {
                    // Division by a constant is stored as multiplication by its reciprocal, so f /
                    // 4 becomes ProductFunction(f, 0.25).
                    return (new ProductFunction(extendOp(leftOperand), 1. / rightCoef));
                }

                return (new ProductFunction(leftOperand, 1. / rightCoef));
            }
            else {
                ComputableFunction rightOperand = (ComputableFunction)rhs;

                switch (rangesMethod) {
                    case 1 :
                        return (new RatioFunction(leftOperand, rightOperand, 1.));
                    case 2 :
                        return (new RatioFunction(leftOperand, rightOperand, 1., outsideValue));
                    case 3 :
                        return (new RatioFunction(extendOp(leftOperand), extendOp(rightOperand), 1.));
                    default :
                        throw new RuntimeException("Unexpected rangesMethod : " + rangesMethod);
                }
            }
        }
    }

    protected Object executeMinus(Object rhs, Object lhs) {
        return (executePlusMinus(rhs, lhs, true));
    }

    protected Object executeMult(Object rhs, Object lhs) {
        // Same case split as executeDiv. A constant on either side becomes the ProductFunction
        // coefficient, so 3 * f and f * 3 build the same shape.
        if (lhs instanceof Double) {
            double leftCoef = ((Double)lhs).doubleValue();
            if (rhs instanceof Double) {
                double rightCoef = ((Double)rhs).doubleValue();
                return (new Double(leftCoef * rightCoef));
            }
            else {
                ComputableFunction rightOperand = (ComputableFunction)rhs;

                if (rangesMethod == 3) {
                    return (new ProductFunction(extendOp(rightOperand), leftCoef));
                }

                return (new ProductFunction(rightOperand, leftCoef));
            }
        }
        else {
            ComputableFunction leftOperand = (ComputableFunction)lhs;
            if (rhs instanceof Double) {
                double rightCoef = ((Double)rhs).doubleValue();
                if (rangesMethod == 3) {
                    return (new ProductFunction(extendOp(leftOperand), rightCoef));
                }

                return (new ProductFunction(leftOperand, rightCoef));
            }
            else {
                ComputableFunction rightOperand = (ComputableFunction)rhs;

                switch (rangesMethod) {
                    case 1 :
                        return (new ProductFunction(new ComputableFunction[] { leftOperand, rightOperand }, 1.));
                    case 2 :
                        return (new ProductFunction(new ComputableFunction[] { leftOperand, rightOperand }, 1., outsideValue));
                    case 3 :
                        return (new ProductFunction(new ComputableFunction[] { extendOp(leftOperand), extendOp(rightOperand) }, 1.));
                    default :
                        throw new RuntimeException("Unexpected rangesMethod : " + rangesMethod);
                }
            }
        }
    }

    protected Object executeNeg(Object rhs) {
        if (rhs instanceof Double) {
            double rightCoef = ((Double)rhs).doubleValue();
            return (new Double(-rightCoef));
        }
        else {
            ComputableFunction rightOperand = (ComputableFunction)rhs;

            if (rangesMethod == 3) {
                // Negating a function is multiplication by -1, and it keeps the extendOp wrapping
                // under rangesMethod 3 like the other operators.
                return (new ProductFunction(extendOp(rightOperand), -1.));
            }

            return (new ProductFunction(rightOperand, -1.));
        }
    }

    protected Object executePlus(Object rhs, Object lhs) {
        return (executePlusMinus(rhs, lhs, false));
    }

    //----------- Implementation --------------------------------------------------------------------
    private Object executePlusMinus(Object rhs, Object lhs, boolean minus) {
        // Shared by plus and minus. The minus flag only changes the sign of the right-hand side,
        // so subtraction is built as addition of a negated term.
        if (lhs instanceof Double) {
            double leftCoef = ((Double)lhs).doubleValue();
            if (rhs instanceof Double) {
                double rightCoef = ((Double)rhs).doubleValue();
                if (minus) {
                    return (new Double(leftCoef - rightCoef));
                }

                return (new Double(leftCoef + rightCoef));
            }
            else {
                ComputableFunction rightOperand = (ComputableFunction)rhs;

                ComputableFunction[] operands = new ComputableFunction[1];
                double[] coeffs = new double[1];
                if (rangesMethod == 3) {
                    operands[0] = extendOp(rightOperand);
                }
                else {
                    operands[0] = rightOperand;
                }
                // The function sits on the right here, so minus negates its coefficient: 3 - f
                // gives constant 3 and coefficient -1.
                coeffs[0] = (minus ? -1. : 1.);
                return (new LinearCombinationFunction(leftCoef, operands, coeffs));
            }
        }
        else {
            ComputableFunction leftOperand = (ComputableFunction)lhs;
            if (rhs instanceof Double) {
                double rightCoef = ((Double)rhs).doubleValue();

                ComputableFunction[] operands = new ComputableFunction[1];
                double[] coeffs = new double[1];
                if (rangesMethod == 3) {
                    operands[0] = extendOp(leftOperand);
                }
                else {
                    operands[0] = leftOperand;
                }

                coeffs[0] = 1.;
                // Here the constant is on the right, so minus negates the constant instead: f - 2
                // gives constant -2 and coefficient 1.
                double k = (minus ? -rightCoef : rightCoef);
                return (new LinearCombinationFunction(k, operands, coeffs));
            }
            else {
                ComputableFunction rightOperand = (ComputableFunction)rhs;
                ComputableFunction[] operands = new ComputableFunction[2];
                double[] coeffs = new double[2];
                // Two functions give a combination with constant 0 and coefficients 1 and ±1, so f
                // - g gives coefficients 1 and -1.
                coeffs[0] = 1.;
                coeffs[1] = (minus ? -1. : 1.);

                switch (rangesMethod) {
                    case 1 :
                        operands[0] = leftOperand;
                        operands[1] = rightOperand;
                        return (new LinearCombinationFunction(0., operands, coeffs));
                    case 2 :
                        operands[0] = leftOperand;
                        operands[1] = rightOperand;
                        return (new LinearCombinationFunction(0., operands, coeffs, outsideValue));
                    case 3 :
                        operands[0] = extendOp(leftOperand);
                        operands[1] = extendOp(rightOperand);
                        return (new LinearCombinationFunction(0., operands, coeffs));
                    default :
                        throw new RuntimeException("Unexpected rangesMethod : " + rangesMethod);
                }
            }
        }
    }

    protected Object executeRelRefs(RelativesRefs relRefs) throws EquationCompiler.NodeVisitorException {
        // The operators later cast this value to ComputableFunction, so it must be one for any
        // reference that an operator combines with something else.
        return (findFunction(relRefs));
    }

    //----------- Helper ----------------------------------------------------------------------------
    private ComputableFunction extendOp(ComputableFunction f) {
        // Builds a fresh wrapper on each call, so in nested expressions the result of an inner
        // operation is wrapped again. Under rangesMethod 3, (f + g) * 2 extends f and g inside the
        // sum, then extends the sum itself before scaling.
        return (new ExtendedRangeFunction(rangesMap, f, outsideValue));
    }

}
