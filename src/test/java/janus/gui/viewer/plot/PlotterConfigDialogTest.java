package janus.gui.viewer.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import janus.connection.pool.JanisReadConnectionsMux;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.dummy.DummyBaseId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.gui.Components;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;

import org.junit.Before;
import org.junit.Test;

/** Pages of the plotter's configuration dialog, applied to a plotter showing one cross section (run under Xvfb). */
public class PlotterConfigDialogTest {

private Plotter plotter;
private AbsoluteRefs refs;

@Before
public void plotOneCrossSection() throws Exception {
	System.setProperty("user.home", Files.createTempDirectory("plotter").toString());
	ENDF_TAB1 tab1 = new ENDF_TAB1(new ENDF_CONT(0, 0, 0, 0, 1, 2));
	tab1.addInterpolationRange(2, 2);
	tab1.addData(1.0, 1.0);
	tab1.addData(100.0, 100.0);
	ENDF_CrossSection crossSection = new ENDF_CrossSection(tab1);
	JanisId[] path = {DataTypeId.INTER_NEUTRON, DataSetId.decode("TEST-1"), CategoryId.CROSS,
			new IsotopeMaterialId(26, 30, 0), DataBlockId.decode("MT1"), ENDF_CrossSection.ID};
	refs = new AbsoluteRefs(new DummyBaseId("test", "", false));
	for (int i = 0; i < path.length; i++) {
		refs = new AbsoluteRefs(refs, path[i]);
	}
	plotter = new Plotter(new JFrame(), crossSection.getPlotTypeNeeded(), new JanisReadConnectionsMux());
	plotter.addPlotProducer(crossSection, refs);
}

/** The data removed from the plotter while the dialog is open stays removed when the dialog is applied. */
@Test
public void removedLastPlotDataStaysRemovedOnApply() {
	PlotterConfigDialogPageOrder page = new PlotterConfigDialogPageOrder();
	page.setPlotter(plotter);
	assertEquals(1, plotter.getPlotDataVector().size());
	plotter.removePlotProducer(refs);
	page.apply();
	assertEquals(0, plotter.getPlotDataVector().size());
}

/** Clearing the plotter takes its data out of the tab title and tells the listeners, as removing each one does. */
@Test
public void removingAllPlotDatasUpdatesTitleAndListeners() {
	PlotterConfigDialogPageOrder page = new PlotterConfigDialogPageOrder();
	page.setPlotter(plotter);
	final List removed = new ArrayList();
	plotter.addPlotterListener(e -> {
		if (e.getType() == PlotterEvent.PLOT_DATA_REMOVED) removed.add(e.getMessage());
	});
	Object plotData = plotter.getPlotDataVector().get(0);
	plotter.removeAllPlotDatas();
	assertEquals(0, plotter.getPlotDataVector().size());
	assertEquals("", plotter.getStringsManager().getTabString());
	assertEquals(List.of(plotData), removed);
	assertEquals(0, ((JList) Components.find(page, JList.class, "JListPlotDataStack")).getModel().getSize());
}

/** Clicking the title mode that is already chosen keeps it, and apply stores it. */
@Test
public void clickingTheChosenManualTitleKeepsItManual() {
	plotter.getStringsManager().setTitleSetByUser(true);
	PlotterConfigDialogPageStrings page = new PlotterConfigDialogPageStrings();
	page.setPlotter(plotter);
	JRadioButton manual = (JRadioButton) Components.find(page, JRadioButton.class, "JRadioButtonTitleManual");
	assertTrue(manual.isSelected());
	manual.doClick();
	page.apply();
	assertTrue(manual.isSelected());
	assertTrue(plotter.getStringsManager().isTitleSetByUser());
}
}
