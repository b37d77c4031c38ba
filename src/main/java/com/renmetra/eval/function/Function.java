package com.renmetra.eval.function;

import com.renmetra.eval.Evaluator;

/**
 * A function that an expression calls by name, as in eval(1 + 2). It receives the text between the
 * parentheses.
 */
public interface Function
{
    String getName();

    /**
     * arguments is the raw text between the parentheses; evaluator lets the function evaluate it.
     */
    FunctionResult execute( Evaluator evaluator, String arguments ) throws FunctionException;
}
