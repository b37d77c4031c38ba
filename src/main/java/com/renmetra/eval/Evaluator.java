/*
 * Evaluates in one left-to-right pass, with no tree built. evaluate creates a Parser that holds
 * the text and a cursor. parseExpression reads an operand through parseOperand, then folds in each
 * following operator whose precedence is high enough, recursing for its right side. Symbols are
 * found by operatorAt in the shared operator list, and a word followed by "(" is looked up in the
 * functions map. A function receives this Evaluator, and each evaluate call builds its own Parser,
 * so a nested evaluation never moves the outer cursor.
 */
package com.renmetra.eval;

import com.renmetra.eval.function.Function;
import com.renmetra.eval.function.FunctionException;
import com.renmetra.eval.function.FunctionResult;
import com.renmetra.eval.function.string.Eval;
import com.renmetra.eval.operator.AdditionOperator;
import com.renmetra.eval.operator.BooleanAndOperator;
import com.renmetra.eval.operator.BooleanNotOperator;
import com.renmetra.eval.operator.BooleanOrOperator;
import com.renmetra.eval.operator.ClosedParenthesesOperator;
import com.renmetra.eval.operator.DivisionOperator;
import com.renmetra.eval.operator.EqualOperator;
import com.renmetra.eval.operator.GreaterThanOperator;
import com.renmetra.eval.operator.GreaterThanOrEqualOperator;
import com.renmetra.eval.operator.LessThanOperator;
import com.renmetra.eval.operator.LessThanOrEqualOperator;
import com.renmetra.eval.operator.ModulusOperator;
import com.renmetra.eval.operator.MultiplicationOperator;
import com.renmetra.eval.operator.NotEqualOperator;
import com.renmetra.eval.operator.OpenParenthesesOperator;
import com.renmetra.eval.operator.Operator;
import com.renmetra.eval.operator.SubtractionOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates arithmetic, comparison and boolean expressions such as "(1 + 2) * 3" or
 * "2 > 1 && 'a' != 'b'". Numbers are doubles and come back in Double.toString form ("9.0");
 * comparisons and boolean operators give "1.0" or "0.0". Strings are written in single quotes.
 * Operators bind by their precedence, left to right; "-", "+" and "!" also apply to the single
 * operand that follows them. A function is called by its name, as in eval(1 + 2).
 */
public class Evaluator
{
    /**
     * There is no escape, so a literal ends at the next single quote and can never contain one.
     */
    private static final char QUOTE = '\'';

    /**
     * operatorAt takes the first symbol that matches, so the order of registration decides between
     * symbols that share a prefix.
     */
    private List<Operator> operators = new ArrayList<Operator>();

    /**
     * Keyed by Function.getName(); a second put with the same name replaces the first.
     */
    private Map<String, Function> functions = new HashMap<String, Function>();

    public Evaluator()
    {
        // Longer symbols come first, so "<=" is matched before "<" and "!=" before "!".
        operators.add( new BooleanAndOperator() );
        operators.add( new BooleanOrOperator() );
        operators.add( new EqualOperator() );
        operators.add( new NotEqualOperator() );
        operators.add( new GreaterThanOrEqualOperator() );
        operators.add( new LessThanOrEqualOperator() );
        operators.add( new GreaterThanOperator() );
        operators.add( new LessThanOperator() );
        operators.add( new BooleanNotOperator() );
        operators.add( new AdditionOperator() );
        operators.add( new SubtractionOperator() );
        operators.add( new MultiplicationOperator() );
        operators.add( new DivisionOperator() );
        operators.add( new ModulusOperator() );
        operators.add( new OpenParenthesesOperator() );
        operators.add( new ClosedParenthesesOperator() );
        Function eval = new Eval();
        functions.put( eval.getName(), eval );
    }

    /**
     * Evaluates the expression; a string result keeps its quotes.
     */
    public String evaluate( String expression ) throws EvaluationException
    {
        return evaluate( expression, true, true );
    }

