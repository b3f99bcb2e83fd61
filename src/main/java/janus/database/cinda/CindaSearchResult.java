package janus.database.cinda;

import janus.data.cinda.Documentation;
import janus.data.cinda.Journal;
import janus.data.cinda.Quantity;
import janus.data.cinda.ReferenceType;
import janus.data.cinda.WorkType;
import janus.data.labs.CountryId;
import janus.data.labs.LabId;
import janus.database.DataSetId;
import janus.database.MaterialId;
import janus.database.endf.ENDFSearchParameters;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.search.IntegerCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * The CindaSearchResult object is used to hold the search result.
 * 
 */
public class CindaSearchResult implements SearchResult {

	public static final long serialVersionUID = 5350643909130537284L;
	
	/** Logging */
	private static final Logger logger = 
		Logger.getLogger(CindaSearchResults.class);
	
	/** CINDA sequence number */
	private Integer cindaSequence = null;
	
	/** Serial number */
	private Integer serialNumber = null;

	/** Material */
	private MaterialId materialId = null;
	
	/** Quantity */
	private Quantity quantity = null;
	

	/** Laboratory */
	private LabId lab = null;
	
	/** Country */
	private CountryId country = null;

	/** Block number */
	private Integer blockNumber = null;
	
	/** Flag */
	private String flag = null;
	
	/** Work type */
	private WorkType workType = null;
	
	/** E Min */
	private String eMinStr = null;
	
	/** E Max */
	private String eMaxStr = null;
	
	/** Hierarchy */
	private String hierarchy = null;
	
	/** Reference type */
	private ReferenceType referenceType = null;

	
	/** Documentation */
	private Documentation documentation = null;
	
	/** Reference date */
	private Integer referenceDate = null;
	
	/** Author flag */
	private String authorFlag = null;
	
	/** Comments */
	private String comments = null;
	
	
	/** Reader's symbol */
	private String readerSymbol = null;
	
	/** Modification date */
	private Date modificationDate = null;
	
	/** E Min */
	private Double eMin = null;
	
	/** E Max */
	private Double eMax = null;
	
	
	/**
	 * Get the author flag.
	 * @return the author flag.
	 */
	public String getAuthorFlag() {
		return authorFlag;
	}
	
	/**
	 * Get the block number
	 * @return the block number.
	 */
	public Integer getBlockNumber() {
		return blockNumber;
	}

	/**
	 * Get the CINDA sequence number.
	 * @return the CINDA sequence number.
	 */
	public Integer getCindaSequence() {
		return cindaSequence;
	}
	
	/**
	 * Get the comments.
	 * @return the comments.
	 */
	public String getComments() {
		return comments;
	}
	
	/**
	 * Get the country.
	 * @return the country.
	 */
	public CountryId getCountry() {
		return country;
	}
	
	/**
	 * Get the documentation.
	 * @return the documentation.
	 */
	public Documentation getDocumentation() {
		return documentation;
	}
	
	/**
	 * Get the E MAX value.
	 * @return the E MAX.
	 */
	public Double getEMax() {
		return eMax;
	}
	
	/**
	 * Get the E MAX string value.
	 * @return the E MAX string value.
	 */
	public String getEMaxStr() {
		return eMaxStr;
	}

	/**
	 * Get the E MIN value.
	 * @return the E MIN value.
	 */
	public Double getEMin() {
		return eMin;
	}
	
	/**
	 * Get the E MIN string value.
	 * @return the E MIN string value.
	 */
	public String getEMinStr() {
		return eMinStr;
	}

	
	/**
	 * Get the flag.
	 * @return the flag.
	 */
	public String getFlag() {
		return flag;
	}
	
	/**
	 * Get the hierarchy.
	 * @return the hierarchy.
	 */
	public String getHierarchy() {
		return hierarchy;
	}

	/**
	 * Get the lab.
	 * @return the lab.
	 */
	public LabId getLab() {
		return lab;
	}

	/**
	 * Get the material ID.
	 * @return the material ID.
	 */
	public MaterialId getMaterialId() {
		return materialId;
	}

	/**
	 * Get the modification date.
	 * @return the modificationDate.
	 */
	public Date getModificationDate() {
		return modificationDate;
	}
	
