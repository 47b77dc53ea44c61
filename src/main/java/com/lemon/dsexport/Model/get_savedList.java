/*
 * Mutable holder pairing a saved list's name with its id; both stay null until their setters are
 * called.
 */
package com.lemon.dsexport.Model;

public class get_savedList {
    String listName, listId;

    public String getListName() {
        return listName;
    }

    public String getListId() {
        return listId;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }
}
