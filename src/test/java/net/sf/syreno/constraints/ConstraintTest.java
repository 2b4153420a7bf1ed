/*
 * Checks the constraint classes by attaching each one to a DefaultAction and registering that
 * action as command "cmd". No allowed option set is given, so every option reaches the constraint.
 * A refusal comes back as the ShellfishException message from parse or execute, and a line that
 * runs gives null.
 */
package net.sf.syreno.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishInterpreter;
import net.sf.syreno.ShellfishOut;
import net.sf.syreno.action.DefaultAction;

public class ConstraintTest {

    /**
     * Runs the line through an action that carries the constraint and returns the refusal, or
     * null when the action ran.
     */
    private static String refusal(final ShellfishConstraint constraint, final String line) {
        final DefaultAction action = new DefaultAction() {
            @Override
            protected ShellfishOut actionPerformed(final ShellfishCommand shellCommand) {
                return new ShellfishOut("ran");
            }
        };
        action.addConstraint(constraint);
        final ShellfishInterpreter interpreter = new ShellfishInterpreter();
        interpreter.addCommand("cmd", action);
        try {
            interpreter.parse(line).execute();
            return null;
        } catch (final ShellfishException e) {
            return e.getMessage();
        }
    }

    @Test
    public void quantityConstraintCountsArguments() {
        // Bare values and both option spellings count as arguments. (0) refuses one value, (0, 1)
        // refuses two options, and (1, 2) refuses none but accepts "-a --bb".
        assertEquals("the command takes no arguments", refusal(new QuantityConstraint(0), "cmd value"));
        assertEquals("too many arguments", refusal(new QuantityConstraint(0, 1), "cmd -a -b"));
        assertEquals("wrong or missing arguments for command CMD", refusal(new QuantityConstraint(1, 2), "cmd"));
        assertNull(refusal(new QuantityConstraint(1, 2), "cmd -a --bb"));
    }

    @Test
    public void shortOptionConstraintChecksLetters() {
        // The letters are read as "a" mandatory, exactly one of "b" and "c", and "d" optional.
        // With both flags false, the long option in the accepted line passes and an unlisted
        // letter is refused. Setting both flags true refuses "--long", and null strings refuse a
        // bare value.
        final ShortOptionConstraint constraint = new ShortOptionConstraint("a", "bc", "d", false, false);
        assertEquals("mandatory option(s) missing: -a", refusal(constraint, "cmd -b"));
        assertEquals("exactly one of the options -b, -c is needed", refusal(constraint, "cmd -a"));
        assertEquals("exactly one of the options -b, -c is needed", refusal(constraint, "cmd -a -b -c"));
        assertEquals("option a is given more than once", refusal(constraint, "cmd -a -b -a"));
        assertEquals("option x is not allowed", refusal(constraint, "cmd -a -b -x"));
        assertNull(refusal(constraint, "cmd -a -c -d --long"));
        assertEquals("option long is not allowed",
                refusal(new ShortOptionConstraint("", "", "", true, true), "cmd --long"));
        assertEquals("wrong or missing arguments for command CMD",
                refusal(new ShortOptionConstraint(null, null, null, false, false), "cmd value"));
    }

    @Test
    public void longOptionConstraintChecksNames() {
        // Mandatory "in", a choice between "fast" and "slow", and optional "out" are set up before
        // use. A short "-x" passes here, while the (true, false) form refuses it and also a bare
        // value. The choice message prints the names in brackets.
        final LongOptionConstraint constraint = new LongOptionConstraint(false, false);
        constraint.addMandatory("in");
        constraint.addChoice("fast", "slow");
        constraint.addOptional("out");
        assertEquals("mandatory option(s) missing: in", refusal(constraint, "cmd --fast"));
        assertEquals("exactly one of the options [fast, slow] is needed", refusal(constraint, "cmd --in --fast --slow"));
        assertEquals("option in is given more than once", refusal(constraint, "cmd --in --in --fast"));
        assertEquals("option other is not allowed", refusal(constraint, "cmd --in --slow --other"));
        assertNull(refusal(constraint, "cmd --in --slow --out -x"));

        final LongOptionConstraint onlyLong = new LongOptionConstraint(true, false);
        assertEquals("option x is not allowed", refusal(onlyLong, "cmd -x"));
        assertEquals("wrong or missing arguments for command CMD", refusal(onlyLong, "cmd value"));
    }

    @Test
    public void duplicateConstraintRefusesRepeatedNames() {
        // The second "-o" is refused even though its value differs from the first.
        assertEquals("option o is given more than once", refusal(new DuplicateConstraint(), "cmd -o a -p -o b"));
        assertNull(refusal(new DuplicateConstraint(), "cmd -o a -p"));
    }
}
