package janus.gui.viewer.common.layers;

import janus.gui.viewer.common.RenderDataLayered;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Rendering pane of a data shown in several layers: a table with one row per
 * layer, where the user fixes the values of the variables that are not on the
 * axes (a new row is offered once every layer is complete), and a column that
 * shows the render property of each layer.
 */
public class RenderingPaneMultipleLayers extends JPanel {

	private LayersTableModel layersTableModel;
	private JTable layersTable;

	/**
	 * @param renderDataLayered the data whose layers are shown.
	 * @param renderPropertyRenderer the renderer of the render property column.
	 * @param renderPropertyEditor the editor of the render property column, or null if it is not editable.
	 */
	public RenderingPaneMultipleLayers(RenderDataLayered renderDataLayered, TableCellRenderer renderPropertyRenderer, TableCellEditor renderPropertyEditor) {
		super(new BorderLayout());
		setName("RenderingPaneMultipleLayers");
		layersTableModel = new LayersTableModel(renderDataLayered);
		layersTable = new JTable(layersTableModel);
		layersTableModel.setupTable(layersTable, renderPropertyRenderer, renderPropertyEditor);
		JScrollPane scrollPane = new JScrollPane(layersTable);
		scrollPane.setPreferredSize(new Dimension(200, 100));
		add(scrollPane, BorderLayout.CENTER);
	}

	public JTable getLayersTable() {
		return layersTable;
	}

	public LayersTableModel getLayersTableModel() {
		return layersTableModel;
	}
}
