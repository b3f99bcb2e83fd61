package janus.data.calculus;

import janus.JanisErrorHandler;
import janus.db.RelativesRefsSet;
import janus.debug.Assertion;
import janus.math.units.Unit;

import java.io.Serializable;
import java.util.Map;

/**
 * Equation. Une équation combine des fonctions opérandes
 * grâce à un arbre de noeuds. L'équation peut s'appliquer
 * par intervalles et contenir une valeur hors compétence.
 * L'équation est associée à une unité physique Y.
 */
public class Equation implements Serializable {
    public static final long serialVersionUID = 5350643909130537284L;

    public static final char SYMBOL_BEGIN = '<';
    public static final char SYMBOL_END = '>';

    /**
     * Régime A ∩ B
     */
    public static final int PERFORM_ON_INTERSECTION_RANGES = 1;
    /**
     * Régime A | B
     */
    public static final int PERFORM_ON_UNION_RANGES = 2;
    /**
     * Régime x spécifiée
     */
    public static final int PERFORM_ON_SPECIFIED_RANGES = 3;

    // Méthode d'intervalle
    private int rangesMethod;
    /**
     * Read only under PERFORM_ON_SPECIFIED_RANGES; see getRangesMap.
     */
    private Map rangesMap;

    // Valeur hors compétence
    private double outsideValue;

    private String name; // symbole ou nom pour identifier l'équation
    private Unit yUnit;
    private EquationCompiler.Node rootNode;

    public Equation(String name, Unit yUnit, EquationCompiler.Node rootNode,
                    int rangesMethod, Map rangesMap, double outsideValue) {
        // Only the specified-ranges regime needs a map, so other regimes may pass null.
        if (rangesMethod == PERFORM_ON_SPECIFIED_RANGES) {
            Assertion.verify(rangesMap != null,
                    "rangesMethod == PERFORM_ON_SPECIFIED_RANGES without ranges specified");
        }

        this.name = name;
        this.yUnit = yUnit;
        this.rootNode = rootNode;
        this.rangesMethod = rangesMethod;
        this.rangesMap = rangesMap;
        this.outsideValue = outsideValue;
    }

    /**
     * Renvoie le symbole ou nom pour identifier l'équation
     */
    public String getName() {
        return name;
    }

    /**
     * Renvoie le <code>RelativesRefsSet</code> des
     * références relatives aux fonctions opérandes
     */
    public RelativesRefsSet getOperandsRelRefs() {
        // If the visitor fails, the error goes to the error handler, and whatever the visitor
        // collected so far is still returned.
        EquationOperandsCollectorVisitor v = new EquationOperandsCollectorVisitor();
        try {
            rootNode.acceptInfix(v);
        } catch (EquationCompiler.NodeVisitorException e) {
            JanisErrorHandler.catchError(e);
        }
        return v.getOperandsRelRefsSet();
    }

    /**
     * Renvoie la valeur hors compétence
     */
    public double getOutsideValue() {
        return outsideValue;
    }

    /**
     * Renvoie l'ensemble des intervalles dans lesquels
     * l'équation s'applique
     */
    public Map getRangesMap() {
        // Under other regimes the stored map is hidden, not cleared, so switching back to
        // specified ranges exposes it again.
        if (rangesMethod != PERFORM_ON_SPECIFIED_RANGES)
            return null;
        return rangesMap;
    }

    /**
     * Renvoie le régime d'intervalles pour le calcul de l'équation
     */
    public int getRangesMethod() {
        return rangesMethod;
    }
    
    /**
     * Renvoie le noeud-racine de l'équation
     */
    public EquationCompiler.Node getRootNode() {
        return rootNode;
    }
    
    /**
     * Renvoie l'unité physique associée à l'équation
     */
    public Unit getYUnit() {
        return yUnit;
    }
    
    /**
     * Change le nom de l'équation
     * @param newName le nouveau nom
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * Change la valeur hors compétence
     * @param newOutsideValue la nouvelle valeur hors compétence
     */
    public void setOutsideValue(double newOutsideValue) {
        outsideValue = newOutsideValue;
    }

    public void setRangesMap(Map newRangesMap) {
        // Setting a map also switches the regime to specified ranges, so getRangesMap returns this
        // map afterwards.
        rangesMap = newRangesMap;
        rangesMethod = PERFORM_ON_SPECIFIED_RANGES;
    }

    public void setRangesMethod(int newRangesMethod) {
        // Changing the regime leaves the stored ranges map as it is.
        rangesMethod = newRangesMethod;
    }
    
    public void setRootNode(EquationCompiler.Node newRootNode) {
        rootNode = newRootNode;
    }

    public void setYUnit(Unit newYUnit) {
        yUnit = newYUnit;
    }
}
