/*
 * Response wrapping a list of near-miss reports.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearMissResponseModel extends BaseModel {

    @SerializedName("result")
    public List<NearMissModel> result;

}
