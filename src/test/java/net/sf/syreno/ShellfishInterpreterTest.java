/*
 * Checks ShellfishInterpreter from registration through parsing to execution. Commands are added
 * with an action and, optionally, an allowed option set built by OptionFactory. Parsing a line
 * gives a ShellfishCommand, and execute runs the bound action. The tests fix the exact refusal
 * messages, how names and quoted values are read, and the static parsing of program start
 * arguments into a MainAction.
 */
package net.sf.syreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import net.sf.syreno.action.MainAction;
import net.sf.syreno.action.ShellfishAction;

public class ShellfishInterpreterTest {

    /**
     * Parsing and execution run together, so a refusal from either stage is caught. The
     * AssertionError that fail throws is not caught here, and the final return null is there only
     * for the compiler.
     */
    private static String refusal(final ShellfishInterpreter interpreter, final String line) {
        try {
            interpreter.parse(line).execute();
            fail("accepted: " + line);
        } catch (final ShellfishException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void parsesAndExecutesACommandLine() throws ShellfishException {
        final ShellfishOut out = new ShellfishOut("done");
        final ShellfishAction action = command -> out;
        final ShellfishInterpreter interpreter = new ShellfishInterpreter();
        // The padded, lower-case name still matches the line "Copy", and the command reports
        // "COPY". "v=verbose" pairs a short letter with a long spelling.
        interpreter.addCommand(" copy ", action, OptionFactory.createSet("v=verbose", "o", "n"));

        // The quoted "a -b c" stays one value although it holds a dash. Each option takes the
        // token after it when there is one: verbose gets none, o gets "a -b c" and n gets "5".
        final ShellfishCommand cmd = interpreter.parse("Copy --verbose -o \"a -b c\" -n 5");

        assertEquals("COPY", cmd.getCommand());
        assertEquals(3, cmd.getNamedOptionCount());
        assertTrue(cmd.hasNamedOptions());
        assertFalse(cmd.isParameterless());
        // the long spelling keeps its short synonym, so either name finds it
        assertEquals("verbose", cmd.getFirstOptionByName('v').getName());
        assertTrue(cmd.containsOption("v"));
        assertEquals("a -b c", cmd.getFirstOptionByName("o").getValue());
        assertEquals("5", cmd.getFirstOptionByName('n').getValue());
        assertSame(out, cmd.execute());
    }

    @Test
    public void simpleSyntaxGivesOneUnnamedValue() throws ShellfishException {
        final ShellfishInterpreter interpreter = new ShellfishInterpreter();
        // No allowed set is given here, so the later "-o a -o b" passes unchecked.
        interpreter.addCommand("copy", command -> null);

        final ShellfishCommand quoted = interpreter.parse("copy \"a b\"");
        // A lone quoted value counts as an unnamed value attachment and adds no named option.
        assertTrue(quoted.hasOnlyValueAttachment());
        assertFalse(quoted.hasNamedOptions());
        assertEquals(0, quoted.getNamedOptionCount());
        assertEquals("a b", quoted.getOptionList().get(0).getValue());

        assertTrue(interpreter.parse("copy").isParameterless());

        // without an allowed set every option passes, and repeats are counted
        final ShellfishCommand repeated = interpreter.parse("copy -o a -o b");
        assertEquals(2, repeated.getNamedOptionCount("o"));
        // An option given without a declared synonym reports the empty string, not null.
        assertEquals("", repeated.getFirstOptionByName('o').getSynonym());
    }

    @Test
    public void refusesBadInputWithItsMessage() {
        final ShellfishInterpreter interpreter = new ShellfishInterpreter();
        interpreter.addCommand("copy", command -> null, OptionFactory.createSet("v=verbose"));
        // A null action can be registered, but executing the command is refused.
        interpreter.addCommand("none", null);

        assertEquals("no command given", refusal(interpreter, "   "));
        assertEquals("invalid command syntax", refusal(interpreter, "copy a b"));
        // An eleven-letter name is refused as bad syntax, not reported as an unknown command.
        assertEquals("invalid command syntax", refusal(interpreter, "toolongname"));
        assertEquals("unknown command: MOVE", refusal(interpreter, "move -v"));
        assertEquals("option x is not allowed", refusal(interpreter, "copy -v -x"));
        assertEquals("no action is bound to the command", refusal(interpreter, "none"));

        // Removal matches "Copy" to the command added as "copy".
        interpreter.removeCommand("Copy");
        assertEquals("unknown command: COPY", refusal(interpreter, "copy"));
    }

    @Test
    public void parsesProgramStartArgumentsForMainAction() throws ShellfishException {
        final MainAction action = new MainAction();

        // Everything after the option set is the argument list. "my file.txt" arrives as one
        // argument and is expected to stay whole as the value of --file.
        final ShellfishCommand cmd = ShellfishInterpreter.parseProgramStartArguments(action,
                OptionFactory.createSet("f=file", "v"), "--file", "my file.txt", "-v");

        assertEquals("MAIN", cmd.getCommand());
        assertEquals("my file.txt", cmd.getFirstOptionByName('f').getValue());
        assertTrue(cmd.containsOption('v'));
        // MainAction returns null and keeps the exact command object it ran.
        assertNull(cmd.execute());
        assertSame(cmd, action.getShellfishCommand());

        // With no action or set, a single bare argument becomes the unnamed value, while two bare
        // values are refused like a bad line.
        assertEquals("file", ShellfishInterpreter.parseProgramStartArguments("file").getOptionList().get(0).getValue());
        try {
            ShellfishInterpreter.parseProgramStartArguments("a", "b");
            fail("two bare values accepted");
        } catch (final ShellfishException e) {
            assertEquals("invalid command syntax", e.getMessage());
        }
    }
}
