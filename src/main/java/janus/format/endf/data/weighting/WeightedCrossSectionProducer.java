package janus.format.endf.data.weighting;

import janus.JanisErrorHandler;
import janus.connection.pool.JanisReadWriteConnections;
import janus.data.ComputableFunction;
import janus.data.DataFunction;
import janus.data.Variable;
import janus.data.VariableValuesFunctionQuery;
import janus.data.calculus.ExtendedRangeFunction;
import janus.data.calculus.MissingOperandException;
import janus.data.calculus.NonConvergentIntegralException;
import janus.data.calculus.ProductFunction;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.debug.Assertion;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.gui.weighting.WeightingDialog;
import janus.math.DoubleRange;
import janus.math.units.Unit;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.plot.ScaleType;
import janus.view.table.TableProducer;
import janus.view.table.TableType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ProgressMonitor;

import org.apache.log4j.Logger;

/**
 * This class performs weighted cross-section computations.
 *
 */
public class WeightedCrossSectionProducer extends Thread {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(WeightedCrossSectionProducer.class);

	/**
 	 * Thread priority
 	 */
	private int priority = Thread.currentThread().getPriority();

	/**
 	 * Map of selected data functions.<br>.
 	 * Absolute refs {@link AbsoluteRefs} as keys, and data function as values.<br>
 	 * All values are {@link DataFunction}.
 	 */
	private Map selectedDataFunctionsMap;

	/**
 	 * ENDF spectrum.
 	 */ 
	private ENDF_Spectrum spectrum;

	/**
 	 * Group set.
 	 */
	private GroupSet groupSet;

	/**
 	 * Precision needed.
 	 */
	private double precision;

	/**
 	 * Progress monitor displayed during the weighting.
 	 */
	private ProgressMonitor progressMonitor;
	
	/**
 	 * Selection component, to be informed of new renderers to add.
 	 */
	private RendererSelectionComponent selectionComponent;

	/**
	 * Weighting dialog (disposed on success, shown again on failure).
	 */
	private WeightingDialog weightingDialog;
	
	/**
 	 * Read-write db connections 
 	 */
	private JanisReadWriteConnections rwConnections;
	

	/**
 	 * Constructor.
 	 * @param rwConnections read-write db connection.
 	 * @param selectedDataFunctionsMap map of selected data functions.<br>
 	 * Absolute refs {@link AbsoluteRefs} as keys, and data function as values.<br>
 	 * All values are {@link DataFunction}.
 	 * @param progressMonitor progress monitor displayed during da integration.
 	 * @param spectrum spectrum (data spectrum or imported spectrum).
 	 * @param groupSet selected group set
 	 * @param precision precision needed
 	 */
 	public WeightedCrossSectionProducer(
 			JanisReadWriteConnections rwConnections,
 			Map selectedDataFunctionsMap,
 			ProgressMonitor progressMonitor,
 			ENDF_Spectrum spectrum,
 			GroupSet groupSet,
 			double precision) {
 		// The thread name set here is the only label this worker carries; all state is captured by
 		// reference and read later in run().
 		super("Weighted cross-section computations");
 		this.selectedDataFunctionsMap=selectedDataFunctionsMap;
 		this.progressMonitor=progressMonitor;
 		this.spectrum=spectrum;
 		this.groupSet=groupSet;
 		this.precision=precision;
 		this.rwConnections=rwConnections;
 	}
 	