	/**
	 * Open an underlying object for this search result.
	 * @return an object which represents the underlying document of this search result. 
	 */
	public Object getOpenObject() {
		// Maps the reference type code to something a caller can open. "4" or "0" give EXFOR
		// search parameters, "3" gives ENDF search parameters, and "J" or "*" give a journal URL.
		// Codes are matched exactly and case-sensitively. A missing reference type, code or
		// documentation, or any other code, gives null, so callers must check for null and for the
		// returned type.
		ReferenceType refType = getReferenceType();
		if (refType == null) {
			return null;
		}
		
		String refTypeCode = refType.getReferenceTypeCode();
		if (refTypeCode == null) {
			return null;
		}
		
		Documentation doc = getDocumentation();
		if (doc == null) {
			return null;
		}
		
		if (refTypeCode.equals("4") || refTypeCode.equals("0")) {
			return getOpenObjectExfor(doc);
		} else if (refTypeCode.equals("3")) {
			return getOpenObjectEndf(doc);
		} else if (refTypeCode.equals("J") || refTypeCode.equals("*")) {
			return getOpenObjectJournal(doc);
		} else {
			return null;
		}
	}
	
	
	/**
	 * Open an object for ENDF (ENDF library) files.
	 * @param doc the documentation reference.
	 * @return the ENDF search parameters for the matching entry.
	 */
	private ENDFSearchParameters getOpenObjectEndf(Documentation doc) {
		
		// Builds ENDF parameters from the material, the quantity code and a library name taken
		// from the documentation text; each part is set only when present.
		logger.debug("getOpenObjectEndf()");
		
		ENDFSearchParameters result = new ENDFSearchParameters();
		
		if (materialId != null) {
			boolean searchMetastables = false;
			MaterialIdCriteria materialCriteria = MaterialIdCriteria.createWith(materialId, searchMetastables);
			result.setMaterialIdCriteria(materialCriteria);
		}
		
		if (quantity != null) {
			
			// The code is trimmed and then matched ignoring case, so " ng" and "NG" select the
			// same row. The quantity must carry a non-null code.
			String quantityCode = quantity.getQuantityCode().trim();
			
			// Both criteria start empty, so a quantity code found in no row leaves MF and MT
			// unrestricted.
			IntegerCriteria mfCriteria = new IntegerCriteria();
			IntegerCriteria mtCriteria = new IntegerCriteria();
			
			
			// Quantity code -> MF -> MT
			String[][] matchingTable = {
					{ "SEL",		"3",		"2"},
					{ "DEL",		"4",		"2"},
					{ "N2N",		"3-6",		"16"},
					{ "NXN",		"3-6",		"17,37"},
					{ "NG",			"3-6",		"102"},
					{ "NP",			"3-6",		"103,600-649"},
					{ "NNP",		"3-6",		"28"},
					{ "ND",			"3-6",		"104,650-699"},
					{ "NND",		"3-6",		"32"},
					{ "NT",			"3-6",		"105,700-749"},
					{ "NNT",		"3-6",		"33"},
					{ "NHE",		"3-6",		"106,750-799"},
					{ "NA",			"3-6",		"107,800-849"},
					{ "NNA",		"3-6",		"22"},
					{ "NF",			"3-6",		"18"},
					{ "NUD",		"1",		"455"},
					{ "NFY",		"8",		"454,459"},
					{ "TOT",		"3-6",		"1"},
					{ "SNE",		"3-6",		"3"},
					{ "ABS",		"3-6",		"27"},
					{ "RES",		"2",		""}
			};
			
			// The first row whose code matches wins. MF entries may be a range such as "3-6", and
			// MT entries a list of numbers and ranges such as "103,600-649".
			for (int i = 0; i < matchingTable.length; i++) {
				if (quantityCode.equalsIgnoreCase(matchingTable[i][0])) {
					mfCriteria = IntegerCriteria.decode(matchingTable[i][1]);
					mtCriteria = IntegerCriteria.decode(matchingTable[i][2]);
					break;
				}
			}
			
			if(! mfCriteria.isEmpty()) {
				result.setMfCriteria(mfCriteria);
			}
			if(! mtCriteria.isEmpty()) {
				result.setMtCriteria(mtCriteria);
			}
		}
		
		
		
		// The library name is the text before the last hyphen or space, whichever comes later. For
		// example, "ENDF/B-VI" gives "ENDF/B", and "JEF 2-2" gives "JEF 2". Text with no hyphen or
		// space after its first character is used whole.
		String docStr = doc.toString().trim();
		
		int iLastHyphen = docStr.lastIndexOf('-');
		int iLastSpace = docStr.lastIndexOf(' ');
		
		String libName;
		if (iLastHyphen > 0) {
			if (iLastSpace > 0) {
				libName = docStr.substring(0,Math.max(iLastHyphen,iLastSpace));
			} else {
				libName = docStr.substring(0,iLastHyphen);
			}
		} else if (iLastSpace > 0) {
			libName = docStr.substring(0,iLastSpace);
		} else {
			libName = docStr;
		}
		// Trimming removes a space left before the cut, so "JEF  2" gives "JEF". A name that ends
		// up empty sets no dataset.
		libName = libName.trim();
		
		if (libName.length() > 0) {
			DataSetId datasetId = new DataSetId(libName);
			result.setDatasetId(datasetId);
		}
		
		return result;
	}
	
