/*
 * Declares one callback per supported database product, for use through DatabasePolicy.accept, so
 * that callers can branch on the concrete policy.
 */
package janus.database.jdbc;

public interface DatabasePolicyVisitor 
{
	public void visitAccess(); 
	public void visitMckoi();
	public void visitOracle(); 
	public void visitOracleLite(); 
	public void visitOracleLite9i(); 
	public void visitPostgreSQL();

	public void visitCloudscape51();

}
