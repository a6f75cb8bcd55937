/*
 * Holds one blocked number with its name and location as public mutable fields.
 */
package com.syrelia.ixnelor.model;

public class Blacklist {
    public String number;
    public String name;
    public String location;
}
