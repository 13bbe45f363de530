/*
 * Builds a Swing internal window for one survey form from the JAXB-read definition in
 * formularz.xml, and keeps the user's answers in maps that every button works from. The
 * constructor checks that the definition's symbol matches the requested form, lays out the frame,
 * then turns each header and content section into panels of radio buttons, check boxes and number
 * fields. Control listeners write each change into odpUzyt, which is seeded from odpPocz. Check
 * and send run WyswietlWalidacje, store its error map in czyBlad and rebuild the whole form with
 * error icons. Save, send and close compare odpUzyt with the last saved snapshot in odpXML.
 */
package ralranex;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.PoleWyborWartosc;
import formularz.Sekcja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/*
 * Formularz do ankiety
 * Jest to okno wewnętrzne. Formularz tworzony na podstawie pliku xml. 
 */
public class AKForm extends JInternalFrame {

    /**
     * Opened with FileInputStream, so the name is resolved against the process's working
     * directory. The constructor and rysujSymboleBledow both read this file, and the check and
     * send actions pass the same name to WyswietlWalidacje.
     */
    public static final String nazwaFormularza = "formularz.xml";
    /**
     * Symbol of the requested form. The constructor builds the window only when it equals the
     * definition's symbol. It is also passed to every helper that supplies section notes,
     * tooltips, field dependencies, saving and printing.
     */
    private String nazwaForm = new String();
    /**
     * When false, the constructor copies the incoming answers into odpXML, so a form opened from a
     * file already counts as saved.
     */
    Boolean nowy = true;
    DaneFirmy dane = new DaneFirmy(); //tworzenie instancji klasy DaneFirmy
    private Login login;
    private sslService sslS;
    private Map<String, String> mapa;
    /**
     * Maps a field id to "B" or "U", which choose the icon shown next to that field. generujSekcje
     * reads this field rather than a parameter, so it must be set before the form is rebuilt. It
     * starts empty, and each check or send replaces it with the new result.
     */
    public Map<String, String> czyBlad;  // lista pól z błędami
    /**
     * Copy of the caller's answers, taken before any control is built. The false defaults that
     * generujSekcje later adds to odpPocz are therefore not in it. Closing a form that was never
     * saved compares only this map's keys.
     */
    private final Map odpWejsc = new HashMap();  // odpowiedzi z formularza przekazane
    /**
     * At first this is the caller's own map object, so the defaults added here also appear in the
     * caller's map. After a check or send it is the same object as odpUzyt, which makes the
     * rebuilt controls show the current answers.
     */
    private Map odpPocz = new HashMap();  // odpowiedzi początkowe
    /**
     * Live answers. A choice key is the field id followed by the answer code and holds a Boolean.
     * A number key is the field id and holds the text as displayed. The keys regon and email_o
     * hold the two header fields.
     */
    private Map odpUzyt = new HashMap(); // odpowiedzi użytkownika
    /**
     * Snapshot of the answers as last saved or loaded. When it is empty, send refuses to proceed
     * and close compares against odpWejsc instead. Entries are only ever added here, never
     * removed, so once it holds data it stays non-empty.
     */
    private final Map odpXML = new HashMap(); // odpowiedzi w pliku xml
    /**
     * Name returned by the last successful save, or the file name given by the caller. The send
     * action passes it to Login.
     */
    private String plikXML = new String(); // nazwa raportu XML
    /**
     * REGON and e-mail as of the last load or save. Send requires the displayed REGON to match
     * this value; close requires both REGON and e-mail to match.
     */
    private String regonZXML=new String(); // REGON odczytany z pliku
    private String emailZXML=new String(); // email z pliku
    
    RalraNexFrame ralraNexFrame;
    /**
     * Set by rysujSymboleBledow according to whether its error map is empty.
     */
    Boolean czyBledy;
    private JScrollPane Scroll;
    private JButton buttonSprawdz;
    private JButton buttonWyslij;
    private JButton buttonXML;
    private JButton buttonZamknij;
    /**
     * Static, so every AKForm shares one pair of fields. Building a new form replaces the text
     * fields that any older instance reads through these names.
     */
    public static JTextField editEmail;
    public static JTextField editRegon;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel labelEmail;
    private JLabel labelRegon;
    /**
     * Holds txtBledy inside jScrollPane1. The constructor hides it, and panelBledow shows and
     * sizes it after a check.
     */
    private JPanel panelBledy;
    private JPanel panelDol;
    private JPanel panelGora;
    /**
     * Read-only pane handed to WyswietlWalidacje on check and send.
     */
    private JTextPane txtBledy;

