package net.sf.syreno.action;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOut;

/**
 * The shellfish action is the implementation of a the command. A shellfish 
 * action is registered to the terminal using the addAction(String, ShellfishAction) method.
 * 
 * The implementation of the shellfish action gets the command object during 
 * its execute phase. 
 *  
 */
public interface ShellfishAction
{
   /**
    * To implement a command, the 'ShellfishOut execute(ShellfishCommand shellCommand)'
    * method has to be overwritten. To access all informations of the command, the 
    * implementation can use the parameter 'shellCommand'.  
    *
    * ShellfishOut can be created by several helper methods or by creating 
    * the object directly.
    * 
    * To close the terminal window the execute method has to return 'null'. 
    */
   ShellfishOut execute(ShellfishCommand shellCommand) throws ShellfishException;
}
