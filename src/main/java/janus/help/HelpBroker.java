/*
 * Defines the string identifiers that name each help page and the one method by which a component
 * reports which page applies to it. Help viewers climb the parent chain from the component that
 * asked for help to the first one implementing this interface. They call getHelpId on it and hand
 * the result to HelpURLs, which uses it as a key in the help_urls resource bundle. HelpURLs also
 * reflects over every public static final field declared here when it is built, and logs an error
 * for each value the bundle lacks.
 */
package janus.help;

/**
 * In an interface every constant is implicitly public static final, and checkResource casts the
 * value of each such field to String, so only String constants belong here.
 */
public interface HelpBroker {

	//
	// IDENTIFIER FOR HELP. THEY MAY BE USED BY GUI TO FIND WHERE WE ARE IN THE
	// APPLICATION
	//
	public static final String HELP_ID_ABOUT_BOX = "aboutbox";

	/**
	 * The bundle key is the string value, not the field name. Renaming a field needs no bundle
	 * change, but editing a value needs the same key in help_urls, or the lookup falls back to the
	 * index page.
	 */
	public static final String HELP_ID_VARIABLE_PROPERTY_EDITOR = "variable_property_editor";
	public static final String HELP_ID_COMPUTED_INTERACTION_DATA_PROPERTY_EDITOR = "computed_interaction_data_property_editor";

	public static final String HELP_ID_BREIT_WIGNER_RESONANCES_DATA_PROPERTY_EDITOR = "breit_wigner_resonances_data_property_editor";
	public static final String HELP_ID_REICH_MOORE_RESONANCES_DATA_PROPERTY_EDITOR = "reich_moore_resonances_data_property_editor";
	/**
	 * Values need not mirror the field names; here the name reads range-resonances while the value
	 * reads resonances_range, so match bundle entries against the value.
	 */
	public static final String HELP_ID_UNRESOLVED_RANGE_RESONANCES_DATA_CASE_A = "unresolved_resonances_range_case_A_property_editor";
	public static final String HELP_ID_UNRESOLVED_RANGE_RESONANCES_DATA_CASE_B = "unresolved_resonances_range_case_B_property_editor";
	public static final String HELP_ID_UNRESOLVED_RANGE_RESONANCES_DATA_CASE_C = "unresolved_resonances_range_case_C_property_editor";

	public static final String HELP_ID_DECAY_DISCRETE_SPECTRUM_PROPERTY_EDITOR = "decay_discrete_spectrum_property_editor";
	public static final String HELP_ID_DECAY_EMPTY_SPECTRUM_PROPERTY_EDITOR = "decay_empty_spectrum_property_editor";
	public static final String HELP_ID_DECAY_GENERAL_INFO_PROPERTY_EDITOR = "decay_general_info_property_editor";
	public static final String HELP_ID_PRODUCT_FISSION_YIELDS_PROPERTY_EDITOR = "product_fission_yields_property_editor";

	/**
	 * Keys are plain strings, so the dot is simply part of the key looked up in help_urls.
	 */
	public static final String HELP_ID_POLL_DIALOG = "poll.dialog";
	public static final String HELP_ID_ERROR_HANDLER_DIALOG = "error_handler_dialog";

	public static final String HELP_ID_ENDF_CROSS_SECTION_PROPERTY_EDITOR = "endf_cross_section_property_editor";
	public static final String HELP_ID_FRAME_OF_REFERENCE_PROPERTY_EDITOR = "frame_of_reference_property_editor";

	public static final String HELP_ID_ISOTROPIC_DISTRIBUTION_PROPERTY_EDITOR = "isotropic_distribution_property_editor";
	public static final String HELP_ID_POLYNOMIAL_DISTRIBUTION_PROPERTY_EDITOR = "polynomial_distribution_property_editor";
	public static final String HELP_ID_TABULATED_DISTRIBUTION_PROPERTY_EDITOR = "tabulated_distribution_property_editor";

	public static final String HELP_ID_PRODUCT_YIELD_PROPERTY_EDITOR = "product_yield_property_editor";

	public static final String HELP_ID_COMPLETE_ENERGY_DISTRIBUTION_PROPERTY_EDITOR = "complete_energy_distribution_property_editor";
	public static final String HELP_ID_FRACTIONNAL_PROBABILITY_PROPERTY_EDITOR = "fractionnal_probability_property_editor";
	public static final String HELP_ID_PARTIAL_ENRGY_DISTRIBUTION_PROPERTY_EDITOR = "partial_energy_distribution_property_editor";

