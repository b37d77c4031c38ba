package com.renmetra.eval;

/**
 * Thrown when an expression cannot be evaluated. When an operand is not a number, the cause is the
 * NumberFormatException raised while reading it.
 */
public class EvaluationException extends Exception
{
    public EvaluationException( String message )
    {
        super( message );
    }

    /**
     * Evaluator passes the NumberFormatException or FunctionException here as the cause.
     */
    public EvaluationException( String message, Exception exception )
    {
        super( message, exception );
    }
}
