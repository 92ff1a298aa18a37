/*
 * Photo attached to a near-miss report, linked to it by idNearMiss.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import it.cytevo.utils.Constants;

import java.io.Serializable;

public class NearMissFotoModel implements Serializable {

    @SerializedName("idFotoNearMiss")
    public String idFotoNearMiss;

    @SerializedName("idNearMiss")
    public String idNearMiss;

    @SerializedName("file")
    public String file;

    /**
     * Plain concatenation of Constants.PATH_IMAGES and file; a null file gives a URL ending in
     * "null".
     */
    public String getFotoURL() {
        return Constants.PATH_IMAGES + file;
    }

}
