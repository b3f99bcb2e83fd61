/*
 * Checked exception reporting a failed update step with a readable message.
 */
package update;

public class UpdateException extends Exception
{
	public UpdateException()
	{
		super();
	}
	public UpdateException(String message)
	{
		super(message);
	}
}
