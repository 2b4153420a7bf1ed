package net.sf.syreno.action;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOut;

/**
 * An implementation of the {@link ShellfishAction}. It stores the 
 * {@link ShellfishCommand} it was executed with.  
 *  
 *
 */
public class MainAction extends DefaultAction
{
   private ShellfishCommand shellCommand;


   @Override
   protected ShellfishOut actionPerformed(ShellfishCommand shellCommand)
                                          throws ShellfishException
   {
      // Kept so the caller can read the parsed command after the window has closed.
      this.shellCommand = shellCommand;
      // Returning null makes the terminal dispose its window.
      return null;
   }
   
   
   public ShellfishCommand getShellfishCommand()
   {
      // This is null until the action has run.
      return shellCommand;
   }
}
