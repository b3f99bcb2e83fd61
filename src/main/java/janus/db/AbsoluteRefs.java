package janus.db;

import janus.connection.JanisConnectionId;
import janus.data.DataId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds a complete path of Ids in the naming hierarchy (connection, data type,
 * data set, category, material, data block and data ids), from the root down to
 * the last defined level: it identifies one node of a connection.
 */
public class AbsoluteRefs extends AbstractRefs implements Serializable {

	/**
	 * Serial UID for Serialization
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Default constructor: an empty refs (the root).
	 */
	public AbsoluteRefs() {
		super();
	}

	/**
	 * Copy constructor.
	 * 
	 * @param refs refs to copy
	 */
	public AbsoluteRefs(AbsoluteRefs refs) {
		super(refs);
	}

	/**
	 * Refs of a connection.
	 * 
	 * @param connectionId the connection id
	 */
	public AbsoluteRefs(JanisConnectionId connectionId) {
		super();
		this.connectionId = connectionId;
	}

	/**
	 * Refs of a child: a copy of the parent's refs completed with the child's id.
	 * 
	 * @param parentRefs refs of the parent node
	 * @param childId id of the child node
	 */
	public AbsoluteRefs(AbsoluteRefs parentRefs, JanisId childId) {
		super(parentRefs);
		// The child's id writes itself into its own level of the copy, so parentRefs is left
		// unchanged.
		childId.completeRefs(this);
	}

	/**
	 * Returns the refs of the parent node: this refs without its last level
	 * (the empty refs for the empty refs).
	 * 
	 * @return the parent's refs
	 */
	public AbsoluteRefs getParentAbsoluteRefs() {
		AbsoluteRefs result = new AbsoluteRefs(this);
		// Levels 0 to 5 are connection down to datablock, and levels from 6 on are data ids. For
		// example, length 8 gives level 7 and keeps one data id.
		int level = length() - 1;
		if (level >= 6) {
			result.dataIds = new ArrayList(dataIds.subList(0, level - 6));
		}
		else {
			result.dataIds = new ArrayList();
			if (level >= 0) {
				// Below the data ids, only the last defined id is cleared. For the empty refs
				// (level -1) the copy stays empty.
				result.setId(level, null);
			}
		}
		return result;
	}

	/**
	 * Returns true if this refs is a direct child of the given refs.
	 * 
	 * @param parentRefs refs of the parent
	 * @return true if the parent of this refs is <code>parentRefs</code>
	 */
	public boolean isChildOf(AbsoluteRefs parentRefs) {
		// The empty refs is excluded, because its parent would be itself.
		return length() > 0 && getParentAbsoluteRefs().equals(parentRefs);
	}

	/**
	 * Returns true if this refs is below the given refs (child, grandchild...).
	 * 
	 * @param ancestorRefs refs of the ancestor
	 * @return true if <code>ancestorRefs</code> is a beginning of this refs, shorter than it
	 */
	public boolean isDescendantOf(AbsoluteRefs ancestorRefs) {
		int ancestorLength = ancestorRefs.length();
		// A refs of equal length is not a descendant, so no refs is its own descendant.
		if (ancestorLength >= length()) {
			return false;
		}
		for (int level = 0; level < ancestorLength; level++) {
			JanisId id = getId(level);
			JanisId ancestorId = ancestorRefs.getId(level);
			// A null id only matches a null id at the same level.
			if (id == null ? ancestorId != null : !id.equals(ancestorId)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns a copy of this refs where every level defined in the given
	 * relative refs is replaced by the relative refs' id.
	 * 
	 * @param relativesRefs ids to put in place of this refs' ones (null: none)
	 * @return the overwritten refs
	 */
	public AbsoluteRefs overwriteWith(RelativesRefs relativesRefs) {
		AbsoluteRefs result = new AbsoluteRefs(this);
		if (relativesRefs != null) {
			for (int level = 0; level < 6; level++) {
				JanisId id = relativesRefs.getId(level);
				if (id != null) {
					result.setId(level, id);
				}
			}
			DataId[] relDataIds = relativesRefs.getDataIds();
			for (int i = 0; i < relDataIds.length; i++) {
				if (relDataIds[i] != null) {
					// Data ids are replaced by index, and null entries keep this refs' data id at
					// that position.
					result.setDataId(i, relDataIds[i]);
				}
			}
		}
		return result;
	}

	/**
	 * Returns the relative refs which gives this refs from the given common
	 * refs: the levels of this refs equal to the common ones are left undefined.
	 * 
	 * @param commonRefs common refs (anchor)
	 * @return relative refs of this refs from <code>commonRefs</code>
	 */
	public RelativesRefs substractRelativesRefs(RelativesRefs commonRefs) {
		RelativesRefs result = new RelativesRefs(this);
		for (int level = 0; level < 6; level++) {
			JanisId commonId = commonRefs.getId(level);
			// A null common id never clears a level.
			if (commonId != null && commonId.equals(getId(level))) {
				result.setId(level, null);
			}
		}
		DataId[] commonDataIds = commonRefs.getDataIds();
		// The comparison stops at the shorter of the two data id lists.
		for (int i = 0; i < commonDataIds.length && i < dataIds.size(); i++) {
			if (commonDataIds[i] != null && commonDataIds[i].equals(dataIds.get(i))) {
				result.setDataId(i, null);
			}
		}
		return result;
	}

	/**
	 * Returns a string which identifies this refs (equal refs give equal strings).
	 * 
	 * @return the identifying string
	 */
	public String getHashString() {
		// Equal refs give equal strings only as long as toString shows every level.
		return toString();
	}

	/**
	 * Returns the ids found at a level in a set of refs, without null, sorted.
	 * 
	 * @param refsSet set of AbstractRefs
	 * @param level level of the ids (see {@link Refs#getId(int)})
	 * @return the ids present at this level
	 */
	static JanisIdSet getPresentIds(Set refsSet, int level) {
		JanisIdSet result = new JanisIdTreeSet();
		for (Iterator it = refsSet.iterator(); it.hasNext();) {
			AbstractRefs refs = (AbstractRefs)it.next();
			// Refs shorter than the level, or undefined at it, add nothing.
			if (level < refs.length() && refs.getId(level) != null) {
				result.add(refs.getId(level));
			}
		}
		return result;
	}

	/**
	 * Clones this refs (the ids are shared, the data ids list is copied).
	 * 
	 * @return the clone
	 */
	public Object clone() {
		return new AbsoluteRefs(this);
	}
}
