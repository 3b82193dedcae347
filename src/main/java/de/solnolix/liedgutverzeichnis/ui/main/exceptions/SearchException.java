/*
 * Checked exception that carries a message describing a failed search.
 */
package de.solnolix.liedgutverzeichnis.ui.main.exceptions;

public class SearchException extends Exception {
    public SearchException(String message) {
        super(message);
    }
}