    /**
     * @param keepQuotes
     *            a string result is returned in its single quotes
     * @param wrapStringFunctionResults
     *            a function's string result takes part as a string; otherwise it must read as a
     *            number
     */
    public String evaluate( String expression, boolean keepQuotes, boolean wrapStringFunctionResults )
        throws EvaluationException
    {
        // Blank input is rejected here; without this check, parseOperand would report a missing
        // operand instead.
        if ( expression == null || expression.trim().length() == 0 )
        {
            throw new EvaluationException( "Expression is empty." );
        }
        Parser parser = new Parser( expression, wrapStringFunctionResults );
        // For "1 + 2 <= 4", 1 is read first. "+" (5) parses its right side at minimum 6, which
        // stops before "<=" (4), giving 3.0. Then "<=" takes 4 and yields 1.0.
        Value result = parser.parseExpression( 1 );
        parser.skipSpaces();
        // Any text the parser stopped before, such as "2" in "1 2", makes the whole expression
        // invalid rather than being ignored.
        if ( parser.position < expression.length() )
        {
            throw new EvaluationException( "Expression is invalid at: " + expression.substring( parser.position ) );
        }
        // text is null only for numeric values, so any string result takes the quoted branch.
        if ( result.text == null )
        {
            return String.valueOf( result.number );
        }
        return keepQuotes ? QUOTE + result.text + QUOTE : result.text;
    }

    /**
     * Only looks ahead; it never moves the cursor, and it returns null when no symbol starts at
     * index.
     */
    private Operator operatorAt( String expression, int index )
    {
        for ( Operator operator : operators )
        {
            if ( expression.startsWith( operator.getSymbol(), index ) )
            {
                return operator;
            }
        }
        return null;
    }

    /**
     * Wraps the NumberFormatException as the cause, so callers see only EvaluationException; "abc"
     * becomes "Invalid number: abc".
     */
    private static Value number( String text ) throws EvaluationException
    {
        try
        {
            return new Value( Double.parseDouble( text ) );
        }
        catch ( NumberFormatException e )
        {
            throw new EvaluationException( "Invalid number: " + text, e );
        }
    }

    /** An operand: a number, or a string when text is set. */
    private static class Value
    {
        /**
         * Read only while text is null; a string Value leaves it at 0.
         */
        double number;

        String text;

        Value( double number )
        {
            this.number = number;
        }

        Value( String text )
        {
            this.text = text;
        }
    }

    /** Reads one expression; a function may start another evaluation while this one runs. */
    private class Parser
    {
        private String expression;

        private boolean wrapStringFunctionResults;

        /**
         * Every reader advances this past what it consumed, and evaluate reads it afterwards to
         * find leftover text.
         */
        private int position;

        Parser( String expression, boolean wrapStringFunctionResults )
        {
            this.expression = expression;
            this.wrapStringFunctionResults = wrapStringFunctionResults;
        }

        void skipSpaces()
        {
            while ( position < expression.length() && Character.isWhitespace( expression.charAt( position ) ) )
            {
                position++;
            }
        }

        /** Reads operands joined by operators of at least the given precedence. */
        Value parseExpression( int minPrecedence ) throws EvaluationException
        {
            // Each loop step folds one operator into left, so equal precedences group from the
            // left. In "1 + 2 + 3", the right side of the first "+" is parsed at minimum 6 and
            // stops at the second "+", giving (1 + 2) + 3.
            Value left = parseOperand();
            while ( true )
            {
                skipSpaces();
                Operator operator = operatorAt( expression, position );
                // Parentheses and "!" have precedence 0, so they end the run here.
                if ( operator == null || operator.getPrecedence() < minPrecedence )
                {
                    return left;
                }
                // The symbol is consumed before its right side is read, so "<=" moves the cursor
                // by 2.
                position += operator.getLength();
                Value right = parseExpression( operator.getPrecedence() + 1 );
                left = apply( operator, left, right );
            }
        }

        private Value apply( Operator operator, Value left, Value right ) throws EvaluationException
        {
            if ( left.text == null && right.text == null )
            {
                return new Value( operator.evaluate( left.number, right.number ) );
            }
            // With two strings, "+" keeps a string result. A comparison's string form returns
            // "1.0" or "0.0", which is read back as a number, so "'a' == 'a'" yields 1.0. An
            // operator without a string form throws from AbstractOperator.
            if ( left.text != null && right.text != null )
            {
                String result = operator.evaluate( left.text, right.text );
                return operator instanceof AdditionOperator ? new Value( result ) : number( result );
            }
            // A string and a number are never converted to match: "'a' + 1" fails here instead of
            // joining.
            throw new EvaluationException( "Invalid operation on a string and a number." );
        }

