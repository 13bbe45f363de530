package ralranex;

import java.util.Collection;
import java.util.Map;

/**
 * Pole wielokrotnego wyboru z odpowiedzią wykluczającą pozostałe (np. "brak barier"): które pola
 * wyboru są dostępne.
 */
public class AKInter {

    /**
     * Klucz (id pola + kod) odpowiedzi wykluczającej, pierwszej odpowiedzi pola, według symbolu
     * formularza.
     */
    public String SprawdzWartoscPolaWieloWyborJeden(String symbForm) {
        // Other symbols get "", so none of their fields has an exclusive option.
        String pom = new String();
        if (symbForm.equals("AK-P/m")) pom = "p51";
        return pom;
    }

    /**
     * Czy pole wyboru klucz pola idPola jest dostępne przy odpowiedziach odp: pozostałe odpowiedzi
     * tylko, gdy nie wybrano odpowiedzi wykluczającej.
     */
    public boolean AKInter(String symbForm, String klucz, Map odp, String idPola) {
        String poleJeden = SprawdzWartoscPolaWieloWyborJeden(symbForm);
        // Another option of a field with an exclusive option stays available only while the
        // exclusive one is unchecked. A key missing from odp counts as unchecked.
        if (!klucz.equals(poleJeden) && czyPoleJeden(poleJeden, idPola)) {
            return !Boolean.TRUE.equals(odp.get(poleJeden));
        }
        // Covers the exclusive option itself and fields without one; for the latter AKInterChange
        // always returns true.
        return AKInterChange(symbForm, klucz, odp, idPola);
    }

    /**
     * Czy odpowiedź wykluczająca pola idPola jest dostępna: gdy nie wybrano innej odpowiedzi pola.
     */
    public boolean AKInterChange(String symbForm, String klucz, Map odp, String idPola) {
        String poleJeden = SprawdzWartoscPolaWieloWyborJeden(symbForm);
        if (czyPoleJeden(poleJeden, idPola)) {
            for (Object kod : kodyPola(idPola)) {
                // Any checked code other than the exclusive one disables it. For example, p54 =
                // true makes p51 unavailable.
                if (!poleJeden.equals(idPola + kod) && Boolean.TRUE.equals(odp.get(idPola + kod))) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean czyPoleJeden(String poleJeden, String idPola) {
        for (Object kod : kodyPola(idPola)) {
            if (poleJeden.equals(idPola + kod)) {
                return true;
            }
        }
        return false;
    }

    /**
     * idPola must be a field in the form list. A new list is built on each call, so the form file
     * is read again.
     */
    private Collection kodyPola(String idPola) {
        return ((Map) new ListaPolFormularza().getListaPolForm().get(idPola)).values();
    }
}
