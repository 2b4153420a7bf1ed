/*
 * Implements the manual command. With no option it builds an overview page for "man", followed by
 * every command in the XML manual with its short description, sorted. With one option it builds a
 * detailed page for the command named by the option's value. Text is wrapped to the column width
 * given at construction, and DefaultAction checks the constraints added here before
 * actionPerformed runs.
 */
package net.sf.syreno.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sf.syreno.ShellfishCommand;
import net.sf.syreno.ShellfishException;
import net.sf.syreno.ShellfishOption;
import net.sf.syreno.ShellfishOut;
import net.sf.syreno.constraints.QuantityConstraint;
import net.sf.syreno.constraints.ShortOptionConstraint;
import net.sf.syreno.manual.XMLCommand;
import net.sf.syreno.manual.XMLManual;
import net.sf.syreno.manual.XMLManualReader;
import net.sf.syreno.manual.XMLParam;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * Default implementation of the manual command of the {@link ShellfishTerminal}. 
 * 
 * The help command supports various options and arguments to print helpful 
 * informations and texts depending on the given input.
 * 
 * Options: 
 *  
 * - no argument will displays every possible command with short description.
 * - a valid command as argument will displays a detailed description. 
 * 
 * The 'manual' data will be loaded from a xml file. Check 
 *  {@link XMLManualReader} for info about the xml file.
 *  
 *
 */
public class ManualAction extends DefaultAction
{
   /**
    * Line width for wrapped text; the terminal passes its column count.
    */
   private final int cols;
   
   
   public ManualAction(int cols)
   {
      this.cols = cols;
      
      // Checked by DefaultAction.execute before actionPerformed is called.
      addConstraint(new QuantityConstraint(0, 1));
      addConstraint(new ShortOptionConstraint("", "", "", true, true));
   }
   

   @Override
   protected ShellfishOut actionPerformed(ShellfishCommand shellCommand)
                                          throws ShellfishException
   {
      String arg = extractArgument(shellCommand);
      List<String> list = null;
      
      // Any exception while building a page is printed to standard error, and the empty-result
      // message below is returned instead.
      try
      {
         if((arg == null) || (arg.length() == 0))
         {
            list = createOverviewHelpPage();
         }
         else
         {
            list = createManualPage(arg);
         }
      }
      catch(Exception e)
      {
         System.err.println("an error occurred while creating the manual");
         System.err.println(e.getMessage());
      }
      
      // A null or empty page, e.g. an unknown command, gives "<command>: " plus resource "0007"
      // filled with arg, which is null on the overview path.
      if((list == null) || (list.isEmpty()))
         return new ShellfishOut(
                  shellCommand.getCommand() + ": " + XMLResourceBundleHelper.getResource("0007", arg));
      
      return new ShellfishOut(list);
   }

   
   private String extractArgument(ShellfishCommand shellCommand) throws ShellfishException
   {
      List<ShellfishOption> optionList = shellCommand.getOptionList();
      
      // More than one option is rejected with resource "0004".
      if(optionList.size() > 1)
         throw new ShellfishException(
            shellCommand.getCommand() + ": " + XMLResourceBundleHelper.getResource("0004"));
      
      if(optionList.size() == 0)
         return null;
      
      ShellfishOption option = optionList.get(0);
      
      // Lowercased; getCommand also compares names ignoring case.
      return option.getValue().toLowerCase();
   }
   
   
   /**
    * Creates a help page based on the manual xml data
    * @see #createOverviewHelpPage()
    */
   private List<String> createManualPage(String command)
   {
      List<String> list = new ArrayList<String>();
      // The manual is read again on every call; a null manual gives an empty list.
      XMLManual manual = XMLManualReader.read();
      
      if(manual != null)
      {
         XMLCommand xmlCmd = getCommand(manual, command);
         if(xmlCmd == null)
            return list;
         
         list.add(XMLResourceBundleHelper.getResource("0001"));
         list.add("");
         list.add(createBlanks(4)+command + createBlanks(3) + xmlCmd.getShortDescription());
         list.add("");
         
         list.add(XMLResourceBundleHelper.getResource("0002"));
         list.add("");
         list.add(createBlanks(4) + command + " " + xmlCmd.getSynopsis());
         list.add("");
         
         list.add(XMLResourceBundleHelper.getResource("0003"));
         list.add("");
         
         list.addAll(formatText(xmlCmd.getDescription(), 8, cols));
         list.add("");
         
         if(xmlCmd.getParamList() != null)
         {
            for(XMLParam param : xmlCmd.getParamList())
            {
               list.add(getParameterLine(param));
               list.addAll(formatText(param.getDescription(), 8, cols));
               list.add("");
            }
            
            // Drops the final blank line, so the page ends with the last parameter's description,
            // or with the description block when the list is empty.
            list.remove(list.size()-1);
         }
      }
      
      return list;
   }


