package janus.settings;

/******************************************************************************
 * The settings keys.
 *****************************************************************************/
public interface SettingsKeys {

  /** Path to the Media sources. */
  public static final String MEDIA = "media";
	
  /** The X4FILES root. */
  public static final String X4FILES_ROOT = "x4files.root";

  /** The X4FILES root (NEA Load machimes). */
  public static final String X4FILES_ROOT_NEA = "x4files.root.nea";

  /******************************************************************************
   * 
   * PADS SETTINGS
   *
   *****************************************************************************/

  /** Theinternet browser. */
  public static final String INTERNET_BROWSER = "internet.browser";
	
  /** The look and feel. */
  public static final String LOOKANDFEEL = "lookandfeel";
	
  /** Default print format. <"PS"|"PDF"> */
  public static final String PRINT = "print";
	
  /** Use an HTTP Proxy. */
  public static final String PROXY_HTTP = "proxy.http";
	
  /** HTTP Proxy host. */
  public static final String PROXY_HTTP_HOST = "proxy.http.host";
	
  /** HTTP Proxy port. */
  public static final String PROXY_HTTP_PORT = "proxy.http.port";

  /** HTTP Proxy user. */
  public static final String PROXY_HTTP_USER = "proxy.http.user";
	
  /** HTTP Proxy password. */
  public static final String PROXY_HTTP_PASSWORD = "proxy.http.pw";

  /******************************************************************************
   * 
   * EVARET SETTINGS
   *
   *****************************************************************************/
	
  /** Evaret domain. <intranet|all> */
  public static final String EVARET_DOMAIN = "evaret.domain";
	
  /** Evaret URL. */
  public static final String EVARET_URL = "evaret.url";
	
  /** Evaret carousel last Z. */
  public static final String EVARET_LAST_Z = "evaret.last.z";
	
  /** Evaret carousel last A. */
  public static final String EVARET_LAST_A = "evaret.last.a";
	
  /** Evaret carousel last MF. */
  public static final String EVARET_LAST_MF = "evaret.last.mf";
	
  /** Evaret carousel last MT. */
  public static final String EVARET_LAST_MT = "evaret.last.mt";
	
  /** Evaret carousel last library. <endf|...> */
  public static final String EVARET_LAST_LIBRARY = "evaret.last.library";
	
  /** Evaret carousel last category. <dividpar|...> */
  public static final String EVARET_LAST_CATEGORY = "evaret.last.category";

  /******************************************************************************
   * 
   * PADS SETTINGS
   *
   *****************************************************************************/

  /** Bug report URL. */
  public static final String BUG_REPORT_URL = "bug_report.url";
	
  /** Bug report contains system properties. <true|false> */
  public static final String BUG_REPORT_SYSTEM_PROPERTIES = "bug_report.system_properties";
	
  /** Bug report user name. */
  public static final String BUG_REPORT_USER_NAME = "bug_report.user.name";
	
  /** Bug report user email. */
  public static final String BUG_REPORT_USER_EMAIL = "bug_report.user.email";

  /** Bug report [don't] prompt user info. <true|false> */
  public static final String BUG_REPORT_USER_NOPROMPT = "bug_report.user.noprompt";

  /******************************************************************************
   * 
   * Live update
   *
   *****************************************************************************/

  /** Live update automatically. <true|false> */
  public static final String LIVE_UPDATE_AUTO = "live_update.auto";

  /** Live update site URL. */
  public static final String LIVE_UPDATE_URL = "live_update.url";
	
  /******************************************************************************
   * 
   * VariableEditor dialog
   *
   *****************************************************************************/

  /** VariableEditor: be sure not to fill the editor window will a too large component list */
  public static final String VARIABLE_EDITOR_LIMIT = "variable_editor.limit";

  /** VariableEditor: to be used in addComboBox mode */
  public static final String VARIABLE_EDITOR_MAX_DISCRETE_DISPLAYED = "variable_editor.max_discrete_displayed";
	
