package ralranex;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Okno wyboru pliku do zapisu.
 */
public class FileChooserSelectionOption {

    /**
     * Proponuje plik nazwaPliku.rozszerzenie w katalogu roboczym i pokazuje tylko pliki z tym
     * rozszerzeniem. Zwraca pełną ścieżkę wybranego pliku, z rozszerzeniem, albo "" po anulowaniu.
     */
    public String FileChooserSaveOption(String rozszerzenie, String opis, String nazwaPliku) {
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        // Only the extension filter is offered.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileNameExtensionFilter(opis + rozszerzenie, rozszerzenie));
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), nazwaPliku + "." + rozszerzenie));
        // Cancel, or closing the dialog, returns "".
        if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
            return "";
        }
        String plik = chooser.getSelectedFile().getAbsolutePath();
        // The extension is appended when the typed name lacks it. This check ignores case only for
        // a lowercase rozszerzenie.
        if (!plik.toLowerCase().endsWith("." + rozszerzenie)) {
            plik = plik + "." + rozszerzenie;
        }
        return plik;
    }
}
