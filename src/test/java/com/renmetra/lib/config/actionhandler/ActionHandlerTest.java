/*
 * Feeds hand-built action cases to the ActionHandler of the first screen's controls and finds out
 * which case ran by reading back a memory-session value. Each case made by pick holds an unknown
 * action type followed by a SAVE_SESSION action that writes the case's name to "picked". run
 * resets "picked" to "none" first, so the value read back names the case that ran. The tests cover
 * the order of cases, cases without conditions, and the satisfy modes.
 */
package com.renmetra.lib.config.actionhandler;

import static org.junit.Assert.assertEquals;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.uicontrols.ControlDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {

    private ControlDetails controls;

    @Before
    public void startTheFirstScreen() {
        HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
        // The handlers come from the current fragment's ControlDetails, so the action and
        // parameter handlers share that screen's session store.
        controls = activity.getCurrentFragment().getClsControlDetails();
    }

    /**
     * Pairs consecutive arguments as key and value, keeping insertion order. It expects an even
     * number of arguments, with each key a String.
     */
    private static LinkedHashMap<String, Object> map(Object... keysAndValues) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A case that saves "picked" = name in the memory session when op1 EQUALS op2 for each pair. */
    private static LinkedHashMap<String, Object> pick(String name, String satisfy, String... operandPairs) {
        ArrayList<Object> conditions = new ArrayList<Object>();
        for (int i = 0; i < operandPairs.length; i += 2) {
            // Both operands are STATIC, so each condition's outcome is fixed by its strings: ("a",
            // "a") holds and ("a", "b") does not.
            conditions.add(map("op1", map("source_type", "STATIC", "source_value", operandPairs[i]),
                    "op2", map("source_type", "STATIC", "source_value", operandPairs[i + 1]), "operator", "EQUALS"));
        }
        ArrayList<Object> save = new ArrayList<Object>(Arrays.asList(map("param_name", "picked",
                "source_type", "STATIC", "source_value", name, "SESSION_TYPE", "0")));
        ArrayList<Object> actions = new ArrayList<Object>(Arrays.asList(
                map("action_type", "NO_SUCH_ACTION"), map("action_type", "SAVE_SESSION", "parameter", save)));
        LinkedHashMap<String, Object> mapCase = map("actions", actions);
        // A case with no pairs gets no "conditions" key, and it gets no "satisfy" key unless one
        // is passed in.
        if (!conditions.isEmpty()) {
            mapCase.put("conditions", conditions);
        }
        if (satisfy != null) {
            mapCase.put("satisfy", satisfy);
        }
        return mapCase;
    }

    private String run(Object... cases) {
        // Resetting first keeps a value left by an earlier run from passing as this run's result.
        controls.getParametersHandler().setSessionValue("picked", "none", "0");
        controls.getActionHandler().initActionHandler(null, new ArrayList<Object>(Arrays.asList(cases)));
        return controls.getParametersHandler().getSessionValue("picked", "0");
    }

    @Test
    public void runsTheFirstCaseWhoseConditionsHoldOrThatHasNoneAndNoOther() {
        assertEquals("second", run(pick("first", null, "a", "b"), pick("second", null, "a", "a"),
                pick("third", null)));
        assertEquals("always", run(pick("never", null, "a", "b"), pick("always", null)));
    }

    @Test
    public void theSatisfyModeCombinesTheConditions() {
        // Each case has one true and one false condition, so ALL fails and ANY holds.
        assertEquals("any", run(pick("all", "ALL", "a", "a", "a", "b"), pick("any", "ANY", "a", "a", "a", "b")));
        // The satisfy value is also accepted in the spellings satisfyall and satisfynone. With one
        // false condition, satisfyall fails and satisfynone holds.
        assertEquals("none", run(pick("all", "satisfyall", "a", "b"), pick("none", "satisfynone", "a", "b")));
        // satisfynone fails as soon as any one condition holds, so the case without conditions
        // runs.
        assertEquals("other", run(pick("none", "satisfynone", "a", "a", "a", "b"), pick("other", null)));
    }
}
