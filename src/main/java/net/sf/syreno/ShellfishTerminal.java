/*
 * Shows a Swing window with a read-only screen area above a single-line input field, and runs
 * typed commands through a ShellfishInterpreter. On Enter, executeCommand parses the input,
 * executes the command, and turns the returned ShellfishOut into a list of lines. setLineList
 * stores that list and out() draws one page of it starting at linePos, so setLineList must come
 * before out. Home, End, Page Up, Page Down and the mouse wheel move linePos through the same
 * list, while the Up and Down arrows read from CommandHistory. A null result disposes the frame,
 * and open() rebuilds the GUI if that has happened.
 */
package net.sf.syreno;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import net.sf.syreno.action.ManualAction;
import net.sf.syreno.action.QuitAction;
import net.sf.syreno.action.ShellfishAction;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * The main terminal class. This class creates a non-modal terminal with flexible 
 * commands. 
 * Features:
 * - flexible commands (easy to add commands during program execution)
 * - xml help
 * - command history with arrow keys
 * - multiple terminals can be created with different configuration options
 */
public class ShellfishTerminal
{
   /**
    * Maps command names to actions; every constructor starts it with an empty map and then
    * registers QUIT and MAN.
    */
   private ShellfishInterpreter interpreter;

   private ShellfishTerminalSettings settings;
   
   /**
    * Its capacity is fixed from settings.historySize at construction, so the settings must exist
    * before it is created.
    */
   private final CommandHistory history;

   // grafical components to show the application 
   private JFrame      frame;
   private JTextArea   screenTextArea;
   private JTextField  inputTextField;
   
   // List of lines, which have been added
   private List<String> lineList;
   /**
    * Index in lineList of the first line on screen; setLineList resets it to 0 and every scroll
    * method keeps it at 0 or above.
    */
   private int          linePos;

   // prompt given to the constructor, ">" by default
   private String       prompt = ">";



   /**
    * Erzeugt ein neues Terminal mit den Standard Einstellungen
    */
   public ShellfishTerminal()
   {
      settings = new ShellfishTerminalSettings();
      // Created after settings because it reads historySize from them.
      this.history = new CommandHistory(settings.historySize);
      
      interpreter = new ShellfishInterpreter(new HashMap<>());
      this.addAction("QUIT", new QuitAction());
      this.addAction("MAN", new ManualAction(settings.cols));

      createGUI();
   }
   
   

