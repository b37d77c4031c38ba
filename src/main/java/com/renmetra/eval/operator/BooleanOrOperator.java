package com.renmetra.eval.operator;

/**
 * Operator implementation for a Boolean Or Operator.
 *
 */
public class BooleanOrOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the <code>BooleanOrOperator</code> class.
     */
    public BooleanOrOperator()
    {
        // Precedence 1 is below && at 2, so a || b && c applies && first.
        super( "||", 1 );
    }

    /**
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        return leftOperand == 1 || rightOperand == 1 ? 1 : 0;
    }
}
