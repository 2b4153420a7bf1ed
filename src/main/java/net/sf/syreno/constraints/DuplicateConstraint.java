/*
 * Rejects a command in which any named option occurs more than once, relying on the command's
 * per-name count. The two deprecated methods have empty bodies, so nothing about this check can be
 * configured.
 */
package net.sf.syreno.constraints;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOption;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * DuplicateConstraint
 */
public class DuplicateConstraint implements ShellfishConstraint {

    /**
     * default constructor
     */
    public DuplicateConstraint() {
    }

    @Override
    public void check(final ShellfishCommand shellfishCommand) throws ShellfishException {
        for (final ShellfishOption opt : shellfishCommand.getOptionList()) {
            // Unnamed options are skipped, so repeated unnamed values pass. A name present three
            // times throws on its first occurrence.
            if (opt.isNamed() && shellfishCommand.getNamedOptionCount(opt.getName()) > 1) {
                throw new ShellfishException(XMLResourceBundleHelper.getResource("0015", opt.getName()));
            }
        }
    }

    @Deprecated
    public void addOption(final String option) {
    }

    @Deprecated
    public void addOptionSet(final String... options) {
    }
}
