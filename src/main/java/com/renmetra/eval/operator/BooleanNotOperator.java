package com.renmetra.eval.operator;

/**
 * Operator implementation for a Boolean Not Operator.
 *
 */
public class BooleanNotOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the <code>BooleanNotOperator</code> class.
     */
    public BooleanNotOperator()
    {
        super( "!", 0, true );
    }

    /**
     * @see com.renmetra.eval.operator.Operator#evaluate(double)
     */
    public double evaluate( double operand )
    {
        // Only exactly 1 maps to 0. Any other value, such as 2 or 0.5, yields 1.
        return operand == 1 ? 0 : 1;
    }
}
