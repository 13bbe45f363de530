/*
 * Unmarshals the form definition named by AKForm.nazwaFormularza with JAXB and flattens the
 * sections of its header and body into two maps. The first maps each field id to its answer codes;
 * the second maps each answer key to an empty starting value. Each getter parses the file again
 * before returning its map, and earlier parses of the same instance stay in both maps.
 */
package ralranex;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.PoleWyborWartosc;
import formularz.Sekcja;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Lista pól formularza z pliku AKForm.nazwaFormularza: pola sekcji nagłówka i treści.
 */
public class ListaPolFormularza {

    private final Map listaPol = new LinkedHashMap();    // id pola -> kody odpowiedzi (indeks -> kod), pusta mapa dla pola liczbowego
    /**
     * Example: a choice field p5 with a value coded 1 gives key p51 mapped to false, and a number
     * field keeps its own id mapped to an empty string.
     */
    private final Map listaPolPusty = new HashMap();   // klucz odpowiedzi -> wartość pusta

    private void czytajFormularz() {
        try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz form = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(AKForm.nazwaFormularza))).getValue();
            // Header elements come first, so the LinkedHashMap keeps fields in form order, header
            // then body.
            List<Element> elementy = new ArrayList(form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst());
            elementy.addAll(form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst());
            for (Element element : elementy) {
                // Only fields directly inside a top-level Sekcja are read; other top-level
                // elements and nested sections are not visited.
                if (element instanceof Sekcja) {
                    for (Element poleElement : ((Sekcja) element).getElementy().getSekcjaOrMultiSekcjaOrTekst()) {
                        if (poleElement instanceof PoleWybor) {
                            PoleWybor poleWybor = (PoleWybor) poleElement;
                            Map kody = new LinkedHashMap();
                            for (PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                // The key is the running count, so codes get indexes 0, 1, 2 and
                                // so on in document order.
                                kody.put(kody.size(), poleWyborWartosc.getKod());
                                listaPolPusty.put(poleWybor.getId() + poleWyborWartosc.getKod(), false);
                            }
                            listaPol.put(poleWybor.getId(), kody);
                        }
                        if (poleElement instanceof PoleLiczba) {
                            listaPol.put(poleElement.getId(), new HashMap());
                            listaPolPusty.put(poleElement.getId(), "");
                        }
                    }
                }
            }
        } catch (JAXBException ex) {
            // A parse or missing-file failure is only logged, and the getters then return whatever
            // the maps already hold, which is empty for a new instance.
            Logger.getLogger(ListaPolFormularza.class.getName()).log(Level.SEVERE, null, ex);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ListaPolFormularza.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Map getListaPolForm() {
        czytajFormularz();
        return listaPol;
    }

    public Map getListaPolFormPusty() {
        czytajFormularz();
        return listaPolPusty;
    }
}
