package janus.database;

import java.util.Set;

/**
 * <b>Category</b> is a database level holding <code>Material</code>s.
 */
public interface Category extends DatabaseLevel {

	/**
	 * Get the identifier of this <code>Category</code>
	 * @return the identifier
	 */
	public CategoryId getCategoryId();

	/**
	 * Get a <code>Material</code> of this category.
	 *
	 * @param id identifier of the <code>Material</code>
	 * @return the searched <code>Material</code>
	 * @throws BaseException
	 */
	public Material getMaterial( MaterialId id ) throws BaseException;

	/**
	 * Get all the <code>Material</code> identifiers 
	 *
	 * @return the identifiers
	 * @throws BaseException
	 */
	public Set getMaterialsIds() throws BaseException;

	/**
	 * Get the <code>MiniMaterialMatrix</code> of the materials in this category.
	 * 
	 * @return the requested <code>MiniMaterialMatrix</code>
	 * @throws BaseException
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException;

	/**
	 * True if a given material is present in this category
	 *
	 * @param id the identifier of the searched material
	 * @return boolean <code>true</code> if the material is present
	 * @throws BaseException
	 */
	public boolean isMaterialPresent( MaterialId id ) throws BaseException;

	/**
	 * @see java.lang.Object#toString()
	 *
	 * @return String
	 */
	public String toString();

}
