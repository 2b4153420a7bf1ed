package net.sf.syreno.action;

import java.util.ArrayList;
import java.util.List;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOut;
import net.sf.syreno.constraints.ShellfishConstraint;

/**
 * Standard implementation of the {@link ShellfishAction}. To implement an 
 * action use this class as superclass. It is possible to add different 
 * kinds of restrictions. 
 *  
 * @see ShellfishConstraint
 *
 */
public abstract class DefaultAction implements ShellfishAction
{
   /**
    * Constraints run in the order they were added.
    */
   private List<ShellfishConstraint> constraintList = new ArrayList<ShellfishConstraint>();

   
   @Override
   public ShellfishOut execute(ShellfishCommand shellCommand) throws ShellfishException
   {
      // The first constraint that fails throws, and actionPerformed is then never called.
      checkConstraints(shellCommand);
      return actionPerformed(shellCommand);
   }

   
   /**
    * With this methode it is possible to add constraints to an action. 
    * The constraints force that the parameters and options of a command 
    * are used in the correct way. 
    */
   public void addConstraint(ShellfishConstraint constraint)
   {
      // contains() uses equals, so an equal constraint is added only once.
      if((constraint == null) || (constraintList.contains(constraint)))
         return;

      constraintList.add(constraint);
   }


   /**
    * The actionperformed is called if all commandoptions and parameteres are 
    * correct. The constraints can be setted with the addconstraint methode. 
    * 
    * @see #addConstraint(ShellfishConstraint) 
    */
   protected abstract ShellfishOut actionPerformed(ShellfishCommand shellCommand)
                                                   throws ShellfishException;
   

   private void checkConstraints(ShellfishCommand shellCommand) throws ShellfishException
   {
      for(ShellfishConstraint constraint : constraintList)
      {
         constraint.check(shellCommand);
      }
   }
}
