package com.renmetra.eval.function;

/**
 * Thrown by a function that cannot produce a result for its arguments.
 */
public class FunctionException extends Exception
{
    public FunctionException( String message )
    {
        super( message );
    }

    /**
     * Evaluator re-throws it as an EvaluationException with the same message.
     */
    public FunctionException( String message, Exception exception )
    {
        super( message, exception );
    }
}
