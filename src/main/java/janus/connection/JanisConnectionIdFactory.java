/*
 * Parses the text written by JanisConnectionId.toExternalForm. The part after the first colon
 * becomes key/value properties, and the leading prefix picks which id class builds itself from
 * them. Input without a colon, or with an unknown prefix, is logged as a warning and yields null
 * rather than an exception.
 */
package janus.connection;

import janus.connection.http.client.HttpConnectionId;
import janus.database.cinda.CindaBaseId;
import janus.database.dummy.DummyBaseId;
import janus.database.local.LocalBaseId;
import janus.database.local.endf.ENDFBaseId;
import janus.database.local.gendf.GENDFBaseId;
import janus.database.local.x4c.X4CBaseId;
import janus.database.nea.eva.EvaBaseId;
import janus.database.serialized.SerializedBaseId;
import janus.database.union.UnionBaseId;

import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Factory that creates a new JanisConnectionId from its external form.
 * 
 */
public class JanisConnectionIdFactory {
	private static final Logger logger = Logger
			.getLogger(JanisConnectionIdFactory.class);

	public static JanisConnectionId buildFromString(String s) {
		// Search prefix
		int iBegin = s.indexOf(":");
		if (iBegin < 0) {
			logger.warn("Can't find prefix : " + s);
			return null;
		}

		// Build properties
		final Properties p = new Properties();
		// StringTokenizer skips empty tokens, so doubled or trailing "|" separators add nothing.
		final StringTokenizer st = new StringTokenizer(s.substring(iBegin + 1),
				"|");
		while (st.hasMoreTokens()) {
			final String token = st.nextToken();
			int iEqual = token.indexOf("=");
			if (iEqual < 0) {
				logger.warn("Badly formatted key/value pair : " + token);
				continue;
			}
			// Splitting at the first "=" lets values contain "=": the token dir=a=b gives key dir
			// and value a=b. A key seen twice keeps its last value.
			final String key = token.substring(0, iEqual);
			final String value = token.substring(iEqual + 1);

			p.setProperty(key, value);
		}

		// Choose the correct class of Id
		if (s.startsWith("HTTP")) {
			return HttpConnectionId.buildFromProperties(p);
		} else if (s.startsWith("LOCAL")) {
			return LocalBaseId.buildFromProperties(p);
		} else if (s.startsWith("ENDF")) {
			return ENDFBaseId.buildFromProperties(p);
		} else if (s.startsWith("X4C")) {
			return X4CBaseId.buildFromProperties(p);
		} else if (s.startsWith("GENDF")) {
			return GENDFBaseId.buildFromProperties(p);
		} else if (s.startsWith("CINDA")) {
			return CindaBaseId.buildFromProperties(p);
		} else if (s.startsWith("EVA")) {
			return EvaBaseId.buildFromProperties(p);
		} else if (s.startsWith("SERIALIZED")) {
			return SerializedBaseId.buildFromProperties(p);
		} else if (s.startsWith("DUMMY")) {
			return DummyBaseId.buildFromProperties(p);
		} else if (s.startsWith("UNION")) {
			return UnionBaseId.buildFromProperties(p);
		} else {
			logger.warn("Unkown prefix : " + s);
			return null;
		}
	}
}
