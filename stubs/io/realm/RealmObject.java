/*
 * Stand-in for Realm's RealmObject (Realm 10, the only one served, does not load its native
 * library outside an Android device). Stored objects are kept by Java serialization.
 */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
