package com.renmetra.eval.operator;

/**
 * Operator implementation for a Greater Than Operator.
 *
 */
public class GreaterThanOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the <code>GreaterThanOperator</code> class.
     */
    public GreaterThanOperator()
    {
        super( ">", 4 );
    }

    /** 
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        return leftOperand > rightOperand ? 1 : 0;
    }
    
    /**
     * Strings compare by UTF-16 code unit, so "10" > "9" yields "0.0" because '1' sorts before
     * '9'.
     */
    public String evaluate(String leftOperand, String rightOperand )
    {
        return leftOperand.compareTo(rightOperand) > 0 ? "1.0" : "0.0";
    }
    
}
