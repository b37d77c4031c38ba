/*
 * Checks the string results of Evaluator.evaluate. Numbers come back as doubles, and comparisons
 * and boolean operators give 1.0 or 0.0. Quoted strings compare and concatenate, and malformed or
 * ill-typed input throws EvaluationException.
 */
package com.renmetra.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluatorTest {

    private final Evaluator evaluator = new Evaluator();

    private String eval(String expression) throws EvaluationException {
        return evaluator.evaluate(expression);
    }

    @Test
    public void arithmeticFollowsPrecedenceAndParentheses() throws EvaluationException {
        // Multiplication binds tighter than addition, so 3*4 goes first for 14, while the
        // parentheses give 5*4.
        assertEquals("14.0", eval("2 + 3 * 4"));
        assertEquals("20.0", eval("(2 + 3) * 4"));
        assertEquals("5.0", eval("2.5*2"));
        // Subtraction is left-associative: (10-4)-3 is 3, not 10-(4-3), which is 9.
        assertEquals("3.0", eval("10 - 4 - 3"));
        assertEquals("1.0", eval("7 % 3"));
        assertEquals("-6.0", eval("-2 * 3"));
        assertEquals("-7.0", eval("-(3 + 4)"));
    }

    @Test
    public void comparisonsGiveOneOrZero() throws EvaluationException {
        assertEquals("1.0", eval("3 > 2"));
        assertEquals("0.0", eval("3 < 2"));
        assertEquals("1.0", eval("2 <= 2"));
        assertEquals("1.0", eval("2 >= 2"));
        assertEquals("1.0", eval("1 + 1 == 2"));
        assertEquals("0.0", eval("2 != 2"));
        assertEquals("1.0", eval("'abc' == 'abc'"));
        assertEquals("1.0", eval("'a' < 'b'"));
        // String results keep their quotes.
        assertEquals("'ab'", eval("'a' + 'b'"));
    }

    @Test
    public void booleansBindBelowComparisons() throws EvaluationException {
        // && binds tighter than ||, so 1 || (0 && 0) is 1, while grouping the || first gives 0.
        assertEquals("1.0", eval("1 || 0 && 0"));
        assertEquals("0.0", eval("(1 || 0) && 0"));
        assertEquals("1.0", eval("3 > 2 && 2 > 1"));
        assertEquals("1.0", eval("!(1 > 2)"));
        assertEquals("0.0", eval("!1"));
    }

    @Test
    public void evalFunctionEvaluatesItsArgument() throws EvaluationException {
        // eval(1 + 2) gives 3, and that is then multiplied by 2.
        assertEquals("6.0", eval("eval(1 + 2) * 2"));
    }

    @Test
    public void malformedExpressionsAreRefused() {
        // Covers dangling operators, unbalanced parentheses, adjacent operands, empty input,
        // arithmetic on a string and an unknown function.
        for (String expression : new String[] { "2 +", "(1 + 2", "1 + 2)", "* 3", "2 3", "", "'a' * 2", "nope(1)" }) {
            try {
                eval(expression);
                fail("accepted " + expression);
            } catch (EvaluationException expected) {
            }
        }
        try {
            // An unquoted word in arithmetic fails as a number parse, and the exception keeps that
            // failure as its cause.
            eval("null * 2");
            fail();
        } catch (EvaluationException e) {
            // ControlDataHelper shows the text unchanged when the cause is a NumberFormatException
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
    }
}