	public static final String HELP_ID_EXFOR_ANGULAR_DISTRIBUTION_PROPERTY_EDITOR = "exfor_angular_distribution_property_editor";
	public static final String HELP_ID_EXFOR_CROSS_SECTION_PROPERTY_EDITOR = "exfor_cross_section_property_editor";
	public static final String HELP_ID_EXFOR_ENERGYANGLE_DISTRIBUTION_PROPERTY_EDITOR = "exfor_energyangle_distribution_property_editor";
	public static final String HELP_ID_EXFOR_ENERGY_DISTRIBUTION_PROPERTY_EDITOR = "exfor_energy_distribution_property_editor";
	public static final String HELP_ID_EXFOR_FUNCTION_PROPERTY_EDITOR = "exfor_function_property_editor";

	/**
	 * The dialog and the frame are separate keys, so they can point to different pages. A key
	 * whose bundle value is blank is only warned about by checkResource, not rejected.
	 */
	public static final String HELP_ID_IMPORT_DIALOG = "import_dialog";
	public static final String HELP_ID_IMPORT_FRAME = "import_frame";

	public static final String HELP_ID_CONTINUOUS_PLOT_PROPERTY_EDITOR = "continuous_plot_property_editor";
	public static final String HELP_ID_PLOT_DATA_PROPERTY_EDITOR = "plot_data_property_editor";
	/**
	 * For example, a broker returning this id makes getURLStringForId build user.dir +
	 * File.separator + "help/" + the bundle's value for "plotter".
	 */
	public static final String HELP_ID_PLOTTER = "plotter";
	public static final String HELP_ID_PLOTTER_CONFIG_DIALOG = "plotter_config_dialog";
	public static final String HELP_ID_PLOTTER_PROPERTY_EDITOR = "plotter_property_editor";
	public static final String HELP_ID_PONCTUAL_PLOT_PROPERTY_EDITOR = "ponctual_plot_property_editor";
	public static final String HELP_ID_RAYS_PLOT_PROPERTY_EDITOR = "rays_plot_property_editor";

	public static final String HELP_ID_COMPUTATION_DIALOG = "computation_dialog";
	public static final String HELP_ID_COMPUTATION_RESULT_CHOOSER = "computation_result_chooser";
	public static final String HELP_ID_LINEAR_COMBINATION_PANEL = "linear_combination_panel";
	public static final String HELP_ID_PRODUCT_PANEL = "product_panel";
	public static final String HELP_ID_DECAY_PATH_FRAME = "decay_path_frame";

	public static final String HELP_ID_GROUP_FILE_PANEL = "group_file_panel";
	public static final String HELP_ID_GROUP_UNIFORM_IN_LOG_PANEL = "group_uniform_in_log_panel";

	public static final String HELP_ID_SPECTRUM_CONSTANT_PANEL = "spectrum_constant_panel";
	public static final String HELP_ID_SPECTRUM_GENERAL_PANEL = "spectrum_general_panel";
	public static final String HELP_ID_SPECTRUM_PWR_PANEL = "spectrum_pwr_panel";
	public static final String HELP_ID_SPECTRUM_XY_PANEL = "spectrum_xy_panel";

	public static final String HELP_ID_WEIGHTING_DIALOG = "weighting_dialog";

	public static final String HELP_ID_LINES_SEARCH_DIALOG = "lines_search_dialog";

	public static final String HELP_ID_RENDERER = "renderer";
	public static final String HELP_ID_X_AXIS_CHOOSER = "x_axis_chooser";

	public static final String HELP_ID_RESONANCES_SEARCH_DIALOG = "resonances_search_dialog";
	public static final String HELP_ID_COMPARE_EXPLORER = "compare_explorer";
	public static final String HELP_ID_DISPLAY_PROPERTY_DIALOG = "display_property_dialog";
	public static final String HELP_ID_SELECTION_TABLE = "selection_table";
	public static final String HELP_ID_SETTINGS_MANAGER_DIALOG = "settings_manager_dialog";

	public static final String HELP_ID_TABLER = "tabler";
	public static final String HELP_ID_TABLER_CONFIG_DIALOG = "tabler_config_dialog";
	public static final String HELP_ID_TABLER_PROPERTY_EDITOR = "tabler_property_editor";

	/**
	 * Two constants with the same value would share one bundle entry and so open the same page.
	 */
	public static final String HELP_ID_INFOVIEWER = "infoviewer";

	/**
	 * this method is used to query the help system for relevant help
	 */
	public abstract String getHelpId();
}
