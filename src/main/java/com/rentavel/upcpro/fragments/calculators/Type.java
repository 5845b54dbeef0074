/*
 * Holds one selectable item for TypesFragment: a display name, a key object, a description, a
 * drawable id, and integer lower and upper limits in both Celsius and Fahrenheit.
 */
package com.rentavel.upcpro.fragments.calculators;

public class Type {
    private String name;
    private Object type;
    private String description;

    /**
     * -1 marks no image when the three-argument constructor is used; the limits then stay 0.
     */
    private int image = -1;
    private int min;
    private int max;
    private int minF;
    private int maxF;

    public Type(String name, Object type, String description){
        this.name = name;
        this.type = type;
        this.description = description;
    }

    /**
     * Limits are taken in the order min, minF, max, maxF, which differs from the field order
     * above.
     */
    public Type(String name, Object type, String description, int image, int min, int minF, int max, int maxF){
        this.name = name;
        this.type = type;
        this.description = description;
        this.image = image;

        this.min = min;
        this.minF = minF;

        this.max = max;
        this.maxF = maxF;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returned as Object; callers cast it, as TCConversionFragment does to Character.
     */
    public Object getType(){
        return this.type;
    }

    public String getDescription(){
        return this.description;
    }

    public int getImage() {
        return image;
    }

    public int getMin() {
        return min;
    }

    public int getMinF() {
        return minF;
    }

    public int getMax() {
        return max;
    }

    public int getMaxF() {
        return maxF;
    }
}
