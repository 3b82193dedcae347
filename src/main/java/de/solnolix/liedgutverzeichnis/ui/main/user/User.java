/*
 * Plain holder for a user's id, superuser flag and book list; Song.generateText reads bookList
 * when it is given no book.
 */
package de.solnolix.liedgutverzeichnis.ui.main.user;

import de.solnolix.liedgutverzeichnis.ui.main.book.Book;

public class User {
    public String uid;
    public boolean superuser;
    public Book[] bookList;

    public User(String uid, boolean superuser, Book[] bookList) {
        this.uid = uid;
        this.superuser = superuser;
        this.bookList = bookList;
    }
}