  /** (internal) The basespool URL prefix. */
  public static final String BASESPOOL_URL_PREFIX = "basespool.url";
	
  /** The basespool load prefix. */
  public static final String BASESPOOL_LOAD_PREFIX = "basespool.load";

  /** Show load in basespool [all|load only]. <true|false> */
  public static final String BASESPOOL_LOAD_ALL = "basespool.load_all";
	
  /******************************************************************************
   * 
   * Chart
   *
   *****************************************************************************/

  /** Chart start position Z. <0-100> */
  public static final String CHART_CURSOR_Z = "chart.cursor.z";

  /** Chart start position N. <0-100> */
  public static final String CHART_CURSOR_N = "chart.cursor.n";

  /** Chart cell size. <8-32> */
  public static final String CHART_CELL_SIZE = "chart.cell_size";

  /** Chart zoom. <25-200> */
  public static final String CHART_ZOOM = "chart.zoom";

  /** Chart background color. <0xFFFFFF> */
  public static final String CHART_COLOR_BACKGROUND = "chart.color.background";

  /** Chart cursor color. <0xFF0000> */
  public static final String CHART_COLOR_CURSOR = "chart.color.cursor";
	
  /******************************************************************************
   * 
   * DATABASE TREE SETTINGS
   *
   *****************************************************************************/

  /** Automatically restore the selected item in the selection tree. <true|false> */
  public static final String DATABASETREE_RESTORE_SELECTION = "databasetree.restore_selection";
	
  /** Selected connection id in the selection tree (from the last save). */
  public static final String DATABASETREE_LAST_SELECTED_CONNECTIONID = "databasetree.last.connection";
	
  /** Selected datatype id in the selection tree (from the last save). */
  public static final String DATABASETREE_LAST_SELECTED_DATATYPEID = "databasetree.last.datatype";
	
  /** Selected dataset id in the selection tree (from the last save). <z|mt|mf|a|evaluationset|...> */
  public static final String DATABASETREE_LAST_SELECTED_DATASETID = "databasetree.last.dataset";
	
  /** Selected category id in the selection tree (from the last save). <mat|mat0|renderer|...> */
  public static final String DATABASETREE_LAST_SELECTED_CATEGORYID = "databasetree.last.category";
	
  /******************************************************************************
   * 
   * IMPORT DIALOG SETTINGS
   *
   *****************************************************************************/

  /** Files in <nea|files> */
  public static final String IMPORT_FILES_IN = "import.files_in";
	
  /** Import base path (for example representation) */
  public static final String IMPORT_BASE_PATH = "import.base_path";
	
  /** Import format */
  public static final String IMPORT_FORMAT = "import.format";
	
  /** Import evaluation name */
  public static final String IMPORT_EVALUATION_NAME = "import.evaluation_name";
	
  /** Import evaluation long name */
  public static final String IMPORT_EVALUATION_LONGNAME = "import.evaluation_longname";
	
  /** Import last data sources selected */
  public static final String IMPORT_LAST_SOURCES_REP = "import.last_sources_rep";

  /** Import last evaluations selected */
  public static final String IMPORT_LAST_EVALUATIONS = "import.last_evaluations";

  /** Import last data target selected */
  public static final String IMPORT_LAST_TARGET = "import.last_target";

  /** Last repertory selected in LaTeX image export process */
  public static final String EXPORT_IMAGE_LAST_REP = "export.image.last_rep";
	
  /** Format selected in LaTeX image export process */
  public static final String EXPORT_IMAGE_FORMAT = "export.image.format";

  /** Width selected in LaTeX image export process */
  public static final String EXPORT_IMAGE_WIDTH = "export.image.width";

  /** Height selected in LaTeX image export process */
  public static final String EXPORT_IMAGE_HEIGHT = "export.image.height";

  /** Last repertory selected in CVS data export process */
  public static final String EXPORT_CSV_LAST_REP = "export.csv.last_rep";

