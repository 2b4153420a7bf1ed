/*
 * Default QUIT action: its constructor adds a QuantityConstraint of 0 and actionPerformed returns
 * null. ShellfishTerminal.executeCommand treats that null as the signal to dispose its window.
 */
package net.sf.syreno.action;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOut;
import net.sf.syreno.constraints.QuantityConstraint;

/**
 * The default quit implementation for the {@link ShellfishTerminal}.
 * 
 * Syntax:
 * - quit 
 *
 */
public class QuitAction extends DefaultAction
{
   public QuitAction()
   {
      addConstraint(new QuantityConstraint(0));
   }

   
   @Override
   protected ShellfishOut actionPerformed(ShellfishCommand shellCommand)
         throws ShellfishException
   {
      return null;
   }

}
