/*
 * Saves the form answers as a report XML file. ZapisDoXML stores the form symbol, gets a path
 * through wybierzPlik, confirms any overwrite, and hands the path to TworzXML. TworzXML re-reads
 * the form definition for its symbol and version, then builds a Sprawozdanie with the REGON first,
 * the answered fields next and the e-mail last, and marshals it in windows-1250. symbForm is
 * shared between the steps, so it must be set before wybierzPlik runs.
 */
package ralranex;

import formularz.Formularz;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import sprawozdanie.Elementy;
import sprawozdanie.Pole;
import sprawozdanie.Sprawozdanie;

public class ZapisDoXML {
    /**
     * Form symbol from the last ZapisDoXML call, compared with the known symbols to pick the
     * file-name prefix.
     */
    private String symbForm = new String();
    
    /**
     * Returns the path of the written file, or "" when nothing was written (chooser cancelled,
     * overwrite declined or the write failed). nazwaForm must be the form symbol, since it selects
     * the file-name prefix.
     */
    public String ZapisDoXML (Map odp, JInternalFrame okno, String nazwaForm) {
        symbForm = nazwaForm;      
        
        // An empty path from the chooser skips writing and is returned as it is.
        String plikXML = wybierzPlik(okno);
            if (plikXML != ""){
                File file = new File(plikXML);
                // A new file is written without asking.
                if (file.exists() == false){
                    plikXML = TworzXML(plikXML, odp, okno);
                } else {
                    Object[] opcje = {"TAK", "NIE"};
                    int n = JOptionPane.showOptionDialog(okno, "Plik o nazwie "+plikXML+" juz istnieje.\n" + "Czy zastąpić istniejący plik? ",
                        "Uwaga", 
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE,null,opcje,null);
                    // n is 0 only for "TAK", the first option; "NIE" or closing the dialog writes
                    // nothing and returns "".
                    if (n==0) {
                      plikXML = TworzXML(plikXML, odp, okno);
                    } else plikXML = "";
                }    
                
            } 
    
    return plikXML;
    
    }
    
    private String wybierzPlik(Object okno) {        
       
        FileChooserSelectionOption select = new FileChooserSelectionOption();
        String pom = new String();
        
        // An unlisted symbol leaves the prefix empty, so the name starts with the month.
        if (symbForm.equals("AK-B/m")) {
          pom = "akbm";
        }
        if (symbForm.equals("AK-H/m")) {
          pom = "akhm";
        }
        if (symbForm.equals("AK-P/m")) {
          pom = "akpm";
        }
        if (symbForm.equals("AK-P/k")) {
          pom = "akpk";
        }
        if (symbForm.equals("AK-U/m")) {
          pom = "akum";
        }
       
        // Date.getMonth is zero-based, so January gives 0. For example, "AK-P/m" in March with
        // REGON text "123456789" suggests "akpm2-123456789".
        int mc = new Date().getMonth();
        
        // Takes the first 9 characters of the REGON field, or all of a shorter one.
        String  nazwaPliku = pom + mc +"-"+ AKForm.editRegon.getText().substring(0, Math.min(9, AKForm.editRegon.getText().length()));
        String plik = select.FileChooserSaveOption("xml", "dane.", nazwaPliku);
        return plik;    
        
    }
    
