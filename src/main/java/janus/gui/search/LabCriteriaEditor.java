package janus.gui.search;

import janus.JanisErrorHandler;
import janus.data.labs.AreaId;
import janus.data.labs.CountryId;
import janus.data.labs.LabId;
import janus.database.search.IntegerCriteria;
import janus.database.search.LabCriteria;
import janus.database.search.SearchCriteria;
import janus.database.search.StringCriteria;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Panel of area, country and lab code editors. Choosing an area narrows the country and lab
 * lookups, and choosing a country narrows the lab lookups. Both are always filtered from the full
 * sets given to setLookupCountries and setLookupLabs.
 */
public class LabCriteriaEditor
	extends JPanel
	implements CriteriaEditor
{
	private static final Logger logger =
		Logger.getLogger(LabCriteriaEditor.class);

	/**
	 * Full set of LabId lookups. Filtering never modifies it, so choosing a wider area or country
	 * brings back labs hidden earlier.
	 */
	private Set fieldLookupLabs = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JLabel ivjJLabelArea = null;
	private JLabel ivjJLabelCountry = null;
	private JLabel ivjJLabelLab = null;
	private String fieldTitle = "";
	/**
	 * Full set of CountryId lookups, kept unfiltered for the same reason as fieldLookupLabs.
	 */
	private Set fieldLookupCountries = null;
	private IntCodeCriteriaEditor ivjAreaEditor = null;
	private StringCodeCriteriaEditor ivjCountryEditor = null;
	private StringCodeCriteriaEditor ivjLabEditor = null;

	private CriteriaEventHandler criteriaEventHandler =
		new CriteriaEventHandler();

	/**
	 * LabCriteriaEditor constructor comment.
	 */
	public LabCriteriaEditor()
	{
		super();
		// Only this constructor builds the children, fills the area lookups and wires the
		// listeners.
		initialize();
	}

	/**
	 * LabCriteriaEditor constructor comment.
	 * @param layout java.awt.LayoutManager
	 */
	public LabCriteriaEditor(LayoutManager layout)
	{
		// Does not call initialize(), so no child editors are added and no listeners are wired.
		super(layout);
	}

	/**
	 * LabCriteriaEditor constructor comment.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public LabCriteriaEditor(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	/**
	 * LabCriteriaEditor constructor comment.
	 * @param isDoubleBuffered boolean
	 */
	public LabCriteriaEditor(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}
	/**
	 * connEtoC2:  (LabCriteriaEditor.propertyChange(java.beans.PropertyChangeEvent) --> LabCriteriaEditor.refreshLookupLabs(Ljava.util.Set;)V)
	 * @param arg1 java.beans.PropertyChangeEvent
	 */
	private void connEtoC2(PropertyChangeEvent arg1)
	{
		try
		{
			// Reloads the lab editor with the whole sorted set, dropping any narrowing from an
			// earlier area or country choice. After setLookupLabs(null), new TreeSet(null) throws
			// and the error goes to handleException.
			refreshLookupLabs(getLookupLabs());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
/**
 * connEtoC8:  (LabCriteriaEditor.propertyChange(java.beans.PropertyChangeEvent) --> LabCriteriaEditor.labCriteriaEditor_Title(Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC8(PropertyChangeEvent arg1) {
	try {
		// String.valueOf turns a null title into the border text "null".
		labCriteriaEditor_Title(String.valueOf(getTitle()));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

	/**
	 * connEtoC9:  (LabCriteriaEditor.propertyChange(java.beans.PropertyChangeEvent) --> LabCriteriaEditor.refreshLookupCountries(Ljava.util.Set;)V)
	 * @param arg1 java.beans.PropertyChangeEvent
	 */
	private void connEtoC9(PropertyChangeEvent arg1)
	{
		try
		{
			refreshLookupCountries(getLookupCountries());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Return the AreaEditor property value.
	 * @return janus.gui.search.IntCodeCriteriaEditor
	 */
	private IntCodeCriteriaEditor getAreaEditor()
	{
		// Created lazily on first use. If construction throws, the field stays null and every
		// later call returns null.
		if (ivjAreaEditor == null)
		{
			try
			{
				ivjAreaEditor = new janus.gui.search.IntCodeCriteriaEditor();
				ivjAreaEditor.setName("AreaEditor");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjAreaEditor;
	}

	/**
	 * Return the CountryEditor property value.
	 * @return janus.gui.search.StringCodeCriteriaEditor
	 */
	private StringCodeCriteriaEditor getCountryEditor()
	{
		if (ivjCountryEditor == null)
		{
			try
			{
				ivjCountryEditor =
					new janus.gui.search.StringCodeCriteriaEditor();
				ivjCountryEditor.setName("CountryEditor");
				ivjCountryEditor.setTrimmed(true);
				ivjCountryEditor.setUpperCase(true);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCountryEditor;
	}

	/**
	 * Returns the criteria set in the editor.
	 * @return janus.database.search.SearchCriteria
	 * @throws EditorException On parsing error in the edit fields.
	 */
	public SearchCriteria getCriteria() throws EditorException
	{
		return getLabCriteria();
	}
	/**
	 * Return the JLabelArea property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelArea()
	{
		if (ivjJLabelArea == null)
		{
			try
			{
				ivjJLabelArea = new javax.swing.JLabel();
				ivjJLabelArea.setName("JLabelArea");
				ivjJLabelArea.setText("Area : ");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabelArea;
	}

	/**
	 * Return the JLabelCountry property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelCountry()
	{
		if (ivjJLabelCountry == null)
		{
			try
			{
				ivjJLabelCountry = new javax.swing.JLabel();
				ivjJLabelCountry.setName("JLabelCountry");
				ivjJLabelCountry.setText("Country : ");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabelCountry;
	}

	/**
	 * Return the JLabelLab property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelLab()
	{
		if (ivjJLabelLab == null)
		{
			try
			{
				ivjJLabelLab = new javax.swing.JLabel();
				ivjJLabelLab.setName("JLabelLab");
				ivjJLabelLab.setText("Lab : ");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabelLab;
	}
	/**
	 * Builds the lab criteria from the area, country and lab editors.
	 * @return janus.database.search.LabCriteria
	 */
	public LabCriteria getLabCriteria() throws EditorException
	{
		LabCriteria result = new LabCriteria();
		// Any editor that cannot parse its text throws EditorException, so either the whole
		// criteria is built or none is returned.
		result.setAreaCodeCriteria(getAreaEditor().getIntegerCriteria());
		result.setCountryCodeCriteria(getCountryEditor()
			.getStringCriteria());
		result.setLabCodeCriteria(getLabEditor().getStringCriteria());
		return result;
	}

	/**
	 * Return the LabEditor property value.
	 * @return janus.gui.search.StringCodeCriteriaEditor
	 */
	private StringCodeCriteriaEditor getLabEditor()
	{
		if (ivjLabEditor == null)
		{
			try
			{
				ivjLabEditor = new janus.gui.search.StringCodeCriteriaEditor();
				ivjLabEditor.setName("LabEditor");
				ivjLabEditor.setTrimmed(true);
				ivjLabEditor.setUpperCase(true);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabEditor;
	}
	/**
	 * Gets the lookupCountries property (java.util.Set) value.
	 * @return The lookupCountries property value.
	 * @see #setLookupCountries
	 */
	public Set getLookupCountries()
	{
		return fieldLookupCountries;
	}
	/**
	 * Gets the lookupLabs property (java.util.Set) value.
	 * @return The lookupLabs property value.
	 * @see #setLookupLabs
	 */
	public Set getLookupLabs()
	{
		return fieldLookupLabs;
	}
	/**
	 * Gets the title property (java.lang.String) value.
	 * @return The title property value.
	 * @see #setTitle
	 */
	public String getTitle()
	{
		return fieldTitle;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception)
	{
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initialize connections. Add this object as listener on all child objects.
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception
	{
		// Only area and country choices trigger narrowing. A lab choice changes no other lookups.
		getAreaEditor().addListener(criteriaEventHandler);
		getCountryEditor().addListener(criteriaEventHandler);
		// Registered after the children exist, because the lookup and title setters fire events
		// whose handlers use the child editors.
		addPropertyChangeListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			setName("CountryLabCriteriaEditor");
			setLayout(new GridBagLayout());
			// main sizes its frame from this, so the demo window opens at 519 by 57 plus the frame
			// insets.
			setSize(519, 57);

			GridBagConstraints constraintsJLabelArea =
				new java.awt.GridBagConstraints();
			constraintsJLabelArea.gridx = 0;
			constraintsJLabelArea.gridy = 0;
			constraintsJLabelArea.anchor = GridBagConstraints.EAST;
			constraintsJLabelArea.insets =
				new java.awt.Insets(5, 5, 2, 2);
			add(getJLabelArea(), constraintsJLabelArea);

			GridBagConstraints constraintsAreaEditor =
				new java.awt.GridBagConstraints();
			constraintsAreaEditor.gridx = 1;
			constraintsAreaEditor.gridy = 0;
			constraintsAreaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsAreaEditor.ipadx = -18;
			constraintsAreaEditor.insets =
				new java.awt.Insets(5, 2, 2, 2);
			add(getAreaEditor(), constraintsAreaEditor);

			GridBagConstraints constraintsJLabelCountry =
				new java.awt.GridBagConstraints();
			constraintsJLabelCountry.gridx = 2;
			constraintsJLabelCountry.gridy = 0;
			constraintsJLabelCountry.anchor = GridBagConstraints.EAST;
			constraintsJLabelCountry.insets =
				new java.awt.Insets(5, 6, 2, 2);
			add(getJLabelCountry(), constraintsJLabelCountry);

			GridBagConstraints constraintsCountryEditor =
				new java.awt.GridBagConstraints();
			constraintsCountryEditor.gridx = 3;
			constraintsCountryEditor.gridy = 0;
			constraintsCountryEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsCountryEditor.weightx = 1.0;
			constraintsCountryEditor.ipadx = 32;
			constraintsCountryEditor.insets =
				new java.awt.Insets(5, 2, 2, 2);
			add(getCountryEditor(), constraintsCountryEditor);

			GridBagConstraints constraintsJLabelLab =
				new java.awt.GridBagConstraints();
			constraintsJLabelLab.gridx = 0;
			constraintsJLabelLab.gridy = 1;
			constraintsJLabelLab.anchor = GridBagConstraints.EAST;
			constraintsJLabelLab.insets =
				new java.awt.Insets(2, 3, 5, 2);
			add(getJLabelLab(), constraintsJLabelLab);

			GridBagConstraints constraintsLabEditor =
				new java.awt.GridBagConstraints();
			constraintsLabEditor.gridx = 1;
			constraintsLabEditor.gridy = 1;
			// The lab editor spans columns 1 to 3, the width of the area editor, country label and
			// country editor above it.
			constraintsLabEditor.gridwidth = 3;
			constraintsLabEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabEditor.weightx = 1.0;
			constraintsLabEditor.ipadx = 182;
			constraintsLabEditor.insets =
				new java.awt.Insets(2, 2, 5, 2);
			add(getLabEditor(), constraintsLabEditor);
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}

		// Fill the area combo box
		SortedSet areaSet = new TreeSet();
		areaSet.add(AreaId.UNKNOWN);
		areaSet.add(AreaId.USA_CANADA);
		areaSet.add(AreaId.NEA);
		areaSet.add(AreaId.IAEA);
		areaSet.add(AreaId.CIS);
		getAreaEditor().setLookups(areaSet);

	}
	/**
	 * Sets a titled border showing the given title.
	 * @param newTitle java.lang.String 
	 */
	public void labCriteriaEditor_Title(String newTitle)
	{
		setBorder(new TitledBorder(newTitle));
	}
	/**
	 * Starts the application.
	 * @param args java.lang.String[] Main method arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			/* Create the frame */

			javax.swing.JFrame frame = new javax.swing.JFrame();
			LabCriteriaEditor aCountryLabCriteriaEditor =
				new LabCriteriaEditor();

			frame.setContentPane(aCountryLabCriteriaEditor);
			frame.setSize(aCountryLabCriteriaEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				}
			});
			frame.show();
			// Insets are only known once the frame has been shown. Adding them keeps the content
			// pane at the panel's own size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth()
					+ insets.left
					+ insets.right,
				frame.getHeight()
					+ insets.top
					+ insets.bottom);
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Needs both full lookup sets. If either is still null, nothing is narrowed, not even the
	 * countries.
	 */
	private void refreshAfterAreaChoice(SearchCriteria sc)
	{
		// Exit immediately if the lookups have not been set yet.
		if (getLookupCountries() == null)
			return;
		if (getLookupLabs() == null)
			return;

		// Fetch all the countries within the right area
		IntegerCriteria areaCrit = (IntegerCriteria) sc;
		// sc must be the IntegerCriteria from the area editor, or the cast fails.
		Set remainingLookupsContries = new HashSet();
		Iterator itCountries = getLookupCountries().iterator();
		while (itCountries.hasNext())
		{
			CountryId countryId = (CountryId) itCountries.next();
			if (areaCrit.intMatch(countryId.getAreaCode()))
				remainingLookupsContries.add(countryId);
		}
		getCountryEditor().setLookups(remainingLookupsContries);

		// Fetch all the labs for this area and the set country as well
		StringCriteria countryCrit;
		try
		{
			// Read after the country lookups have been replaced, so the lab filter uses the
			// country criteria as it stands after the area choice.
			countryCrit = getCountryEditor().getStringCriteria();
		}
		catch (EditorException ex)
		{
			// An unparsable country entry falls back to a new StringCriteria instead of stopping
			// the refresh.
			countryCrit = new StringCriteria();
		}
		Set remainingLookupsLabs = new HashSet();
		Iterator itLabs = getLookupLabs().iterator();
		while (itLabs.hasNext())
		{
			LabId labId = (LabId) itLabs.next();
			if (areaCrit.intMatch(labId.getAreaCode()))
				if (countryCrit.stringMatch(labId.getCountryCode(), false))
					remainingLookupsLabs.add(labId);
		}
		getLabEditor().setLookups(remainingLookupsLabs);
	}

	/**
	 * Filters the full lab set by country alone, so a lab outside the chosen area can reappear
	 * here.
	 */
	private void refreshAfterCountryChoice(SearchCriteria sc)
	{
		// Exit immediately if the lookups have not been set yet.
		if (getLookupLabs() == null)
			return;

		// Fetch all the labs within the chosen country
		StringCriteria countryCrit = (StringCriteria) sc;
		Set remainingLookups = new HashSet();
		Iterator it = getLookupLabs().iterator();
		while (it.hasNext())
		{
			LabId labId = (LabId) it.next();
			if (countryCrit.stringMatch(labId.getCountryCode(), false))
				remainingLookups.add(labId);
		}
		getLabEditor().setLookups(remainingLookups);
	}

	/**
	 * Refresh the lookups for the country editor based on the set of countries
	 * passed as the parameter.
	 * @param lookupCountries a Set object that contains CountryId objects
	 */
	public void refreshLookupCountries(Set lookupCountries)
	{
		// Set the lookups on the editor to display the countries, sorted
		SortedSet countriesSet = new TreeSet(lookupCountries);
		getCountryEditor().setLookups(countriesSet);
	}
	/**
	 * Refresh the lookups for the lab editor based on the set of labs
	 * passed as the parameter.
	 * @param lookupLabs java.util.Set 
	 */
	public void refreshLookupLabs(Set lookupLabs)
	{
		// Set the lookups on the editor to display the labs, sorted
		SortedSet labsSet = new TreeSet(lookupLabs);
		getLabEditor().setLookups(labsSet);
	}
	/**
	 * Method to reinitialise the editor for the given search to perform.
	 */
	public void reset()
	{
		getAreaEditor().reset();
		getCountryEditor().reset();
		getLabEditor().reset();
	}
	/**
	 * Sets the criteria shown in the editor.
	 * @param criteria janus.database.search.SearchCriteria
	 */
	public void setCriteria(SearchCriteria criteria)
	{

		// Exit if the parameter is null.
		if (criteria == null)
			return;

		// Set the criteria if the type is correct
		if (criteria instanceof LabCriteria)
			setLabCriteria((LabCriteria) criteria);

		// Otherwise don't do anything and just issue a warning.
		else
			logger.warn(
				"Unexpected class : " + criteria.getClass());
	}
	/**
	 * Enables or disables each of the components in the editor.
	 * When disabled, the components are displayed in gray.
	 * When enabled, the components are set back to their initial colour, whatever it is.
	 * @param newState the new state (enabled=true, disabled=false)
	 */
	public void setEnabledCriteriaEditor(boolean newState)
	{
		getJLabelArea().setEnabled(newState);
		getAreaEditor().setEnabledCriteriaEditor(newState);
		getJLabelCountry().setEnabled(newState);
		getCountryEditor()
			.setEnabledCriteriaEditor(newState);
		getJLabelLab().setEnabled(newState);
		getLabEditor().setEnabledCriteriaEditor(newState);
	}
	/**
	 * Sets the area, country and lab criteria in their editors.
	 * @param criteria janus.database.search.LabCriteria
	 */
	public void setLabCriteria(LabCriteria criteria)
	{
		// criteria must not be null. setCriteria screens out null, but direct calls are not
		// checked.
		getAreaEditor().setCriteria(criteria.getAreaCodeCriteria());
		getCountryEditor().setCriteria(criteria.getCountryCodeCriteria());
		getLabEditor().setCriteria(criteria.getLabCodeCriteria());
	}
	/**
	 * Sets the lookupCountries property (java.util.Set) value.
	 * @param lookupCountries The new value for the property.
	 * @see #getLookupCountries
	 */
	public void setLookupCountries(Set lookupCountries)
	{
		// Fires only when the value really changes: null to set, set to null, or sets unequal by
		// equals. Passing the same Set instance again after changing its contents fires nothing,
		// so the country editor keeps its old lookups.
		Set oldValue = fieldLookupCountries;
		fieldLookupCountries = lookupCountries;
		if (oldValue == null)
		{
			if (lookupCountries != null)
			{
				firePropertyChange(
					"lookupCountries",
					oldValue,
					lookupCountries);
			}
		}
		else
		{
			if (lookupCountries == null)
			{
				firePropertyChange(
					"lookupCountries",
					oldValue,
					lookupCountries);
			}
			else if (!oldValue.equals(lookupCountries))
			{
				firePropertyChange(
					"lookupCountries",
					oldValue,
					lookupCountries);
			}
		}
	}
	/**
	 * Sets the lookupLabs property (java.util.Set) value.
	 * @param lookupLabs The new value for the property.
	 * @see #getLookupLabs
	 */
	public void setLookupLabs(Set lookupLabs)
	{
		// Same change rule as setLookupCountries. Re-passing an equal or mutated-in-place set does
		// not reload the lab editor.
		Set oldValue = fieldLookupLabs;
		fieldLookupLabs = lookupLabs;
		if (oldValue == null)
		{
			if (lookupLabs != null)
			{
				firePropertyChange("lookupLabs", oldValue, lookupLabs);
			}
		}
		else
		{
			if (lookupLabs == null)
			{
				firePropertyChange("lookupLabs", oldValue, lookupLabs);
			}
			else if (!oldValue.equals(lookupLabs))
			{
				firePropertyChange("lookupLabs", oldValue, lookupLabs);
			}
		}
	}
	/**
	 * Sets the title property (java.lang.String) value.
	 * @param title The new value for the property.
	 * @see #getTitle
	 */
	public void setTitle(String title)
	{
		String oldValue = fieldTitle;
		fieldTitle = title;
		// firePropertyChange sends nothing when old and new titles are equal and non-null, so the
		// border is not rebuilt.
		firePropertyChange("title", oldValue, title);
	}

	/**
	 * Handles property changes of this editor.
	 */
	class IvjEventHandler implements java.beans.PropertyChangeListener
	{
		/**
		 * Method to handle events for the PropertyChangeListener interface.
		 * @param evt java.beans.PropertyChangeEvent
		 */
		public void propertyChange(java.beans.PropertyChangeEvent evt)
		{
			// Reacts only to this panel's own property events. Each name is routed to its refresh
			// method.
			if (evt.getSource() == LabCriteriaEditor.this
				&& (evt.getPropertyName().equals("lookupLabs")))
				connEtoC2(evt);
			if (evt.getSource() == LabCriteriaEditor.this
				&& (evt.getPropertyName().equals("title")))
				connEtoC8(evt);
			if (evt.getSource() == LabCriteriaEditor.this
				&& (evt.getPropertyName().equals("lookupCountries")))
				connEtoC9(evt);
		}
	}

	/**
	 * Criteria listener for the lookups.
	 */
	class CriteriaEventHandler implements CriteriaEditorListener
	{
		/**
		     * Responds to user events on the criteria elements
		     * @param e the criteriaEditorEvent object
		     */
		public void onCriteriaEditorEvent(CriteriaEditorEvent e)
		{
			// Dispatches by the identity of the source editor, so events from any other editor are
			// ignored.
			if (e.getSource() == getAreaEditor())
				LabCriteriaEditor.this.refreshAfterAreaChoice(
					e.getSearchCriteria());
			if (e.getSource() == getCountryEditor())
				LabCriteriaEditor.this.refreshAfterCountryChoice(
					e.getSearchCriteria());
		}
	}
}
