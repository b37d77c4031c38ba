package com.renmetra.eval.operator;

/**
 * Operator implementation for a Division Operator.
 *
 */
public class DivisionOperator extends AbstractOperator
{
    /** 
     * Creates a new instance of the <code>DivisionOperator</code> class.
     */
    public DivisionOperator()
    {
        super( "/", 6 );
    }

    /** 
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        // Double division never throws. 1 / 0 gives Infinity and 0 / 0 gives NaN, and both are
        // returned unchanged.
        Double rtnValue = new Double( leftOperand / rightOperand );
        return rtnValue.doubleValue();
    }
}