  /** Separator seleted in CVS data export process */
  public static final String EXPORT_CSV_SEPARATOR = "export.csv.separator";
	
  /** Headers selected in CVS data export process */
  public static final String EXPORT_CSV_HEADERS = "export.csv.headers";
	
  /** Last repertory selected in text data export process */
  public static final String EXPORT_TXT_LAST_REP = "export.txt.last_rep";

  /** Format selected in text data export process */
  public static final String EXPORT_TXT_FORMAT = "export.txt.format";
	
  /******************************************************************************
   * 
   * OpenDatasetDialog
   *
   *****************************************************************************/

  /** Last open repertory selected */
  public static final String OPEN_LAST_REP = "open.last_rep";
	
  /******************************************************************************
   * 
   * Browser GUI
   *
   *****************************************************************************/

  /** Last opened databases */
  public static final String BROWSER_LAST_BASES = "browser.last_bases";
	
  /** Startup database file chooser */
  public static final String BROWSER_STARTUP_BASE_FILECHOOSER = "browser.startup_base.filechooser";
	
  /** Last opened files */
  public static final String BROWSER_RECENTS = "browser.recents";
	
  /** Divier location */
  public static final String BROWSER_DIVIDER_LOCATION = "browser.divider_location";
	
  /** See detailed information in chart header <true|false> */
  public static final String BROWSER_CHART_HEADER = "browser.chart_header";

  /** See in grid <true|false> */
  public static final String BROWSER_CHART_GRID = "browser.chart_grid";

  /** See in magic lines <true|false> */
  public static final String BROWSER_CHART_MAGIC_LINES = "browser.chart_magic_lines";

  /** Load the default database */
  public static final String BROWSER_DEFAULT_BASE_LOAD = "browser.default_base.load";
	
  /** Default database path */
  public static final String BROWSER_DEFAULT_BASE_PATH = "browser.default_base.path";
	
  /******************************************************************************
   * 
   * URLEditor Dialog
   *
   *****************************************************************************/

  /** Last open repertory selected */
  public static final String URLEditor_LAST_DIR	= "URLEditor.last_dir";
	
  /******************************************************************************
   * 
   * PLOTTER SETTINGS
   *
   *****************************************************************************/

  public static final String PLOTTER_PREFIX = "plotter.";

  /** Axes graduation mode <milestone:milestone|milestone:division|division:milestone|division:division> */
  public static final String PLOTTER_AXIS_X_GRADUATION_MODE = "plotter.axis.x_graduation_mode";
	
  /** Axes graduation mode <milestone:milestone|milestone:division|division:milestone|division:division> */
  public static final String PLOTTER_AXIS_Y_GRADUATION_MODE = "plotter.axis.y_graduation_mode";
	
  /** X axis position */
  public static final String PLOTTER_AXIS_X_POSITION = "plotter.axis.x_position";
	
  /** Show title  <0|1> */
  public static final String PLOTTER_STRINGS_SHOW_TITLE = "plotter.strings.show_title";

  /** Show legend <0|1> */
  public static final String PLOTTER_STRINGS_SHOW_LEGENDE = "plotter.strings.show_legende";

  /** Show label on X axis <0|1> */
  public static final String PLOTTER_STRINGS_SHOW_X_LABEL = "plotter.strings.show_x_label";

  /** Show label on Y axis <0|1> */
  public static final String PLOTTER_STRINGS_SHOW_Y_LABEL	= "plotter.strings.show_y_label";

  /** Colors: background */
  public static final String PLOTTER_COLORS_BACKGROUND = "plotter.colors.background";

