/*
 * Exports a filled-in form as a PDF report. DrukPDF stores the form symbol, asks for a target file
 * named from the symbol, month and REGON, and confirms before overwriting. TworzPDF then loads the
 * form definition from XML, and PDF lays out a header table, company data and the form's sections.
 * rysujSekcje turns each section into a two-column table of field numbers and questions, with
 * answers taken from the odp map. symbForm is set first in DrukPDF, is shared by all these steps
 * and picks the layout.
 */
package ralranex;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.PoleWyborWartosc;
import formularz.Sekcja;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;

public class DrukPDF {
    /**
     * Form symbol such as "AK-B/m". It picks the file prefix and which parts of the form are
     * printed, so it must be set before wybierzPlik, PDF and rysujSekcje run.
     */
    private String symbForm = new String();
  
  /**
   * Returns the chosen path whether or not a PDF was written, so declining the overwrite or
   * closing the dialog still returns it. odp maps field keys to answers and is passed unchanged to
   * the layout code.
   */
  public String DrukPDF(Map odp, JInternalFrame okno, String nazwaForm){
      symbForm = nazwaForm;
     
      String plikPDF = wybierzPlik();
  
    if(plikPDF != ""){
        File file = new File(plikPDF);
        if(file.exists()==true) {
            Object[] opcje = {"TAK", "NIE"};
            // Option index 0 is the first button, TAK, so only that choice overwrites. Closing the
            // dialog returns JOptionPane.CLOSED_OPTION (-1) and leaves the file untouched.
            int n = JOptionPane.showOptionDialog(okno,
            "Plik o nazwie " + plikPDF + " juz istnieje.\nCzy zast\u0105pi\u0107 istniej\u0105cy plik? ",
            "Uwaga",
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,
            opcje,
            null);
            if(n==0)TworzPDF(plikPDF, odp, okno);
        } else TworzPDF(plikPDF, odp, okno);
    }
    return plikPDF;
  }   

  /**
   * Builds the suggested file name from a prefix, the month and the REGON, and returns whatever
   * path the save dialog gives.
   */
  private String wybierzPlik(){
  	FileChooserSelectionOption select = new FileChooserSelectionOption();
   	String pom = new String();
  	// Only these five symbols get a prefix; any other symbol leaves pom empty, and the name then
  	// starts with the month.
  	if(symbForm.equals("AK-B/m")) pom = "akbm";
        if(symbForm.equals("AK-H/m")) pom = "akhm";
        if(symbForm.equals("AK-P/m")) pom = "akpm";
        if(symbForm.equals("AK-P/k")) pom = "akpk";
        if(symbForm.equals("AK-U/m")) pom = "akum";
	// Date.getMonth counts from 0, so May gives 4. With symbol "AK-P/m" and REGON "123456789012"
	// the name is "akpm4-123456789".
	int mc = new Date().getMonth();
	// Takes the first 9 characters of the REGON field, or all of a shorter one.
	String nazwaPliku = pom+mc+"-"+AKForm.editRegon.getText().substring(0,Math.min(9,AKForm.editRegon.getText().length()));
	String plik = select.FileChooserSaveOption("pdf", "dane.", nazwaPliku);
        System.out.println("file: "+plik);
        if(plik != ""){
    	  System.out.println("wybrany plik "+plik);
	}
	 return plik;
  }