 	/**
 	 * run() method, which performs the weighting,
 	 * creates data nodes (of type {@link ENDF_WeightedDataNode}), 
 	 * adds them to the db,
 	 * and informs the selection component of the new data nodes.
 	 */
 	public void run() {
 		try {
			// One weighted data node is produced per selected data function; the spectrum, group
			// set and precision are shared by all of them.
			Iterator it=selectedDataFunctionsMap.keySet().iterator();
			while(it.hasNext()) {
				// Get dataRefs
				AbsoluteRefs dataRefs=(AbsoluteRefs)(it.next());
				// Get data
				DataFunction dataFunction=(DataFunction)selectedDataFunctionsMap.get(dataRefs);
				// Weigth
				Variable weightingVariable=Variable.E;
				// Each call rebuilds the integration ranges and walks the group set from its
				// start, so the same group set can serve every entry of the map.
				ENDF_WeightedData weightedData=weigth(
						progressMonitor,
						dataFunction,
						weightingVariable, 
						spectrum,
						groupSet,
						precision);
				// Create a datanode
				ENDF_SpectrumData spectrumData=new ENDF_SpectrumData(spectrum);
				// The node id is built from the group set and spectrum names only, so two data
				// functions get the same id, each placed under its own data refs.
				ENDF_WeightedDataNode.Id datanodeId=new ENDF_WeightedDataNode.Id(
						groupSet.getName(),
						spectrum.getName());
				ENDF_WeightedDataNode result=new ENDF_WeightedDataNode(
						datanodeId,
						weightedData,
						spectrumData);
				// The monitor is closed and the dialog disposed inside the loop, after the first
				// weighting; later iterations still call into both objects.
				progressMonitor.close();
				weightingDialog.dispose();
				// Add the datanode
				RelativesRefs datanodeRelativeRefs=new RelativesRefs();
				datanodeRelativeRefs.appendDataId(datanodeId);
				// The new node is placed relative to the refs of the data it was weighted from, so
				// it appears as a child of that data.
				AbsoluteRefs datanodeAbsoluteRefs=datanodeRelativeRefs.computeAbsoluteRefs(dataRefs);
				rwConnections.addAndExploreJanisNode(datanodeAbsoluteRefs,result);
				// Inform the selection component
				selectionComponent.addAndExploreRefs(datanodeAbsoluteRefs);
			}
 		} 
 		catch (InterruptedException ie) {
 			// Cancel from the monitor ends up here: no error is reported, the dialog is shown
 			// again so the user can change settings.
 			progressMonitor.close();
			// dialog reappears
			weightingDialog.setVisible(true);
 		}
 		catch (NonConvergentIntegralException e) {
 			progressMonitor.close();
			// dialog reappears
			weightingDialog.setVisible(true);
 			// An integral that does not converge is reported, and the dialog is shown again for a
 			// retry.
 			JanisErrorHandler.catchError(e); 
 		}
 		catch(Throwable t) {
			// dialog reappears
			weightingDialog.setVisible(true);
 			// Other failures leave the progress monitor as it was; only the dialog is shown again
 			// before reporting.
 			JanisErrorHandler.catchError(t); 
 		}
 	}
 	
	/**
 	 * Adds a selection component.
 	 * The selection component will be informed of added data nodes.
 	 * @param newSelectionComponent new selection component
 	 */
 	public void setSelectionComponent(RendererSelectionComponent newSelectionComponent) {
 		// Must be set before start(); run() uses it for every produced node.
 		selectionComponent=newSelectionComponent;
 	}
	
 	/**
 	 * Sets the weighting dialog.
 	 * @param newWeightingDialog weighting dialog
 	 */
	public void setWeightingDialog(WeightingDialog newWeightingDialog) {
		// Must be set before start(); run() disposes it on success and shows it again on failure.
		this.weightingDialog=newWeightingDialog;
	}
 	