    //konstruktor 
    public AKForm(String symbForm, Boolean czyNowy, Map odpSpr, String plik){
        
        // Reads the definition and builds the form in one pass. The caller's map must contain
        // "regon" and "email_o", because both are read with toString, and every stored choice
        // value must be a Boolean. JAXB and I/O errors are logged and end construction at that
        // point.
        try (FileInputStream plikFormularza = new FileInputStream(nazwaFormularza)) {
            ListaPolFormularza listaPolFormularza=new ListaPolFormularza();
            nazwaForm = symbForm;
            nowy = czyNowy;
            // odpWejsc receives a copy, while odpPocz keeps a reference to the caller's map
            // itself.
            odpWejsc.putAll(odpSpr);
            odpPocz = odpSpr;
            // odpUzyt starts from the empty answer map supplied by ListaPolFormularza, and the
            // section builders below fill it from odpPocz.
            odpUzyt = listaPolFormularza.getListaPolFormPusty();
            czyBlad = new HashMap();
            plikXML = plik;
            if (!nowy) {
                odpXML.putAll(odpSpr);
            } // zapamiętuje dane wczytane z pliku      
            // The context is built from the package that holds the Formularz classes. The root
            // object is then taken out of its JAXBElement wrapper.
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(plikFormularza)).getValue();
            // If the symbol differs, initComponents never runs, so no controls are created and
            // only the error dialog is shown.
            if (formularz.getSymbol().equals(nazwaForm)) {
                initComponents();// Wywołanie metody tworzącej formularz
                panelBledy.setVisible(false);
                DaneFirmy daneFirmy=new DaneFirmy();
                // The header fields come from stored company data, not from the incoming answers.
                // The incoming REGON and e-mail go to regonZXML and emailZXML instead, so if they
                // differ from the company data, send and close treat the form as changed.
                editRegon.setText(daneFirmy.CzytajDane().get("Regon").toString());
                 editEmail.setText(daneFirmy.CzytajDane().get("Email").toString());
                    regonZXML=odpSpr.get("regon").toString();
                 emailZXML=odpSpr.get("email_o").toString();
                 // Trimmed header values are put into the answers so they are saved along with the
                 // rest.
                 odpUzyt.put("regon",editRegon.getText().trim());
                  odpUzyt.put("email_o",editEmail.getText().trim());
                // Places the frame at the top-left corner of its desktop pane.
                this.setLocation(0, 0);
                // This panel replaces the tabbed pane that initComponents placed in the scroll
                // viewport. Sections are stacked top to bottom in the order the definition lists
                // them.
                JPanel PanelGlowny = new JPanel();
                PanelGlowny.setLayout(new BoxLayout(PanelGlowny, javax.swing.BoxLayout.Y_AXIS));
                Scroll.setViewportView(PanelGlowny);
                Scroll.setHorizontalScrollBarPolicy(Scroll.HORIZONTAL_SCROLLBAR_AS_NEEDED); //poziomy widoczny w razie potrzeby
                Scroll.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_AS_NEEDED); //pionowy widoczny w razie potrzeby
                this.setTitle(formularz.getSymbol());
                {
                    // Fixed guidance note shown above all sections.
                    JPanel panelInf = new JPanel();
                    JLabel lblInformacja = new JLabel();
                    lblInformacja.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
                    lblInformacja.setText("<HTML><CENTER>Wskazane jest, aby odpowiedzi na pytania ankiety udzielała wyznaczona na stałe osoba z kierownictwa firmy.<BR> Odpowiedź na pytania ankiety nie wymaga odwoływania się do ewidencji księgowej przedsiębiorstwa.<BR><BR>Odpowiedzi powinny być udzielane z wyłączeniem czynnika sezonowego, <BR>czyli z pominięciem zmian charakterystycznych dla danego okresu roku.<BR><BR><BR></CENTER></HTML>");
                    lblInformacja.setForeground(new java.awt.Color(153, 0, 51));
                    panelInf.add(lblInformacja);
                    PanelGlowny.add(panelInf);
                }
                // Only Sekcja elements are drawn. Other element kinds in the header are skipped,
                // and so is any section whose panel comes back null.
                List<Element> elementyNaglowka = formularz.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
                for (Element element : elementyNaglowka) { // Lista elementów nagłówka.
                    if (element instanceof Sekcja) { // Jeśli element jest sekcją.
                        JPanel panel = generujSekcje((Sekcja)element);
                        if (panel != null) {
                            PanelGlowny.add(panel); // Dodaje panel.
                        }
                    }
                }
//generowanie sekcji w zawartości

                List<Element> elementyTresci = formularz.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
                for (Element element : elementyTresci) {
                    if (element instanceof Sekcja) {
                        JPanel panel = generujSekcje((Sekcja)element);
                        if (panel != null) {
                            PanelGlowny.add(panel);
                        }
                    }
                }
                 // Dodaje panel informacji dodatkowych.
                JPanel panelDod = generujSekcjeDod(elementyTresci);
                if (panelDod != null) {
                    PanelGlowny.add(panelDod);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Formularz nie może być utworzony - brak pliku formularz.xml dla sprawozdania " + symbForm, "Błąd", JOptionPane.ERROR_MESSAGE);
            }
        } catch (JAXBException ex) {
            // Both failures are logged under the RalraNexFrame logger name.
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the whole form from formularz.xml, like the constructor, but does not check the
     * symbol or touch the header fields. Error icons come from the czyBlad field; the argument
     * only decides whether the error panel is shown. Controls are preset from odpPocz, which
     * callers point at odpUzyt beforehand so that no typed answer is lost. Reading and parsing
     * happen before the viewport is replaced, so when either fails the previous view stays in
     * place.
     */
    void rysujSymboleBledow(Map<String, String> czy) {
        try (FileInputStream plikFormularza = new FileInputStream(nazwaFormularza)) {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(plikFormularza)).getValue();
            JPanel PanelGlowny = new JPanel();
            PanelGlowny.setLayout(new BoxLayout(PanelGlowny, javax.swing.BoxLayout.Y_AXIS));
            Scroll.setViewportView(PanelGlowny);
            Scroll.setHorizontalScrollBarPolicy(Scroll.HORIZONTAL_SCROLLBAR_AS_NEEDED); //poziomy widoczny w razie potrzeby
            Scroll.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_AS_NEEDED); //pionowy widoczny w razie potrzeby
            this.setTitle(formularz.getSymbol());

            // An empty error map hides the error panel; any entry shows it.
            if (czy.isEmpty()) {
                czyBledy = false;
            } else {
                czyBledy = true;
            }
            panelBledow(czyBledy);

            // The same guidance note as in the constructor, rebuilt because the whole viewport is
            // replaced.
            JPanel panelInf = new JPanel();
            JLabel lblInformacja = new JLabel();
             lblInformacja.setLayout(new FlowLayout(FlowLayout.CENTER));
            lblInformacja.setText("<HTML><CENTER>Wskazane jest, aby odpowiedzi na pytania ankiety udzielała wyznaczona na stałe osoba z kierownictwa firmy.<BR> "
                       + "Odpowiedź na pytania ankiety nie wymaga odwoływania się do ewidencji księgowej przedsiębiorstwa.<BR><BR>Odpowiedzi powinny być "
                       + "udzielane z wyłączeniem czynnika sezonowego, <BR>czyli z pominięciem zmian charakterystycznych dla danego okresu roku.<BR><BR><BR></CENTER></HTML>");
            lblInformacja.setForeground(new java.awt.Color(153, 0, 51));
            lblInformacja.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
            lblInformacja.setHorizontalTextPosition(SwingConstants.TRAILING);
            panelInf.add(lblInformacja);
            PanelGlowny.add(panelInf);
              List<Element> elementyNaglowka = formularz.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            for (Element element : elementyNaglowka) { // Lista elementów nagłówka.
                if (element instanceof Sekcja) { // Jeśli element jest sekcją.
                    JPanel panel = generujSekcje((Sekcja)element);
                    if (panel != null) {
                        PanelGlowny.add(panel); // Dodaje panel.
                    }
                }
                }

        // The content sections and the additional-information panel follow in the same order as in
        // the constructor.
        List<Element> elementyTresci = formularz.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
           
                for (Element element : elementyTresci) {
                    if (element instanceof Sekcja) {
                        JPanel panel = generujSekcje((Sekcja)element);
                        if (panel != null) {
                            PanelGlowny.add(panel);
                        }
                    }
                }
                 // Dodaje panel informacji dodatkowych.
                JPanel panelDod = generujSekcjeDod(elementyTresci);
                if (panelDod != null) {
                    PanelGlowny.add(panelDod);
                }
        } catch (JAXBException ex) {
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Callers pass !czyBlad.isEmpty().
     */
    private void panelBledow(Boolean czySaBledy) {
        // Sizes the error panel by the number of errors. Up to four errors give 25 pixels per
        // error plus 25, so three errors give 100. Five or more are capped at 125, the same height
        // that four errors produce. The width stays at 814.
        int rozmiar = czyBlad.size();
        {if (czySaBledy) {
            if (rozmiar <= 4) {
                panelBledy.setVisible(false);
                panelBledy.setPreferredSize(new Dimension(814, rozmiar * 25 + 25));
                panelBledy.setVisible(true);
            } else {
                panelBledy.setVisible(false);
                panelBledy.setPreferredSize(new Dimension(814, 125));
                panelBledy.setVisible(true);
            }
        } else {
            panelBledy.setVisible(false);
        }  
        }
    }
    
    /**
     * Turns one section into a titled panel: a centered note from InfSekcja, then, for each choice
     * or number field, a question row and the answer controls below it. Each control is preset
     * from odpPocz and writes back into odpUzyt. Every choice answer not yet known gets false in
     * both maps. Only choice fields raise liczbaPol, so a section with number fields alone returns
     * null, and the constructor and rysujSymboleBledow leave it out.
     */
    private JPanel generujSekcje(Sekcja sekcja) {
        AKDymki akDymki=new AKDymki();
        GetWalidatory getwalidatory = new GetWalidatory();
        Map mWalidatory = getwalidatory.getWalidatory();
        // Tooltips stay up for 15 seconds. The shared ToolTipManager applies this to the whole
        // application.
        ToolTipManager.sharedInstance().setDismissDelay(15000);//czas trwania dymku
        JPanel panelSekcji = new JPanel();  // utworzenie panelu
         JLabel lblInf = new JLabel(); //etykietka z informacją o sekcji
        JPanel panelInf = new JPanel();
        String iconB = "/grafika/b.PNG";
        String iconU = "/grafika/u.PNG";
        String iconI = "/grafika/i.png";
        String tekstBB="Błąd bezwzględny";
        String tekstBU="Błąd uznaniowy";
        InfSekcja infSekcja=new InfSekcja();
        // The section note comes from InfSekcja by form symbol and section id, and is wrapped in
        // HTML to center it.
        String inf=infSekcja.InfSekcja(nazwaForm,sekcja.getId());
        lblInf.setText("<HTML><CENTER>"+inf+"</CENTER></HTML>");
        lblInf.setForeground(new java.awt.Color(153, 0, 51));
        lblInf.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
        lblInf.setHorizontalTextPosition(SwingConstants.CENTER);
        panelInf.add(lblInf);
        panelInf.setLayout(new FlowLayout(FlowLayout.CENTER));
        panelSekcji.add(panelInf);
        panelSekcji.setBorder(BorderFactory.createTitledBorder(null, sekcja.getNazwa(),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION,
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16), new java.awt.Color(0, 0, 153)));  // definiowanie nazwy sekcji 
            List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst(); // lista pól zawartych w sekcji
        int liczbaPol=0;
        // Question text longer than 220 characters gets a label of twice the 30-pixel height. The
        // width is fixed at 740.
        int dlPytania=220; int wPytania=30; int szPytania=740;
      // Collects ids of questions whose text contains '<'. Only those questions get a definition
      // tooltip.
      Map<String,String> pyt_map=new HashMap();
        for (Element poleElement : elementySekcji) { // pętla po elementach sekcji
             String definicja=new String(); 
            if (poleElement instanceof PoleWybor) {  // jeśli element jest polem wyboru
                // Only choice fields are counted; this count decides the null return at the end.
                liczbaPol++;
                PoleWybor poleWybor = (PoleWybor) poleElement; // tworzenie pola
                JPanel panelPola = new JPanel();
                panelPola.setLayout(new BoxLayout(panelPola, BoxLayout.Y_AXIS));
// dodanie pytania
                String trescPytania = poleWybor.getNazwa();
               String pytanie_odpowiedz="";
                for(int i=0; i<trescPytania.length();i++) {
               if( trescPytania.charAt(i)=='<') {
              // This runs only when the question text contains '<'. It takes the 15 characters
              // ending 7 characters before the end of the text, fewer for a short text. For example,
              // a 40-character name gives characters 18 to 32. The result is compared with answer
              // names further down.
              pytanie_odpowiedz= trescPytania.substring(Math.max(0, trescPytania.length()-22), Math.max(0, trescPytania.length()-7)); 
              pyt_map.put(poleWybor.getId(),poleWybor.getId());
                break;
               } 
                }
              javax.swing.JLabel pytanie = new javax.swing.JLabel(); javax.swing.JLabel pytanie2 = new javax.swing.JLabel();
                JPanel panelPytanie = new JPanel();
                pytanie2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                pytanie.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                 pytanie.setText(poleWybor.getNumer() + ".");

                        pytanie2.setText("<HTML>" + trescPytania + "</HTML>");
                  // The tooltip appears only when AKDymki returns non-empty text and the question
                  // text holds a '<'. A plain question gets no tooltip even if a definition
                  // exists.
                  definicja=akDymki.AKDymki(nazwaForm,poleWybor.getNazwa());
                   if(definicja.length()>0) {
                       if(poleWybor.getId().equals(pyt_map.get(poleWybor.getId())))
                  pytanie2.setToolTipText("<HTML>"+ definicja+ "</HTML>");
                       }
        
                
                if(poleWybor.getNazwa().length()>dlPytania)
                        pytanie2.setPreferredSize(new Dimension(szPytania, 2 * wPytania));
                    else
                        pytanie2.setPreferredSize(new Dimension(szPytania, wPytania));
                panelPytanie.add(pytanie);panelPytanie.add(pytanie2);
                // Borderless button with no icon until the error check below gives it one.
                JButton butErr=new JButton(); butErr.setBorder(null); panelPytanie.add(butErr);
                panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
                pytanie2.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                        }
                    });

