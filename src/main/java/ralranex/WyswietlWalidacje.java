/*
 * Runs the validation for a form and shows its errors in a text pane. WyswietlWalidacje creates a
 * new Walidacje, validates the answers against the form file, empties the pane, and writes one red
 * line per error from the aligned header and message lists. getCzyBlad and getCzyBezwzgledny then
 * read the Walidacje of the latest call.
 */
package ralranex;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Runs validation and renders its messages into a text pane. Each call starts a new Walidacje, so
 * the errors and flags of earlier runs are not shown again.
 */
public class WyswietlWalidacje {    
    
    private Map czyBlad = new HashMap();    
    
    /**
     * Starts as a fresh Walidacje, so before the first display call the getters return an empty
     * map and false.
     */
    Walidacje walidacje = new Walidacje();
    
    public JTextPane WyswietlWalidacje(Map odp, String nazwaFormularza, JTextPane panelBledow, AKForm akform){
        
        try {            
            walidacje = new Walidacje();
            walidacje.waliduj(nazwaFormularza, odp);

            StyledDocument dokBledy = panelBledow.getStyledDocument();  

            // Clearing first keeps the pane from mixing old text with the new list.
            dokBledy.remove(0, dokBledy.getLength());
    
            // Create and add the style
            Style styleB = dokBledy.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styleB, "Arial");
            StyleConstants.setFontSize(styleB, 16);
            StyleConstants.setBold(styleB, true);     // option
            StyleConstants.setForeground(styleB, new Color(255,0,51));
            
              // Create and add the style
            Style styleB1 = dokBledy.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styleB1, "Arial");
            StyleConstants.setFontSize(styleB1, 12);
            StyleConstants.setBold(styleB1, true);   // option
            StyleConstants.setForeground(styleB1, new Color(255,0,51));
            
              // Create and add the style
            Style styleB2 = dokBledy.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styleB2, "Arial");
            StyleConstants.setFontSize(styleB2, 12);
            StyleConstants.setForeground(styleB2, new Color(255,0,51));  
            
            Style styleU = dokBledy.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styleU, "Arial");
            StyleConstants.setFontSize(styleU, 16);
            StyleConstants.setBold(styleU, true);     // option
            StyleConstants.setForeground(styleU, new Color(51,0,204));
            
              // Create and add the style
            Style styleU1 = dokBledy.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styleU1, "Arial");
            StyleConstants.setFontSize(styleU1, 12);
            StyleConstants.setBold(styleU1, true);   // option
            StyleConstants.setForeground(styleU1, new Color(51,0,204));
            
              // Create and add the style
            Style styleU2 = dokBledy.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styleU2, "Arial");
            StyleConstants.setFontSize(styleU2, 12);
            StyleConstants.setForeground(styleU2, new Color(0,0,0));
                      
            // With no errors the pane stays blank after the clear above.
            if (!walidacje.getListaBledow().isEmpty())   {
                for (int i=0; i < walidacje.getListaBledow().size(); i++) {
                    // Each error becomes one line, a bold header followed by a plain message, for
                    // example "• Pytanie nr 3 - błąd bezwzględny - <message>". Index i is valid in
                    // both lists because they grow together.
                    dokBledy.insertString(dokBledy.getLength(), "• "+walidacje.getListaBledow().get(i), styleB1);
                    dokBledy.insertString(dokBledy.getLength(), " - "+walidacje.getListaBledowKomunikat().get(i)+"\n", styleB2);
                    
                }
            }
            
        } catch (BadLocationException e) {
        e.printStackTrace();
     }   
        
            // Puts the caret at the start of the text, so the pane opens at the top of the list
            // rather than at its end.
            panelBledow.setCaretPosition(0);
            
            return panelBledow;
        
    }
    
    /**
     * Per-field "B"/"U" map of the latest run; before any run it is empty.
     */
    public Map getCzyBlad () {
        return walidacje.getCzyBlad();
    }
    
    public boolean getCzyBezwzgledny () {
    // True when the latest run recorded at least one absolute error.
    return walidacje.getCzyBezwzgledny();
    }


}
