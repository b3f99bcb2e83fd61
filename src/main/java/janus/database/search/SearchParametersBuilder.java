package janus.database.search;

/**
 * Object which can build search parameters.
 * 
 * 
 */
public interface SearchParametersBuilder
{

    /**
     * Build failures are reported as SearchParametersException, carrying a message or a wrapped
     * cause.
     */
    SearchParameters buildParameters() throws SearchParametersException;

}
