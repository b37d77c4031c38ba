/*
 * Precedence 3 is below "<=" at 4, so "1 <= 2 == 1" reads as (1 <= 2) == 1. Numbers compare
 * exactly: "0.1 + 0.2 == 0.3" gives 0.0.
 */
package com.renmetra.eval.operator;

/**
 * Operator implementation for an Equal Operator.
 *
 */
public class EqualOperator extends AbstractOperator
{
    public EqualOperator()
    {
        super( "==", 3 );
    }

    public double evaluate( double leftOperand, double rightOperand )
    {
        return leftOperand == rightOperand ? 1 : 0;
    }

    public String evaluate( String leftOperand, String rightOperand )
    {
        return leftOperand.equals( rightOperand ) ? "1.0" : "0.0";
    }
}
