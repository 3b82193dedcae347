/*
 * Checked exception that carries nothing but a message string.
 */
package de.solnolix.liedgutverzeichnis.exceptions;

public class SearchException extends Exception{
    public SearchException(String message) {
        super(message);
    }
}
