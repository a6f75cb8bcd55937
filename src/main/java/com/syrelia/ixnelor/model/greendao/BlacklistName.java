/*
 * Row holder for the blacklist table: public fields plus getter/setter pairs over them. The empty
 * constructor lets a row be filled field by field, and the three-argument one builds a full row at
 * once.
 */
package com.syrelia.ixnelor.model.greendao;

/**
 * Entity of table "BLACKLIST_NAME", in the form greenDAO generates.
 */
public class BlacklistName {

    public Long id;
    public String number;
    public String name;

    public BlacklistName() {
    }

    public BlacklistName(Long id, String number, String name) {
        this.id = id;
        this.number = number;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
