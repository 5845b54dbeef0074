/*
 * Stand-in for Realm's RealmResults: the objects a query found, a list that can delete them from
 * the store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final List<RealmObject> mStore;

    RealmResults(List<RealmObject> store, List<E> found) {
        super(found);
        mStore = store;
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E object : this) {
            // By identity: the store holds these very objects.
            for (int i = mStore.size() - 1; i >= 0; i--) {
                if (mStore.get(i) == object) {
                    mStore.remove(i);
                    deleted = true;
                }
            }
        }
        clear();
        return deleted;
    }
}
