/*
 * Turns search criteria objects into SQL WHERE-clause fragments: each builder returns a list of
 * condition strings, and an empty criterion gives an empty list. Numeric criteria become >=, <= or
 * = comparisons. Integer criteria made of several ranges reuse the range builder and are joined
 * with OR inside parentheses. String criteria become equality, IN(...) or LIKE tests with single
 * quotes doubled. Lab criteria are resolved in a fixed order (lab codes, then country codes, then
 * area codes), and country and area codes are expanded through lookup sets into IN(...) lists
 * after specialCases_JPN_GER has added paired country codes.
 */
package janus.database.local;

import janus.data.labs.CountriesSet;
import janus.data.labs.CountryId;
import janus.data.labs.LabId;
import janus.data.labs.LabsSet;
import janus.database.search.DoubleCriteria;
import janus.database.search.IntegerCriteria;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.LabCriteria;
import janus.database.search.StringCriteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QueryBuilder {

    /**
     * Min and max give separate list entries, so min 1.5 and max 3 on "e" give "e >= 1.5" and "e
     * <= 3", and a null bound is left out. The empty result is the shared immutable list, so
     * callers must not add to it.
     */
    public static List buildSQL(final DoubleCriteria criteria, final String columnName) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	final List result = new ArrayList();
	if (criteria.getMin() != null) {
	    result.add(columnName + " >= " + criteria.getMin());
	}
	if (criteria.getMax() != null) {
	    result.add(columnName + " <= " + criteria.getMax());
	}
	return result;
    }

    public static List buildSQL(final IntegerCriteria criteria, final String columnName) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	final List result = new ArrayList();
	// A single value gives "col=value" with no spaces, unlike the " = " form that the range
	// builder writes.
	if (criteria.isSingleValue()) {
	    result.add(columnName + "=" + criteria.getSingleValue());
	} else {
	    final StringBuffer sb = new StringBuffer();
	    sb.append("(");
	    int nbAdded = 0;
	    // Each range is rendered by the range overload, and its parts are ANDed in their own
	    // parentheses only when there are two of them. Ranges are ORed, so ranges 1..5 and 7 on
	    // "z" give the single entry "((z >= 1 AND z <= 5) OR z = 7)".
	    for (final IntegerCriteria.RangesIterator it = criteria.iterator(); it
		    .hasNext();) {
		if (nbAdded > 0) {
		    sb.append(" OR ");
		}
		final IntegerRangeCriteria r = it.nextRange();
		final List rangeStrings = buildSQL(r, columnName);
		if (rangeStrings.size() > 1) {
		    sb.append("(");
		}
		int nbNestedAdded = 0;
		for (final Iterator nestedIt = rangeStrings.iterator(); nestedIt.hasNext();) {
		    final String s = (String)nestedIt.next();
		    if (nbNestedAdded > 0) {
			sb.append(" AND ");
		    }
		    sb.append(s);
		    ++nbNestedAdded;
		}
		if (rangeStrings.size() > 1) {
		    sb.append(")");
		}
		++nbAdded;
	    }
	    sb.append(")");
	    result.add(sb.toString());
	}
	return result;
    }

    /**
     * An open-ended range keeps only the bound that is present, so min 10 with no max gives just
     * "z >= 10". Bounds are written through intValue().
     */
    public static List buildSQL(final IntegerRangeCriteria criteria, final String columnName) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	final List result = new ArrayList();
	if (criteria.isSingleValue()) {
	    result.add(new String(columnName + " = "
		    + criteria.getSingleValue()));
	} else {
	    if (criteria.getMin() != null) {
		result.add(columnName + " >= " + criteria.getMin().intValue());
	    }
	    if (criteria.getMax() != null) {
		result
			.add(columnName + " <= " + criteria.getMax().intValue());
	    }
	}
	return result;
    }

    public static List buildSQL(LabCriteria criteria, final String labColumnName,
	    final LabsSet lookupsLabs) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	// Applied before the branches, so that any paired codes added here take part in the country
	// lookup below.
	criteria = specialCases_JPN_GER(criteria);
	final List result = new ArrayList();
	// Only the first non-empty level is used: lab codes win over country codes, which win over
	// area codes. A criterion holding both lab and country codes therefore filters on lab codes
	// alone here.
	if (!criteria.getLabCodeCriteria().isEmpty()) {
	    result.addAll(buildSQL(criteria.getLabCodeCriteria(), labColumnName));
	} else if (!criteria.getCountryCodeCriteria().isEmpty()) {
	    final StringBuffer sbSql = new StringBuffer();
	    sbSql.append(labColumnName + " IN(");
	    // This overload has only a lab column to test, so countries are translated into the lab
	    // codes they contain. Each code is quoted and comma-separated, as in "lab IN('A','B')".
	    final Set labs = lookupsLabs.getLabsOfCountries(criteria.getCountryCodeCriteria());
	    final Iterator it = labs.iterator();
	    int iLab = 0;
	    while (it.hasNext()) {
		final LabId lab = (LabId)it.next();
		if (iLab > 0) {
		    sbSql.append(",");
		}
		sbSql.append("'" + lab.getLabCode() + "'");
		++iLab;
	    }
	    sbSql.append(")");
	    result.add(sbSql.toString());
	} else if (!criteria.getAreaCodeCriteria().isEmpty()) {
	    final StringBuffer sbSql = new StringBuffer();
	    sbSql.append(labColumnName + " IN(");
	    // Same expansion as the country branch, but from area codes to the labs of those areas.
	    final Set labs = lookupsLabs.getLabsOfAreas(criteria.getAreaCodeCriteria());
	    final Iterator it = labs.iterator();
	    int iLab = 0;
	    while (it.hasNext()) {
		final LabId lab = (LabId)it.next();
		if (iLab > 0) {
		    sbSql.append(",");
		}
		sbSql.append("'" + lab.getLabCode() + "'");
		++iLab;
	    }
	    sbSql.append(")");
	    result.add(sbSql.toString());
	}
	return result;
    }

    /**
     * Unlike the overload above, country and area codes are tested against a separate country
     * column. No lab lookup is needed, and country codes go straight through the string builder.
     */
    public static List buildSQL(LabCriteria criteria, final String labColumnName,
	    final String countryColumnName, final CountriesSet lookupsCountries) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	criteria = specialCases_JPN_GER(criteria);
	final List result = new ArrayList();
	if (!criteria.getLabCodeCriteria().isEmpty()) {
	    result.addAll(buildSQL(criteria.getLabCodeCriteria(), labColumnName));
	    if (criteria.getCountryCodeCriteria().isEmpty()) {
		result.addAll(buildSQL(criteria.getCountryCodeCriteria(), countryColumnName));
	    }
	} else if (!criteria.getCountryCodeCriteria().isEmpty()) {
	    result.addAll(buildSQL(criteria.getCountryCodeCriteria(), countryColumnName));
	} else if (!criteria.getAreaCodeCriteria().isEmpty()) {
	    final StringBuffer sbSql = new StringBuffer();
	    sbSql.append(countryColumnName + " IN(");
	    // Area codes are expanded into their country codes, each quoted, giving "country
	    // IN('X','Y')".
	    final Set countries = lookupsCountries.getCountriesOfAreas(criteria
		    .getAreaCodeCriteria());
	    final Iterator it = countries.iterator();
	    int iCountry = 0;
	    while (it.hasNext()) {
		final CountryId country = (CountryId)it.next();
		if (iCountry > 0) {
		    sbSql.append(",");
		}
		sbSql.append("'" + country.getCode() + "'");
		++iCountry;
	    }
	    sbSql.append(")");
	    result.add(sbSql.toString());
	}
	return result;
    }

    /**
     * One value gives "col='v'"; several give "col IN('a','b')" in the iteration order of the
     * value set.
     */
    public static List buildSQL(final StringCriteria criteria, final String columnName) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	final List result = new ArrayList();
	if (criteria.isSingleValue()) {
	    result.add(columnName + "='" + escapeQuotes(criteria.getSingleValue()) + "'");
	} else {
	    final StringBuffer sbSql = new StringBuffer();
	    sbSql.append(columnName + " IN(");
	    final Set strings = criteria.getValues();
	    final Iterator it = strings.iterator();
	    int i = 0;
	    while (it.hasNext()) {
		final String value = (String)it.next();
		if (i > 0) {
		    sbSql.append(",");
		}
		sbSql.append("'" + escapeQuotes(value) + "'");
		++i;
	    }
	    sbSql.append(")");
	    result.add(sbSql.toString());
	}
	return result;
    }

    /**
     * Each value becomes a "%value%" LIKE test, and several values are ORed in one parenthesised
     * entry, e.g. "(name LIKE '%a%' OR name LIKE '%b%')".
     */
    public static List buildSQLContains(final StringCriteria criteria, final String columnName) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	final List result = new ArrayList();
	if (criteria.isSingleValue()) {
	    result.add(columnName + " LIKE '%" + escapeQuotes(criteria.getSingleValue()) + "%'");
	} else {
	    final StringBuffer sbSql = new StringBuffer();
	    sbSql.append("(");
	    final Set strings = criteria.getValues();
	    final Iterator it = strings.iterator();
	    int i = 0;
	    while (it.hasNext()) {
		final String value = (String)it.next();
		if (i > 0) {
		    sbSql.append(" OR ");
		}
		sbSql.append(columnName + " LIKE '%" + escapeQuotes(value) + "%'");
		++i;
	    }
	    sbSql.append(")");
	    result.add(sbSql.toString());
	}
	return result;
    }

    /**
     * Same shape as buildSQLContains, but only the trailing wildcard is added, so values match as
     * prefixes: "a" gives "col LIKE 'a%'".
     */
    public static List buildSQLStartWith(final StringCriteria criteria, final String columnName) {
	if (criteria.isEmpty()) {
	    return Collections.EMPTY_LIST;
	}
	final List result = new ArrayList();
	if (criteria.isSingleValue()) {
	    result.add(columnName + " LIKE '" + escapeQuotes(criteria.getSingleValue()) + "%'");
	} else {
	    final StringBuffer sbSql = new StringBuffer();
	    sbSql.append("(");
	    final Set strings = criteria.getValues();
	    final Iterator it = strings.iterator();
	    int i = 0;
	    while (it.hasNext()) {
		final String value = (String)it.next();
		if (i > 0) {
		    sbSql.append(" OR ");
		}
		sbSql.append(columnName + " LIKE '" + escapeQuotes(value) + "%'");
		++i;
	    }
	    sbSql.append(")");
	    result.add(sbSql.toString());
	}
	return result;
    }

    // Doubles single quotes so a value cannot leave its SQL string literal
    private static String escapeQuotes(final Object value) {
	// For example "O'Neil" becomes "O''Neil". String.valueOf turns null into the text "null", so a
	// null value is written as that word.
	return String.valueOf(value).replace("'", "''");
    }

    /**
     * When exactly one code of a pair (JPN/JAP or GER/DDR) matches the country criterion, the
     * other code is added as a pattern, so either spelling selects both. If both or neither match,
     * nothing is added. The additions go through the object returned by getCountryCodeCriteria(),
     * and the same criteria object is returned.
     */
    private static LabCriteria specialCases_JPN_GER(final LabCriteria criteria) {
	final StringCriteria countryCrit = criteria.getCountryCodeCriteria();
	if (countryCrit != null) {
	    final boolean bJPN = countryCrit.stringMatch("JPN", false);
	    final boolean bJAP = countryCrit.stringMatch("JAP", false);
	    final boolean bGER = countryCrit.stringMatch("GER", false);
	    final boolean bDDR = countryCrit.stringMatch("DDR", false);
	    if (bJPN && !bJAP) {
		criteria.getCountryCodeCriteria().addPattern("JAP", false, false);
	    }
	    if (!bJPN && bJAP) {
		criteria.getCountryCodeCriteria().addPattern("JPN", false, false);
	    }
	    if (bGER && !bDDR) {
		criteria.getCountryCodeCriteria().addPattern("DDR", false, false);
	    }
	    if (bDDR && !bGER) {
		criteria.getCountryCodeCriteria().addPattern("GER", false, false);
	    }
	}
	return criteria;
    }
}
