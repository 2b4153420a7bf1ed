/*
 * Holds a terminal's size, history capacity, colours, font, title and icon in public mutable
 * fields. It provides defaults, a field-by-field copy and a validate() range check. The nested
 * TerminalColor enum pairs a numeric index with an AWT colour for the foreground and background.
 */
package net.sf.syreno;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * Stores all settings of a {@link ShellfishTerminal}.
 *  
 */
public class ShellfishTerminalSettings
{
   /**
    * Each constant carries an index and a fixed AWT colour; DARK_GRAY uses index 0, the same as
    * BLACK.
    */
   public enum TerminalColor
   {
      BLACK(0, new Color(0, 0, 0)),
      RED(1, new Color(204, 0, 0)), 
      GREEN(2, new Color(78, 154, 6)),
      YELLOW(3, new Color(196, 160, 0)),
      BLUE(4, new Color(52, 101, 164)),
      MAGENTA(5, new Color(117, 80, 123)),
      CYAN(6, new Color(6, 152, 154)),
      WHITE(7, new Color(211, 215, 207)),
      GRAY(8, new Color(192, 192, 192)),
      DARK_GRAY(0, new Color(46, 52, 54));
 
      private int index;
      private Color color;
   
   
      TerminalColor(int index, Color color)
      {
         this.index = index;
         this.color = color;
      }
      
      
      public int getIndex()
      {
         return index;
      }
      
      
      public Color getAWTColor()
      {
         return color;
      }
      
      
      /**
       * Linear search in declaration order that returns the first match or null, so index 0 yields
       * BLACK. It is an instance method, so it must be called on a constant.
       */
      public TerminalColor getTerminalColorForIndex(int index)
      {
         for(TerminalColor color : TerminalColor.values())
         {
            if(color.getIndex() == index)
               return color;
         }
         
         return null;
      }
   }

   
   // number of columns
   public int cols;

   // number of lines
   public int lines;

   // maximum size of the command history
   public int historySize;

   // terminal back- and fore- ground color
   public TerminalColor fgColor;
   public TerminalColor bgColor;

   // font
   public Font font;

   // default title
   public String title;

   // terminal icon 
   public Image icon;
   


   /**
    * Defaults: 80x24, history size 100, GRAY on DARK_GRAY, 14-point plain monospaced font, title
    * "Terminal", no icon; all of these pass validate().
    */
   public ShellfishTerminalSettings()
   {
      cols = 80;
      lines = 24;
      historySize = 100;
      
      fgColor = TerminalColor.GRAY;
      bgColor = TerminalColor.DARK_GRAY;
      
      font = new Font(Font.MONOSPACED, Font.PLAIN, 14);
      
      title = "Terminal";
      
      icon = null;
   }
   
   
   /**
    * Copies field by field; the font and icon objects are shared with the source, not duplicated.
    */
   public ShellfishTerminalSettings(ShellfishTerminalSettings settings)
   {
      this.cols = settings.cols;
      this.lines = settings.lines;
      this.historySize = settings.historySize;
      this.fgColor = settings.fgColor;
      this.bgColor = settings.bgColor;
      this.font = settings.font;
      this.title = settings.title;
      this.icon = settings.icon;
   }


   public void validate() throws ShellfishException
   {
      if((cols < 80) || (cols > 500))
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "cols"));

      if((lines < 20) || (lines > 2000))
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "lines"));
      
      if((historySize < 0) || (historySize > 100))
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "history"));
         
      if(font == null)
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "font"));
      
      if(fgColor == null)
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "fgColor"));
      
      if(bgColor == null)
         throw new ShellfishException(XMLResourceBundleHelper.getResource("0011", "bgColor"));
   }
}
