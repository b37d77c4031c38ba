/*
 * Precedence 5 binds tighter than "==" (3) and "<=" (4), so "1 + 2 <= 3" adds first. As a prefix,
 * "+" returns its operand unchanged.
 */
package com.renmetra.eval.operator;

/**
 * Operator implementation for an Addition Operator. Two strings are joined.
 *
 */
public class AdditionOperator extends AbstractOperator
{
    public AdditionOperator()
    {
        super( "+", 5, true );
    }

    public double evaluate( double leftOperand, double rightOperand )
    {
        return leftOperand + rightOperand;
    }

    public double evaluate( double operand )
    {
        return operand;
    }

    public String evaluate( String leftOperand, String rightOperand )
    {
        return leftOperand + rightOperand;
    }
}