  /**
   * Reads the form definition, writes the PDF and then opens it. The try-with-resources closes the
   * XML input stream even when building fails.
   */
  private void TworzPDF(String plikPDF, Map odp, Object okno){
  	try (FileInputStream plik = new FileInputStream(AKForm.nazwaFormularza)) {  
  	  JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
          Unmarshaller u = jc.createUnmarshaller();
          // The unmarshaller returns a JAXBElement wrapping the root, so getValue is needed to
          // reach the Formularz.
          Formularz formularz1 = (Formularz)((JAXBElement) u.unmarshal(plik)).getValue();
          PDF(formularz1, plikPDF, odp, okno);
          try {
             // Runs only after PDF has closed the document, so the file handed to the Windows
             // shell handler is complete. A failure to open it is printed and does not affect the
             // written file.
             Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + plikPDF);
        }
        catch (Exception e) {System.out.println("Error" + e);}
        }catch(Exception e){
            // Any failure while reading the XML or writing the PDF ends here, and a partly written
            // file may remain.
            e.printStackTrace();
        }
  }   

  /**
   * Lays out the page: a date line, a two-cell table with the unit name and the form symbol and
   * name, then REGON and e-mail lines, then the form parts chosen by symbForm. The company data
   * must hold a "Nazwa" entry, because toString is called on it.
   */
  private void PDF(Formularz formularz1, String plikPDF, Map odp, Object okno) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException {
        DaneFirmy daneFirmy = new DaneFirmy();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(plikPDF));
        // Margins in points are left and right 30, top 10 and bottom 1. They are set before open
        // so the first page uses them.
        document.setMargins(30, 30, 10, 1);
        document.open();
        Font font = FontFactory.getFont("Times-Bold", "Cp1250", 10);
        Font wingdings = new Font(BaseFont.createFont("./fonts/wingding.ttf",
            "Identity-H",
            true), 12);
        Font font1 = FontFactory.getFont("Times-Bold", "Cp1250", 7);
        Font wingdings1 = new Font(BaseFont.createFont("./fonts/wingding.ttf",
            "Identity-H",
            true), 9);
        Font font2 = FontFactory.getFont("Times-Bold", "Cp1250", 16);
        Font wingdings2 = new Font(BaseFont.createFont("./fonts/wingding.ttf",
            "Identity-H",
            true), 12);

        GregorianCalendar gk = new GregorianCalendar();
        java.sql.Date teraz = new java.sql.Date(gk.getTimeInMillis());
        // java.sql.Date prints as yyyy-mm-dd, which gives the report date without a time.
        document.add(new Paragraph("              " + teraz.toString(), font1));
        Table datatable1 = new Table(2);
        // Widths are relative: 40 of 90 parts for the unit name column and 50 for the form title.
        int[] headerwidths = {40, 50}; // percentage
        datatable1.setWidths(headerwidths);
        datatable1.setWidth(90); // percentage
        datatable1.setPadding(10);
        datatable1.addCell(new Paragraph("Nazwa jednostki sprawozdawczej: \n" + daneFirmy.CzytajDane().get("Nazwa").toString(), font1));
        datatable1.addCell(new Paragraph(formularz1.getSymbol() + " " + formularz1.getNazwa(), font));
        datatable1.endHeaders();
        document.add(datatable1);
        document.add(Chunk.NEWLINE);
        document.add(new Paragraph("           Regon " + daneFirmy.CzytajDane().get("Regon"), font));
        document.add(new Paragraph("                e-mail " + daneFirmy.CzytajDane().get("Email"), font1));
        document.add(Chunk.NEWLINE);
        //================================================
        if (symbForm.equals("AK-B/m")) {
            //tylko tresc
            
            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();

            rysujSekcje(elementyTresci, document, font1, odp, 3);

        }
        // Prints the header, then the body, with ilStr 2, which adds no page breaks between
        // sections. The body starts on a new page only when it has elements, so an empty body adds
        // no page.
        if (symbForm.equals("AK-H/m")) {
        //naglowek i tresc
            List<Element> elementyNaglowka = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            rysujSekcje(elementyNaglowka, document, font1, odp, 2);

            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            if(elementyTresci.size()>0)document.newPage();
            rysujSekcje(elementyTresci, document, font1, odp, 2);
        }
        // ilStr 1 also adds no breaks, so all body sections run on one after another.
        if (symbForm.equals("AK-P/k")) {
        //tylko tresc
            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            rysujSekcje(elementyTresci, document, font1, odp, 1);
        }
        if (symbForm.equals("AK-P/m")) {
        //naglowek i tresc
            List<Element> elementyNaglowka = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            rysujSekcje(elementyNaglowka, document, font1, odp, 2);

            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            if(elementyTresci.size()>0)document.newPage();
            rysujSekcje(elementyTresci, document, font1, odp, 2);
        }
        if (symbForm.equals("AK-U/m")) {
        //naglowek i tresc
            List<Element> elementyNaglowka = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            rysujSekcje(elementyNaglowka, document, font1, odp, 2);

            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            if(elementyTresci.size()>0)document.newPage();
            rysujSekcje(elementyTresci, document, font1, odp, 2);
        }

        // Reached for every symbol; a symbol matched by none of the blocks above yields only the
        // date, header table and company lines. close writes out the document.
        document.add(Chunk.NEWLINE);
        document.add(Chunk.NEWLINE);
        document.close();

    }

    /**
     * Writes each section in elementy as a title paragraph followed by a table. odp must hold a
     * Boolean for every choice key and a value for every number field id. A new page starts before
     * the element at position nrSek only when 1 < nrSek < ilStr, so ilStr of 2 or less never
     * breaks.
     */
    public void rysujSekcje(List<Element> elementy, Document document, Font font1, Map odp, Integer ilStr) throws BadElementException, DocumentException, IOException {
        DrukPDFFormat drukPDFFormat = new DrukPDFFormat();
        //radio button wingdings
        Font wingdings1 = new Font(BaseFont.createFont("./fonts/wingding.ttf",
                        "Identity-H",
                        true), 9);
        // Markers drawn in the Wingdings font: the radio pair is used for single-choice fields and
        // the check pair for multiple-choice ones.
        Chunk nieRadioB = new Chunk("\u00a1", wingdings1); //nie
        Chunk takRadioB = new Chunk("\u00a4", wingdings1); //tak
        Chunk nieCheckB = new Chunk("\u00a8", wingdings1); //nie
        Chunk takCheckB = new Chunk("\u00fe", wingdings1); //tak

        // nrSek counts list positions, not sections, because it rises for every element. With
        // ilStr 3 and elements [Sekcja, Tekst, Sekcja] no break happens: the second element is not
        // a section, and the third has nrSek 3.
        int nrSek = 1;
        for (Element element : elementy) {
            if (element instanceof Sekcja) {
                System.out.println("nr sekcji "+nrSek);
                if(nrSek >1 && nrSek < ilStr) document.newPage();
                Sekcja sekcja = (Sekcja) element;
                String nrSekcji = sekcja.getId(); //nr sekcji
                System.out.println("sekcja "+nrSekcji);
                if (sekcja.getId().equals(nrSekcji)) {
                    
                    document.add(new Paragraph("               " + sekcja.getNazwa(), font1));
                    // Column 1 holds the field number and column 2 the question with its answers.
                    // Each handled field adds exactly two cells, one row, while other element
                    // kinds, nested sections included, add nothing.
                    Table datatable2 = new Table(2);
                    int[] headerwidths1 = {5, 85}; // percentage
                    datatable2.setWidths(headerwidths1);
                    datatable2.setWidth(90); // percentage
                    datatable2.setPadding(5);
                    datatable2.endHeaders();
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    for (Element poleElement : elementySekcji) {
                        if (poleElement instanceof PoleWybor) {
                            PoleWybor poleWybor = (PoleWybor) poleElement;
                            datatable2.addCell(new Paragraph(poleWybor.getNumer(), font1));
                                                     
                            // Strips span and link tags and onmouseover tooltip code from the
                            // label before it is printed.
                            String sPytanie = drukPDFFormat.DrukPDFFormat(symbForm,poleWybor.getNazwa());
                            System.out.println("druk "+sPytanie);
                            Phrase s1 = new Phrase(sPytanie, font1);
                            s1.add(Chunk.NEWLINE);
                            
                            for (PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                // The answer key is the field id followed by the value code, so id
                                // "p1" and code "2" give "p12".
                                String idenPola = poleWybor.getId() + poleWyborWartosc.getKod();
                                String sOdp  = new String();
                                // Single-choice values stay on one line after the question, each
                                // indented and followed by its radio marker. Multiple-choice
                                // values each end with a newline.
                                if (poleWybor.isPojedynczy()) {
                                    // equals(true) compares with Boolean.TRUE, so only a stored
                                    // Boolean true prints the chosen marker; any other stored
                                    // value prints the unchosen one.
                                    if (odp.get(idenPola).equals(true)) {
                                        sOdp = drukPDFFormat.DrukPDFFormat(symbForm,poleWyborWartosc.getNazwa());
                                        Phrase s = new Phrase("          "+sOdp +"  ", font1);
                                        s.add(takRadioB);
                                        s1.add(s);
                                    } else {
                                        sOdp = drukPDFFormat.DrukPDFFormat(symbForm, poleWyborWartosc.getNazwa());
                                        Phrase s = new Phrase("          "+sOdp + "  ", font1);
                                        s.add(nieRadioB);
                                        s1.add(s);
                                    }
                                } else {
                                    if (odp.get(idenPola).equals(true)) {
                                        System.out.println("poleWybor odp Tak");
                                        System.out.println("poleWyborWartosc " + drukPDFFormat.DrukPDFFormat(symbForm, poleWyborWartosc.getNazwa()));
                                        sOdp = drukPDFFormat.DrukPDFFormat(symbForm,poleWyborWartosc.getNazwa());
                                        System.out.println("sOpd "+sOdp);
                                        Phrase s = new Phrase("          "+sOdp + "  ", font1);
                                        s.add(takCheckB);
                                        s1.add(s);
                                        s1.add(Chunk.NEWLINE);
                                    } else {
                                        sOdp = drukPDFFormat.DrukPDFFormat(symbForm, poleWyborWartosc.getNazwa());
                                        System.out.println("sOpd "+sOdp);
                                        Phrase s = new Phrase("          "+sOdp + "  ", font1);
                                        s.add(nieCheckB);
                                        s1.add(s);
                                        s1.add(Chunk.NEWLINE);
                                    }
                                }
                            }
                            datatable2.addCell(s1);
                        } else {
                            if (poleElement instanceof PoleLiczba) {
                                PoleLiczba poleLiczba = (PoleLiczba) poleElement;
                                datatable2.addCell(new Paragraph(poleLiczba.getNumer(), font1));
                                String sPytanie = drukPDFFormat.DrukPDFFormat(symbForm, poleLiczba.getNazwa());
                                Phrase s1 = new Phrase(sPytanie, font1);
                                s1.add(Chunk.NEWLINE);
                                s1.add(Chunk.NEWLINE);
                                // The number answer sits two lines below the question and is added
                                // as odp stores it.
                                s1.add(odp.get(poleLiczba.getId()));
                                datatable2.addCell(s1);
                            }
                        }
                    }
                    // Two blank lines separate this table from the next section.
                    document.add(datatable2);
                    document.add(Chunk.NEWLINE);
                    document.add(Chunk.NEWLINE);
                }
  		 
            } 		
        nrSek++;
        }

    }
}