 	/**
 	 * Performs the weighting.<br>
 	 * Update the progress monitor.
 	 * @param progressMonitor progress monitor displayed during da integration
 	 * @param dataFunction data function
 	 * @param weightingVariable weighting variable
 	 * @param spectrum ENDF spectrum
 	 * @param groups group set
 	 * @param precision precision needed
 	 * @return weighted data
	 * @throws InterruptedException when computations are stopped before end
 	 * @throws NonConvergentIntegralException in case of error in integration
 	 */
 	private static ENDF_WeightedData weigth(
 			ProgressMonitor progressMonitor,
 			DataFunction dataFunction,
 			Variable weightingVariable,
			ENDF_Spectrum spectrum,
			GroupSet groups,
			double precision
			) throws InterruptedException, NonConvergentIntegralException, MissingOperandException {
		
		// Create weighting description string
		String descriptionString=spectrum.getName()+" "+groups.getName();
			
		// Cast to ComputableFunction :
		ComputableFunction function=(ComputableFunction)dataFunction.getFunction();
		
		// Create a query, to get ranges of variables
		VariableValuesFunctionQuery query=new VariableValuesFunctionQuery(function.getVariables());
		// Ranges and needed points are asked for the weighting variable only, with the other
		// variables left as the function's own.
		query.setRequestedVariable(weightingVariable);
		
		// Check ranges of spectrum and function
		DoubleRange spectrumDR=spectrum.getVariableRange(query);
		DoubleRange sectionDR=function.getVariableRange(query);

		logger.debug("Weighting ranges :"); 
		logger.debug("  section  : "+sectionDR);
		logger.debug("  spectrum : "+spectrumDR);
		logger.debug("  groups   : "+groups.getDefinitionRange());
		
		// For each non-empty group integration range, add it
		Vector integrationRanges=new Vector();
		// The group set is an iterator with internal state; reset() is needed so every call sees
		// all groups.
		groups.reset();
		while(groups.hasMoreGroups()) {
			Group group=groups.nextGroup();
			// Remove empty integration ranges
			// (by intersection with the range of the spectrum)
			DoubleRange interDR=spectrumDR.intersection(group.getIntegrationRange());
			// A group is kept only if it overlaps the spectrum range, but its full range is
			// stored, not the overlap; the spectrum is extended with zeros below.
			if(!interDR.isEmpty()) {
				integrationRanges.add(group.getIntegrationRange());
			}
		}
		int nbIntegrationRanges=integrationRanges.size();
		// With no group overlapping the spectrum every later step would fail, so this is checked
		// first.
		Assertion.verify(nbIntegrationRanges>0,
				"WeightedCrossSectionProducer.weight : ranges problem !"); 

		// Create weighting doublerange (extremities get from integrationRanges,
		// that is : first low and last high)
		DoubleRange weightingRange=new DoubleRange();
		// The weighting range spans from the low bound of the first kept group to the high bound
		// of the last; this assumes groups come in increasing order.
		weightingRange.addInRange(((DoubleRange)integrationRanges.get(0)).getMin());
		weightingRange.addInRange(((DoubleRange)integrationRanges.get(integrationRanges.size()-1)).getMax());
		System.out.println("  => "+weightingRange);
		
		//	Define an extended range map
		HashMap extendingMap=new HashMap();
		extendingMap.put(Variable.E, weightingRange );
		
		// If necessary, extend the range of the function :
		ComputableFunction extendedFunction;
		if(!sectionDR.isInRange(weightingRange)) {
			// Outside its own range the cross section is taken as 0, so integrals over groups
			// reaching past the data remain defined.
			extendedFunction=new ExtendedRangeFunction(extendingMap, function, 0);
		}
		else {
			extendedFunction=function;
		}
		
		// If necessary, extend the range of the spectrum :
		ComputableFunction extendedSpectrum; 
		if(!spectrumDR.isInRange(weightingRange)) {
			// The spectrum is padded with 0 the same way, which makes the part of a group outside
			// the spectrum contribute nothing to either integral.
			extendedSpectrum=new ExtendedRangeFunction(extendingMap, spectrum, 0);
		}
		else {
			extendedSpectrum=spectrum;
		}
		
		// Create product function, for the numerator :
		ComputableFunction[] operands=new ComputableFunction[2];
		operands[0]=extendedSpectrum;
		operands[1]=extendedFunction;
		// The numerator integrand is spectrum times cross section, scaled by 1.0.
		ProductFunction productFunction=new ProductFunction(operands, 1.0);
		
		// Set the progress monitor
		progressMonitor.setMinimum(0);
		// The maximum equals the group count; progress runs from 0 to count-1 during the loop.
		progressMonitor.setMaximum(integrationRanges.size());
		progressMonitor.setProgress(0);
		progressMonitor.setNote("0 / "+integrationRanges.size());

		// Array of computed interpolation points
		double[] x=new double[nbIntegrationRanges+1];
		double[] y=new double[nbIntegrationRanges+1];
		
		// For each definition range :
		DoubleRange integrationRange=null;
		for(int i=0; i<nbIntegrationRanges; i++) {
			integrationRange=(DoubleRange)integrationRanges.get(i);
			// Update the progress monitor
			progressMonitor.setProgress(i);
			progressMonitor.setNote(i+" / "+integrationRanges.size());
			
			// Compute interpolation point :
			
			// Compute the numerator of the weighted average
			double productIntegral=WeightingIntegralHelper.getNonMonotonousFunctionIntegral(
					productFunction,
					query,
					integrationRange,
					precision);

			// Compute the denominator of the weighted average
			double spectrumIntegral=WeightingIntegralHelper.getNonMonotonousFunctionIntegral(
					extendedSpectrum,
					query,
					integrationRange,
					precision);
					
			// Compute and store the weighted average
			x[i]=integrationRange.getMin();
			// Weighted average of the group: integral of phi*sigma over integral of phi. If the
			// spectrum integrates to 0 here the result is NaN or infinite.
			y[i]=productIntegral/spectrumIntegral;
			logger.debug("x["+i+"]="+x[i]+" y["+i+"]="+y[i]
					+" (productIntegral="+productIntegral
					+", spectrumIntegral="+spectrumIntegral);
			
			// Check if the user has hit the "Cancel" button
			if (progressMonitor.isCanceled()) {
				// Cancel is only checked after a group is finished, so a long integral cannot be
				// interrupted midway.
				throw new InterruptedException();
			}
		}
		
		// add last point (end of the last integration range,
		// with the value of the last group)
		if (integrationRange!=null) {
			// The last point repeats the last group value at its upper bound, so the histogram
			// step also covers the last group. E.g. groups [1,2],[2,5] with values 3 and 4 give
			// x={1,2,5}, y={3,4,4}.
			x[nbIntegrationRanges]=integrationRange.getMax();
			y[nbIntegrationRanges]=y[nbIntegrationRanges-1];
		}
		
		// Create an ENDF TAB1
		ENDF_TAB1 tab1=new ENDF_TAB1(new ENDF_CONT(0,0,0,0,1,x.length));
		// Interpolation code 1 over all points makes the result a step function: each value holds
		// constant across its group.
		tab1.addInterpolationRange(x.length,1);
		for(int i=0; i<x.length; i++) {
			tab1.addData(x[i],y[i]);
		}
		
		// Create the ENDF_Tabulated1 defined at weigthing ranges
		ENDF_Tabulated1 tab1Function=new ENDF_Tabulated1(
				new Variable[] {weightingVariable},
				tab1);
		
		// Create data name (=data function data name)
		String dataName="Weighted "+dataFunction.getDataId().toString();
		
		// Create unit
		Unit yUnit=dataFunction.getYUnit();
		
		// Create plot type from data function plot type (if possible)
		PlotType plotType;
		if(dataFunction instanceof PlotProducer) {
			try {
				// The plot type of the source data is reused where it can supply one; the fallback
				// below uses log-log axes.
				plotType=((PlotProducer)dataFunction).getPlotTypeNeeded();
			} catch (PlottingException e) {
				plotType=new PlotType(tab1Function.getVariables(), yUnit);
				plotType.setTitle("Weighting");
				plotType.setSqrtModeAllowed(true);
				plotType.setXScaleType(ScaleType.LOG_SCALE);
				plotType.setYScaleType(ScaleType.LOG_SCALE);
			}
		}
		else {
			plotType=new PlotType(tab1Function.getVariables(), yUnit);
			plotType.setTitle("Weighting");
			plotType.setSqrtModeAllowed(true);
			plotType.setXScaleType(ScaleType.LOG_SCALE);
			plotType.setYScaleType(ScaleType.LOG_SCALE);
		}
		// Create table type from data function table type (if possible)
		TableType tableType;
		if(dataFunction instanceof TableProducer) {
			// The source table type is reused when the data function provides one.
			tableType=((TableProducer)dataFunction).getTableTypeNeeded();
		}
		else {
			tableType=new TableType(tab1Function.getVariables()[0],false);
			tableType.setTitle("Weighting");
		}
			
		ENDF_WeightedData result=new ENDF_WeightedData(
				dataName,
				tab1Function,
				yUnit,
				descriptionString,
				plotType,
				tableType
				);
		return result;
	}
}
