package janus.format.tools;

import janus.database.MaterialId;
import janus.events.JanusEvent;

import java.util.Set;

/**
 * Evénement lié à l'import.
 */
public class ImportEvent extends JanusEvent {

	/** Début d'une phase d'import.	Renvoie une chaine de caractères de description de la phase. */
	public static final int BEGIN_PHASE				= 1;
	/** Fin d'une phase d'import.	*/
	public static final int END_PHASE				= 2;
	
	/** Début d'un fichier.	Renvoie une chaine de caractères contenant le nom du fichier. */
	public static final int BEGIN_FILE				= 3;
	/** Fin d'un fichier.	*/
	public static final int END_FILE				= 4;

	/** Un matériau a été créé, renvoie un MaterialId. */
	public static final int NEW_MATERIAL			= 5;
	/** Un matériau en ZA Unknown a été créé. */
	public static final int NEW_MATERIAL_ZA_UNKOWN	= 6;
	/** Fin de création d'un matériau. */
	public static final int END_MATERIAL			= 7;

	/** une nouvelle partie (composante, sous-ensemble) est examinée, renvoie un string. */
	public static final int NEW_PART				= 8;
	/** une nouvelle sous-partie (composante, sous-ensemble) est examinée, renvoie un string. */
	public static final int NEW_SUBPART				= 9;

	/** Le total de progression est envoyé via cet évènement. */
	public static final int PROGRESSION_TOTAL		= 20;
	/** La position de progression est envoyée via cet évènement. */
	public static final int PROGRESSION_POSITION	= 21;

	/** Avertissement lié à l'import, renvoie un string. */
	public static final int IMPORT_WARNING       	= 30;
	/** Erreur lié à l'import, renvoie un string. */
	public static final int IMPORT_ERROR         	= 31;
	/** Message lié à l'import, renvoie un string. */
	public static final int IMPORT_MESSAGE       	= 32;
	
	/** Fin de l'import et informations sur le result (succès, erreurs, ids de bases modifiées). */
	public static final int IMPORT_END       		= 40;


	// -------------------------------------------------------------------
	// -----  Classe statique pour le renvoi du résultat  ----------------
	// -------------------------------------------------------------------
	
	public static class EndResult {
		/**
		 * Result carried by IMPORT_END events; fields are set once in the constructor.
		 */
		private int nbSuccess, nbErrors;
		private boolean failure;
		/**
		 * Kept by reference, not copied.
		 */
		private Set updatedBaseIds;
		
		public EndResult(int nbSuccess, int nbErrors, boolean failure, Set updatedBaseIds) {
			this.nbSuccess = nbSuccess;
			this.nbErrors = nbErrors;
			this.failure = failure;
			this.updatedBaseIds = updatedBaseIds;
		}
		
		public int getNbSuccess() { return nbSuccess; }
		public int getNbErrors() { return nbErrors; }
		public boolean hasFailed() { return failure; }
		public Set getUpdatedBaseIds() { return updatedBaseIds; }
	}

	
	// -------------------------------------------------------------------
	// -----  Méthodes  --------------------------------------------------
	// -------------------------------------------------------------------

	/**
	 * Crée un événement lié à une phase de l'import, sans contenu.
	 * @param source
	 * @param type
	 */
	public ImportEvent(Object source, int type) {
		// Event with no payload; the sender uses it for END_MATERIAL and NEW_MATERIAL_ZA_UNKOWN.
		super(source, type, null);
	}

	/**
	 * Crée un événement spécifique à la fin de l'import.
	 * @param source
	 * @param nbSuccess nombre de réussites.
	 * @param nbErrors nombre d'erreurs.
	 * @param failure indicateur d'échec.
	 * @param updatedBaseIds ensemble des ids des bases modifiées pendant l'import.
	 */
	public ImportEvent(Object source, int type, int nbSuccess, int nbErrors, boolean failure, Set updatedBaseIds) {
		// The type is passed through as given; the sender always uses IMPORT_END here.
		super(source, type, new EndResult(nbSuccess, nbErrors, failure, updatedBaseIds));
	}

	/**
	 * Crée un événement contenant un nombre.
	 * @param source
	 * @param type
	 * @param value
	 */
	public ImportEvent(Object source, int type, long value) {
		// The value is boxed so getLong can unbox it; the sender uses this for PROGRESSION_TOTAL
		// and PROGRESSION_POSITION.
		super(source, type, new Long(value));
	}

	/**
	 * Crée un événement contenant un matériau.
	 * @param source
	 * @param type
	 * @param materialId
	 */
	public ImportEvent(Object source, int type, MaterialId materialId) {
		super(source, type, materialId);
	}

	/**
	 * Crée un événement contenant une chaine de caractères.
	 * @param source
	 * @param type
	 * @param text
	 */
	public ImportEvent(Object source, int type, String text) {
		super(source, type, text);
	}

	/**
	 * Valid only on events built with the result constructor; any other payload makes the cast
	 * throw ClassCastException.
	 */
	public EndResult getEndResult() {
		return (EndResult)message;
	}

	/**
	 * Valid only for events built with a long value; otherwise the cast throws ClassCastException.
	 */
	public long getLong() {
		return ((Long)message).longValue();
	}

	/**
	 * Valid only for events built with a MaterialId, such as NEW_MATERIAL.
	 */
	public MaterialId getMaterialId() {
		return (MaterialId)message;
	}


	/**
	 * Accepts any non-null payload through toString, so numbers and material ids format too.
	 */
	public String getString() {
		return message.toString();
	}
	
}
