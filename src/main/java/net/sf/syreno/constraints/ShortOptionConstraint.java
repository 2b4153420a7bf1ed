/*
 * Validates a command's short options against three sets of single letters. Every mandatory letter
 * must be present, exactly one choice letter must be present when any are configured, and each
 * short option found must belong to one of the sets. It also rejects repeated names, rejects
 * unnamed entries unless they are allowed, and rejects non-short options when onlyShortOptions is
 * set. Checks run in that order, and the first failure throws a ShellfishException with a
 * localized message.
 */
package net.sf.syreno.constraints;

import java.util.HashSet;
import java.util.List;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOption;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * ShortOptionConstraint
 *
 */
public final class ShortOptionConstraint implements ShellfishConstraint {

    private final char[] mandatory;
    private final char[] choices;
    private final char[] optional;
    private final boolean onlyShortOptions;
    private final boolean unnamedOption;


    /**
     * init the object with strings containing the abbrevations of the
     * expected single options.<br>
     * e.g<br>
     * -s -l
     *
     * @param mandatory
     * @param choices
     * @param optional
     * @param onlyShortOptions
     * @param unnamedOption
     */
    public ShortOptionConstraint(final String mandatory, final String choices, final String optional, final boolean onlyShortOptions, final boolean unnamedOption) {
        // Each character of a string becomes one letter of its set, so "sl" yields s and l. A null
        // string yields an empty set, which turns that set's step into a no-op.
        if (mandatory != null) {
            this.mandatory = mandatory.toCharArray();
        } else {
            this.mandatory = new char[0];
        }
        if (choices != null) {
            this.choices = choices.toCharArray();
        } else {
            this.choices = new char[0];
        }
        if (optional != null) {
            this.optional = optional.toCharArray();
        } else {
            this.optional = new char[0];
        }
        this.onlyShortOptions = onlyShortOptions;
        this.unnamedOption = unnamedOption;
    }

    @Override
    public void check(final ShellfishCommand shellfishCommand) throws ShellfishException {
        final List<ShellfishOption> optionList = shellfishCommand.getOptionList();
        // check mandatory options
        for (int i = 0; i < this.mandatory.length; i++) {
            if (!shellfishCommand.containsOption(this.mandatory[i])) {
                // The message lists every mandatory letter, not only the missing one.
                throw new ShellfishException(XMLResourceBundleHelper.getResource("0017", toConsoleOut(this.mandatory)));
            }
        }

        // check choice options
        if (this.choices.length > 0) {
            int c = 0;
            for (final char choice : this.choices) {
                if (shellfishCommand.containsOption(choice)) {
                    c++;
                }
            }
            // Both zero matches and two or more fail. With choices "ab", a command carrying both
            // -a and -b counts 2 and throws.
            if (c != 1) {
                throw new ShellfishException(XMLResourceBundleHelper.getResource("0018", toConsoleOut(this.choices)));
            }
        }

        // Holds the names seen so far in this pass; a name already in the set means that option
        // repeats.
        final HashSet<String> optionSet = new HashSet<String>();
        for (final ShellfishOption option : optionList) {
            // duplicate check
            if (option.isUnnamed()) {
                if (!this.unnamedOption) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0016", shellfishCommand.getCommand()));
                }
            } else {
                if (optionSet.contains(option.getName())) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0015", option.getName()));
                }
                if (this.onlyShortOptions && !option.isShortOption()) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0006", option.getName()));
                }
                // Only the name's first character is compared with the sets, so a short option is
                // matched by its leading letter.
                if (option.isShortOption() && !contains(option.getName().charAt(0))) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0006", option.getName()));
                }
                optionSet.add(option.getName());
            }
        }
    }

    /**
     * Scans mandatory, then choices, then optional; a letter found in any of them counts as
     * allowed.
     */
    private boolean contains(final char shortOption) {
        for (int i = 0; i < this.mandatory.length; i++) {
            if (this.mandatory[i] == shortOption) {
                return true;
            }
        }
        for (int i = 0; i < this.choices.length; i++) {
            if (this.choices[i] == shortOption) {
                return true;
            }
        }
        for (int i = 0; i < this.optional.length; i++) {
            if (this.optional[i] == shortOption) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders letters as dash-prefixed, comma-separated text, e.g. {'a','b'} becomes "-a, -b". An
     * empty array yields an empty string.
     */
    private String toConsoleOut(final char[] options) {
        final StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < options.length; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append('-');
            buffer.append(options[i]);
        }
        return buffer.toString();
    }
}
