package janus.gui.module.mframe;

import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisReadConnections;
import janus.data.Data;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.RelativesRefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds the tab text, the tab title and the per-producer legends from the references of every
 * producer shown in one tab.
 */
public abstract class TabbedComponentStringsManager {
	protected JanisReadConnections rConnections;

	/** Set of data already in the data viewer */
	protected AbsoluteRefsSet referencesSet;

	/**
	 * hashMap used to count the number of producers for each render type
	 * title.
	 */
	protected Map renderTypesTitleMap;

	/*
	 * flags indicating which objects are represented in the tab title. The
	 * order of the fields indicates the order they are displayed in the title
	 */
	protected boolean displayBase;

	protected boolean displayDataset;

	protected boolean displayMaterial;

	protected boolean displayDatablock;

	private boolean titleSetByUser;

	private String userTitle;

	public TabbedComponentStringsManager(JanisReadConnections rConnections) {
		super();
		this.rConnections = rConnections;
		referencesSet = new AbsoluteRefsHashSet();
		renderTypesTitleMap = new HashMap();

		/*
		 * flags indicating which objects are represented in the tab title. The
		 * order of the fields indicates the order they are displayed in the
		 * title
		 */
		displayBase = true;

		displayDataset = true;

		displayMaterial = true;

		displayDatablock = true;

		titleSetByUser = false;
		userTitle = "";
	}

	public String getUserTitle() {
		return userTitle;
	}

	/**
	 * Split the user defined title between multiple lines (separted by "\n"
	 * caracter).
	 */
	public String[] getUserTitleMultilines() {
		// StringTokenizer drops empty tokens. So "a\n\nb" gives two lines, and an empty title
		// gives an empty array.
		StringTokenizer st = new StringTokenizer(userTitle, "\n");
		Vector tokens = new Vector();
		while (st.hasMoreTokens())
			tokens.add(st.nextToken());
		String[] result = new String[tokens.size()];
		for (int i = 0; i < tokens.size(); i++)
			result[i] = (String) tokens.get(i);
		return result;
	}

	public boolean isTitleSetByUser() {
		return titleSetByUser;
	}

	public void setTitleSetByUser(boolean newTitleSetByUser) {
		titleSetByUser = newTitleSetByUser;
	}

	public void setUserTitle(String newUserTitle) {
		userTitle = newUserTitle;
	}

	/**
	 * Each call counts one more producer for this render type title. removeProducer must get the
	 * same title to undo it.
	 */
	public void addProducer(AbsoluteRefs producerAbsoluteRefs, String renderTypeTitle) {

		referencesSet.add(producerAbsoluteRefs);

		// Update hashMap
		if (renderTypesTitleMap.containsKey(renderTypeTitle)) {
			int count = ((Integer) renderTypesTitleMap.get(renderTypeTitle)).intValue();
			count++;
			renderTypesTitleMap.put(renderTypeTitle, new Integer(count));
		} else
			renderTypesTitleMap.put(renderTypeTitle, new Integer(1));

	}

	/**
	 * Uses only the parts shared by all producers, in the order datablock, data ids, material,
	 * dataset, connection. Data ids are appended whatever the display flags say. Example: common
	 * data "X", material "M", dataset "D" gives "X for M from D".
	 */
	public String getAutomaticTitle() {
		StringBuffer sb = new StringBuffer();
		RelativesRefs commonRefs = referencesSet.getCommonRelativesRefs();

		if (displayDatablock && commonRefs.getDatablockId() != null)
			sb.append(commonRefs.getDatablockId());
		for (int i = 0; i < commonRefs.getDataIds().length; i++)
			if (commonRefs.getDataId(i) != null) {
				if (sb.length() > 0)
					sb.append(" ");
				sb.append(commonRefs.getDataId(i));
			}
		if (displayMaterial && commonRefs.getMaterialId() != null) {
			if (sb.length() > 0)
				sb.append(" for ");
			sb.append(commonRefs.getMaterialId());
		}
		if (displayDataset && commonRefs.getDatasetId() != null) {
			if (sb.length() > 0)
				sb.append(" from ");
			sb.append(commonRefs.getDatasetId());
		}
		if (displayBase && commonRefs.getConnectionId() != null) {
			if (sb.length() > 0)
				sb.append(" from ");
			sb.append(commonRefs.getConnectionId());
		}
		return sb.toString();
	}

	/**
	 * This method return a string describing the "new" (not common to all the
	 * producers) part of the producers.
	 * 
	 * @param absoluteRefs
	 *            references of the producer to describe.
	 * @return the legende.
	 */
	public String getLegendeForProducer(AbsoluteRefs absoluteRefs) {
		StringBuffer sb = new StringBuffer();
		RelativesRefs commonRefs = referencesSet.getCommonRelativesRefs();

		// DATABLOCK NAME
		if (displayDatablock && commonRefs.getDatablockId() == null)
			sb.append(absoluteRefs.getDatablockId());

		// DATA NAME (can be a list)
		for (int i = 0; i < absoluteRefs.getDataIds().length; i++) {
			// A data index past the end of the common list, or null there, differs between
			// producers, so it belongs in this producer's legend.
			if (i >= commonRefs.getDataIds().length || commonRefs.getDataId(i) == null) {
				if (sb.length() > 0)
					sb.append(" ");
				sb.append(absoluteRefs.getDataId(i));
			}
		}

		// MATERIAL NAME
		if (displayMaterial && commonRefs.getMaterialId() == null) {
			if (sb.length() > 0)
				sb.append(" for ");
			sb.append(absoluteRefs.getMaterialId());
		}

		// DATASET NAME
		if (displayDataset && commonRefs.getDatasetId() == null) {
			if (sb.length() > 0)
				sb.append(" from ");
			sb.append(absoluteRefs.getDatasetId());
		}

		// CONNECTION NAME
		if (displayBase && commonRefs.getConnectionId() == null) {

			if (sb.length() > 0)
				sb.append(" from ");
			sb.append(absoluteRefs.getConnectionId());
		}

		// A connection failure puts the exception text into the legend instead of propagating.
		try {
			Data d = (Data) rConnections.getJanisNode(absoluteRefs);
			if (d.getAdditionnalString() != null) {
				sb.append(" (");
				sb.append(d.getAdditionnalString());
				sb.append(")");
			}
		} catch (JanisConnectionException e) {
			sb.append(e.toString());
		}
		// trim removes the leading space left when only the " (...)" part was appended.
		return sb.toString().trim();
	}

	/**
	 * This method return the string which will be displayed in the tab.
	 */
	public String getTabString() {
		StringBuffer sb = new StringBuffer();
		// HashMap order is unspecified, so render types can be listed in a different order after
		// entries change. Each title appears once, whatever its count.
		Iterator it = renderTypesTitleMap.keySet().iterator();
		while (it.hasNext()) {
			String title = (String) it.next();
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(title);
		}

		return sb.toString();
	}

	/**
	 * Removing the last producer of a title drops the key, so the title leaves the tab string. A
	 * title never added is ignored.
	 */
	public void removeProducer(AbsoluteRefs producerAbsoluteRefs, String renderTypeTitle) {

		referencesSet.remove(producerAbsoluteRefs);

		// Update hashMap
		if (renderTypesTitleMap.containsKey(renderTypeTitle)) {
			int count = ((Integer) renderTypesTitleMap.get(renderTypeTitle)).intValue();
			count--;
			if (count > 0)
				renderTypesTitleMap.put(renderTypeTitle, new Integer(count));
			else
				renderTypesTitleMap.remove(renderTypeTitle);
		}

	}

}
