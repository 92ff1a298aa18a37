/*
 * Callback letting a component consume a back press; true means it was handled.
 */
package it.cytevo.listener;

public interface OnBackPressListener {
    boolean onBackPressed();
}
