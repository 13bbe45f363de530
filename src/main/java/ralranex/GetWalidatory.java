/*
 * Gathers the validation messages declared on the form's fields. Each public getter first re-reads
 * the form XML and walks the header and body sections, then returns one of the shared maps keyed
 * by field id. Those maps hold formula messages, number messages, or all formula and number
 * messages in order. The maps are instance fields and are never cleared, so a later call replaces
 * entries by field id and keeps keys from earlier reads.
 */
package ralranex;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.Sekcja;
import formularz.Walidator;
import formularz.WalidatorFormula;
import formularz.WalidatorLiczba;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Pobiera wszystkie Walidatory
 */
public class GetWalidatory {


    private Map mWW = new HashMap();      //walidator Wymagany
    /**
     * Each value is a map from a 0-based index to a message string.
     */
    private Map mWF = new HashMap();      //walidator Formula
    private Map mWL = new HashMap();      //walidator Liczba
    private Map mWalidatory = new HashMap();      //wszystkie walidatory


    /**
     * Reads AKForm.nazwaFormularza and passes every header and body element to czytajFormularz.
     * JAXB and I/O errors are dropped, which leaves the maps as they were (empty on a first call),
     * while other runtime errors reach the calling getter.
     */
    private void GetWalidatory() {
  	    try (FileInputStream plik = new FileInputStream(AKForm.nazwaFormularza)) {

  	JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
          Unmarshaller u = jc.createUnmarshaller();
          Formularz form = (Formularz)((JAXBElement) u.unmarshal(plik)).getValue();

        List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();

              // Header elements are read only when the body's element list is non-null.
              if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                  for (Element element : elementyNaglowka) {
                      czytajFormularz(element);
                  }
              }

              List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();

              if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                  for (Element element : elementyTresci) {
                      czytajFormularz(element);
                  }
              }

            }catch(JAXBException ex){

            }catch (IOException ex) {

            }
    }


    /**
     * Handles only Sekcja elements, and within them only the PoleWybor and PoleLiczba fields
     * placed directly inside. Deeper sections and elements outside sections are not read.
     */
    private void czytajFormularz(Element element) {
        if (element != null) {
            if (element instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) element;
                List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                elementySekcji.subList(0, elementySekcji.size());
                //petla po wszystkich elementach Sekcji
                if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                for (Element poleElement : elementySekcji) {
                    
                    if (poleElement instanceof PoleWybor) {
                        PoleWybor poleWybor = (PoleWybor) poleElement;
                        
                        // ile rises for every validator here, so mLista keys are positions in the
                        // validator list and can have gaps: [required, formula] gives {1: formula
                        // message}.
                        int ile = 0; //liczba walidatorow
                        Map mLista = new HashMap();
                        Map rodzWal = new HashMap(); //Formula 0 lub wiecej

                        // A field with no validators element is skipped.
                        if(poleWybor.getWalidatory() != null && poleWybor.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska() != null){
                            
                            List<Walidator> walidatory = poleWybor.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska();
                            for(Walidator walidator : walidatory){
                                
                                //formula
                                if (walidator instanceof WalidatorFormula) {
                                    // One map per field keeps every formula message, numbered from 0.
                                    rodzWal.put(rodzWal.size(), walidator.getKomunikat());
                                    mWF.put(poleWybor.getId(), rodzWal);
                                    mLista.put(ile, walidator.getKomunikat());
                                }
                                // Put on every pass, so a field whose validators are all of other
                                // kinds still maps to an empty mLista.
                                mWalidatory.put(poleWybor.getId(), mLista);
                                ile++;
                            }
                        }

                    }


                   if (poleElement instanceof PoleLiczba) {
                        PoleLiczba poleLiczba = (PoleLiczba) poleElement;

                       // Here ile rises only for formula and number validators, so keys run
                       // without gaps: [formula, required, number] gives {0: formula message, 1:
                       // number message}.
                       int ile = 0; //liczba walidatorow formula i liczba
                       Map mLista = new HashMap();
                       Map rodzWalF = new HashMap(); //Formula 0 lub wiecej
                       Map rodzWalL = new HashMap(); //Liczba 0 lub wiecej
                        if(poleLiczba.getWalidatory() != null && poleLiczba.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska() != null){
                            List<Walidator> walidatory = poleLiczba.getWalidatory().getWalidatorWymaganyOrWalidatorFormulaOrWalidatorMaska();
                            for(Walidator walidator : walidatory){

                                //formula
                                if (walidator instanceof WalidatorFormula) {
                                    rodzWalF.put(rodzWalF.size(), walidator.getKomunikat());
                                    mWF.put(poleLiczba.getId(), rodzWalF);
                                    mLista.put(ile, walidator.getKomunikat());
                                ile++;
                                }

                                // Each validator is tested against both kinds in turn, so the
                                // order in mLista follows the declared list.
                                if (walidator instanceof WalidatorLiczba) {
                                    rodzWalL.put(rodzWalL.size(), walidator.getKomunikat());
                                    mWL.put(poleLiczba.getId(), rodzWalL);
                                    mLista.put(ile, walidator.getKomunikat());
                                ile++;
                                }
                                mWalidatory.put(poleLiczba.getId(), mLista);
                            }

                        }

                    }
                }
            }
        }
        }

    }


    /**
     * Each getter re-reads and re-parses the whole XML file before returning, so every call costs
     * a full parse.
     */
    public Map getWalidatorWymagany() {
        GetWalidatory();
        return mWW;
    }

    public Map getWalidatorLiczba() {
        GetWalidatory();
        return mWL;
    }

    public Map getWalidatorFormula() {
        GetWalidatory();
        return mWF;
    }

    public Map getWalidatory() {
        GetWalidatory();
        return mWalidatory;
    }


}
