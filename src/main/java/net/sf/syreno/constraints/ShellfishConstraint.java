package net.sf.syreno.constraints;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;

/**
 * ShellfishConstraint
 *
 *
 */
public interface ShellfishConstraint {

    /**
     * checks the ShellfishCommand against certain rules. If everything is fine,
     * this method hasn't to return anything. But in case of non matching
     * command, an exception will be thrown.
     *
     * @param shellfishCommand
     * @throws ShellfishException
     */
    public void check(ShellfishCommand shellfishCommand) throws ShellfishException;
}
