package janus.format.gendf;

import janus.format.FormatException;
import janus.format.endf.problems.ENDF_Exception;

import java.io.IOException;

/**
 * Wraps I/O and ENDF failures so GENDF parsing reports a single exception type.
 */
public class GENDF_Exception
    extends FormatException
{
    public GENDF_Exception(IOException ioException)
    {
        super(ioException.toString());
    }

    public GENDF_Exception(String message)
    {
        super(message);
    }

    /**
     * Encapsulate an ENDF_Exception for GENDF usage.
     * @param e the previous ENDF_Exception.
     */
    public GENDF_Exception(ENDF_Exception e)
    {
        // Copies the message and cause only, so the ENDF_Exception itself and its stack trace are
        // not kept.
        super(e.getMessage(), e.getCause());
    }
}
