package janus.database.local.x4c;

import janus.data.labs.CountriesSet;
import janus.data.labs.LabId;
import janus.data.labs.LabsSet;
import janus.database.BaseException;
import janus.database.MaterialId;
import janus.database.exfor.EXFOR_Search;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.exfor.EXFOR_SearchResults;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.database.local.QueryBuilder;
import janus.database.search.DoubleCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchException;
import janus.db.AbsoluteRefs;
import janus.format.exfor.EXFOR_DatabaseIdConverter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class X4CExforSearch extends EXFOR_Search {
	private LocalConnection connection;
	
	public X4CExforSearch(LocalConnection connection, AbsoluteRefs parentRefs) {
		super(parentRefs);
		this.connection=connection;
	}

	/**
	 * Escape a value to be placed inside a quoted SQL string literal.
	 */
	private static String quoteSql(Object value) {
		// Doubles each single quote so the value cannot end the literal early, e.g. O'Hara becomes
		// O''Hara.
		return String.valueOf(value).replace("'","''");
	}
	
	/**
	 * Builds one SQL condition per criterion that is set; the caller joins them with AND, so an
	 * empty list means no filtering beyond the table joins.
	 */
	private List buildRequestWhereClauses(EXFOR_SearchParameters searchParameters)
		throws SearchException {
		List whereClauses=new ArrayList();
		if (searchParameters.getWork()!=null) {
			whereClauses.add("x4c_reactions.work_no='"+quoteSql(searchParameters.getWork())+"'");
		}
		if (searchParameters.getSubwork()!=null) {
			whereClauses.add("x4c_reactions.subwork_no="+
											 searchParameters.getSubwork());
		}
		if (searchParameters.getReactionPointer()!=null) {
			whereClauses.add("x4c_reactions.reaction_pointer='"+
											 quoteSql(searchParameters.getReactionPointer())+"'");
		}
		LabsSet knownLabs=LabsSet.getFromResource();
		whereClauses.addAll(QueryBuilder.buildSQL(
						searchParameters.getLabCriteria(),"lab",knownLabs));
		whereClauses.addAll(QueryBuilder.buildSQL(
						searchParameters.getYearCriteria(),"work_year"));
		// Only SF2 to SF9 are searchable, matching the sf2..sf9 columns.
		for (int i=2;i<=9;i++) {
			if (searchParameters.getSF(i)!=null) {
				whereClauses.add(
					"sf"+i+" ='"+
								 quoteSql(searchParameters.getSF(i))+"'");
			}
		}
		MaterialIdCriteria materialIdCriteria=
			searchParameters.getMaterialIdCriteria();
		if (materialIdCriteria!=null) {
			if (materialIdCriteria.getZ()!=null) {
				whereClauses.add("z_no="+materialIdCriteria.getZ());
			}
			if (materialIdCriteria.getA()!=null) {
				whereClauses.add("a_no='"+quoteSql(materialIdCriteria.getA())+"'");
			}
			// A compound code is compared against the same a_no column as the mass number, so if
			// both are set a row must equal both.
			if (materialIdCriteria.getCompoundCode()!=null) {
				whereClauses.add("a_no='"+quoteSql(materialIdCriteria.getCompoundCode())+"'");
			}
		}
		whereClauses.addAll(QueryBuilder.buildSQL(
						searchParameters.getNbPointsCriteria(),"nbpoints"));
		
		// Energy criteria are read without a null check, so getEnergyCriteria must not return
		// null.
		DoubleCriteria energyCrit=searchParameters.getEnergyCriteria();
		// These two tests select records whose [emin, emax] overlaps the requested range, e.g. a
		// search for 1 to 5 matches a record spanning 4 to 10 because 10 >= 1 and 4 <= 5.
		if (energyCrit.getMin()!=null) {
			whereClauses.add("emax >="+energyCrit.getMin());							 
		}
		if (energyCrit.getMax()!=null) {
			whereClauses.add("emin <="+energyCrit.getMax());							 
		}
		return whereClauses;
	}
	
	/**
	 * Return the set of all available labs for this database.
	 * @return a set of LabId objects representing this database
	 * performing labs.
	 * @throws BaseException if an exception occurred
	 */
	public Set getLabPossibilities() throws BaseException {
		LabsSet knownLabs=LabsSet.getFromResource();
		String request="SELECT lab FROM x4c_labs";
		Set result=new HashSet();
		DBConnection.SafeResultSet rs=null;
		try {
			rs=connection.safeExecuteQuery(request);
			ResultSet jdbcResultSet=rs.getResultSet();
			while (jdbcResultSet.next()) {
				String labCode=jdbcResultSet.getString(1);
				// Lab codes not found in the known labs resource are dropped rather than reported.
				LabId labId=knownLabs.getFromCode(
					labCode,CountriesSet.getFromResource());
				if (labId!=null) {
					result.add(labId);
				}
			}
			// Closing and clearing rs here keeps the finally block from closing it a second time;
			// that block only closes it after a failure.
			rs.close();
			rs=null;
			return result;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs!=null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Return the set of all available materials for this database.
	 * @return a set of MaterialId objects representing this database
	 * studied materials.
	 * @throws BaseException if an exception occurred
	 */
	public Set getMaterials() throws BaseException {
		String request="SELECT z_no, a_no FROM x4c_materials";
		Set result=new HashSet();
		DBConnection.SafeResultSet rs=null;
		try {
			rs=connection.safeExecuteQuery(request);
			ResultSet jdbcResultSet=rs.getResultSet();
			while (jdbcResultSet.next()) {
				int z=jdbcResultSet.getInt(1);
				String a=jdbcResultSet.getString(2);

				MaterialId materialId=EXFOR_DatabaseIdConverter.ZAtoMaterialId(z,a);
				result.add(materialId);
			}
			rs.close();
			rs=null;
			return result;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs!=null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Return a set of sets containing all SFi possibilities for every SF.
	 * The return value is an array of 10 entries where only indices 2 to 9 are
	 * filled. You can therefore query the possible for any SFi i from 2 to 9
	 * (the other indices will always be null).
	 * @return an array containing the set objects.
	 * @throws BaseException if an exception occurred
	 */
	public Set[] getSFiPossibilities() throws BaseException {
		// Sized 10 so that an SF number can index the array directly; entries 0 and 1 stay null.
		Set[] result=new Set[10];
		for (int i=2;i<10;i++) {
			result[i]=getSFiPossibilities(i);
		}
		return result;
	}
	
	private Set getSFiPossibilities(int i) throws BaseException {
		// Each SF has its own table, e.g. i=3 gives SELECT sf3 FROM x4c_sf3s.
		String request="SELECT sf"+i+" FROM x4c_sf"+i+"s";
		Set result=new HashSet();
		DBConnection.SafeResultSet rs=null;
		try {
			rs=connection.safeExecuteQuery(request);
			ResultSet jdbcResultSet=rs.getResultSet();
			while (jdbcResultSet.next()) {
				String sf=jdbcResultSet.getString(1);
				if (sf!=null) {
					result.add(sf);
				}
			}
			rs.close();
			rs=null;
			return result;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs!=null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Execute EXFOR search.
	 * 
	 * @param searchParameters the search parameters
	 * 
	 * @return search results
	 * 
	 * @throws SearchException when search error occurs
	 */
	public EXFOR_SearchResults search(EXFOR_SearchParameters searchParameters)
		throws SearchException {
		List whereClauses=buildRequestWhereClauses(searchParameters);
		StringBuffer sbSql=new StringBuffer();
		//SELECT
		sbSql.append("SELECT x4c_reactions.work_no, x4c_reactions.subwork_no, x4c_reactions.reaction_pointer, reaction, \n");
		sbSql.append("  lab, work_year, nbpoints, emin, emax, z_no, a_no\n");
		//FROM
		sbSql.append("FROM x4c_works, x4c_subworks, x4c_reactions \n");
		//WHERE (JOINS)
		sbSql.append("WHERE \n");
		// The join conditions are always present, so every criterion can be added with a leading
		// AND.
		sbSql.append(X4CSchema.getJoinSubworksReactions());
		sbSql.append(" AND ");
		sbSql.append(X4CSchema.getJoinWorksSubworks());
		for (int i=0;i<whereClauses.size();i++) {
			if (i>0) {
				sbSql.append("\n");
			}
			String s=(String) whereClauses.get(i);
			sbSql.append("  AND ");
			sbSql.append(s);
		}
		String request=sbSql.toString();
		DBConnection.SafeResultSet rs=null;
		try {
			rs=connection.safeExecuteQuery(request);
			// On success the result set stays open and passes to the results object; it is closed
			// here only if the query fails.
			return new X4CExforSearchResults(rs);
		} catch (SQLException e) {
			if (rs!=null) {
				rs.close();
			}
			throw new SearchException(e);
		}
		
	}
	

}
