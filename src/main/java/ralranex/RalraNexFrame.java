/*
 * Main window of the survey program: a desktop pane that holds form frames, and a Plik menu whose
 * Nowy and Otwórz items open forms. Nowy starts from an empty answer map built from the form
 * definition and fills in the Regon and e-mail from the settings. Otwórz rebuilds the answer map
 * from a saved XML report. Both hand the map to AKForm.
 */
package ralranex;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import sprawozdanie.Pole;
import sprawozdanie.Sprawozdanie;

/*
 * Okno główne programu: pulpit na formularz ankiety i menu Plik (Nowy, Otwórz).
 */
public class RalraNexFrame extends JFrame {

    /**
     * These are static so other classes and the tests can reach them; each constructor call
     * replaces them, so they refer to the last frame built.
     */
    public static JMenuItem newMenuItem;
    public static JMenuItem openMenuItem;
    /**
     * Symbols offered by Nowy; index 2, AK-P/m, is preselected.
     */
    private static final String[] symbole = {"AK-B/m", "AK-H/m", "AK-P/m", "AK-P/k", "AK-U/m"};
    private final JDesktopPane desktopPane = new JDesktopPane();

    public RalraNexFrame() {
        setTitle("Ankieta koniunktury");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        newMenuItem = new JMenuItem("Nowy");
        openMenuItem = new JMenuItem("Otwórz");
        newMenuItem.addActionListener(evt -> nowyFormularz());
        openMenuItem.addActionListener(evt -> otworzFormularz());
        JMenu fileMenu = new JMenu("Plik");
        fileMenu.add(newMenuItem);
        fileMenu.add(openMenuItem);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        getContentPane().add(desktopPane);
        setSize(900, 760);
    }

    private void nowyFormularz() {
        // Returns the chosen symbol, or null when the dialog is cancelled.
        Object symbol = JOptionPane.showInputDialog(this, "Symbol formularza", "Nowy", JOptionPane.QUESTION_MESSAGE, null, symbole, symbole[2]);
        if (symbol != null) {
            // Every answer starts empty: false for choice answers and an empty string for number
            // fields.
            Map odp = new ListaPolFormularza().getListaPolFormPusty();
            Map dane = new DaneFirmy().CzytajDane();
            odp.put("regon", dane.get("Regon"));
            odp.put("email_o", dane.get("Email"));
            // Nowy passes true and an empty file path, while Otwórz passes false and the file it
            // read.
            pokazFormularz(new AKForm(symbol.toString(), true, odp, ""));
        }
    }

    /**
     * Wczytuje sprawozdanie zapisane przez Zapisz XML: pola automatyczne i liczbowe jako
     * id -> wartość (liczba z przecinkiem, jak w polu formularza), pole wyboru jako id + kod -> true.
     */
    private void otworzFormularz() {
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        chooser.setFileFilter(new FileNameExtensionFilter("dane.xml", "xml"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String plik = chooser.getSelectedFile().getAbsolutePath();
            try {
                JAXBContext jc = JAXBContext.newInstance(Sprawozdanie.class.getPackage().getName());
                Sprawozdanie sprawozdanie = (Sprawozdanie) jc.createUnmarshaller().unmarshal(new File(plik));
                Map listaPol = new ListaPolFormularza().getListaPolForm();
                Map odp = new HashMap();
                for (Object element : sprawozdanie.getElementy().getPoleOrSekcjaOrMultiSekcja()) {
                    // Any element that is not a Pole raises ClassCastException, and the file is
                    // then reported as not being a report.
                    Pole pole = (Pole) element;
                    Map kody = (Map) listaPol.get(pole.getId());
                    // Ids absent from the form definition, and automatic fields, keep their stored
                    // value unchanged.
                    if (kody == null || pole.isAutomatyczne()) {
                        odp.put(pole.getId(), pole.getWartosc());
                    } else if (kody.isEmpty()) {
                        // A number field has no codes; its stored decimal point becomes a comma,
                        // so 42.5 is shown as 42,5.
                        odp.put(pole.getId(), pole.getWartosc().replace(".", ","));
                    } else {
                        // A choice field stores the chosen code as its value, so id p5 with value
                        // 1 becomes key p51 set to true.
                        odp.put(pole.getId() + pole.getWartosc(), true);
                    }
                }
                pokazFormularz(new AKForm(sprawozdanie.getFormularzSymbol(), false, odp, plik));
            } catch (JAXBException | ClassCastException ex) {
                JOptionPane.showMessageDialog(this, "Plik " + plik + " nie jest sprawozdaniem.", "Błąd", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void pokazFormularz(AKForm formularz) {
        // AKForm nadaje tytuł (symbol) tylko formularzowi, który zbudował
        if (formularz.getTitle().length() > 0) {
            desktopPane.add(formularz);
            formularz.setVisible(true);
        }
    }

    public static void main(String[] args) {
        // Builds and shows the frame on the Swing event thread.
        SwingUtilities.invokeLater(() -> new RalraNexFrame().setVisible(true));
    }
}
