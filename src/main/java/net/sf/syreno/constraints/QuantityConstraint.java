/*
 * Limits how many entries a command's option list holds, counting named and unnamed entries alike.
 * It throws a ShellfishException with a localized message when the count falls outside the
 * configured range.
 */
package net.sf.syreno.constraints;

import java.util.List;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOption;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * QuantityConstraint
 *
 */
public final class QuantityConstraint implements ShellfishConstraint {

    private final int quantityMin;

    private final int quantityMax;

    /**
     * Fixes the number of to be accepted parameters which has to match exactly.
     *
     * @param number
     *            desired quantity
     */
    public QuantityConstraint(final int number) {
        // A negative exact count is clamped to zero, so new QuantityConstraint(-3) accepts only
        // commands with no options.
        this.quantityMin = number < 0 ? 0 : number;
        this.quantityMax = number < 0 ? 0 : number;
    }

    /**
     * width interval of the desired parameter count.
     *
     * @param min
     * @param max
     */
    public QuantityConstraint(final int min, final int max) {
        // Values are neither clamped nor ordered here: with min 3 and max 1 no count can pass
        // check.
        this.quantityMin = min;
        this.quantityMax = max;
    }

    @Override
    public void check(final ShellfishCommand shellfishCommand) throws ShellfishException {
        final List<ShellfishOption> optionList = shellfishCommand.getOptionList();
        // Tested first so that a zero maximum gets its own message. For example, max 0 with one
        // option throws here, while max 2 with three options falls through to the next test.
        if (this.quantityMax == 0 && optionList.size() > 0) {
            throw new ShellfishException(XMLResourceBundleHelper.getResource("0014"));
        }
        if (optionList.size() > this.quantityMax) {
            throw new ShellfishException(XMLResourceBundleHelper.getResource("0004"));
        }
        // Too few entries, e.g. one option under new QuantityConstraint(2, 4), are reported
        // together with the command name.
        if (optionList.size() < this.quantityMin) {
            throw new ShellfishException(XMLResourceBundleHelper.getResource("0016", shellfishCommand.getCommand()));
        }
    }
}
