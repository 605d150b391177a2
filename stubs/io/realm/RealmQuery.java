// Stand-in for Realm's RealmQuery: conditions on field values, joined by "and" unless or() comes between, run over the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    /** Groups joined by "or"; the conditions inside a group are joined by "and". */
    private final List<List<Condition>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, new Compare() {
            @Override
            public boolean test(Object fieldValue) {
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return add(fieldName, new Compare() {
            @Override
            public boolean test(Object fieldValue) {
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, final long value) {
        return add(fieldName, new Compare() {
            @Override
            public boolean test(Object fieldValue) {
                // A non-number field just fails the test here; Realm rejects a condition on a
                // field of the wrong type.
                return fieldValue instanceof Number && ((Number) fieldValue).longValue() > value;
            }
        });
    }

    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new IllegalArgumentException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store(), this, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm.store(), this, Realm.Store.field(clazz, fieldName), sortOrder);
    }

    public E findFirst() {
        List<E> rows = run(null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run(final Field sortField, final Sort sortOrder) {
        List<E> rows = new ArrayList<>();
        for (E object : realm.store().all(clazz)) {
            if (matches(object)) {
                rows.add(object);
            }
        }
        if (sortField != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Comparable x = (Comparable) Realm.Store.read(sortField, a);
                    Comparable y = (Comparable) Realm.Store.read(sortField, b);
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    return sortOrder == Sort.DESCENDING ? -c : c;
                }
            });
        }
        return rows;
    }

    private boolean matches(Object object) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.test(object)) {
                    all = false;
                    break;
                }
            }
            // An empty group passes, so a trailing or() makes every object match; Realm rejects an
            // OR with no right-hand side.
            if (all) {
                return true;
            }
        }
        return false;
    }

    private interface Compare {
        boolean test(Object fieldValue);
    }

    private RealmQuery<E> add(String fieldName, final Compare compare) {
        final Field field = Realm.Store.field(clazz, fieldName);
        groups.get(groups.size() - 1).add(new Condition() {
            @Override
            public boolean test(Object object) {
                return compare.test(Realm.Store.read(field, object));
            }
        });
        return this;
    }
}
