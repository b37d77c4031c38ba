package com.renmetra.eval.operator;

/**
 * Operator implementation for a Modulus Operator.
 *
 */
public class ModulusOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the <code>ModulusOperator</code> class.
     */
    public ModulusOperator()
    {
        super( "%", 6 );
    }

    /**
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        // Java % on doubles keeps the dividend's sign: -7 % 3 gives -1.0, and x % 0 gives NaN.
        Double rtnValue = new Double( leftOperand % rightOperand );
        return rtnValue.doubleValue();
    }
}
