/*
 * Realm-persisted alloy record holding a name and nine double values, with Lombok generating each
 * field's getter and setter.
 */
package com.rentavel.upcpro.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

public class Alloy extends RealmObject {

    @Getter @Setter private String name;

    @Getter @Setter private double si;
    @Getter @Setter private double ni;
    @Getter @Setter private double mn;
    @Getter @Setter private double cr;
    @Getter @Setter private double mo;
    @Getter @Setter private double v;
    @Getter @Setter private double al;
    @Getter @Setter private double cu;
    @Getter @Setter private double c;


}
