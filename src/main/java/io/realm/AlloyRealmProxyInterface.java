package io.realm;

/**
 * Declares paired getter and setter methods, prefixed realmGet$ and realmSet$, for one String name
 * and nine double values, giving Realm's proxy classes a common set of accessors for each
 * property.
 */
public interface AlloyRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$c();
    public void realmSet$c(double value);
    public double realmGet$mn();
    public void realmSet$mn(double value);
    public double realmGet$mo();
    public void realmSet$mo(double value);
    public double realmGet$cu();
    public void realmSet$cu(double value);
    public double realmGet$al();
    public void realmSet$al(double value);
    public double realmGet$si();
    public void realmSet$si(double value);
    public double realmGet$cr();
    public void realmSet$cr(double value);
    public double realmGet$ni();
    public void realmSet$ni(double value);
    public double realmGet$v();
    public void realmSet$v(double value);
}
