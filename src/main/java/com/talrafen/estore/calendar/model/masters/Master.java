/*
 * The one-argument constructor makes a master known only by id, with name and surname left null.
 */
package com.talrafen.estore.calendar.model.masters;

/**
 * A master (specialist) at an address. An order carries the chosen master, or only the id of the
 * master of the chosen time slot.
 */
public class Master {

    private String id;
    private String name;
    private String surname;

    public Master(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }
}
