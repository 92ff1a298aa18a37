/*
 * Card record both parsed from JSON with Gson and stored by Realm, keyed by id. The constants give
 * names used as JSON keys. Each string equals its Java field name, so the same constant names the
 * persisted field.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Some flags arrive as ints and are exposed as booleans through the accessors, which test for
 * exactly 1.
 */
public class CardModel extends RealmObject {

    public final static String ID = "id";
    public final static String PARENT = "parent";
    public final static String TITOLO = "titolo";
    public final static String TESTO_SPEECH = "testoSpeech";
    public final static String TESTO_HTML = "testoHtml";
    public final static String POSIZIONE = "posizione";
    public final static String IS_CARD = "isCard";
    public final static String IN_ROOT_POS = "inRootPos";
    public final static String DATE_READ = "dateRead";
    public final static String ESCLUSIVA = "esclusiva";
    public final static String DATA_CREAZIONE = "dataCreazione";
    public final static String DATA_ULTIMO_AGGIORNAMENTO = "dataUltimoAggiornamento";
    public final static String IS_ISA = "isISA";
    public final static String NO_SEARCH = "noSearch";
    public final static String IS_READ = "isRead";

    /**
     * Realm primary key, so a second card with the same id addresses the same stored record.
     */
    @PrimaryKey
    @SerializedName(CardModel.ID)
    public String id;
    @SerializedName(CardModel.PARENT)
    public RealmList<ParentModel> parent;
    @SerializedName(CardModel.TITOLO)
    public String titolo;
    @SerializedName(CardModel.TESTO_SPEECH)
    public String testoSpeech;
    @SerializedName(CardModel.TESTO_HTML)
    public String testoHtml;
    @SerializedName(CardModel.POSIZIONE)
    public int posizione;
    @SerializedName(CardModel.IS_CARD)
    private int isCard;
    @SerializedName(CardModel.IN_ROOT_POS)
    public int inRootPos;
    @SerializedName(CardModel.DATE_READ)
    public String dateRead;
    @SerializedName(CardModel.ESCLUSIVA)
    private int esclusiva;
    @SerializedName(CardModel.DATA_CREAZIONE)
    public String dataCreazione;
    @SerializedName(CardModel.DATA_ULTIMO_AGGIORNAMENTO)
    public String dataUltimoAggiornamento;
    @SerializedName(CardModel.IS_ISA)
    private int isISA;
    @SerializedName(CardModel.NO_SEARCH)
    public int noSearch;
    @SerializedName(CardModel.IS_READ)
    public boolean isRead;

    @Ignore
    public String parentName;
    @Ignore
    public int parentPos;
    @Ignore
    public int parentEvidenza;
    @Ignore
    public boolean isDocument;
    @Ignore
    public int typeDocument;

    public boolean isCard() {
        return isCard == 1;
    }

    public boolean isISA() {
        return isISA == 1;
    }

    /**
     * Reads the in-memory parentEvidenza, not the parent list, so it is false until that field is
     * set to 1.
     */
    public boolean isEvidenza() {
        return parentEvidenza == 1;
    }

    public boolean isEsclusiva() {
        return esclusiva == 1;
    }
}