  /**
   * Every key in this block begins with PLOTTER_PREFIX ("plotter."). A value already saved under a
   * key string is not found again if that string changes.
   */
  public static final String PLOTTER_COLORS_PLOT_AREA = "plotter.colors.plot_area";
  /**
   * This key sits under "plotter.colors.", like PLOTTER_COLORS_BACKGROUND. It is a separate
   * namespace from the "plotter.plots_colors." keys further down.
   */
  public static final String PLOTTER_COLORS_TITLE = "plotter.colors.title";
  /**
   * "plotter.colors.axis" and "plotter.colors.axis_labels" are two distinct keys that happen to
   * share a leading substring.
   */
  public static final String PLOTTER_COLORS_AXIS = "plotter.colors.axis";
  /**
   * Grid color key, stored under the same "plotter.colors." branch as the other plotter color
   * keys.
   */
  public static final String PLOTTER_COLORS_GRID = "plotter.colors.grid";
  /**
   * "plotter.colors.tics" and "plotter.colors.tics_labels" are separate keys, so the two colors
   * can be set independently.
   */
  public static final String PLOTTER_COLORS_TICS = "plotter.colors.tics";
  /**
   * Separate from PLOTTER_COLORS_AXIS; the key string differs only by the "_labels" suffix.
   */
  public static final String PLOTTER_COLORS_AXIS_LABELS = "plotter.colors.axis_labels";
  /**
   * Separate from PLOTTER_COLORS_TICS; the key string differs only by the "_labels" suffix.
   */
  public static final String PLOTTER_COLORS_TICS_LABELS = "plotter.colors.tics_labels";
	
  /**
   * The four "plotter.strings.factorize." keys cover datablock, material, dataset and base. They
   * mirror the four "plotter.strings.display." keys below, item for item.
   */
  public static final String PLOTTER_STRINGS_FACTORIZE_DATABLOCK	= "plotter.strings.factorize.datablock";
	
  /**
   * Member of the factorize group; its suffix matches PLOTTER_STRINGS_DISPLAY_MATERIAL.
   */
  public static final String PLOTTER_STRINGS_FACTORIZE_MATERIAL	= "plotter.strings.factorize.material";
	
  /**
   * Member of the factorize group; its suffix matches PLOTTER_STRINGS_DISPLAY_DATASET.
   */
  public static final String PLOTTER_STRINGS_FACTORIZE_DATASET	= "plotter.strings.factorize.dataset";
	
  /**
   * Member of the factorize group; its suffix matches PLOTTER_STRINGS_DISPLAY_BASE.
   */
  public static final String PLOTTER_STRINGS_FACTORIZE_BASE = "plotter.strings.factorize.base";

  /**
   * The "plotter.strings.display." keys use the same four suffixes as the factorize group. Keep
   * both groups in step when adding or renaming an item.
   */
  public static final String PLOTTER_STRINGS_DISPLAY_DATABLOCK	= "plotter.strings.display.datablock";
	
  /**
   * Member of the display group; its suffix matches PLOTTER_STRINGS_FACTORIZE_MATERIAL.
   */
  public static final String PLOTTER_STRINGS_DISPLAY_MATERIAL	= "plotter.strings.display.material";
	
  /**
   * Member of the display group; its suffix matches PLOTTER_STRINGS_FACTORIZE_DATASET.
   */
  public static final String PLOTTER_STRINGS_DISPLAY_DATASET	= "plotter.strings.display.dataset";
	
  /**
   * Member of the display group; its suffix matches PLOTTER_STRINGS_FACTORIZE_BASE.
   */
  public static final String PLOTTER_STRINGS_DISPLAY_BASE = "plotter.strings.display.base";

  // plot colors
	
  public static final String PLOTTER_PLOTS_COLORS_RANDOM = "plotter.plots_colors.random";

  /**
   * This key sits under "plotter.plots_colors.", not "plotter.colors.". Moving it between the two
   * branches changes its stored key.
   */
  public static final String PLOTTER_PLOTS_COLORS_SCHEME = "plotter.plots_colors.scheme";

  /**
   * Also under "plotter.plots_colors.", next to the random and scheme keys.
   */
  public static final String PLOTTER_PLOTS_COLORS_SCHEMES_NAMES = "plotter.plots_colors.schemes_names";

