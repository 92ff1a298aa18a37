/*
 * Settings fields matching those of LoginResponseModel, with the same preset Layout.
 */
package it.cytevo.model;

public class SettingsModel {
    public String logoCliente;
    public String logoVenditore;
    public String idUser;
    public LoginResponseModel.Layout layout = new LoginResponseModel.Layout();
    public boolean hasNearMiss;
}