    private String TworzXML (String plik, Map odp, Object okno) {
        
        String plikWyj = plik;
        
        // Only the symbol and version are taken from this definition.
        try (FileInputStream plikFormularza = new FileInputStream(AKForm.nazwaFormularza)) {            
                ListaPolFormularza listaPolFormularza = new ListaPolFormularza();
                // listaPol maps each field id to a map of option codes. An empty inner map is
                // handled as a numeric field whose answer sits in odp under the bare id.
                Map listaPol = listaPolFormularza.getListaPolForm();

            
                JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
                Unmarshaller u = jc.createUnmarshaller();
                Formularz formularz1 = (Formularz) ((JAXBElement) u.unmarshal(plikFormularza)).getValue();

                Sprawozdanie sprawozdanie1 = new Sprawozdanie();
                sprawozdanie1.setFormularzSymbol(formularz1.getSymbol());
                sprawozdanie1.setFormularzWersja(formularz1.getWersja());

                Elementy elementy = new Elementy();
                List <Object> polaList = elementy.getPoleOrSekcjaOrMultiSekcja();
                int indeks=0;
                
                // The REGON goes first and is marked automatic; indeks places each later field
                // after the ones already added, in the order they are reached.
                Pole poleRegon = new Pole();
                poleRegon.setAutomatyczne(true);
                poleRegon.setId("regon");
                poleRegon.setWartosc(AKForm.editRegon.getText());
                polaList.add(indeks, poleRegon);
                indeks++;
                                
                Set set = listaPol.entrySet();
                Iterator i = set.iterator();

                while(i.hasNext()){//dopóki jest coś na liście
            
                    Map.Entry me = (Map.Entry)i.next(); // bierze element 
                    String klucz = (String)me.getKey(); // pobiera klucz z mapy

                    Map mOdp = (Map)listaPol.get(klucz);

                Set set1 = mOdp.entrySet();
                Iterator j = set1.iterator();

                // regon and email_o are skipped here because they are added separately, at the
                // start and at the end.
                if (!(klucz.equals("regon"))) {
                    if (!(klucz.equals("email_o"))) {
                        if (!mOdp.isEmpty()){
                           
                            while(j.hasNext())//dopóki jest coś na liście
                            {
                                Map.Entry me1 = (Map.Entry)j.next(); // bierze element 
                                Object klucz1 = me1.getKey(); // pobiera klucz z mapy
                                // The answer key is the field id followed by the option code, as
                                // in validation. odp needs an entry for it: get would return null,
                                // and the exception ends in the error dialog.
                                String identPola = klucz + mOdp.get(klucz1);

                                // An option answered false is left out, and any other value writes
                                // one Pole with the field id and the option code, so a field with
                                // two selected options appears twice.
                                if (odp.get(identPola).equals(false)){

                                } else {
                                    Pole pole = new Pole();
                                    pole.setId(klucz);
                                    pole.setWartosc(mOdp.get(klucz1).toString());
                                    polaList.add(indeks, pole);
                                    indeks++;
                                }
                            }
                        } else { //pole typu numeric
                            Pole pole = new Pole();
                            pole.setId(klucz);

                            // The numeric field is written even when its answer is empty or
                            // unparsable, and then its value is an empty string.
                            String wartoscTekst = odp.get(klucz).toString();
                            System.out.println("zapis "+wartoscTekst);
                            wartoscTekst = wartoscTekst.replace(",", ".");
                            String wynik = new String();        
                            try {
                                // The decimal comma becomes a dot, so "12,5" is stored as "12.5",
                                // without exponent. An unparsable value is stored as an empty string.
                                wynik = new BigDecimal(wartoscTekst).toPlainString();
                            } catch (NumberFormatException nfe) {}  
                            pole.setWartosc(wynik);
                            polaList.add(indeks, pole);
                            indeks++;    
                            }
                    }
                  } 
                }
              
                // The e-mail is appended after all other fields and is marked automatic like the
                // REGON.
                Pole poleEmail = new Pole();
                poleEmail.setAutomatyczne(true);
                poleEmail.setId("email_o");
                poleEmail.setWartosc(AKForm.editEmail.getText());
                polaList.add(poleEmail);

                sprawozdanie1.setElementy(elementy);
        
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(plikWyj), "windows-1250"));
                JAXBContext context = JAXBContext.newInstance(Sprawozdanie.class.getPackage().getName());
                Marshaller marshaller = context.createMarshaller();   
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://ps.stat.gov.pl/ps/schema/sprawozdanie sprawozdanie.xsd");
                // The writer encodes in windows-1250, the encoding declared here.
                marshaller.setProperty(Marshaller.JAXB_ENCODING,"windows-1250");
                marshaller.marshal(sprawozdanie1, out);
                // Closing the writer flushes the buffered XML to the file before the success
                // message appears.
                out.close();

                //komunikat
                JOptionPane.showMessageDialog((JInternalFrame) okno, "Zapisano dane do pliku: "+plikWyj, "Informacja", JOptionPane.INFORMATION_MESSAGE); 
            
        }catch (Exception e) {
            // Any exception from reading, building or writing ends here, so the user sees one
            // generic error message for all of them.
            e.printStackTrace();
            //komunikat błąd
            JOptionPane.showMessageDialog((JInternalFrame) okno, "Nie udało się zapisać sprawozdania.", "Błąd", JOptionPane.ERROR_MESSAGE); 
            plikWyj = "";
        }
        return plikWyj;

    }  
    
}
