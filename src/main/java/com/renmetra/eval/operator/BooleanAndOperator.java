package com.renmetra.eval.operator;

/**
 * Operator implementation for a Boolean And Operator.
 *
 */
public class BooleanAndOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the <code>BooleanAndOperator</code> class.
     */
    public BooleanAndOperator()
    {
        super( "&&", 2 );
    }

    
    public double evaluate( double leftOperand, double rightOperand )
    {
        // Only exactly 1 counts as true, so 2 && 1 yields 0.
        return leftOperand == 1 && rightOperand == 1 ? 1 : 0;
    }
}
