/*
 * Search criteria over Code values, exposing a code string, the accepted values and a match test.
 */
package janus.database.search;

import janus.data.Code;

import java.util.Set;

public interface CodeCriteria extends SearchCriteria {
	long serialVersionUID = 5350643909130537284L;

	public String code();
	public Set getValues();
	public boolean isSingleValue();
	public boolean match(Code code);
}
