/*
 * Payload for a read card awaiting submission. Unlike CardModel, it holds isISA as a boolean.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class CardPendingModel {
    @SerializedName(CardModel.ID)
    public String id;

    public String testoHtml;

    @SerializedName(CardModel.DATE_READ)
    public String dateRead;
    @SerializedName(CardModel.IS_ISA)
    public boolean isISA;

    public CardPendingModel(String id, String testoHtml, String dateRead, boolean isISA) {
        this.id = id;
        this.testoHtml = testoHtml;
        this.dateRead = dateRead;
        this.isISA = isISA;

    }
}
