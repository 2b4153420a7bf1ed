package net.sf.syreno.constraints;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOption;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * LongOptionConstraint
 */
public class LongOptionConstraint implements ShellfishConstraint {

    private List<String> mandatoryList = null;

    private List<String> choiceList = null;

    private List<String> optionalList = null;

    private boolean onlyLongOptions;

    private boolean unnamedOption;

    /**
     * init the object with empty lists of mandatory, choice and optional long
     * options.
     *
     * @param onlyLongOptions
     *            whether only long options are allowed
     * @param unnamedOption
     *            whether unnamed options are allowed
     */
    public LongOptionConstraint(final boolean onlyLongOptions, final boolean unnamedOption) {
        // All three lists start empty. The add methods skip names already present, so no list
        // holds a duplicate.
        this.mandatoryList = new ArrayList<String>();
        this.choiceList = new ArrayList<String>();
        this.optionalList = new ArrayList<String>();
        this.onlyLongOptions = onlyLongOptions;
        this.unnamedOption = unnamedOption;
    }

    /**
     * adds options to the list of options which must be set.
     *
     * @param options
     *            names of the options
     */
    public void addMandatory(final String... options) {
        for (final String opt : options) {
            if (!this.mandatoryList.contains(opt)) {
                this.mandatoryList.add(opt);
            }
        }
    }

    /**
     * adds options to the list of options where only one is allowed.
     * (mandatory)
     *
     * @param options
     *            names of the options
     */
    public void addChoice(final String... options) {
        // Choice options form one group: check demands that exactly one of them is present, so
        // none or two both fail.
        for (final String opt : options) {
            if (!this.choiceList.contains(opt)) {
                this.choiceList.add(opt);
            }
        }
    }

    /**
     * adds options to the list of allowed, but non-mandatory options
     *
     * @param options
     *            names of the options
     */
    public void addOptional(final String... options) {
        for (final String opt : options) {
            if (!this.optionalList.contains(opt)) {
                this.optionalList.add(opt);
            }
        }
    }

    /**
     * Failures come in this order: a missing mandatory option, then a wrong choice count, then
     * per-option errors in command order.
     */
    @Override
    public void check(final ShellfishCommand shellfishCommand) throws ShellfishException {
        final List<ShellfishOption> optionList = shellfishCommand.getOptionList();
        // check mandatory options
        for (final String mandatory : this.mandatoryList) {
            if (!shellfishCommand.containsOption(mandatory)) {
                throw new ShellfishException(XMLResourceBundleHelper.getResource("0017", mandatory));
            }
        }

        // check choice options
        if (!this.choiceList.isEmpty()) {
            int c = 0;
            for (final String choice : this.choiceList) {
                if (shellfishCommand.containsOption(choice)) {
                    c++;
                }
            }
            if (c != 1) {
                throw new ShellfishException(XMLResourceBundleHelper.getResource("0018", this.choiceList.toString()));
            }
        }

        final HashSet<String> optionSet = new HashSet<String>();
        for (final ShellfishOption option : optionList) {
            // duplicate check
            if (option.isUnnamed()) {
                // Unnamed options bypass the duplicate and name checks. They only fail when the
                // constraint was built without allowing them.
                if (!this.unnamedOption) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0016", shellfishCommand.getCommand()));
                }
            } else {
                if (optionSet.contains(option.getName())) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0015", option.getName()));
                }
                // Short options pass here unless onlyLongOptions is set. They are never looked up
                // in the lists.
                if (this.onlyLongOptions && !option.isLongOption()) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0006", option.getName()));
                }
                // A long option must appear in the mandatory, choice or optional list, otherwise
                // it is rejected with the same message as above.
                if (option.isLongOption() && !contains(option.getName())) {
                    throw new ShellfishException(XMLResourceBundleHelper.getResource("0006", option.getName()));
                }
                // Added only after the checks, so the second occurrence of a name triggers the
                // duplicate error, not the first.
                optionSet.add(option.getName());
            }
        }
    }

    private boolean contains(final String longOption) {
        for (final String opt : this.mandatoryList) {
            if (opt.equals(longOption)) {
                return true;
            }
        }
        for (final String opt : this.choiceList) {
            if (opt.equals(longOption)) {
                return true;
            }
        }
        for (final String opt : this.optionalList) {
            if (opt.equals(longOption)) {
                return true;
            }
        }
        return false;
    }
}
