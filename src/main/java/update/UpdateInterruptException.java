/*
 * Checked exception that carries an optional message and nothing else.
 */
package update;

public class UpdateInterruptException extends Exception
{
	public UpdateInterruptException()
	{
		super();
	}
	public UpdateInterruptException(String message)
	{
		super(message);
	}
}