  /**
   * Unlike every other key here, this string ends with "_" instead of a full name. It is a stem,
   * and a complete key is formed by appending text to it.
   */
  public static final String PLOTTER_PLOTS_COLORS_SCHEME_RADICAL = "plotter.plots_colors.scheme_";

  /**
   * The "plotter.fonts." keys form their own branch, apart from the color and string keys.
   */
  public static final String PLOTTER_FONTS_TITLE	= "plotter.fonts.title";

  /**
   * The key string reads "axis.x" while the constant name says X_AXIS. Match the string, not the
   * name, against stored settings.
   */
  public static final String PLOTTER_FONTS_X_AXIS = "plotter.fonts.axis.x";

  /**
   * The key string reads "axis.y" while the constant name says Y_AXIS. Match the string, not the
   * name, against stored settings.
   */
  public static final String PLOTTER_FONTS_Y_AXIS	= "plotter.fonts.axis.y";

  /**
   * Spelled "legende", the same as PLOTTER_STRINGS_SHOW_LEGENDE. The exact spelling is part of the
   * key.
   */
  public static final String PLOTTER_FONTS_LEGENDE = "plotter.fonts.legende";

  /**
   * Font key for tick labels, in the "plotter.fonts." branch.
   */
  public static final String PLOTTER_FONTS_TICS = "plotter.fonts.tics";

  /******************************************************************************
   * 
   * TABLER SETTINGS
   *
   *****************************************************************************/
	
  /** Strings: show title */
  public static final String TABLER_STRINGS_SHOW_TITLE = "tabler.strings.show_title";

  /******************************************************************************
   * 
   * RESONANCES SEARCH SETTINGS
   *
   *****************************************************************************/
	
  /** Search mode  <0: Find all En/1: Monte Carlo> */
  public static final String RESONANCES_SEARCH_E_MODE	= "resonances_search.E.mode";
	
  /** Search energy min */
  public static final String RESONANCES_SEARCH_EMIN = "resonances_search.E.min";
	
  /** Search energy max */
  public static final String RESONANCES_SEARCH_EMAX = "resonances_search.E.max";
	
  /** Search energy value */
  public static final String RESONANCES_SEARCH_EVALUE = "resonances_search.E.value";
	
  /** Search energy accuracy */
  public static final String RESONANCES_SEARCH_EACCURACY = "resonances_search.E.accuracy";

  /******************************************************************************
   * 
   * WEIGHTING SPECTRUM SETTINGS
   *
   *****************************************************************************/
	
  /** Spectrum constant weigthing fucntion value */
  public static final String WEIGHTING_SPECTRUM_CST_VALUE	= "weighting.spectrum.cst.value";
	
  /** Spectrum interpolation file name */
  public static final String WEIGHTING_SPECTRUM_XY_LAST_FILE_NAME = "weighting.spectrum.xy.last_file_name";
	
  /** Spectrum interpolation file path */
  public static final String WEIGHTING_SPECTRUM_XY_LAST_PATH_FILE	= "weighting.spectrum.xy.last_path";
	
  /** Spectrum interpolation mode */
  public static final String WEIGHTING_SPECTRUM_XY_LAST_INTERPOLATOR = "weighting.spectrum.xy.last_interpolator";
	
  /** Power spectrum: energy max for the thermal part  */
  public static final String WEIGHTING_SPECTRUM_PWR_E_MAX_TH = "weighting.spectrum.pwr.e_max_th";
	
  /** Power spectrum: energy max for the epithermal part  */
  public static final String WEIGHTING_SPECTRUM_PWR_E_MAX_EPI	= "weighting.spectrum.pwr.e_max_epi";
	
  /** Power spectrum : temperature for the thermal part  */
  public static final String WEIGHTING_SPECTRUM_PWR_THETA_TH = "weighting.spectrum.pwr.theta_th";
	
  /** Power spectrum : temperature for the fission part */
  public static final String WEIGHTING_SPECTRUM_PWR_THETA_FIS	= "weighting.spectrum.pwr.theta_fis";
	
