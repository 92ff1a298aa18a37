/*
 * Near-miss report as returned by the API, with its photos. Serializable so it can pass through
 * Java serialization along with its photo list.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearMissModel implements Serializable {

    @SerializedName("idNearMiss")
    public String idNearMiss;

    @SerializedName("idUtente")
    public String idUtente;

    @SerializedName("sede")
    public String sede;

    @SerializedName("unita")
    public String unita;

    @SerializedName("luogoNearMiss")
    public String luogoNearMiss;

    @SerializedName("dataNearMiss")
    public String dataNearMiss;

    @SerializedName("descrizioneNearMiss")
    public String descrizioneNearMiss;

    @SerializedName("danni")
    public String danni;

    @SerializedName("dataInvio")
    public String dataInvio;

    /**
     * Starts as an empty list, so a response without "foto" gives no null here.
     */
    @SerializedName("foto")
    public List<NearMissFotoModel> foto = new ArrayList<>();

    /**
     * True only when danni is "1". Any other text, or null, gives false, since equalsIgnoreCase
     * returns false for null.
     */
    public boolean hasDanni() {
        return "1".equalsIgnoreCase(danni);
    }
}
