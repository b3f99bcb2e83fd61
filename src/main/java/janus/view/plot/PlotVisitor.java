/*
 * Visitor over plot kinds; PonctualPlot and RaysPlot accept call their matching method.
 */
package janus.view.plot;

public interface PlotVisitor {
    public void visitContinuousPlot(ContinuousPlot plot);
    public void visitPonctualPlot(PonctualPlot plot);
    public void visitRaysPlot(RaysPlot plot);
}
