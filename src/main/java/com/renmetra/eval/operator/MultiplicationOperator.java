package com.renmetra.eval.operator;

/**
 * Operator implementation for a Multiplication Operator.
 *
 */
public class MultiplicationOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the <code>MultiplicationOperator</code> class.
     */
    public MultiplicationOperator()
    {
        // Precedence 6 matches / and % and is above - at 5, so 2 - 3 * 4 multiplies first.
        super( "*", 6 );
    }

    
    public double evaluate( double leftOperand, double rightOperand )
    {
        Double rtnValue = new Double( leftOperand * rightOperand );
        return rtnValue.doubleValue();
    }
}
