package janus.gui.viewer.table;

import janus.db.AbsoluteRefs;
import janus.gui.viewer.common.RenderDataLayered;
import janus.gui.viewer.common.layers.RenderDataLayer;
import janus.gui.viewer.common.layers.RenderingPaneMultipleLayers;
import janus.gui.viewer.table.layers.TableDataLayer;
import janus.view.table.TableProducer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
* Modèle de données pour une table.
* C'est une collection de TableDataLayers.
* Ces TableDataLayers sont inscrits aux modifications du Tabler.
*/

public class TableData extends RenderDataLayered
{

    private static final Logger logger = Logger.getLogger( TableData.class );


	/**
	* TableData
	* @param tabler		viewer propriétaire
	* @param producer	producteur de la table
	* @param dataRefs	données stockées
	*/
    public TableData(final Tabler tabler, final TableProducer producer, final AbsoluteRefs dataRefs)
	{
        // The X variables handed to the layered base come from the table type the producer
        // requires.
        super(dataRefs, tabler, producer, producer.getTableTypeNeeded().getXVariables());

		// The table starts with one layer, set up for the tabler's current X variable.
		createInitializedLayer(tabler.getTablerParameters().getXVariable());
	}

    /**
     * Each new layer is registered as a listener of the owning Tabler so that tabler changes reach
     * it. The cast assumes the viewer is a Tabler.
     */
    protected RenderDataLayer createLayer()
	{
        TableDataLayer layer = new TableDataLayer(this);
		((Tabler) getViewerLayered()).addTablerListener(layer);
		return layer;
	}

    // TODO faut il un RenderingPaneMultipleLayers ?
    public JPanel getRenderingPane()
	{
        // With one variable or none there is no rendering pane, so callers must accept null.
        if (getVariables().length <= 1)
			return null;
        else
            return new RenderingPaneMultipleLayers(this, new TablePropertyCellRenderer(true), null);

	}

    public TableDataLayer getTableDataLayer(final int index)
	{
		return (TableDataLayer) getLayer(index);
	}

    public TableProducer getTableProducer()
	{
		return (TableProducer) getProducer();
	}

    public Tabler getTabler()
	{
		return (Tabler) getViewerLayered();
	}

    public String toString()
	{
        return "TableData " + getDataRefs();
	}

}
