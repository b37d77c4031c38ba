/*
 * Strings compare by String.compareTo, character code by character code, so "'10' <= '9'" and "'B'
 * <= 'a'" both give 1.0.
 */
package com.renmetra.eval.operator;

/**
 * Operator implementation for a Less Than or Equal Operator.
 *
 */
public class LessThanOrEqualOperator extends AbstractOperator
{
    public LessThanOrEqualOperator()
    {
        super( "<=", 4 );
    }

    public double evaluate( double leftOperand, double rightOperand )
    {
        return leftOperand <= rightOperand ? 1 : 0;
    }

    public String evaluate( String leftOperand, String rightOperand )
    {
        return leftOperand.compareTo( rightOperand ) <= 0 ? "1.0" : "0.0";
    }
}
