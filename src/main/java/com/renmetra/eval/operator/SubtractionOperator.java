package com.renmetra.eval.operator;

/**
 * Operator implementation for a Subtraction Operator.
 *
 */
public class SubtractionOperator extends AbstractOperator
{
    /** 
     * Creates a new instance of the <code>SubtractionOperator</code> class.
     */
    public SubtractionOperator()
    {
        // Precedence 5 sits between the multiplicative operators at 6 and the comparisons at 4.
        super( "-", 5, true );
    }

    /**
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        Double rtnValue = new Double( leftOperand - rightOperand );
        return rtnValue.doubleValue();
    }

    /** 
     * @see com.renmetra.eval.operator.Operator#evaluate(double)
     */
    public double evaluate( double operand )
    {
        // Negation. The same "-" symbol serves both the binary and single-operand forms.
        return -operand;
    }
}