	/**
	 * Expects "EXFOR", a five-character work ID, a period and an optional subwork number. For
	 * example, "EXFOR12345.002" gives work "12345" and subwork 2. Anything not starting with
	 * "EXFOR" gives null.
	 */
	private EXFOR_SearchParameters getOpenObjectExfor(Documentation doc) {
		
		logger.debug("getOpenObjectExfor()");
		
		String docStr = doc.toString().trim();
		
		if (! docStr.trim().startsWith("EXFOR")) {
			return null;
		}
		
		int iPeriod = docStr.indexOf('.');
		
		// The first period must sit at index 10, just after the 5 letters of "EXFOR" and the 5
		// work ID characters. No period (-1), or a period at any other position, rejects the
		// reference.
		if (iPeriod != 10) {
			logger.warn("Badly formatted EXFOR reference in [" + docStr + "]");
			return null;
		}
		
		String workId = docStr.substring(5,10);
		
		Integer subWorkId = null;
		
		// A length of 11 means nothing follows the period, so no subwork is set. A non-numeric
		// subwork is logged and dropped, and the work ID is still used.
		if (docStr.length() > 11) {
			try {
				String subWorkIdStr = docStr.substring(11);
				subWorkId = new Integer(subWorkIdStr);
			} catch (NumberFormatException e) {
				logger.warn("Badly formatted EXFOR reference in ["
						+ docStr + "], subwork is not a number", e);
				subWorkId = null; // Try to continue.
			}
		} 
		
		MaterialIdCriteria materialCriteria = null;
		if (materialId != null) {
			boolean searchMetastables = false;
			materialCriteria = MaterialIdCriteria.createWith(materialId, searchMetastables);
		}
		
		
		EXFOR_SearchParameters params = new EXFOR_SearchParameters();
		
		// A work ID of "00000" or a subwork of 0 adds no restriction, so "EXFOR00000.0" yields
		// parameters restricted only by material, if any.
		if (! workId.equals("00000")) {
			params.setWork(workId);
		}
		
		if (subWorkId != null) {
			if (subWorkId.intValue() != 0) {
				params.setSubwork(subWorkId);
			}
		}
		
		if (materialCriteria != null) {
			if (! materialCriteria.isEmpty()) {
				params.setMaterialIdCriteria(materialCriteria);
			}
		}
		
		return params;
	}
	
	/**
	 * Returns a URL only when the documentation source is a Journal with a URL. isCellEditable
	 * uses the same test for column 9, so the two must change together.
	 */
	private URL getOpenObjectJournal(Documentation doc) {
		logger.debug("getOpenObjectJournal()");
		
		if (doc.getSource() == null) {
			return null;
		}
		
		if (! (doc.getSource() instanceof Journal)) {
			return null;
		}
		
		Journal journal = (Journal) doc.getSource();
		
		String urlStr = journal.getUrl();
		if (urlStr == null) {
			return null;
		}
		
		
		try {
			URL url = new URL("http://" + urlStr);
			return url;
		} catch (MalformedURLException e) {
			logger.warn("Malformed URL for doc = [" + doc + "]", e);
			return null;
		}
	}
	

	/**
	 * Get the quantity.
	 * @return the quantity.
	 */
	public Quantity getQuantity() {
		return quantity;
	}
	
	/**
	 * Get the reader's symbol.
	 * @return the reader's symbol.
	 */
	public String getReaderSymbol() {
		return readerSymbol;
	}

	/**
	 * Get the reference date.
	 * @return the reference date.
	 */
	public Integer getReferenceDate() {
		return referenceDate;
	}

	/**
	 * Get the reference type.
	 * @return the reference type.
	 */
	public ReferenceType getReferenceType() {
		return referenceType;
	}

	/**
	 * Get the serial number.
	 * @return the serial number.
	 */
	public Integer getSerialNumber() {
		return serialNumber;
	}
	
	/**
	 * Get a value given a column index. The order of columns is:
	 * <ol>
	 * <li><b>Material ID</b>
	 * <li><b>Quantity</b>
	 * <li><b>E-Min</b>
	 * <li><b>E-Max</b>
	 * <li><b>Country</b>
	 * <li><b>Lab</b>
	 * <li><b>Block</b>
	 * <li><b>Work Type</b>
	 * <li><b>Ref Type</b>
	 * <li><b>Documentation</b>
	 * <li><b>Reference Date</b>
	 * <li><b>Comments</b>
	 * </ol>
	 * @return the value at the column.
	 */
	public Object getValueAt(int columnIndex) {
		
		// Indexes 0 to 11 follow the order listed above; any other index gives "??" instead of
		// throwing. The energy columns show the string forms, not the numeric eMin and eMax.
		switch(columnIndex) {
		
		case 0:
			return materialId;
			
		case 1:
			return quantity;
			
		case 2:
			return eMinStr;
			
		case 3:
			return eMaxStr;
			
		case 4:
			return country;
			
		case 5:
			return lab;
			
		case 6:
			return blockNumber;
			
		case 7:
			return workType;
			
		case 8:
			return referenceType;
			
		case 9:
			return documentation;
			
		case 10:
			return referenceDate;
			
		case 11:
			return comments;
			
		default:
			return "??";
		}
	}
	
