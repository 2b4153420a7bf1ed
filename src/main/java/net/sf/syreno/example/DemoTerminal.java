/*
 * Minimal runnable example that creates a ShellfishTerminal and opens it with a fixed text.
 */
package net.sf.syreno.example;

import net.sf.syreno.ShellfishTerminal;

/**
 * DemoTerminal
 *
 */
public class DemoTerminal {

    /**
     * default constructor
     */
    public DemoTerminal() {
    }

    /**
     * @param args
     */
    public static void main(final String[] args) {
        final ShellfishTerminal terminal = new ShellfishTerminal();
        terminal.open("hello world");
    }
}
