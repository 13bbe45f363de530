/*
 * Checks a filled-in form against the validators declared in its XML definition and collects the
 * failures for display. waliduj unmarshals the definition with JAXB and runs a REGON check. It
 * then passes each header and content element to czytajFormularz, which walks the fields of a
 * section and calls zapiszBledy and then czyBlad for each failed validator. zapiszBledy appends an
 * aligned header and message pair, while czyBlad records per field id whether the error was
 * absolute ("B") or discretionary ("U"). Nothing is cleared between calls to waliduj, so a reused
 * instance keeps earlier errors.
 */
package ralranex;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.PoleWyborWartosc;
import formularz.Sekcja;
import formularz.Walidator;
import formularz.WalidatorFormula;
import formularz.WalidatorLiczba;
import formularz.WalidatorLiczbaNU;
import formularz.WalidatorWymagany;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class Walidacje {

    /**
     * Form symbol read in waliduj and handed to WalidacjeFormula with every formula check, so it
     * must be set before czytajFormularz runs.
     */
    private String symbForm;
    /**
     * Holds ListaBledowNaglowek at index 0 and ListaBledowKomunikat at index 1; both entries
     * refer to the live lists, so later additions show through without re-adding.
     */
    private List <List> ListaBledow = new ArrayList();    
    /**
     * Header line per error; kept index-aligned with ListaBledowKomunikat, so every add here must be
     * matched by an add there.
     */
    private List <String> ListaBledowNaglowek = new ArrayList(); 
    /**
     * Message line per error, at the same index as its header in ListaBledowNaglowek.
     */
    private List <String> ListaBledowKomunikat = new ArrayList();
    /**
     * Maps a field id, or "regon", to "B" for an absolute error or "U" for a discretionary one; a
     * later failure on the same field replaces the entry, so the last failed validator decides.
     */
    private Map <String, String> rodzajBledu = new HashMap();
    /**
     * Set once any absolute error is recorded and never set back to false for the life of the
     * object.
     */
    private boolean czyBezwzgledny = false;
        
    public Walidacje () {        
    }

  /**
   * nazwaFormularza is the path of the form definition XML, and odp maps answer keys to answer
   * values. If the file cannot be read or unmarshalled, the method ends with no checks run, the
   * REGON one included, and the lists stay as they were.
   */
  public void waliduj (String nazwaFormularza, Map odp) {
      
    try (FileInputStream plik = new FileInputStream(nazwaFormularza)) {
        // The context is built from the package of Formularz; the root comes back wrapped in a
        // JAXBElement, whose value is the form.
        JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
        Unmarshaller u = jc.createUnmarshaller();
        Formularz form = (Formularz) ((JAXBElement) u.unmarshal(plik)).getValue();
        symbForm = form.getSymbol();
              // walidacja poprawności numeru REGON
              
        if (AKForm.editRegon.getText().contains("    ")){
                // Four consecutive spaces in the REGON text of AKForm.editRegon count as a missing
                // number; this is an absolute error stored under the key "regon" rather than under
                // a form field.
                ListaBledowNaglowek.add("Pole REGON - błąd bezwzględny ");
                ListaBledowKomunikat.add("brak nr regon");
                czyBezwzgledny = true;
                // Each error inserts both lists again at positions 0 and 1. ListaBledow grows by
                // two per error, but its first two entries stay the header list and the message
                // list, which are what the getters read.
                ListaBledow.add(0, ListaBledowNaglowek);
                ListaBledow.add(1, ListaBledowKomunikat);
                rodzajBledu.put("regon", "B");
        }
        
        //walidacje w nagłówku
        List <Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        
        if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            // Header elements are walked before content elements, so header errors come first in
            // the display order.
            for (Element element: elementyNaglowka) {
                czytajFormularz(element, odp);
            }
        }  
        
        
        //walidacje w treści formularza
        List <Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        
        if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            for (Element element: elementyTresci) {
                czytajFormularz(element, odp);
            }
        }                
    } catch (JAXBException ex) {
    } catch (IOException ex) {
    }            
  }
  
  /**
   * Only a Sekcja is examined; null or any other element is ignored. Within the section, only
   * direct PoleWybor and PoleLiczba children are checked, each against its validators in list
   * order. Other kinds of child, nested sections included, are passed over.
   */
  @SuppressWarnings("empty-statement")
  private void czytajFormularz(Element element, Map odp) {
      
      //inicjalizacja walidacji "formuła"
       WalidacjeFormula walidacjeFormula= new WalidacjeFormula();
       
       if (element != null && element instanceof Sekcja){
           Sekcja sekcja = (Sekcja)element;
           List <Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
           
           elementySekcji.subList(0, elementySekcji.size());
           
           if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                
                for (Element poleElement: elementySekcji)
                {        
                    //walidacje PoleWybor
                    if (poleElement instanceof PoleWybor)
                    {
                        PoleWybor poleWybor = (PoleWybor) poleElement;                       
                      
                        // A field without validators is skipped.
                        if (poleWybor.getWalidatory() != null && (poleWybor.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska()) !=null) {
                                List <Walidator> walidatory = poleWybor.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska();
                                
                                // numer kolejnego walidatora formuły w polu
                                int j = 0;
                                
                                for (Walidator walidator : walidatory)
                                {
                                    
                                    if (walidator instanceof WalidatorWymagany)
                                   {                                    
                                            
                                            // A required choice is met when at least one of its
                                            // options is answered true.
                                            int liczbaOdp = poleWybor.getWartosci().getPoleWyborWartosc().size();
                                    
                                            int odpT = 0;

                                            for (int i=0; i < liczbaOdp; i++){
                                                PoleWyborWartosc poleWyborWartosc= poleWybor.getWartosci().getPoleWyborWartosc().get(i);
                              
                                                // The answer key is the field id followed by the
                                                // option code; for example, field "p5" with code "2"
                                                // gives "p52".
                                                String idenPola = poleWybor.getId() + poleWyborWartosc.getKod();           
                                                if (odp.containsKey(idenPola)) {    
                                                    // equals(true) compares with Boolean.TRUE, so only a
                                                    // Boolean true counts; false, an absent key, or a
                                                    // String such as "true" does not.
                                                    if (odp.get(idenPola).equals(true)) {
                                                        odpT = odpT +1;
                                                    } 
                                                }                             
                                            }
                                         
                                            // With no option answered true the field fails; for
                                            // example, p51=false and p52=false give odpT = 0 and
                                            // one error.
                                            if (odpT == 0) {
                                                zapiszBledy (walidator, poleWybor.getNumer());
                                                czyBlad(walidator, poleWybor.getId());

                                            }                                         
                                    }
                                    
                                    if (walidator instanceof WalidatorFormula) {
                                        
                                            // The formula validator works from odp, the field id
                                            // and position j rather than the condition and formula
                                            // strings of the validator.
                                            boolean blad = walidacjeFormula.WalidacjeFormula(odp, poleWybor.getId(), j, symbForm);
                                            if (blad) {
                                               zapiszBledy (walidator, poleWybor.getNumer());
                                               czyBlad(walidator, poleWybor.getId());
                                                System.out.println("walidator formula "+walidator.getWarunekWalidacji());
                                            }                                            
                                   // Only formula validators advance j, making it their zero-based
                                   // position. For validators [required, formula, formula], the
                                   // two formulas get j = 0 and j = 1.
                                   j=j+1;                                 
                                    }
                                } 
                            }                       
                    
                }                
                    
                    
                    
                    //walidatcje PoleLiczba
                    if (poleElement instanceof PoleLiczba)
                    {
                      PoleLiczba poleLiczba =  (PoleLiczba) poleElement;
                      
                      if (poleLiczba.getWalidatory() != null && (poleLiczba.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska()) != null)
                      {
                          List <Walidator> walidatory =  poleLiczba.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska();
                          
                          for (Walidator walidator : walidatory)
                          {
                              if (walidator instanceof WalidatorWymagany)
                              {
                                // A required number fails only when its key is present and its
                                // value prints as an empty string; an absent key produces no error
                                // here.
                                if (odp.containsKey(poleLiczba.getId())) 
                                    {
                                        String sLiczba = odp.get(poleLiczba.getId()).toString();
                                        if (sLiczba.length()==0)
                                        {
                                            zapiszBledy (walidator, poleLiczba.getNumer());
                                            czyBlad(walidator, poleLiczba.getId());
                                        }
                                    }
                              }
                              
                              if (walidator instanceof WalidatorFormula) {
                                        
                              }
                             
                              if (walidator instanceof WalidatorLiczba || walidator instanceof WalidatorLiczbaNU)
                              {                             
                                    WalidatorLiczba walidatorLiczba = (WalidatorLiczba) walidator;
                                    if (odp.containsKey(poleLiczba.getId())) 
                                    {
                                        String sLiczba = odp.get(poleLiczba.getId()).toString();
                                        // An empty value is not range-checked.
                                        if (sLiczba.length()!=0)
                                        {      
                                            // Accepts a decimal comma, so "12,5" becomes 12.5. A
                                            // non-numeric value is an error of this validator.
                                            sLiczba = sLiczba.replace(",", ".");  
                                            Double dLiczba = Double.NaN;
                                            try { dLiczba = Double.parseDouble(sLiczba); } catch (NumberFormatException e) {}
                                            // Only the upper bound getWartoscMax is compared.
                                            // Every comparison with NaN is false, so the isNaN
                                            // test is what flags input that failed to parse. For
                                            // example, "1000,5" against a maximum of 999.9 becomes
                                            // 1000.5 and fails.
                                            if (dLiczba > walidatorLiczba.getWartoscMax() || dLiczba.isNaN()) {
                                                zapiszBledy (walidator, poleLiczba.getNumer());
                                                czyBlad(walidator, poleLiczba.getId());
                                            }                                            
                                          
                                        }                                                                               
                                    }                                                                    
                              }
                          }                          
                      }
                    }
                 }               
                } // koniec pętli po wszystkich elementach sekcji
       
     }  //koniec if stwierdzającego czy element istnieje i czy jest sekcją
 
  }
  
  //zapisywanie błędów w listach do wyświetlania na ekranie  
  private List zapiszBledy (Walidator walidator, String nrPola){
      /*bledy na ekran*/
       if (!walidator.isUznaniowy()) {            
          // A validator with isUznaniowy false gives an absolute error and sets czyBezwzgledny.
          // With a non-empty number, the header names the question and the validator's message is
          // used. With an empty number, the header reads "Pytanie dodatkowe" and a fixed message
          // about a value from 0,0 to 999,9 replaces the validator's own.
          if (!"".equals(nrPola)) {
                ListaBledowNaglowek.add("Pytanie nr " + nrPola + " - błąd bezwzględny") ;                          
                ListaBledowKomunikat.add(walidator.getKomunikat());
          } else {
                ListaBledowNaglowek.add("Pytanie dodatkowe " + nrPola + " - błąd bezwzględny");            
                ListaBledowKomunikat.add("Jako odpowiedź na pytanie oczekiwana jest liczba z zakresu od 0,0 do 999,9 z jednym znakiem po przecinku");
          } 
                czyBezwzgledny = true;
                
            } else {
               // A discretionary error uses the validator's message and leaves czyBezwzgledny as
               // it was.
               ListaBledowNaglowek.add("Pytanie nr " + nrPola + " - błąd uznaniowy") ;                          
               ListaBledowKomunikat.add(walidator.getKomunikat());                
            }         
            
            ListaBledow.add(0, ListaBledowNaglowek);
            ListaBledow.add(1, ListaBledowKomunikat);
            
        return ListaBledow;
  }
  
  //użyte w WyswietlWalidacje.java wyświetla listę błędów
    public List getListaBledow() {
        // Returns the header list once any error is recorded, otherwise the empty ListaBledow
        // itself, so callers get a list in both cases and an empty one means no errors.
        if (!ListaBledow.isEmpty()) {
        return ListaBledow.get(0);
        } else {
        return ListaBledow;
        }
    }
    //użyte w WyswietlWalidacje.java wyświetla komunikat błędu
    public List getListaBledowKomunikat() {
        // Same pattern as getListaBledow, giving the message list, whose entry i belongs to header
        // i.
        if (!ListaBledow.isEmpty()){    
        return ListaBledow.get(1);
        } else {
        return ListaBledow;
        }
    }
    
    public boolean getCzyBezwzgledny () {
        return czyBezwzgledny;
    }
    
    private void czyBlad(Walidator walidator, String idPola) {
            if (!walidator.isUznaniowy()) {
            rodzajBledu.put(idPola, "B");
            } else {
            rodzajBledu.put(idPola, "U");
            }
   } 
    
    /**
     * Returns the field itself, so it reflects any later waliduj call on this object.
     */
    public Map getCzyBlad() {
    return rodzajBledu;
    }
 
    
    
}
