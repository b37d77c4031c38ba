/*
 * Runs single-parameter validations through the ValidationHandler of the first screen's controls.
 * passes wraps a STATIC value in a one-entry parameter list that names the rule, so the handler's
 * boolean answer is that rule's verdict on that value. Each rule is checked with one passing value
 * and one failing value next to its boundary.
 */
package com.renmetra.lib.config.validationhandler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmetra.fragments.HBBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class HBValidationsTest {

    private ValidationHandler validations;

    @Before
    public void startTheFirstScreen() {
        HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
        validations = activity.getCurrentFragment().getClsControlDetails().getValidationHandler();
    }

    /** Whether a data source parameter holding value passes the named validation. */
    private boolean passes(String validation, String value) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
        param.put("param_name", "field");
        param.put("source_type", "STATIC");
        param.put("source_value", value);
        param.put("validation", validation);
        ArrayList<LinkedHashMap<String, Object>> params = new ArrayList<LinkedHashMap<String, Object>>();
        params.add(param);
        // The boolean answer covers the whole list, which here holds only the one parameter.
        return validations.initValidationHandler(null, params);
    }

    @Test
    public void eachValidationAcceptsAndRefuses() {
        assertTrue(passes("EMAIL", "user.name@example.com"));
        assertFalse(passes("EMAIL", "user.example.com"));
        assertTrue(passes("ALPHA_NUMERIC", "abc123"));
        // A space counts as a character that is not alphanumeric.
        assertFalse(passes("ALPHA_NUMERIC", "abc 123"));
        // Length limits are inclusive: 6 characters pass minlength(6), and 3 characters pass
        // maxlength(3).
        assertTrue(passes("minlength(6)", "secret"));
        assertFalse(passes("minlength(6)", "short"));
        assertTrue(passes("maxlength(3)", "abc"));
        assertFalse(passes("maxlength(3)", "abcd"));
        // Numeric comparisons are strict: 5 fails both is_greater_than(5) and less_than(5).
        assertTrue(passes("is_greater_than(5)", "6"));
        assertFalse(passes("is_greater_than(5)", "5"));
        assertTrue(passes("less_than(5)", "4"));
        assertFalse(passes("less_than(5)", "5"));
    }
}
