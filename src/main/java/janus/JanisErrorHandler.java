/*
 * Static relay that forwards assertion failures and caught throwables to one replaceable
 * ErrorHandler; while no handler is set, both are printed to stderr instead.
 */
package janus;

import janus.error.ErrorHandler;

/**
 * Catch exceptions or assertion fails.
 */
public class JanisErrorHandler
{
    /**
     * Replaced by setErrorHandler; Janis installs one in defaults() and again for -error options.
     */
    static private ErrorHandler errorHandler;

    private JanisErrorHandler()
    {
    }

    static public void assertionFailed(String stackTrace,
                                       String message)
    {
        if(errorHandler!=null)
        {
            errorHandler.assertionFailed(stackTrace,message);
        }
        else
        {
            System.err.println("Assertion failed !");
            System.err.println(message);
            System.err.println(stackTrace);
        }
    }

    static public void catchError(Throwable throwable)
    {
        if(errorHandler!=null)
        {
            errorHandler.catchError(throwable);
        }
        else
        {
            throwable.printStackTrace(System.err);
        }
    }

    static public void setErrorHandler(ErrorHandler newErrorHandler)
    {
        errorHandler=newErrorHandler;
    }
}
