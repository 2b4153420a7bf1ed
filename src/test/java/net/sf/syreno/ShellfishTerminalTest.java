/*
 * Drives ShellfishTerminal through its Swing window. Each test opens a terminal on the event
 * dispatch thread and picks up the showing JFrame. It feeds the input field by setting text and
 * dispatching key events, then reads the screen text area and the frame title. The content pane is
 * expected to hold the screen area at index 0 and the input field at index 1. tearDown restores
 * the locale and disposes every frame, so no window outlives its test.
 */
package net.sf.syreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import net.sf.syreno.ShellfishTerminalSettings.TerminalColor;
import net.sf.syreno.action.DefaultAction;
import net.sf.syreno.example.DemoTerminal;

public class ShellfishTerminalTest {

    /**
     * JUnit builds a fresh instance per test, so this captures the locale before the test changes
     * it.
     */
    private final Locale locale = Locale.getDefault();

    private JFrame frame;

    @After
    public void tearDown() {
        Locale.setDefault(this.locale);
        for (final Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    /** Runs the start and keeps the newest frame that it shows. */
    private void start(final Runnable start) throws Exception {
        // invokeAndWait returns only after the runnable has finished on the event dispatch thread,
        // so the frame already exists when the search runs. The cast expects each showing frame to
        // be a JFrame.
        SwingUtilities.invokeAndWait(start);
        for (final Frame f : Frame.getFrames()) {
            if (f.isShowing()) {
                this.frame = (JFrame) f;
            }
        }
    }

    private ShellfishTerminal open(final ShellfishTerminal terminal) throws Exception {
        start(() -> terminal.open("ready"));
        return terminal;
    }

    private JTextArea screenArea() {
        return (JTextArea) this.frame.getContentPane().getComponent(0);
    }

    private JTextField field() {
        return (JTextField) this.frame.getContentPane().getComponent(1);
    }

    private String screen() {
        return screenArea().getText();
    }

    private void press(final int keyCode) throws Exception {
        // dispatchEvent hands the key press straight to the field on the event dispatch thread, so
        // no focus or real keyboard is needed.
        SwingUtilities.invokeAndWait(() -> field().dispatchEvent(new KeyEvent(field(), KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    private void type(final String line) throws Exception {
        // Both calls run in order on the event dispatch thread, so Enter always sees the new text.
        SwingUtilities.invokeAndWait(() -> field().setText(line));
        press(KeyEvent.VK_ENTER);
    }

    private static DefaultAction print(final String text) {
        return new DefaultAction() {
            @Override
            protected ShellfishOut actionPerformed(final ShellfishCommand shellCommand) {
                // containsOption('v') also matches --verbose once the two are paired as synonyms,
                // as the "greet --verbose" case shows.
                return new ShellfishOut(text + (shellCommand.containsOption('v') ? " verbose" : ""));
            }
        };
    }

    @Test
    public void demoShowsHelloWorld() throws Exception {
        start(() -> DemoTerminal.main(new String[0]));
        // The title shows the top visible line over the total, with END when the last line is in
        // view.
        assertTrue(screen().startsWith("hello world"));
        assertEquals("Terminal 1/1 END", this.frame.getTitle());
    }

    @Test
    public void opensTerminalsOfOnesOwn() throws Exception {
        open(new ShellfishTerminal(100, 30, "$"));
        // Thirty newlines give 30 screen lines. The first newline at index 100 shows that the
        // short opening text is padded to the full 100 columns.
        assertEquals(30, screen().split("\n", -1).length - 1);
        assertEquals(100, screen().indexOf('\n'));

        final ShellfishTerminalSettings settings = new ShellfishTerminalSettings();
        settings.title = "Mine";
        settings.fgColor = TerminalColor.RED;
        open(new ShellfishTerminal(settings));
        assertEquals("Mine 1/1 END", this.frame.getTitle());
        assertEquals(TerminalColor.RED.getAWTColor(), screenArea().getForeground());

        try {
            new ShellfishTerminal(null);
            fail("null settings accepted");
        } catch (final ShellfishException e) {
            assertEquals("invalid terminal setting: settings=null", e.getMessage());
        }
        // Each setting is broken alone on fresh defaults, and the message names the field. Ten
        // columns, five lines and a history size of 200 are refused, as are a null font and null
        // colours.
        final String[] names = { "cols", "lines", "history", "font", "fgColor", "bgColor" };
        for (final String name : names) {
            final ShellfishTerminalSettings bad = new ShellfishTerminalSettings();
            switch (name) {
            case "cols": bad.cols = 10; break;
            case "lines": bad.lines = 5; break;
            case "history": bad.historySize = 200; break;
            case "font": bad.font = null; break;
            case "fgColor": bad.fgColor = null; break;
            default: bad.bgColor = null; break;
            }
            try {
                new ShellfishTerminal(bad);
                fail(name + " accepted");
            } catch (final ShellfishException e) {
                assertEquals("invalid terminal setting: " + name, e.getMessage());
            }
        }
    }

    @Test
    public void runsTypedCommandsAndShowsErrors() throws Exception {
        final ShellfishTerminal terminal = open(new ShellfishTerminal());
        final StringBuilder longLine = new StringBuilder();
        // Builds 100 letters cycling from a to z. The default width of 80 wraps them: letters 0 to
        // 79 fill line one and the last 20 go to line two.
        for (int i = 0; i < 100; i++) {
            longLine.append((char) ('a' + i % 26));
        }
        terminal.addAction("long", print(longLine.toString()));
        type("long");
        final String[] lines = screen().split("\n");
        assertEquals(longLine.substring(0, 80), lines[0]);
        assertEquals(longLine.substring(80), lines[1].trim());
        assertEquals("", field().getText());

        // Each refusal message lands at the start of the screen, in place of the earlier output.
        type("");
        assertTrue(screen().startsWith("no command given"));
        type("long 1 2");
        assertTrue(screen().startsWith("invalid command syntax"));
        type("xyz");
        assertTrue(screen().startsWith("unknown command: XYZ"));
    }

    @Test
    public void changesCommandsAtRunTime() throws Exception {
        final ShellfishTerminal terminal = open(new ShellfishTerminal());
        terminal.addAction("greet", print("hi"), OptionFactory.createSet("v=verbose", "o"));
        type("greet --verbose -o");
        assertTrue(screen().startsWith("hi verbose "));
        type("greet -x");
        assertTrue(screen().startsWith("option x is not allowed"));
        terminal.removeCommand("greet");
        type("greet");
        assertTrue(screen().startsWith("unknown command: GREET"));
    }

    @Test
    public void quitClosesAndOpenBuildsAgain() throws Exception {
        final ShellfishTerminal terminal = open(new ShellfishTerminal());
        // Quit refuses an argument with the same message a constraint allowing no arguments gives,
        // and the window stays open.
        type("quit now");
        assertTrue(screen().startsWith("the command takes no arguments"));
        assertTrue(this.frame.isDisplayable());
        type("quit");
        // Not displayable means the frame was disposed, not merely hidden.
        assertFalse(this.frame.isDisplayable());

        // Opening the same terminal again builds a new frame, which start picks up, and shows the
        // opening text once more.
        open(terminal);
        assertTrue(this.frame.isDisplayable());
        assertTrue(screen().startsWith("ready"));
    }

    @Test
    public void manShowsTheManual() throws Exception {
        open(new ShellfishTerminal());
        type("man");
        final String overview = screen();
        assertTrue(overview.startsWith("NAME"));
        assertTrue(overview.contains("    man   show the manual of a command"));
        assertTrue(overview.contains("SYNOPSIS"));
        assertTrue(overview.contains("DESCRIPTION"));
        assertTrue(overview.contains("    man without an argument lists"));
        assertTrue(overview.indexOf("    man        (") < overview.indexOf("    quit       (close the terminal)"));

        // "QUIT" finds the quit entry, so the lookup here ignores case.
        type("man QUIT");
        assertTrue(screen().contains("    quit   close the terminal"));
        assertTrue(screen().contains("        Closes the terminal window."));
        type("man nosuch");
        assertTrue(screen().startsWith("MAN: no manual entry for nosuch"));
        type("man -x");
        assertTrue(screen().startsWith("option x is not allowed"));

        // manual_xx.xml lies among the test resources only
        Locale.setDefault(new Locale("xx"));
        type("man talk");
        assertTrue(screen().contains("    -v, --verbose"));
        assertTrue(screen().contains("        says more"));
        type("man");
        assertTrue(screen().contains("    talk       (say something)"));
        assertFalse(screen().contains("    quit       ("));
    }

    @Test
    public void recallsCommandHistory() throws Exception {
        open(new ShellfishTerminal());
        // "quit now" is refused yet still recorded, but its repeat is not. So two presses of Up
        // reach "man", a third stays there, and Down past the newest entry leaves the field empty.
        type("man");
        type("quit now");
        type("quit now");
        press(KeyEvent.VK_UP);
        assertEquals("quit now", field().getText());
        press(KeyEvent.VK_UP);
        assertEquals("man", field().getText());
        press(KeyEvent.VK_UP);
        assertEquals("man", field().getText());
        press(KeyEvent.VK_DOWN);
        assertEquals("quit now", field().getText());
        press(KeyEvent.VK_DOWN);
        assertEquals("", field().getText());
    }

    @Test
    public void pagesLongOutput() throws Exception {
        final ShellfishTerminal terminal = open(new ShellfishTerminal());
        final List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            lines.add("line " + i);
        }
        terminal.addAction("long", shellCommand -> new ShellfishOut(lines));
        type("long");
        assertEquals("Terminal 1/60", this.frame.getTitle());
        press(KeyEvent.VK_PAGE_DOWN);
        assertEquals("Terminal 25/60", this.frame.getTitle());
        assertTrue(screen().startsWith("line 25 "));
        press(KeyEvent.VK_PAGE_DOWN);
        assertEquals("Terminal 37/60 END", this.frame.getTitle());
        press(KeyEvent.VK_PAGE_UP);
        assertEquals("Terminal 13/60", this.frame.getTitle());
        press(KeyEvent.VK_END);
        assertEquals("Terminal 37/60 END", this.frame.getTitle());
        assertTrue(screen().trim().endsWith("line 60"));
        press(KeyEvent.VK_HOME);
        assertEquals("Terminal 1/60", this.frame.getTitle());

        wheel(3);
        assertEquals("Terminal 4/60", this.frame.getTitle());
        wheel(-5);
        assertEquals("Terminal 1/60", this.frame.getTitle());
    }

    private void wheel(final int rotation) throws Exception {
        SwingUtilities.invokeAndWait(() -> screenArea().dispatchEvent(new MouseWheelEvent(screenArea(),
                MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
    }
}
