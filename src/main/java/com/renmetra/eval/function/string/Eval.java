/*
 * Exposes the evaluator as a function named eval. The argument text is evaluated again by the same
 * Evaluator, and the result string is returned tagged as numeric or not.
 */
package com.renmetra.eval.function.string;

import com.renmetra.eval.EvaluationException;
import com.renmetra.eval.Evaluator;
import com.renmetra.eval.function.Function;
import com.renmetra.eval.function.FunctionException;
import com.renmetra.eval.function.FunctionResult;

public class Eval implements Function
{
    public Eval()
    {
    }

    
    @Override
    public String getName()
    {
        return "eval";
    }

    
    @Override
    public FunctionResult execute( Evaluator evaluator, String args ) throws FunctionException
    {
        String result;
        // 0 for a numeric result, 1 for any other result
        int resultType = 0;
        try
        {
            result = evaluator.evaluate( args,false, true );

        }
        catch ( EvaluationException ee )
        {
            // Evaluation errors are rethrown as FunctionException with the same message and cause,
            // so callers only need to handle the function-level exception.
            throw new FunctionException( ee.getMessage(), ee );
        }
        try 
        {
            // The parsed value is discarded; it only decides the type. For example, "3.0" parses
            // and keeps 0, while "abc" throws and sets 1.
            Double.parseDouble(result);
        }
        catch ( NumberFormatException e ) 
        {
            resultType = 1;
        }
        return new FunctionResult( result,resultType);
    }
}