   /**
    * These values are not passed through validate(), unlike those given to the settings
    * constructor.
    */
   public ShellfishTerminal(int cols, int lines, String prompt)
   {
      settings = new ShellfishTerminalSettings();
      this.history = new CommandHistory(settings.historySize);
      
      // Assigned before ManualAction is created below, so the manual wraps its text to this width
      // rather than to the default 80.
      settings.cols = cols;
      settings.lines = lines;
      this.prompt = prompt;

      interpreter = new ShellfishInterpreter(new HashMap<>());
      this.addAction("QUIT", new QuitAction());
      this.addAction("MAN", new ManualAction(settings.cols));

      createGUI();
   }
   
   
   /**
    * Throws if settings is null or fails validate(); the terminal then works on its own copy, so
    * later changes to the caller's object have no effect.
    */
   public ShellfishTerminal(ShellfishTerminalSettings settings) throws ShellfishException
   {
      if(settings == null)
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "settings=null"));
      
      settings.validate();
      
      // Copied only after validation, so an invalid object is never stored.
      this.settings = new ShellfishTerminalSettings(settings);
      
      history = new CommandHistory(this.settings.historySize);
      
      interpreter = new ShellfishInterpreter(new HashMap<>());
      addAction("QUIT", new QuitAction());
      addAction("MAN", new ManualAction(this.settings.cols));

      createGUI();
   }

   
   
  
   /**
    * Also the page size used by out(), Page Up, Page Down and lastPage.
    */
   public int getLines()
   {
      return settings.lines;
   }


   /**
    * Returns the maximum number of visible characters in a terminal line
    */
   public int getCols()
   {
      return settings.cols;
   }


   public String getPrompt()
   {
      return prompt;
   }
   
   
   /**
    * @see ShellfishInterpreter#addCommand(String, ShellfishAction, Set)
    * @see ShellfishInterpreter#addCommand(String, ShellfishAction)
    */
   public void addAction(String command, ShellfishAction action)
   {
      // A null action or a blank or null name is ignored silently rather than reported.
      if((action == null) || (command == null) || (command.trim().length() <= 0))
         return;
      
      interpreter.addCommand(command, action);
   }

   
   /**
    * @see ShellfishInterpreter#addCommand(String, ShellfishAction, Set)
    * @see ShellfishInterpreter#addCommand(String, ShellfishAction)
    */
   public void addAction(String command, ShellfishAction action, Set<ShellfishOption> allowedOptions)
   {
      if((action == null) || (command == null) || (command.trim().length() <= 0))
         return;
      
      interpreter.addCommand(command, action, allowedOptions);
   }

   
   public void removeCommand(String cmd)
   {
      if(cmd == null)
         return;
      interpreter.removeCommand(cmd);
   }


   /**
    * The frame is no longer displayable after it has been disposed (window closed, or a command
    * returned null), so a new one is built. The message is then formatted for this terminal's
    * width and shown from its first line.
    */
   public void open(String message)
   {
      if(!frame.isDisplayable())
      {
         createGUI();
      }
         
      frame.setVisible(true);

      setLineList(new ShellfishOut(message)
            .createFormatedText(this));
      
      out();
      
      inputTextField.grabFocus();
   }
   
   
   /**
    * Builds a new frame and replaces the frame, screen and input references each time it is
    * called. Both components get their own key and wheel listeners, so keys work whichever one has
    * focus.
    */
   private void createGUI()
   {
      frame = new JFrame(settings.title);
      frame.getContentPane().setLayout(new BorderLayout());
      
      if(settings.icon != null)
         frame.setIconImage(settings.icon);
      
      frame.getContentPane().setBackground(settings.bgColor.getAWTColor());


      screenTextArea = new JTextArea();
      screenTextArea.setEditable(false);
      screenTextArea.setForeground(settings.fgColor.getAWTColor());
      screenTextArea.setBackground(settings.bgColor.getAWTColor());
      screenTextArea.setFont(settings.font);
      screenTextArea.setColumns(getCols());
      // pack() below sizes the window from these column and row counts, and it is then made
      // non-resizable.
      screenTextArea.setRows(getLines());

      frame.getContentPane().add(screenTextArea, BorderLayout.CENTER);

      screenTextArea.addKeyListener(new KeyCapturer());
      screenTextArea.addMouseWheelListener(new MouseWheelInputListener());

      inputTextField = new JTextField("");
      inputTextField.setForeground(settings.fgColor.getAWTColor());
      inputTextField.setBackground(settings.bgColor.getAWTColor());
      inputTextField.setCaretColor(settings.fgColor.getAWTColor());
      inputTextField.setFont(settings.font);
      frame.getContentPane().add(inputTextField, BorderLayout.SOUTH);

      inputTextField.addKeyListener(new KeyCapturer());
      inputTextField.addMouseWheelListener(new MouseWheelInputListener());

      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      frame.setLocationByPlatform(true);
      frame.setFocusTraversalKeysEnabled(false); // allow to catch TAB
      frame.pack();
      
      frame.setResizable(false);
   }
   
   
   void setText(String text)
   {
      this.screenTextArea.setText(text);
   }



   /**
    * The raw input goes into history before parsing, so input that fails can still be recalled
    * with the Up arrow. Any Exception is shown on screen as its message, or as its class name if
    * it has no message. The input is cleared after either outcome.
    */
   private void executeCommand()
   {
      history.put(inputTextField.getText());
      
      try
      {
         ShellfishCommand cmd = interpreter.parse(inputTextField.getText());
         
         ShellfishOut out = cmd.execute();
         if(out == null)
         {
            // A null ShellfishOut is the close signal; QuitAction returns null.
            frame.dispose();
         }
         else
         {
            setLineList(out.createFormatedText(this));
            out();
         }
      }
      catch(Exception e)
      {
         String error = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
         
         setLineList(new ShellfishOut(error).createFormatedText(this));
         out();
      }

      inputTextField.setText("");
   }
   
   
   
   /**
    * A new output always starts at its first line.
    */
   private void setLineList(List<String> lineList)
   {
      this.linePos = 0;
      this.lineList = lineList;
   }
   
   
   private void out()
   {
      screenTextArea.setText("");

      int end = linePos + getLines();
      if(end > lineList.size())
         end = lineList.size();

      for(int i = linePos; i < end; i++)
      {
         screenTextArea.append(lineList.get(i) + "\n");
      }

      for(int i = end; i < getLines(); i++)
      {
         screenTextArea.append("\n");
      }
      
      printPosition();
   }
   
   
   /**
    * Writes the position into the window title. Example: title "Terminal", linePos 6, 24 lines and
    * 30 entries gives "Terminal 7/30 END", because 6 + 24 >= 30 means the last line is visible.
    */
   private void printPosition()
   {
      StringBuilder builder = new StringBuilder();
      
      builder.append(settings.title);
      builder.append(" " + (linePos + 1));
      builder.append("/");
      builder.append(lineList.size());
      if(linePos + getLines() >= lineList.size())
         builder.append(" END");
      
      frame.setTitle(builder.toString());
   }
   
   
   private void firstPage()
   {
      linePos = 0;
      out();
   }


   private void lastPage()
   {
      // Example: with 30 entries and 24 lines, linePos becomes 6; with 10 entries it stays 0.
      linePos = Math.max(0, lineList.size() - getLines());
      out();
   }


   private void scrollUp(int lines)
   {
      // Clamped so the view cannot move above the first line.
      linePos = Math.max(0, linePos - lines);
      out();
   }


   /**
    * Overshooting pins the view to the last page. Example: 30 entries, 24 lines, linePos 0:
    * scrolling by 3 gives 3 (3 + 24 < 30), while scrolling by 24 gives 6.
    */
   private void scrollDown(int lines)
   {
      linePos += lines;
      if(linePos + getLines() >= lineList.size())
         linePos = Math.max(0, lineList.size() - getLines());

      out();
   }
   
   
   private class MouseWheelInputListener implements MouseWheelListener
   {
      @Override
      public void mouseWheelMoved(MouseWheelEvent event)
      {
         // Positive units scroll down; zero or negative units go to scrollUp, and zero only
         // redraws.
         if(event.getUnitsToScroll() > 0)
         {
            scrollDown(event.getUnitsToScroll());
         }
         else
         {
            scrollUp(Math.abs(event.getUnitsToScroll()));
         }
      }
   };

   
   /**
    * Only keyPressed reacts. Up and Down replace the input text with history entries, and the
    * paging keys move by a full page of getLines().
    */
   private class KeyCapturer extends KeyAdapter
   {
      @Override
      public void keyTyped(KeyEvent e)
      {
      }


      @Override
      public void keyPressed(KeyEvent e)
      {
         if(e.getKeyCode() == KeyEvent.VK_ENTER)
         {
            executeCommand();
         }
         else if(e.getKeyCode() == KeyEvent.VK_UP)
         {
            inputTextField.setText(history.up());
         }
         else if(e.getKeyCode() == KeyEvent.VK_DOWN)
         {
            inputTextField.setText(history.down());
         }
         else if(e.getKeyCode() == KeyEvent.VK_HOME)
         {
            firstPage();
         }
         else if(e.getKeyCode() == KeyEvent.VK_END)
         {
            lastPage();
         }
         else if(e.getKeyCode() == KeyEvent.VK_PAGE_UP)
         {
            scrollUp(getLines());
         }
         else if(e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
         {
            scrollDown(getLines());
         }
      }
   }
   
   /**
    * The newest command is at index 0. An index of -1 means the user is not browsing.
    */
   private static class CommandHistory
   {
      private final List<String> cmdList;
      private int index = -1;
      private int maxSize;

      
      public CommandHistory(int size)
      {
         cmdList = new ArrayList<String>(size);
         maxSize = size;
      }


      public void put(String command)
      {
         if((command == null) || (command.trim().length() <= 0))
            return;
         
         // Only a repeat of the most recent entry is skipped; older duplicates are kept.
         if(cmdList.isEmpty() || ( !(cmdList.get(0).equals(command))))
         {
            cmdList.add(0, command);
            
            // Drops the oldest entries. With maxSize 0, each new entry is removed at once.
            while(cmdList.size() > maxSize)
               cmdList.remove(cmdList.size()-1);
         }
         
         // Any new command ends browsing, so the next Up starts again at the newest entry.
         index = -1;
      }


      /**
       * Steps toward older entries and stops at the oldest. Example: with [c, b, a] starting at
       * -1, repeated calls return c, b, a, a.
       */
      public String up()
      {
         if(cmdList.isEmpty())
            return "";

         index++;
         
         if(index < 0)
            index = 0;
         else if(index >= cmdList.size())
            index = cmdList.size()-1;

         return cmdList.get(index);
      }


      /**
       * Steps toward newer entries; moving past the newest returns an empty string and resets the
       * index to -1.
       */
      public String down()
      {
         if(cmdList.isEmpty())
            return "";

         index--;

         if(index < 0)
         {
            index = -1;
            return "";
         }

         return cmdList.get(index);
      }
   }
}
