package ralranex;

import java.util.Map;

/**
 * Walidatory formuły pól wyboru: reguły według symbolu formularza, id pola i numeru walidatora
 * formuły w polu (j, od 0).
 */
public class WalidacjeFormula {

    /**
     * Zwraca true, gdy j-ty walidator formuły pola idPola nie jest spełniony przez odpowiedzi odp.
     */
    public boolean WalidacjeFormula(Map odp, String idPola, int j, String symbForm) {
        boolean blad = false;
        // Only field p5 of AK-P/m has formula validators. For any other field, or j other than 0
        // and 1, the result is false.
        if (symbForm.equals("AK-P/m") && idPola.equals("p5")) {
            AKInter akInter = new AKInter();
            String poleJeden = akInter.SprawdzWartoscPolaWieloWyborJeden(symbForm);
            // odpowiedź wykluczająca razem z inną odpowiedzią pola
            if (j == 0) blad = Boolean.TRUE.equals(odp.get(poleJeden)) && !akInter.AKInterChange(symbForm, poleJeden, odp, idPola);
            // najwyżej trzy odpowiedzi
            if (j == 1) {
                int wybrane = 0;
                for (Object kod : ((Map) new ListaPolFormularza().getListaPolForm().get(idPola)).values()) {
                    if (Boolean.TRUE.equals(odp.get(idPola + kod))) wybrane++;
                }
                // Three checked answers pass and four fail.
                blad = wybrane > 3;
            }
        }
        return blad;
    }
}