                JPanel panelRadio = new JPanel();
                panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
                ButtonGroup fieldRadioGroup = new ButtonGroup();
                JPanel lewypanel=new JPanel(); JPanel prawypanel=new JPanel();
                
                lewypanel.setLayout(new BoxLayout(lewypanel, BoxLayout.Y_AXIS));
                prawypanel.setLayout(new BoxLayout(prawypanel, BoxLayout.Y_AXIS));
        // Read once and used both as the loop bound and to decide the column split.
        int liczbaOdpowiedziWPytaniu=poleWybor.getWartosci().getPoleWyborWartosc().size();
                for (int i=0;  i<liczbaOdpowiedziWPytaniu;i++) {
                    PoleWyborWartosc poleWyborWartosc = poleWybor.getWartosci().getPoleWyborWartosc().get(i);
                    // A single-choice question uses radio buttons in one ButtonGroup. Otherwise
                    // each answer is an independent check box.
                    if (poleWybor.isPojedynczy()) {
                        JRadioButton fieldRadio = new JRadioButton();
                        fieldRadio.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                        // The shared group deselects the previous button when another is picked.
                        // That deselection fires its own DESELECTED event, which sets the previous
                        // key back to false.
                        fieldRadioGroup.add(fieldRadio);
                        String odp = poleWybor.getId() + poleWyborWartosc.getKod(); // jest to id a także klucz w mapie,
                        // Keys are plain concatenations; for example, id q4 with code 2 gives q42.
                        boolean select = false;
                        if (odpPocz.containsKey(odp)) { // jeśli mapa zawiera odpowiednie id ma za zadanie ustawić
                            // jako wybrane
                            select = (Boolean) odpPocz.get(odp);
                            // z taką samą wartością co na liście.
                            odpUzyt.put(odp, odpPocz.get(odp));
                        } else {
                            // Missing answers default to false in both maps, so after the first
                            // build, comparisons against odpPocz or odpUzyt find every choice key.
                            odpPocz.put(odp, false); // wstawia false jeśli nie ma pozycji z odpowiednim id w mapie.
                            odpUzyt.put(odp, false);
                        }
                        fieldRadio.setSelected(select); //ustawia w okienku nową wartość (select)
                        // More than four answers are split into two columns, with the first n/2 on
                        // the left. With five answers, indexes 0 and 1 go left and 2 to 4 go
                        // right. Four or fewer answers sit directly in one row.
                        if(liczbaOdpowiedziWPytaniu>4)   {
                            if(i<liczbaOdpowiedziWPytaniu/2) lewypanel.add(fieldRadio); else prawypanel.add(fieldRadio);
                            panelRadio.add(lewypanel);
                            panelRadio.add(prawypanel);
                        } else panelRadio.add(fieldRadio);
                        fieldRadio.setText(poleWyborWartosc.getNazwa());
                        // The action command carries the answer code.
                        fieldRadio.setActionCommand(poleWyborWartosc.getKod());
                        panelRadio.setAlignmentX(0.5f);
                        panelRadio.setAlignmentY(0.5f);
                    
                        // Keeps odpUzyt in step with the button. The key is captured per button,
                        // so each listener writes only its own answer.
                        fieldRadio.addItemListener(new java.awt.event.ItemListener() {
                            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                int stan = evt.getStateChange();
                                if (stan == ItemEvent.SELECTED) {
                                    odpUzyt.put(odp, true);
                                } else {
                                    odpUzyt.put(odp, false);
                                }
                            }
                        });
                    } else { // jeśli nie jest pojedyńczy
                         // Multiple-choice answers always use the two columns, with the first n/2
                         // on the left, so a lone answer lands on the right. The FlowLayout set a
                         // few lines down replaces this BoxLayout.
                         panelRadio.setLayout(new BoxLayout(panelRadio, javax.swing.BoxLayout.Y_AXIS));
                        JCheckBox fieldCheck = new JCheckBox();
                        fieldCheck.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                        if(pytanie_odpowiedz.equals(poleWyborWartosc.getNazwa())) {
                        fieldCheck.setText("<HTML>" + poleWyborWartosc.getNazwa() + "</HTML>");
                        }
                        else fieldCheck.setText("<HTML>" + poleWyborWartosc.getNazwa() + "</HTML>");
                        // Each answer can have its own tooltip, looked up by the answer's name.
                        definicja=akDymki.AKDymki(nazwaForm,poleWyborWartosc.getNazwa());
                        if(definicja.length()>0)
                        fieldCheck.setToolTipText("<HTML>"+definicja+"</HTML>");
                        fieldCheck.setActionCommand(poleWyborWartosc.getKod());
                        String odp = poleWybor.getId() + poleWyborWartosc.getKod();
                        boolean select = false;
                        if (odpPocz.containsKey(odp)) {
                            select = (Boolean) odpPocz.get(odp);
                            odpUzyt.put(odp, odpPocz.get(odp));
                        } else {
                            odpPocz.put(odp, false);
                            odpUzyt.put(odp, false);
                        }
                        fieldCheck.setSelected(select);
                        boolean widoczny=true; 
                        String nrPyt=poleWybor.getId();
                         AKInter akInter=new AKInter();
                       // AKInter decides, from the preset answers, whether this box starts
                       // enabled.
                       widoczny=akInter.AKInter(nazwaForm, odp,odpPocz, poleWybor.getId());
                       fieldCheck.setEnabled(widoczny);
                       if(i<liczbaOdpowiedziWPytaniu/2) lewypanel.add(fieldCheck); else prawypanel.add(fieldCheck);
                       panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
                       
                            fieldCheck.addItemListener(new java.awt.event.ItemListener() {
                            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                int stan = evt.getStateChange();
                                if (stan == ItemEvent.SELECTED) {
                                    odpUzyt.put(odp, true);
                                } else {
                                    odpUzyt.put(odp, false);
                                }
                                // After the change is recorded, an answer whose key contains the
                                // value from SprawdzWartoscPolaWieloWyborJeden acts as an
                                // exclusive choice. Ticking it disables every box except the first
                                // in the left column, and unticking it enables them again. Any
                                // other change lets AKInterChange decide, from the live answers,
                                // whether the first box in the left column is enabled.
                                AKInter akInter=new AKInter();
                                String poleJeden=akInter.SprawdzWartoscPolaWieloWyborJeden(nazwaForm);
                                if(odp.contains(poleJeden)) {
                                    boolean widoczny=true;
                                    if (stan == ItemEvent.SELECTED) {
                                        widoczny=false;} else widoczny=true;
                                   int  rozl=lewypanel.getComponentCount();
                               for (int i=1;i<rozl;i++) lewypanel.getComponent(i).setEnabled(widoczny);
                               int  rozp=prawypanel.getComponentCount();
                               for (int i=0;i<rozp;i++) prawypanel.getComponent(i).setEnabled(widoczny);  
                     } else {
                   // nrPyt is the question id captured when the box was built.
                   boolean widoczny = akInter.AKInterChange(nazwaForm, odp, odpUzyt, nrPyt);
                   lewypanel.getComponent(0).setEnabled(widoczny);
                        } 
                            }
                        });
                    }
                }
                              
                 // Adds both columns after the loop. For a single-choice question with four or
                 // fewer answers the columns are empty, and the buttons sit beside them in the
                 // row.
                 panelRadio.add(lewypanel);  panelRadio.add(prawypanel);  
                panelPola.add(panelPytanie); panelPola.add(panelRadio);
                // Error kind B gives the absolute-error icon and U gives the discretionary-error
                // icon. Any other value leaves the button blank. Icons are loaded from the class
                // path under /grafika.
                if(czyBlad.containsKey(poleWybor.getId())) {
                 String rodzB=czyBlad.get(poleWybor.getId());
                 if(rodzB.equals("B")) {
                   butErr.setIcon(new ImageIcon(getClass().getResource(iconB)));
                   butErr.setToolTipText(tekstBB);
                    butErr.setVisible(true);                 }
                 if(rodzB.equals("U")) {
                   butErr.setIcon(new ImageIcon(getClass().getResource(iconU)));
                   butErr.setToolTipText(tekstBU);
                    butErr.setVisible(true);
                 }
                }
                panelSekcji.add(panelPola);
            } else if (poleElement instanceof PoleLiczba) {  // jeśli element jest liczbą
                PoleLiczba poleLiczba = (PoleLiczba) poleElement; // tworzenie pola
                JPanel panelPola = new JPanel();
                panelPola.setLayout(new BoxLayout(panelPola, BoxLayout.Y_AXIS));
// dodanie pytania
                String trescPytania = poleLiczba.getNazwa();
                for(int i=0; i<trescPytania.length();i++) {
               if( trescPytania.charAt(i)=='<') {
              pyt_map.put(poleLiczba.getId(),poleLiczba.getId());
             break;}
                }
                javax.swing.JLabel pytanie = new javax.swing.JLabel(); javax.swing.JLabel pytanie2 = new javax.swing.JLabel();
                JPanel panelPytanie = new JPanel();
                pytanie.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                pytanie2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                 pytanie.setText(poleLiczba.getNumer() + ".");
               pytanie2.setText("<HTML>" + trescPytania + "</HTML>");
                if(poleLiczba.getNazwa().length()>dlPytania)
                        pytanie2.setPreferredSize(new Dimension(szPytania, 2 * wPytania));
                    else
                        pytanie2.setPreferredSize(new Dimension(szPytania, wPytania)); 
                definicja=akDymki.AKDymki(nazwaForm, poleLiczba.getNazwa());
                 if(definicja.length()>0) {
                     if(poleLiczba.getId().equals(pyt_map.get(poleLiczba.getId())))
                  pytanie2.setToolTipText("<HTML>"+ definicja+ "</HTML>");
             }
             panelPytanie.add(pytanie);
                panelPytanie.add(pytanie2);
                 JButton butErr=new JButton(); butErr.setBorder(null); panelPytanie.add(butErr);
                 JButton butInf=new JButton(); butInf.setIcon(new ImageIcon(getClass().getResource(iconI)));
                  butInf.setBorder(null);
                 panelPytanie.add(butInf);
                 buttonInformacja(poleElement,butInf,mWalidatory);
            panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel panelTextField = new JPanel();
                panelTextField.setLayout(new FlowLayout(FlowLayout.LEFT));
                // The field's width in columns comes from the field's declared length.
                final javax.swing.JFormattedTextField textField = new javax.swing.JFormattedTextField(); textField.setColumns(poleLiczba.getDlugosc());
                final String odp = poleLiczba.getId();
                // Selecting all the text on focus lets a typed value replace the old one. On
                // leaving, a blank field is stored as empty text under PERSIST. Any other text is
                // cleaned and rounded, so odpUzyt always receives the text as displayed.
                textField.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void actionPerformed (java.awt.event.ActionEvent evt){}
                    public void focusGained(java.awt.event.FocusEvent evt) {
                            // Selects the whole current text and colors the selection grey.
                            JFormattedTextField textField = (JFormattedTextField)evt.getComponent();
                            textField.setText(textField.getText());
                            textField.setSelectionStart(0);
                            textField.setSelectionEnd(textField.getText().length());
                            textField.setSelectionColor(Color.GRAY);
                        }
                    public void focusLost(java.awt.event.FocusEvent evt) {
                        if (textField.getText ().trim().length()==0) {
                            textField.setText ("");
                            textField.setBackground(new Color(255,255,255));
          textField.setFocusLostBehavior(javax.swing.JFormattedTextField.PERSIST);
                        }else {
                            // zaokrąglenie do jednego miejsca po przecinku, bez znaku minus
                            textField.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT_OR_REVERT);
                         String a=textField.getText();
                         a=a.replace(",", ".");
                         a=a.replace("-", "");
                         String c=new String();
                         try {
                        // setScale rounds half-up to one decimal place. For example,
                        // "-12,35" becomes "12.35" and then 12.4, which is shown as "12,4". Input
                        // that is not a number leaves c empty, so the field is cleared.
                        BigDecimal b=new BigDecimal(a).setScale(1, RoundingMode.HALF_UP);
                        c=b.toPlainString().replace(".",",");
                    } catch (NumberFormatException e) { 
                    }   
                         textField.setText(c);
                        }
                        // Runs in both branches, so clearing a field stores an empty string under
                        // the key rather than removing it.
                        odpUzyt.put(odp,textField.getText());
                    }
                });
                // Initial focus-lost policy. The listener switches it per value when focus leaves
                // the field.
                textField.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT_OR_REVERT);
                textField.setHorizontalAlignment(JTextField.RIGHT);
                    // Stored values use a dot and the field shows a comma, so 7.5 in odpPocz is
                    // displayed and kept in odpUzyt as 7,5. With no stored value the field starts
                    // empty.
                    if (odpPocz.containsKey(odp)) {
                        String a = odpPocz.get(odp).toString();
                        a=a.replace(".", ",");
                        
                        textField.setText(a);
                        odpUzyt.put(odp, a);
                    }
                    panelTextField.add(textField);
                    panelPola.add(panelPytanie); panelPola.add(panelTextField);
                    
                // Error icons use the same B and U rule as the choice fields above.
                if(czyBlad.containsKey(poleLiczba.getId())) {
                 String rodzB=czyBlad.get(poleLiczba.getId());
                 if(rodzB.equals("B")) {
                   butErr.setIcon(new ImageIcon(getClass().getResource(iconB)));
                   butErr.setToolTipText(tekstBB);
                    butErr.setVisible(true);                 }
                 if(rodzB.equals("U")) {
                   butErr.setIcon(new ImageIcon(getClass().getResource(iconU)));
                   butErr.setToolTipText(tekstBU);
                    butErr.setVisible(true);
                 }
                }
                 panelSekcji.add(panelPola);
            } // jeśli element jest liczbą
        } //pętla po elementach sekcji
        // A section without choice fields gives null even if it contains number fields.
        if(liczbaPol==0) return null;
        // The layout is set after the children are added. BoxLayout stacks the note and the field
        // panels vertically.
        panelSekcji.setLayout(new BoxLayout(panelSekcji, BoxLayout.Y_AXIS));
        return panelSekcji;  // zwrócenie panel sekcji
    }

    /**
     * Builds the fixed "Informacje dodatkowe" panel from the number fields of the content section
     * whose id is appendix. Each row shows the number and text in one HTML label, a fixed tooltip
     * about the time spent filling in the report, an error button, and a text field that behaves
     * like the number fields in generujSekcje. The panel is returned even when no appendix section
     * exists, so the callers always add it.
     */
    private JPanel generujSekcjeDod(List<Element> elementyTresci) {
        ToolTipManager.sharedInstance().setDismissDelay(15000);//czas trwania dymku
        JPanel panelSekcji = new JPanel();  // utworzenie panelu
        String iconB = "/grafika/b.PNG";
        String iconU = "/grafika/u.PNG";
        String iconI = "/grafika/i.png";
        String tekstBB="Błąd bezwzględny";
        String tekstBU="Błąd uznaniowy";
      
        JPanel panelEtykiet = new JPanel(); JPanel panelPoleText = new JPanel();
        JPanel panelPola = new JPanel();
        panelPola.setLayout(new BoxLayout(panelPola, BoxLayout.Y_AXIS));
        panelSekcji.setBorder(BorderFactory.createTitledBorder(null, "Informacje dodatkowe",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION,
                new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16), new java.awt.Color(0, 0, 153)));  // definiowanie nazwy sekcji 
        // Width here is 770, wider than in generujSekcje, because the number sits inside the same
        // label as the text.
        int dlPytania=220; int wPytania=30; int szPytania=770;
      Map<String,String> pyt_map=new HashMap();
        for (Element element : elementyTresci) {
              if (element instanceof Sekcja) {
            Sekcja sekcja=(Sekcja) element;
              // Only the section with id appendix is read here; every other element of the content
              // is passed over.
              if(sekcja.getId().equals("appendix")) 
            {List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst(); // lista pól zawartych w sekcji
        
        for (Element poleElement : elementySekcji) { // pętla po elementach sekcji
             String definicja=new String(); 
            if (poleElement instanceof PoleLiczba) {  // jeśli element jest liczbą
                PoleLiczba poleLiczba = (PoleLiczba) poleElement; 
// dodanie pytania
                String trescPytania = poleLiczba.getNazwa();
                for(int i=0; i<trescPytania.length();i++) {
               if( trescPytania.charAt(i)=='<') {
              pyt_map.put(poleLiczba.getId(),poleLiczba.getId());
             break;}
                }
                javax.swing.JLabel pytanie = new javax.swing.JLabel(); javax.swing.JLabel linia = new javax.swing.JLabel();
                JPanel panelPytanie = new JPanel();
                linia.setText(" "); linia.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 30));
                pytanie.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
                 // A three-character number is followed by five non-breaking spaces, and any other
                 // length by two, to line up the question texts.
                 if(poleLiczba.getNumer().length()==3)
                   pytanie.setText("<HTML>"+ poleLiczba.getNumer() + ". &nbsp&nbsp&nbsp&nbsp&nbsp "+trescPytania +"</HTML>");
                 else  pytanie.setText("<HTML>"+ poleLiczba.getNumer() + ". &nbsp&nbsp "+trescPytania +"</HTML>");
                if(poleLiczba.getNazwa().length()>dlPytania)
                        pytanie.setPreferredSize(new Dimension(szPytania, 2 * wPytania));
                    else
                        pytanie.setPreferredSize(new Dimension(szPytania, wPytania)); 
                // The same fixed definition serves every appendix field. It still shows only on
                // questions whose text holds a '<'.
                definicja="<B>Czas wypełnienia sprawozdania</B><BR>Przez czas wypełnienia sprawozdania należy rozumieć czas przepracowany "
                        + "(w minutach) w związku z: <BR>wprowadzaniem danych za pomocą udostępnionej aplikacji do wypełnienia sprawozdania "
                        + "tj. w szczególności czas przepracowany na wpisywanie danych, <BR>korzystanie z automatycznych słowników "
                        + "(analiza i wybór z listy do wypełnienia niektórych pozycji w sprawozdaniu), korektę danych.";
                 if(definicja.length()>0) {
                     if(poleLiczba.getId().equals(pyt_map.get(poleLiczba.getId())))
                  pytanie.setToolTipText("<HTML>"+ definicja+ "</HTML>");
             }
             panelPytanie.add(pytanie); 
             JButton butErr=new JButton(); butErr.setBorder(null); panelPytanie.add(butErr);
                 JButton butInf=new JButton(); butInf.setIcon(new ImageIcon(getClass().getResource(iconI)));
                  butInf.setBorder(null);
            panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
                    panelPola.add(panelPytanie); 
                JPanel panelTextField = new JPanel();
                panelTextField.setLayout(new FlowLayout(FlowLayout.LEFT));
                final javax.swing.JFormattedTextField textField = new javax.swing.JFormattedTextField(); textField.setColumns(poleLiczba.getDlugosc());
                final String odp = poleLiczba.getId();
                // Same focus handling as the number fields in generujSekcje, except that the
                // selection is not colored grey.
                textField.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void actionPerformed (java.awt.event.ActionEvent evt){}
                    public void focusGained(java.awt.event.FocusEvent evt) {
                            JFormattedTextField textField = (JFormattedTextField)evt.getComponent();
                            textField.setText(textField.getText());
                            textField.setSelectionStart(0);
                            textField.setSelectionEnd(textField.getText().length());
                        }
                    public void focusLost(java.awt.event.FocusEvent evt) {
                        if (textField.getText ().trim().length()==0) {
                            textField.setText ("");
                            textField.setBackground(new Color(255,255,255));
          textField.setFocusLostBehavior(javax.swing.JFormattedTextField.PERSIST);
                        }else {
                            // zaokrąglenie do jednego miejsca po przecinku, bez znaku minus
                            textField.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT_OR_REVERT);
                         String a=textField.getText();
                         a=a.replace(",", ".");
                         a=a.replace("-", "");
                         String c=new String();
                         try {
                        BigDecimal b=new BigDecimal(a).setScale(1, RoundingMode.HALF_UP);
                        c=b.toPlainString().replace(".",",");
                    } catch (NumberFormatException e) { 
                    }   
                         textField.setText(c);
                        }
                        odpUzyt.put(odp,textField.getText());
                    }
                });
                textField.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT_OR_REVERT);
                textField.setHorizontalAlignment(JTextField.RIGHT);
                    // Loads the stored value with a comma in place of the dot, as for the other
                    // number fields.
                    if (odpPocz.containsKey(odp)) {
                        String a = odpPocz.get(odp).toString();
                        a=a.replace(".", ",");
                        
                        textField.setText(a);
                        odpUzyt.put(odp, a);
                    }
                    panelTextField.add(textField);
                    panelPola.add(panelTextField);   
                    
                    panelSekcji.add(panelPola);
                    // Error icons follow the same B and U rule as in generujSekcje.
                    if(czyBlad.containsKey(poleLiczba.getId())) {
                 String rodzB=czyBlad.get(poleLiczba.getId());
                 if(rodzB.equals("B")) {
                   butErr.setIcon(new ImageIcon(getClass().getResource(iconB)));
                   butErr.setToolTipText(tekstBB);
                    butErr.setVisible(true);                 }
                 if(rodzB.equals("U")) {
                   butErr.setIcon(new ImageIcon(getClass().getResource(iconU)));
                   butErr.setToolTipText(tekstBU);
                    butErr.setVisible(true);
                 }
                    }
            } // jeśli element jest liczbą
        } //pętla po elementach sekcji
        
        
            }
        }
        panelSekcji.setLayout(new BoxLayout(panelSekcji, BoxLayout.PAGE_AXIS));
        } // pętla po elementach zawartości
        return panelSekcji;  // zwrócenie panel sekcji
    }

    
    /**
     * Sets the info button's tooltip to the list of checks for this field, one bullet per entry.
     * mWalidatory maps a field id to a map keyed by the Integers 0 to size-1, which are read in
     * that order; a missing index would fail at toString. With no entry for the field, the tooltip
     * stays unset.
     */
    private void buttonInformacja(Element poleElement, JButton butInf, Map mWalidatory) {
       if(mWalidatory.containsKey(poleElement.getId())) {
            Map map = (Map) mWalidatory.get(poleElement.getId());
            String s = "Kontrola logiczna: ";
            for (int i = 0; i < map.size(); i++) {
                String pom = map.get(i).toString();
                if (pom != null) {
                 // długie opisy są łamane na pierwszej spacji od pozycji dl
                 char spacja=' ';  int dl=160;
                 // A description longer than 160 characters is split once, at the first space at
                 // or after index 160. For example, a 200-character text whose first such space is
                 // at 163 becomes its first 163 characters, a line break, and the remaining 37
                 // characters starting with that space.
                 if (pom.length()>dl) {
                     if(pom.charAt(dl)==spacja) s= s + "<BR>• " + pom.substring(0, dl) + "<BR>" + pom.substring(dl, pom.length());
                     else {
                     for (int j=dl; j<pom.length();j++) {
                     if(pom.charAt(j)==spacja) {
                      s= s + "<BR>• " + pom.substring(0, j) + "<BR>" + pom.substring(j, pom.length());
                      // Setting j to the length ends the search after the first split.
                      j=pom.length();
                     }
                      
                         } // for
                  
                     }  
                 } else s= s + "<BR>• " + pom;
                }
            }
            butInf.setToolTipText("<HTML>" + s + "</HTML>");
        }
    }
        

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {
        // Creates the frame's fixed parts: the REGON and e-mail header, five action buttons, the
        // scroll area for the form, and the error panel. Each button only forwards to a handler
        // method. The scroll viewport holds jTabbedPane1 at this point; the constructor swaps in
        // the form panel afterwards.
        jPanel1 = new javax.swing.JPanel();
        panelGora = new javax.swing.JPanel();
        editRegon = new javax.swing.JTextField();
        editEmail = new javax.swing.JTextField();
        labelRegon=new javax.swing.JLabel();
        labelEmail = new javax.swing.JLabel();
        panelDol = new javax.swing.JPanel();
        javax.swing.JButton buttonPDF = new javax.swing.JButton();
        buttonXML = new javax.swing.JButton();
        buttonSprawdz = new javax.swing.JButton();
        buttonZamknij = new javax.swing.JButton();
        buttonWyslij = new javax.swing.JButton();
        Scroll = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelBledy = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtBledy = new javax.swing.JTextPane();

        setFocusTraversalPolicyProvider(true);
        setFrameIcon(null);
        setMinimumSize(new java.awt.Dimension(0, 0));
        setPreferredSize(new java.awt.Dimension(870, 625));
        // Showing the frame disables the main window's new and open menu items, and closing it
        // enables them again, so they stay off while this form is on screen.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameOpened(evt);
            }
        });

        jPanel1.setBackground(new Color(153,153,255));
        jPanel1.setPreferredSize(new java.awt.Dimension(900, 600));
        editRegon.setBackground(new java.awt.Color(236, 233, 216));
        // Read-only and borderless, and filled from company data by the constructor.
        editRegon.setColumns(14); editRegon.setEditable(false);
        editRegon.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        editRegon.setToolTipText("Pole wypełniane jest automatycznie na podstawie wprowadzonych danych firmy");
        editRegon.setBorder(null);
        editRegon.setName("regon"); // NOI18N
        editRegon.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editRegonActionPerformed(evt);
            }
        });
        editRegon.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                editRegonInputMethodTextChanged(evt);
            }
        });

        editEmail.setBackground(new java.awt.Color(236, 233, 216));
        editEmail.setColumns(50); editEmail.setEditable(false);
        editEmail.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        editEmail.setToolTipText("Pole wypełniane jest automatycznie na podstawie wprowadzonych danych firmy");
        editEmail.setBorder(null);
        editEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editEmailActionPerformed(evt);
            }
        });
        labelRegon.setText("<html><B>Regon</B></html>");
        labelEmail.setText("e-mail");
        
        // Labels sit in one column and fields in a second, after an 18-pixel gap. The e-mail field
        // stretches, while the REGON field stays 150 pixels wide.
        GroupLayout panelGoraLayout  = new GroupLayout(panelGora);
        panelGora.setLayout(panelGoraLayout );
        panelGoraLayout .setHorizontalGroup(
                panelGoraLayout .createParallelGroup(GroupLayout.LEADING)
                .add(panelGoraLayout .createSequentialGroup()
                .addContainerGap()
                .add(panelGoraLayout .createParallelGroup(GroupLayout.LEADING)
                .add(labelRegon)
                .add(labelEmail))
                .add(18, 18, 18)
                .add(panelGoraLayout .createParallelGroup(GroupLayout.LEADING)
                .add(editEmail, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                .add(editRegon, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        panelGoraLayout .setVerticalGroup(
                panelGoraLayout .createParallelGroup(GroupLayout.LEADING)
                .add(panelGoraLayout .createSequentialGroup()
                .addContainerGap()
                .add(panelGoraLayout .createParallelGroup(GroupLayout.BASELINE)
                .add(labelRegon)
                .add(editRegon, GroupLayout.PREFERRED_SIZE,  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(panelGoraLayout .createParallelGroup(GroupLayout.BASELINE)
                .add(labelEmail)
                .add(editEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        buttonPDF.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonPDF.setIcon(new ImageIcon(getClass().getResource("/grafika/Drukuj.PNG")));
        buttonPDF.setText("<html><center>Wydruk do pliku PDF</center></html>");
        buttonPDF.setToolTipText("Wydruk do pliku PDF");
        buttonPDF.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonPDF.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonPDF.setMaximumSize(new java.awt.Dimension(87, 23));
        buttonPDF.setMinimumSize(new java.awt.Dimension(87, 23));
        buttonPDF.setPreferredSize(new java.awt.Dimension(87, 23));
        buttonPDF.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Printing is started by this action listener.
        buttonPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DrukujPDF(evt);
            }
        });
        buttonPDF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                buttonPDFMouseClicked(evt);
            }
        });
        
        buttonXML.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonXML.setIcon(new ImageIcon(getClass().getResource("/grafika/ZapiszXML.PNG")));
        buttonXML.setText("<html><center>Zapisz XML</center></html>");
        buttonXML.setToolTipText("Zapis do pliku XML");
        buttonXML.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonXML.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonXML.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonXML.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                zapiszFormularz(evt);
            }
        });
        buttonSprawdz.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonSprawdz.setIcon(new ImageIcon(getClass().getResource("/grafika/Sprawdz.PNG")));
        buttonSprawdz.setText("Sprawdź");
        buttonSprawdz.setToolTipText("Sprawdza poprawność wprowadzonych danych");
        buttonSprawdz.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSprawdz.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonSprawdz.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonSprawdz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSprawdzActionPerformed(evt);
            }
        });
        
        buttonZamknij.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonZamknij.setIcon(new ImageIcon(getClass().getResource("/grafika/Zamknij.PNG")));
        buttonZamknij.setText("Zamknij");
        buttonZamknij.setToolTipText("Zamyka formularz");
        buttonZamknij.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonZamknij.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonZamknij.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonZamknij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonZamknijActionPerformed(evt);
            }
        });
        
        buttonWyslij.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonWyslij.setIcon(new ImageIcon(getClass().getResource("/grafika/Wyslij.PNG")));
        buttonWyslij.setText("Wyślij");
        buttonWyslij.setToolTipText("Wysyła plik XML na PS");
        buttonWyslij.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonWyslij.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonWyslij.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonWyslij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonWyslijActionPerformed(evt);
            }
        });
        
        GroupLayout panelDolLayout = new GroupLayout(panelDol);
        panelDol.setLayout(panelDolLayout);
        // The buttons sit in one row, each 60 pixels wide and 55 tall, in the order PDF, check,
        // save, send, close.
        panelDolLayout.setHorizontalGroup(
            panelDolLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDolLayout.createSequentialGroup()
                .addContainerGap()
                .add(buttonPDF, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(buttonSprawdz, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(buttonXML, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(buttonWyslij, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(buttonZamknij, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addContainerGap(18, Short.MAX_VALUE))
        );
        panelDolLayout.setVerticalGroup(
            panelDolLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDolLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelDolLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(buttonPDF, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .add(buttonSprawdz, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .add(buttonXML, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .add(buttonWyslij, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .add(buttonZamknij, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        Scroll.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Set to ALWAYS here, then changed to AS_NEEDED when the form panel is installed.
        Scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jTabbedPane1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jTabbedPane1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        Scroll.setViewportView(jTabbedPane1);
        txtBledy.setBackground(new java.awt.Color(236, 233, 216));
        txtBledy.setEditable(false);
        jScrollPane1.setViewportView(txtBledy);
        GroupLayout panelBledyLayout = new GroupLayout(panelBledy);
        panelBledy.setLayout(panelBledyLayout);
        panelBledyLayout.setHorizontalGroup(
                panelBledyLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE)
        );
        panelBledyLayout.setVerticalGroup(
                panelBledyLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );
        GroupLayout jPanel1Layout  = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout );
        // The header and button panels share a row above the scroll area. The error panel sits
        // below at its preferred size, which panelBledow sets.
        jPanel1Layout .setHorizontalGroup(
                jPanel1Layout .createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout .createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout .createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, Scroll, GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE)
                .add(panelBledy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jPanel1Layout .createSequentialGroup()
                .add(panelGora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(panelDol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) )
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout .createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout .createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout .createParallelGroup(GroupLayout.LEADING, false)
                .add(panelGora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(panelDol, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(Scroll, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .add(5,5,5)
                .add(panelBledy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
        );
        // pack sizes the frame from these preferred sizes, including 870 by 625 for the frame
        // itself.
        pack();
    }

    /**
     * Hands the live answers, this window and the form symbol to DrukPDF.
     */
    private void DrukujPDF(java.awt.event.ActionEvent evt) {
        DrukPDF drukPDF=new DrukPDF();
        drukPDF.DrukPDF(odpUzyt, this, nazwaForm);
        
    }

    /**
     * Saves the live answers with ZapisDoXML. The returned file name then becomes the one Login
     * receives on send.
     */
    private void zapiszFormularz(java.awt.event.ActionEvent evt){
        ZapisDoXML zapisDoXML=new ZapisDoXML();
       // After a save (a name came back), the answers, the REGON and the e-mail become the new
       // saved snapshot that the send and close actions compare against.
       String plik= zapisDoXML.ZapisDoXML(odpUzyt, this, nazwaForm);
       if(!plik.equals("")) {plikXML=plik; odpXML.putAll(odpUzyt);
       regonZXML=editRegon.getText(); emailZXML=editEmail.getText();}
    }

    /**
     * Runs WyswietlWalidacje on the live answers; it receives txtBledy and yields the error map.
     * The method then resizes the error panel and rebuilds the form with icons. odpPocz is pointed
     * at odpUzyt first, so the rebuilt controls show the current answers instead of those loaded
     * at start. The final message depends on whether any error is absolute.
     */
    private void buttonSprawdzActionPerformed(java.awt.event.ActionEvent evt) {
        WyswietlWalidacje wyswietlWalidacje=new WyswietlWalidacje();
    wyswietlWalidacje.WyswietlWalidacje(odpUzyt,nazwaFormularza,txtBledy,this);
    czyBlad=wyswietlWalidacje.getCzyBlad();
    panelBledow (!czyBlad.isEmpty());
   
    // From here on, odpPocz and odpUzyt are the same map, so the new controls' presets and
    // listeners work on one object.
    odpPocz=odpUzyt;

        rysujSymboleBledow(czyBlad);
         if (!czyBlad.isEmpty()) {
        // getCzyBezwzgledny reports whether any absolute error was found. The message says
        // absolute errors block the upload to the reporting portal, while discretionary ones do
        // not.
        if(wyswietlWalidacje.getCzyBezwzgledny()) // jeśli istnieją błędy bezwzględne
         JOptionPane.showMessageDialog(this, "Formularz zawiera błędy bezwzględne i nie będzie mógł być wysłany na portal sprawozdawczy", "Błąd", JOptionPane.ERROR_MESSAGE);
         else
         JOptionPane.showMessageDialog(this, "Formularz zawiera błędy uznaniowe ale będzie mógł być wysłany na portal sprawozdawczy", "Uwaga", JOptionPane.WARNING_MESSAGE);
    } else {
            JOptionPane.showMessageDialog(this, "Formularz poprawny","Informacja",JOptionPane.INFORMATION_MESSAGE);
    }

    }

    /**
     * Validates and rebuilds exactly as the check action does, then decides what to do. With
     * nothing saved yet it only warns. Absolute errors block sending. Otherwise it sends only when
     * the answers match the last saved snapshot and the REGON matches. A true result from
     * sslService opens Login with the saved file name; any mismatch offers to save first instead.
     */
    private void buttonWyslijActionPerformed(java.awt.event.ActionEvent evt) {
    WyswietlWalidacje wyswietlWalidacje=new WyswietlWalidacje();
    wyswietlWalidacje.WyswietlWalidacje(odpUzyt,nazwaFormularza,txtBledy,this);
    czyBlad=wyswietlWalidacje.getCzyBlad();
    panelBledow (!czyBlad.isEmpty());
    odpPocz=odpUzyt;
  rysujSymboleBledow(czyBlad);
    if(!odpXML.isEmpty()) {
        if(wyswietlWalidacje.getCzyBezwzgledny()) // jeśli istnieją błędy bezwzględne
         JOptionPane.showMessageDialog(this, "Formularz zawiera błędy bezwzględne i nie może być wysłany na portal sprawozdawczy", "Błąd", JOptionPane.ERROR_MESSAGE);
         else
        if((!czyMapyRozne(odpXML,odpUzyt)) && (regonZXML.equals(editRegon.getText()))) {
              sslService sslS=new sslService();
              // Login is created only when sslService returns true. It is owned by a new JFrame
              // and positioned relative to this window.
              if (sslS.sslService(this)) {
                  
                                Login login = new Login(new JFrame(), true, nazwaForm, plikXML);
                                login.setLocationRelativeTo(this);
                                login.setVisible(true);
                
        }
              }
        else { 
               Object[] opcje = {"TAK", "NIE", "ANULUJ"};
               // Only TAK (index 0) saves. NIE, ANULUJ and closing the dialog do nothing, so after
               // saving, the user must press send again.
               int n=JOptionPane.showOptionDialog(this, "Przed wysyłką na portal sprawozdawczy dane należy zapisać.\nCzy utowrzyć plik XML? ","Uwaga",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE,null,opcje,null);
               if (n==0) {
                         ZapisDoXML zapisDoXML=new ZapisDoXML();
                         String plik= zapisDoXML.ZapisDoXML(odpUzyt, this, nazwaForm);
                         // An empty name from ZapisDoXML is treated as "not saved", so the saved
                         // snapshot and file name are updated only after a real save.
                         if(!plik.equals("")) {plikXML=plik; odpXML.putAll(odpUzyt);odpPocz=odpUzyt; regonZXML=editRegon.getText();}
                     }    
        }
    }  else
    {
        JOptionPane.showMessageDialog(this, "Przed wysyłką na portal sprawozdawczy dane należy zapisać.", "Uwaga",JOptionPane.WARNING_MESSAGE);
    }

    }

    /**
     * Stores the trimmed header values first, so they take part in the comparison. A form that was
     * never saved or loaded here is compared against the answers it was opened with; otherwise it
     * is compared against the last save plus the stored REGON and e-mail.
     */
    private void buttonZamknijActionPerformed(java.awt.event.ActionEvent evt) {
         odpUzyt.put("regon",editRegon.getText().trim());
        odpUzyt.put("email_o",editEmail.getText().trim());
    if(odpXML.isEmpty()) {
        // Only keys in odpWejsc count. Because it holds the caller's regon and email_o while
        // odpUzyt now holds the header fields, a different REGON or e-mail in the company data
        // also counts as a change.
        boolean porownanie = czyMapyRozne(odpWejsc, odpUzyt);
            if (porownanie) {
                Object[] opcje = {"TAK", "NIE", "ANULUJ"};
                // Option 0 saves and closes (the form stays open when nothing was saved), option 1
                // closes without saving, and "ANULUJ" or closing the dialog leaves the form open.
                int n = JOptionPane.showOptionDialog(this, "Czy zapisać zmiany? ", "Uwaga", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, opcje, null);
                if (n == 0) {
                    ZapisDoXML zapisDoXML = new ZapisDoXML();
                  if (!zapisDoXML.ZapisDoXML(odpUzyt, this, nazwaForm).equals("")) {
                    odpXML.putAll(odpUzyt);
                    this.dispose();
                  }
                } else if (n == 1) {
                    this.dispose();
                }
            } else {
                this.dispose();
            }
    } else {
      boolean porownanie = czyMapyRozne(odpXML, odpUzyt);
      // czyMapyRozne returns true on a difference, so !porownanie means the answers match
      // the last saved XML. The window closes without asking only when the answers, the REGON and
      // the e-mail all match what was last saved.
      if ((!porownanie) && (regonZXML.equals(editRegon.getText())) && (emailZXML.equals(editEmail.getText()))) {
        this.dispose();
      }  else {
          Object[] opcje = {"TAK", "NIE", "ANULUJ"};
          int n = JOptionPane.showOptionDialog(this, "Czy zapisać zmiany? ", "Uwaga", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, opcje, null);
          // Same three options as in the first branch.
          if(n==0) {
              ZapisDoXML zapisDoXML = new ZapisDoXML();
                  if (!zapisDoXML.ZapisDoXML(odpUzyt, this, nazwaForm).equals("")) {
                    odpXML.putAll(odpUzyt);
                    this.dispose();
                  }
                } else if (n == 1) {
                    this.dispose();
          }
      }
    }
    }

    /**
     * Returns true when the maps differ and false when they match. Only the
     * keys of map1 are checked, so keys present only in map2 are never compared. Each map1 value
     * is compared with equals against map2's value for the same key.
     */
    private boolean czyMapyRozne(Map map1, Map map2) {
    // For map1 {a=true} and map2 {a=true, b=false} the result is false. A Boolean true and the
    // text "true" count as different, because equals also compares types. A null value in map1
    // would fail at equals. The loop checks every key even after finding a difference.
    Set set = map1.entrySet();
    Iterator i = set.iterator();
    String klucz=new String();
    boolean rozne=false;
    while(i.hasNext()) {
    Map.Entry me = (Map.Entry)i.next();
    klucz=(String) me.getKey();
    if(!map1.get(klucz).equals(map2.get(klucz)))
        rozne=true;
    }
        return rozne;
    }
    
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
     // newMenuItem and openMenuItem are static on RalraNexFrame, so this reaches the main window's
     // menu without holding a reference to it.
     RalraNexFrame.newMenuItem.setEnabled(false);
     RalraNexFrame.openMenuItem.setEnabled(false);
    }

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
       RalraNexFrame.newMenuItem.setEnabled(true);
       RalraNexFrame.openMenuItem.setEnabled(true);
    }

    private void buttonPDFMouseClicked(java.awt.event.MouseEvent evt) {
        
    }

    private void formInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
    
    }

   private void editRegonInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    
    }

    private void editRegonActionPerformed(java.awt.event.ActionEvent evt) {
        // Copies the field on its action event. The close action also reads the field directly, so
        // the answers receive its value there even without this event.
        odpUzyt.put("regon",editRegon.getText());
    }

    private void editEmailActionPerformed(java.awt.event.ActionEvent evt) {
        // Same as for the REGON field; close and send read the e-mail field directly as well.
        odpUzyt.put("email_o",editEmail.getText());
    }
}