   /**
    * Creates an overview help page describing the 'man' command, followed 
    * by all commands of the manual xml data with their short descriptions.
    * 
    * @see #createManualPage(String)
    * @see XMLManualReader
    */
   private List<String> createOverviewHelpPage()
   {
      List<String> list = new ArrayList<String>();
      
      list.add(XMLResourceBundleHelper.getResource("0001"));
      list.add("");
      list.add(createBlanks(4) + "man" + createBlanks(3) + XMLResourceBundleHelper.getResource("0012"));
      list.add("");
      
      list.add(XMLResourceBundleHelper.getResource("0002"));
      list.add("");
      list.add(createBlanks(4) + "man [command]");
      list.add("");
      
      list.add(XMLResourceBundleHelper.getResource("0003"));
      list.add("");
      // Wrapped with a 4-column indent, while command descriptions use 8.
      list.addAll(formatText(XMLResourceBundleHelper.getResource("0013"), 4, cols));
      list.add("");
      
      
      
      for(Iterator<String> iterator = getOverviewCommands(); iterator.hasNext(); )
      {
         list.add(createBlanks(4) + iterator.next());
      }
      
      return list;
   }
   
   
   /**
    * Returns the first command whose name matches ignoring case, or null.
    */
   private XMLCommand getCommand(XMLManual manual, String command)
   {
      for(XMLCommand xmlCmd : manual.getCommandList())
      {
         if(xmlCmd.getName().equalsIgnoreCase(command))
            return xmlCmd;
      }
      
      return null;
   }
   
   
   private String createBlanks(int count)
   {
      StringBuilder buffer = new StringBuilder(count);
      for(int i = 0; i < count; i++)
         buffer.append(' ');
      return buffer.toString();
   }
   
   
   /**
    * Splits the text into lines of at most width characters, each indented by offset blanks. A
    * break moves back to just after a blank found between pos + 41 and the hard limit; otherwise
    * the text is cut hard. Example: offset 8, width 80, 100 characters, last blank before index 72
    * at 60: the first line is 0–60 (blank included) and the rest is 61–99.
    */
   private List<String> formatText(String line, int offset, int width)
   {
      List<String> list = new ArrayList<String>();
      
      if(offset + line.length() > width)
      {
         int pos = 0;
         int nextPos;
         
         while(line.length() + offset - pos > width)
         {
            nextPos = pos + width - offset;
            
            // look back for a blank to break the line at, but keep at least 40 characters
            int i = nextPos;
            while(i > (pos + 40))
            {
               if(line.charAt(i) == ' ')
               {
                  nextPos = i + 1;
                  break;
               }
               
               i--;
            }
            
            list.add(createBlanks(offset) + line.substring(pos, nextPos));

            pos = nextPos;
         }

         list.add(createBlanks(offset) + line.substring(pos));
      }
      else
      {
         list.add(createBlanks(offset) + line);
      }
      
      return list;
   }
   
       
   /**
    * Each entry is the name padded with blanks to 11 characters, then the short description in
    * parentheses. The entries are sorted as whole strings. Example: "ls" becomes "ls" plus 9
    * blanks plus "(...)". Names of 11 or more characters get no padding.
    */
   private Iterator<String> getOverviewCommands()
   {
      List<String> list = new ArrayList<String>();
      
      XMLManual manual = XMLManualReader.read();
      
      if(manual != null)
      {
         for(XMLCommand xmlCmd : manual.getCommandList())
         {
            StringBuilder cmdBuffer = new StringBuilder();
            
            cmdBuffer.append(xmlCmd.getName());
            
            while(cmdBuffer.length() < 11)
               cmdBuffer.append(' ');
            cmdBuffer.append( "(" + xmlCmd.getShortDescription() + ")" );
            
            list.add(cmdBuffer.toString());
         }
      }
      
      Collections.sort(list);

      return list.iterator();
   }
   
   
   /**
    * One-character names get "-" and longer ones "--"; a non-empty synonym follows after ", " with
    * the same rule. Example: name "v", synonym "verbose" gives "    -v, --verbose". The synonym
    * must not be null.
    */
   private String getParameterLine(XMLParam param)
   {
      StringBuilder buffer = new StringBuilder();

      String synonym = param.getSynonym();
      
      buffer.append(createBlanks(4));
      if(param.getName().length() > 1)
         buffer.append("--");
      else
         buffer.append("-");
      
      buffer.append(param.getName());
      if(synonym.length() != 0)
      {
         buffer.append(", ");
         if(synonym.length() > 1)
            buffer.append("--");
         else
            buffer.append("-");

         buffer.append(synonym);
      }
      
      return buffer.toString();
   }
}
