/*
 * Holds what Evaluator reads from every operator: the symbol it matches and skips by getLength,
 * the precedence it climbs by, and whether it may stand before a single operand. Each evaluate
 * form fails by default, so a subclass overrides only the forms it supports.
 */
package com.renmetra.eval.operator;

import com.renmetra.eval.EvaluationException;

/**
 * Base of the operators: holds the symbol, the precedence and whether the operator can also take a
 * single operand. An operator overrides the evaluate forms it supports.
 */
public abstract class AbstractOperator implements Operator
{
    private String symbol;

    private int precedence;

    private boolean unary;

    public AbstractOperator( String symbol, int precedence )
    {
        // isUnary stays false, so Evaluator rejects this symbol in operand position.
        this( symbol, precedence, false );
    }

    public AbstractOperator( String symbol, int precedence, boolean unary )
    {
        this.symbol = symbol;
        this.precedence = precedence;
        this.unary = unary;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public int getPrecedence()
    {
        return precedence;
    }

    public int getLength()
    {
        return symbol.length();
    }

    public boolean isUnary()
    {
        return unary;
    }

    public double evaluate( double leftOperand, double rightOperand )
    {
        // This exception is unchecked, so Evaluator does not turn it into an EvaluationException.
        throw new UnsupportedOperationException( "Operator " + symbol + " takes no two operands." );
    }

    public double evaluate( double operand )
    {
        throw new UnsupportedOperationException( "Operator " + symbol + " takes no single operand." );
    }

    public String evaluate( String leftOperand, String rightOperand ) throws EvaluationException
    {
        throw new EvaluationException( "Invalid operation for a string." );
    }
}
