/*
 * Login response carrying the auth value, user id, logo fields, the near-miss flag and the layout.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponseModel extends BaseModel {
    public static class Layout {
        public boolean showLogoRivenditore;
        public boolean showLogoSapienza;
        /**
         * Initializers run through the default constructor, so any key missing from the JSON keeps
         * the value given here.
         */
        public String primary = "#822433";
        public String onPrimaryTextColor = "#FFFFFF";
        public String searchBackgroud = "#868B8D";
        public String cardEsclusiva = "#003772";
        public String brandLogo = "";
        public String font = "Roboto";
    }

    public static class Result {
        @SerializedName("auth")
        public String auth;
    }

    @SerializedName("result")
    public Result result;

    @SerializedName("idUser")
    public String idUser;

    @SerializedName("logo_cliente")
    public String logoCliente;

    @SerializedName("logo_venditore")
    public String logoVenditore;

    /**
     * JSON key "nearMiss" is bound to hasNearMiss.
     */
    @SerializedName("nearMiss")
    public boolean hasNearMiss;

    /**
     * Preset to a default Layout, so a response with no layout key still has the preset colours
     * and font.
     */
    @SerializedName("layout")
    public Layout layout = new Layout();
}
