package com.renmetra.eval.function;

/**
 * The text a function returns, with its type: 0 for a numeric result, 1 for a string.
 */
public class FunctionResult
{
    private String result;

    /**
     * Evaluator treats any value other than 0 as a string.
     */
    private int type;

    public FunctionResult( String result, int type )
    {
        this.result = result;
        this.type = type;
    }

    public String getResult()
    {
        return result;
    }

    public int getType()
    {
        return type;
    }
}