  /** General nuclear spectrum: energy max for the thermal part */
  public static final String WEIGHTING_SPECTRUM_GNL_E_MAX_TH = "weighting.spectrum.gnl.e_max_th";
	
  /** General nuclear spectrum: energy max for the epithermal part */
  public static final String WEIGHTING_SPECTRUM_GNL_E_MAX_EPI	= "weighting.spectrum.gnl.e_max_epi";
	
  /** General nuclear spectrum: energy max for the fission part */
  public static final String WEIGHTING_SPECTRUM_GNL_E_MAX_FIS = "weighting.spectrum.gnl.e_max_fis";
	
  /** General nuclear spectrum: energy fusion */
  public static final String WEIGHTING_SPECTRUM_GNL_E_FUS = "weighting.spectrum.gnl.e_fus";
	
  /** General nuclear spectrum: temperature for the thermal part */
  public static final String WEIGHTING_SPECTRUM_GNL_THETA_TH = "weighting.spectrum.gnl.theta_th";
	
  /** General nuclear spectrum: temperature for the fission part */
  public static final String WEIGHTING_SPECTRUM_GNL_THETA_FIS = "weighting.spectrum.gnl.theta_fis";
	
  /** General nuclear spectrum: temperature for the fusion part */
  public static final String WEIGHTING_SPECTRUM_GNL_THETA_FUS = "weighting.spectrum.gnl.theta_fus";

  /******************************************************************************
   * 
   * WEIGHTING GROUP SETTINGS
   *
   *****************************************************************************/
	
  /** Uniform on logarithm of energy, lower energy */
  public static final String WEIGHTING_GROUP_UNIFORM_IN_LOG_LOWER_ENERGY = "weighting.group.uniform_in_log.lower_energy";
	
  /** Uniform on logarithm of energy, upper energy */
  public static final String WEIGHTING_GROUP_UNIFORM_IN_LOG_UPPER_ENERGY = "weighting.group.uniform_in_log.upper_energy";
	
  /** Uniform on logarithm of energy, subdivision */
  public static final String WEIGHTING_GROUP_UNIFORM_IN_LOG_SUBDIVISION = "weighting.group.uniform_in_log.subdivision";
	
  /** Group from file file name */
  public static final String WEIGHTING_GROUP_FILE_LAST_FILE_NAME = "weighting.group.file.last_file_name";
	
  /** Group from file file path */
  public static final String WEIGHTING_GROUP_FILE_LAST_PATH_FILE = "weighting.group.file.last_path";

  /******************************************************************************
   * 
   * WEIGHTING FUNCTION DIALOG SETTINGS
   *
   *****************************************************************************/
	
  /** Weighting precision */
  public static final String WEIGHTING_PRECISION = "weighting.precision";
	
  /** Default group */
  public static final String WEIGHTING_DLG_LAST_GROUP	= "weighting.dialog.last_group";
	
  /** Last selected spectrum */
  public static final String WEIGHTING_DLG_LAST_SPECTRUM = "weighting.dialog.last_spectrum";
	
  /******************************************************************************
   * 
   * HELP SETTINGS
   *
   *****************************************************************************/
  /** Help browser location (bounds) */
  public static final String HELP_BROWSER_LOCATION = "help.browser_location";

  /******************************************************************************
   * 
   * RENDERER SETTINGS
   *
   *****************************************************************************/
  /** Renderer [auto-] checks info producers items <false|true>. */
  public static final String RENDERER_AUTO_CHECK_INFOPRODUCERS = "renderer.autocheck.infoproducers";
	
  /** Renderer accepts on forms, tries to select added tab <false|true>. */
  public static final String RENDERER_SELECT_ADDED_TAB = "renderer.select_added_tab";

  /******************************************************************************
   * 
   * SETTINGS OF THE SELECTION AND CARRYOVER TREES 
   *
   *****************************************************************************/
  public static final String SELECTION_TREE_HORIZONTAL_LINES = "selection_tree.horizontal_lines";
}
