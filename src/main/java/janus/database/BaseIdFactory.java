/*
 * Builds a BaseId of the right subclass either from a prefix plus Properties or from a single
 * string of the form PREFIX:key=value|key=value. The string form parses the pairs into Properties,
 * then picks the subclass from the start of the whole string. Both forms delegate to that
 * subclass's buildFromProperties. An unknown prefix logs a warning and returns null, so callers
 * must check the result.
 */
package janus.database;

import janus.database.cinda.CindaBaseId;
import janus.database.dummy.DummyBaseId;
import janus.database.local.LocalBaseId;
import janus.database.local.endf.ENDFBaseId;
import janus.database.local.gendf.GENDFBaseId;
import janus.database.local.x4c.X4CBaseId;
import janus.database.nea.eva.EvaBaseId;
import janus.database.serialized.SerializedBaseId;

import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class BaseIdFactory {
	private static final Logger logger = Logger
			.getLogger(BaseIdFactory.class);

	public static BaseId buildFromProperties(String prefix,
			Properties p) {
		if (prefix.equalsIgnoreCase("LOCAL")) {
			return LocalBaseId.buildFromProperties(p);
		}
		if (prefix.equalsIgnoreCase("ENDF")) {
			return ENDFBaseId.buildFromProperties(p);
		}
		if (prefix.equalsIgnoreCase("X4C")) {
			return X4CBaseId.buildFromProperties(p);
		}
		// Unlike the other tests, this one is case-sensitive and a prefix match, so GENDF followed
		// by any suffix, such as GENDF2, maps here.
		if (prefix.startsWith("GENDF")) {
			return GENDFBaseId.buildFromProperties(p);
		}
		if (prefix.equalsIgnoreCase("CINDA")) {
			return CindaBaseId.buildFromProperties(p);
		}
		if (prefix.equalsIgnoreCase("EVA")) {
			return EvaBaseId.buildFromProperties(p);
		}
		if (prefix.equalsIgnoreCase("SERIALIZED")) {
			return SerializedBaseId.buildFromProperties(p);
		}
		if (prefix.equalsIgnoreCase("DUMMY")) {
			return DummyBaseId.buildFromProperties(p);
		}

		logger.warn("Unkown prefix : " + prefix);
		return null;
	}

	public static BaseId buildFromString(String s) {
		// Everything after the first colon is the pair list, and a string with no colon yields
		// null.
		int iBegin = s.indexOf(":");
		if (iBegin < 0) {
			logger.warn("Can't find prefix : " + s);
			return null;
		}
		Properties p = new Properties();
		// For example, ENDF:dir=x|mode=y gives dir=x and mode=y. Empty segments from doubled pipes
		// are skipped by the tokenizer.
		StringTokenizer st = new StringTokenizer(s.substring(iBegin + 1), "|");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();

			int iEqual = token.indexOf("=");
			if (iEqual < 0) {
				logger.warn("Badly formatted key/value pair : "
						+ token);
				continue;
			}
			// Splits at the first equals sign, so a value may itself contain '='. A token without
			// one is dropped after the warning.
			String key = token.substring(0, iEqual);
			String value = token.substring(iEqual + 1);
			p.setProperty(key, value);
		}
			
		
		// This is a case-sensitive prefix test on the full string, unlike the equalsIgnoreCase
		// checks in buildFromProperties. The text before the colon is not checked for an exact
		// match.
		if(s.startsWith("LOCAL")) {
			return LocalBaseId.buildFromProperties(p);
		}
		if(s.startsWith("ENDF")) {
			return ENDFBaseId.buildFromProperties(p);
		}
		if(s.startsWith("X4C"))	{
			return X4CBaseId.buildFromProperties(p);
		}
		if(s.startsWith("GENDF")) {
			return GENDFBaseId.buildFromProperties(p);
		}
		if(s.startsWith("CINDA")) {
			return CindaBaseId.buildFromProperties(p);
		}
		if(s.startsWith("EVA")) {
			return EvaBaseId.buildFromProperties(p);
		}
		if(s.startsWith("SERIALIZED")) {
			return SerializedBaseId.buildFromProperties(p);
		}
		if(s.startsWith("DUMMY")) {
			return DummyBaseId.buildFromProperties(p);
		}
		
		logger.warn("Unkown prefix : " + s);
		return null;
	}

}
