/*
 * Stand-in for Realm's RealmQuery: objects of one class, narrowed by equalTo on String fields.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> mStore;
    private final Class<E> mClass;
    private final List<String> mFieldNames = new ArrayList<>();
    private final List<String> mValues = new ArrayList<>();

    RealmQuery(List<RealmObject> store, Class<E> clazz) {
        mStore = store;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mFieldNames.add(fieldName);
        mValues.add(value);
        return this;
    }

    /**
     * Returns a fixed copy of the matches taken when called, unlike Realm, whose results are live
     * and update as the store changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : mStore) {
            if (mClass.isInstance(object) && matches(object)) {
                found.add(mClass.cast(object));
            }
        }
        return new RealmResults<>(mStore, found);
    }

    private boolean matches(RealmObject object) {
        try {
            for (int i = 0; i < mFieldNames.size(); i++) {
                Field field = mClass.getDeclaredField(mFieldNames.get(i));
                field.setAccessible(true);
                Object value = field.get(object);
                if (value == null ? mValues.get(i) != null : !value.equals(mValues.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name in " + mClass.getSimpleName(), e);
        }
    }
}