        private Value parseOperand() throws EvaluationException
        {
            skipSpaces();
            // Reached when an operator has nothing after it, as in "1 +".
            if ( position >= expression.length() )
            {
                throw new EvaluationException( "Expression is invalid: an operand is missing." );
            }
            Operator operator = operatorAt( expression, position );
            // A group restarts at minimum precedence 1, so the operators inside it are not limited
            // by the ones around it.
            if ( operator instanceof OpenParenthesesOperator )
            {
                position += operator.getLength();
                Value value = parseExpression( 1 );
                skipSpaces();
                Operator closing = operatorAt( expression, position );
                if ( !( closing instanceof ClosedParenthesesOperator ) )
                {
                    throw new EvaluationException( "Expression is invalid: a closing parenthesis is missing." );
                }
                position += closing.getLength();
                return value;
            }
            if ( operator != null )
            {
                // A symbol that takes only two operands, found in operand position, means its left
                // side is missing, as in "== 2".
                if ( !operator.isUnary() )
                {
                    throw new EvaluationException( "Expression is invalid: an operand is missing before "
                        + operator.getSymbol() );
                }
                position += operator.getLength();
                // The prefix operator takes only the next operand, which may itself be prefixed.
                // So "-2 + 3" applies "-" to 2 before the addition.
                Value operand = parseOperand();
                if ( operand.text != null )
                {
                    throw new EvaluationException( "Invalid operation for a string." );
                }
                return new Value( operator.evaluate( operand.number ) );
            }
            // A quoted literal is taken verbatim up to the next quote, spaces and operator symbols
            // included.
            if ( expression.charAt( position ) == QUOTE )
            {
                int end = expression.indexOf( QUOTE, position + 1 );
                if ( end < 0 )
                {
                    throw new EvaluationException( "Expression is invalid: a string is not closed." );
                }
                String text = expression.substring( position + 1, end );
                position = end + 1;
                return new Value( text );
            }
            // A bare word ends at whitespace, a quote or the start of any operator symbol, so
            // "1+2" splits into 1, "+" and 2.
            int start = position;
            while ( position < expression.length() && !Character.isWhitespace( expression.charAt( position ) )
                && expression.charAt( position ) != QUOTE && operatorAt( expression, position ) == null )
            {
                position++;
            }
            String word = expression.substring( start, position );
            // Spaces between a name and its "(" are allowed: "eval (1)" is still a call.
            skipSpaces();
            if ( operatorAt( expression, position ) instanceof OpenParenthesesOperator )
            {
                return callFunction( word );
            }
            // A word not followed by "(" must be a number, so an unknown name such as "x" fails as
            // "Invalid number: x".
            return number( word );
        }

        private Value callFunction( String name ) throws EvaluationException
        {
            Function function = functions.get( name );
            if ( function == null )
            {
                throw new EvaluationException( "Function not found: " + name );
            }
            // position is still on the "(", so the scan's depth rises to 1 there.
            int end = closingParenthesis( position );
            // The argument text is passed unparsed, without the outer parentheses: for "eval(1 +
            // 2)" the function receives "1 + 2".
            String arguments = expression.substring( position + 1, end );
            position = end + 1;
            FunctionResult result;
            try
            {
                // The function can evaluate its text again through this Evaluator; that runs on a
                // new Parser, so this parser's position is untouched.
                result = function.execute( Evaluator.this, arguments );
            }
            catch ( FunctionException e )
            {
                throw new EvaluationException( e.getMessage(), e );
            }
            // A type of 0 marks a numeric result. With the flag off, a string result is parsed
            // like a number, so "abc" fails as "Invalid number: abc".
            if ( result.getType() != 0 && wrapStringFunctionResults )
            {
                return new Value( result.getResult() );
            }
            return number( result.getResult() );
        }

        /** The index of the ")" that closes the "(" at open, skipping quoted text. */
        private int closingParenthesis( int open ) throws EvaluationException
        {
            // Counts nesting, so for "((1)) + 2", starting at index 0, it returns 4, not 3.
            int depth = 0;
            for ( int i = open; i < expression.length(); i++ )
            {
                char c = expression.charAt( i );
                if ( c == QUOTE )
                {
                    // Jumps to the matching quote, so parentheses inside a string literal are not
                    // counted; the loop's i++ then resumes after it.
                    i = expression.indexOf( QUOTE, i + 1 );
                    if ( i < 0 )
                    {
                        // An unclosed quote ends the scan and falls through to the error below.
                        break;
                    }
                }
                else if ( c == '(' )
                {
                    depth++;
                }
                else if ( c == ')' && --depth == 0 )
                {
                    return i;
                }
            }
            throw new EvaluationException( "Expression is invalid: a closing parenthesis is missing." );
        }
    }
}
