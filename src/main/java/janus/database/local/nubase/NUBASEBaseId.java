package janus.database.local.nubase;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.BaseIdVisitor;
import janus.database.jdbc.DBConnectionProperties;
import janus.database.jdbc.DatabasePolicy;
import janus.database.jdbc.DatabasePolicyFactory;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Identifiant de base de donnees locale NUBASE.
 * 
 */
public class NUBASEBaseId extends AbstractLocalBaseId {

	/** Numero de serialisation */
	public static final long serialVersionUID = 5350643909130537284L;

	/** Prefixe sur texte */
	public static final String NUBASE_PREFIX = "NUBASE";

	/**
	 * Constructeur d'un identifiant de base NUBASE.
	 * 
	 * @param dbConnectionProperties
	 *            les proprietes de connexion a la base de donnees
	 * @param rootPathString
	 *            la racine des donnees
	 */
	public NUBASEBaseId(
		DBConnectionProperties dbConnectionProperties,
		String rootPathString) {
		super(dbConnectionProperties, rootPathString);
	}

	/**
	 * @see janus.database.BaseId#accept(janus.database.BaseIdVisitor)
	 */
	public void accept(BaseIdVisitor visitor) {
		throw new RuntimeException("TODO");
	}

	/**
	 * Construction depuis les proprietes.
	 * 
	 * @param p
	 *            les proprietes
	 * @return l'identifiant ou null si probleme
	 */
	public static NUBASEBaseId buildFromProperties(Properties p) {
		// Connexion a la base de donnees
		DBConnectionProperties db =
			DBConnectionProperties.buildFromProperties(p);
		// Missing connection properties or a missing "root" property give null rather than an
		// exception. Callers must check the result.
		if (db == null) {
			return null;
		}
		// Racine
		String rootStr = p.getProperty("root");
		if (rootStr == null) {
			return null;
		}
		// Le label principal
		String label = p.getProperty("label");
		// Without a "label" property, the label defaults to the text prefix "NUBASE".
		if (label == null) {
			label = NUBASE_PREFIX;
		}
		NUBASEBaseId result = new NUBASEBaseId(db, rootStr);
		result.setLabel(label);
		return result;
	}

	/**
	 * @see janus.database.local.AbstractLocalBaseId#compareToImpl(janus.database.BaseId)
	 */
	public int compareToImpl(BaseId id) {
		// On ne peut pas trier sur une autre classe
		NUBASEBaseId other = (NUBASEBaseId) id;
		// Finalement appel
		return dbConnectionProperties.compareTo(other.dbConnectionProperties);

	}

	/**
	 * Comparaison d'identifiants.
	 * 
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof NUBASEBaseId)) {
			return false;
		}
		// Equality is delegated to the parent only once the class matches. An id of another class
		// is never equal, even with identical fields.
		if (!super.equals(o)) {
			return false;
		}
		return true;
	}

	/**
	 * @see janus.database.BaseId#getExternalFormPrefix()
	 */
	public String getExternalFormPrefix() {
		return NUBASE_PREFIX;
	}

	/**
	 * @see janus.database.BaseId#openBase()
	 */
	public Base openBase() throws BaseException {
		// Each call opens a new LocalConnection. The returned base owns it and closes it in
		// shutdown.
		return new NUBASEBase(this, new LocalConnection(
			getDBConnectionProperties(),
			getRootPath()));
	}

	/**
	 * Ouvre la base de donnees en mode lecture/ecriture.
	 * 
	 * @return la base de donnees en mode lecture/ecriture
	 * @exception BaseException
	 */
	public BaseFormatFilterOutput openBaseFormatFilterOutput()
		throws BaseException {

		// Read-write mode needs JDBC properties, because the driver URL selects the database
		// policy.
		if (!(dbConnectionProperties instanceof JDBCConnectionProperties)) {
			throw new BaseException("Can't open base in RW mode");
		}

		JDBCConnectionProperties jdbcConnectionProperties =
			(JDBCConnectionProperties) dbConnectionProperties;
		String jdbcUrl = jdbcConnectionProperties.getDriverURL();

		try {

			DatabasePolicy policy =
				DatabasePolicyFactory.getPolicyFromJdbcUrl(jdbcUrl);

			// Set only when this call creates the database. An existing database never gets a new
			// user.
			boolean needCreateUser = false;

			// Cree la base si elle n'existe pas
			if (!(policy.databaseExists(jdbcUrl))) {
				policy.createDatabase(jdbcUrl, RW_USER, RW_PASSWORD);
				needCreateUser = true;
			}

			// Cree un writer
			LocalConnection localConnection =
				new LocalConnection(jdbcConnectionProperties, getRootPath());

			if (needCreateUser) {
				policy.createUser(localConnection, RO_USER, RO_PASSWORD);
			}

			return new NUBASEFilterOutput(
				localConnection,
				policy.getLogDirectory(jdbcUrl));
		} catch (IOException e) {
			// Both I/O and SQL errors surface as NUBASEBaseException.
			throw new NUBASEBaseException(e);
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		}

	}

}