	/**
	 * Get the work type.
	 * @return the work type.
	 */
	public WorkType getWorkType() {
		return workType;
	}
	
	/**
	 * Return true if a given column is editable.
	 * @return true if a given column is editable.
	 */
	public boolean isCellEditable(int columnIndex) {
		
		// Only the documentation column can be edited, and only when it links to a journal with a
		// URL.
		switch(columnIndex) {
		
		case 9:
			
			if (documentation == null) {
				return false;
			}
			
			if (documentation.getSource() == null) {
				return false;
			}
			
			Object source = documentation.getSource();
			
			if (! (source instanceof Journal)) {
				return false;
			}
			
			Journal j = (Journal) source;
			return (j.getUrl() != null);
			
		default:
			return false;
		}
	}

	/**
	 * Set the author flag.
	 * @param value the author flag.
	 */
	public void setAuthorFlag(String value) {
		authorFlag = value;
	}

	/**
	 * Set the block number.
	 * @param value the block number.
	 */
	public void setBlockNumber(Integer value) {
		blockNumber = value;
	}

	/**
	 * Set the cinda sequence.
	 * @param value the cinda sequence.
	 */
	public void setCindaSequence(Integer value) {
		cindaSequence = value;
	}
	
	/**
	 * Set the comments.
	 * @param value the comments.
	 */
	public void setComments(String value) {
		comments = value;
	}
	
	/**
	 * Set the country.
	 * @param value the country.
	 */
	public void setCountry(CountryId value) {
		country = value;
	}
	
	/**
	 * Set the documentation.
	 * @param value the documentation.
	 */
	public void setDocumentation(Documentation value) {
		documentation = value;
	}
	
	/**
	 * Set the E MAX numeric value.
	 * @param value the E MAX numeric value.
	 */
	public void setEMax(Double value) {
		// The numeric and string energy values are set independently; setting one never updates
		// the other.
		eMax = value;
	}
	
	
	/**
	 * Set the E MAX string value.
	 * @param value the E MAX string value.
	 */
	public void setEMaxStr(String value) {
		eMaxStr = value;
	}
	

	/**
	 * Set the E MIN numeric value.
	 * @param value the E MIN numeric value.
	 */
	public void setEMin(Double value) {
		eMin = value;
	}
	
	
	/**
	 * Set the E MIN string value.
	 * @param value the E MIN string value.
	 */
	
	public void setEMinStr(String value) {
		eMinStr = value;
	}
	
	
	/**
	 * Set the flag.
	 * @param value the flag.
	 */
	public void setFlag(String value) {
		flag = value;
	}
	
	/**
	 * Set the hierarchy.
	 * @param value the hierarchy.
	 */
	public void setHierarchy(String value) {
		hierarchy = value;
	}
	
	/**
	 * Set the lab.
	 * @param value the lab.
	 */
	public void setLab(LabId value) {
		lab = value;
	}
	
	/**
	 * Set the material ID.
	 * @param newMaterialId the material ID.
	 */
	public void setMaterialId(MaterialId newMaterialId) {
		materialId = newMaterialId;
	}
	
	/**
	 * Set the modification date.
	 * @param value modification date.
	 */
	public void setModificationDate(Date value) {
		modificationDate = value;
	}
	
	/**
	 * Set the quantity.
	 * @param value the quantity.
	 */
	public void setQuantity(Quantity value) {
		quantity = value;
	}
	
	/**
	 * Set the reader's symbol.
	 * @param value the reader's symbol
	 */
	public void setReaderSymbol(String value) {
		readerSymbol = value;
	}
	
	/**
	 * Set the reference date.
	 * @param value the reference date
	 */
	public void setReferenceDate(Integer value) {
		referenceDate = value;
	}
	
	/**
	 * Set the reference type.
	 * @param value the ref. type
	 */
	public void setReferenceType(ReferenceType value) {
		referenceType = value;
	}

	/**
	 * Set the serial number.
	 * @param value the serial number.
	 */
	public void setSerialNumber(Integer value) {
		serialNumber = value;
	}
	
	/**
	 * Set the work type.
	 * @param value the work type.
	 */
	public void setWorkType(WorkType value) {
		workType = value;
	}

}
