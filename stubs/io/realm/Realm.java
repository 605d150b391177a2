// Stand-in for Realm: an in-memory object store, one per app data folder (where the Realm file would lie), with transactions, queries and change notices; objects are stored as copies keyed by their @PrimaryKey field.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Object LOCK = new Object();
    private static RealmConfiguration defaultConfiguration;
    private static Store store;
    /** The app data folder that the store belongs to; an app with another one starts with an empty store. */
    private static File storeFolder;

    private final Store data;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store data) {
        this.data = data;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            if (!context.getFilesDir().equals(storeFolder)) {
                storeFolder = context.getFilesDir();
                store = null;
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
            if (store != null && store.schemaVersion < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required from schema version " + store.schemaVersion
                            + " to " + configuration.schemaVersion + " but no migration was set");
                }
                configuration.migration.migrate(new DynamicRealm(store.schema), store.schemaVersion, configuration.schemaVersion);
                store.schemaVersion = configuration.schemaVersion;
            }
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
            }
            if (store == null) {
                store = new Store(defaultConfiguration.schemaVersion);
            }
            return new Realm(store);
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        data.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        data.writeLock.unlock();
        data.notifyChanged();
    }

    private void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        data.writeLock.unlock();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return data.put(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(data.put(object));
        }
        return stored;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(Store.copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    Store store() {
        return data;
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The stored objects by class and primary key, the schema and the live results to tell of changes. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        final RealmSchema schema = new RealmSchema();
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();
        final List<RealmResults<?>> liveResults = new CopyOnWriteArrayList<>();
        long schemaVersion;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        synchronized <E extends RealmObject> E put(E object) {
            Class<?> clazz = object.getClass();
            LinkedHashMap<Object, RealmObject> table = table(clazz);
            Field key = primaryKey(clazz);
            Object id = key == null ? new Object() : read(key, object);
            if (key != null && id == null) {
                throw new IllegalArgumentException("Primary key value must not be null: " + clazz.getSimpleName());
            }
            RealmObject existing = table.get(id);
            @SuppressWarnings("unchecked")
            E target = existing != null ? (E) existing : newInstance(object);
            if (target != object) {
                for (Field field : storedFields(clazz)) {
                    write(field, target, read(field, object));
                }
            }
            table.put(id, target);
            return target;
        }

        synchronized <E> List<E> all(Class<E> clazz) {
            List<E> rows = new ArrayList<>();
            for (RealmObject object : table(clazz).values()) {
                rows.add(clazz.cast(object));
            }
            return rows;
        }

        synchronized void remove(RealmObject object) {
            table(object.getClass()).values().remove(object);
        }

        void notifyChanged() {
            for (RealmResults<?> results : liveResults) {
                results.changed();
            }
        }

        private LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
                String name = clazz.getSimpleName();
                if (!schema.contains(name)) {
                    RealmObjectSchema objectSchema = schema.create(name);
                    for (Field field : storedFields(clazz)) {
                        objectSchema.addField(field.getName(), field.getType());
                    }
                    Field key = primaryKey(clazz);
                    if (key != null) {
                        objectSchema.addPrimaryKey(key.getName());
                    }
                }
            }
            return table;
        }

        /** A detached copy of a stored object, which outlives the Realm that it was read from. */
        static <E> E copy(E object) {
            E copy = newInstance(object);
            for (Field field : storedFields(object.getClass())) {
                write(field, copy, read(field, object));
            }
            return copy;
        }

        @SuppressWarnings("unchecked")
        private static <E> E newInstance(E object) {
            try {
                java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                return (E) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A RealmObject needs a constructor without arguments: " + object.getClass(), e);
            }
        }

        private static List<Field> storedFields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && field.getAnnotation(Ignore.class) == null) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Field field : storedFields(clazz)) {
                if (field.getAnnotation(PrimaryKey.class) != null) {
                    return field;
                }
            }
            return null;
        }

        static Field field(Class<?> clazz, String name) {
            for (Field field : storedFields(clazz)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void write(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
