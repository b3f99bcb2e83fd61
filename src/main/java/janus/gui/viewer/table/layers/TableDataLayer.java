/*
 * Wraps a TableData as a render layer and lazily builds and caches the Table it produces. getTable
 * asks the data's table producer for a table, using the given tabler parameters and this layer's
 * tabling data parameters, and keeps the result until clearCache runs or a tabler event of type 4
 * arrives. That event also refreshes validity and notifies render listeners so they ask for a new
 * table.
 */
package janus.gui.viewer.table.layers;

import janus.gui.viewer.common.layers.RenderDataLayer;
import janus.gui.viewer.table.TableData;
import janus.gui.viewer.table.TablerEvent;
import janus.gui.viewer.table.TablerListener;
import janus.view.RenderProperty;
import janus.view.RenderingDataParameters;
import janus.view.table.Table;
import janus.view.table.TableProperty;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import org.apache.log4j.Logger;

public class TableDataLayer extends RenderDataLayer implements TablerListener {
    private final static Logger logger =
        Logger.getLogger(TableDataLayer.class);
            
    /**
     * Null means no table has been built yet or the last one was discarded.
     */
    private Table cachedTable = null;

    public TableDataLayer(TableData tableData) {
        super(tableData);
    }

    protected void clearCache() {
        cachedTable = null;
    }

    protected RenderingDataParameters createRenderingDataParameters() {
        return new TablingDataParameters(renderDataLayered.getVariables());
    }

    protected RenderProperty createRenderProperty() {
        TableProperty result=new TableProperty();
        return result;
    }   
    
	/**
	 * Once a table is cached, later calls return it unchanged whatever tablerParams they pass,
	 * until the cache is cleared.
	 */
	public Table getTable(TablingTablerParameters tablerParams) {
		if (cachedTable == null) {
			logger.info("getTable : "+tablerParams+", "+getRenderingDataParameters());
			cachedTable =
				getTableData().getTableProducer().getTable(
					tablerParams,
					getTablingDataParameters());
		}
		return cachedTable;
	}

    public TableData getTableData() {
        // The cast relies on the layered data being the TableData given to the constructor.
        return (TableData)renderDataLayered;
    }

    public TableProperty getTableProperty() {
        return (TableProperty)getRenderProperty();
    }

    public TablingDataParameters getTablingDataParameters() {
        return (TablingDataParameters)getRenderingDataParameters();
    }

    public void onTablerEvent(TablerEvent e) {
        switch (e.getType()) {
        case 4 :
            updateValidity();
            // The cache is dropped before firing, so listeners that call getTable in response get
            // a newly produced table.
            cachedTable = null;
            getEventSender().fireRenderChanged();
            break;
        }
    }

    public void setTableProperty(TableProperty newTableProperty) {
        super.setRenderProperty(newTableProperty);
    }
}
