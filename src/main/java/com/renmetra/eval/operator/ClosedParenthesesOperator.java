package com.renmetra.eval.operator;

/**
 * Operator implementation for a Close Parentheses Operator.
 *
 */
public class ClosedParenthesesOperator extends AbstractOperator
{
    /**
     * Creates a new instance of the
     * <code>ClosedParenthesesOperator</code> class.
     */
    public ClosedParenthesesOperator()
    {
        // Precedence 0 is below every arithmetic and comparison operator shown.
        super( ")", 0 );
    }
}
