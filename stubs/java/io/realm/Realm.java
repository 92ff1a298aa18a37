// Stand-in for Realm Java (io.realm.Realm): a small in-memory database shared by the whole process.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/**
 * Every instance works on one static store holding a table per model class. Fields are read and
 * written by reflection; static and @Ignore fields are left out. Queries return the stored
 * objects, so setting their fields writes to the store. A write transaction holds a process-wide
 * lock and saves the tables and all field values, which cancelTransaction puts back.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private Map<Class<?>, List<RealmObject>> mSavedTables;
    private Map<RealmObject, Object[]> mSavedValues;
    private Map<List<Object>, List<Object>> mSavedLists;

    /**
     * Starts the process with an empty store, as the application calls it once at start.
     */
    public static void init(Context context) {
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    /**
     * Unlike Realm Java, no configuration is needed and no instance is tied to a thread; each call
     * gives a fresh handle on the same shared store.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Does nothing, unlike Realm Java, which releases the instance; a handle here holds only its
     * transaction snapshot.
     */
    public void close() {
    }

    /**
     * Does nothing, unlike Realm Java, since every handle already sees the one shared store at
     * once.
     */
    public void refresh() {
    }

    /*
        Transactions
     */

    public boolean isInTransaction() {
        return mSavedTables != null;
    }

    @SuppressWarnings("unchecked")
    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        WRITE_LOCK.lock();
        synchronized (TABLES) {
            mSavedTables = new HashMap<>();
            mSavedValues = new IdentityHashMap<>();
            mSavedLists = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : TABLES.entrySet()) {
                mSavedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject object : table.getValue()) {
                    List<Field> fields = fields(object.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), object);
                        if (values[i] instanceof RealmList) {
                            mSavedLists.put((List<Object>) values[i], new ArrayList<>((List<Object>) values[i]));
                        }
                    }
                    mSavedValues.put(object, values);
                }
            }
        }
    }

    public void commitTransaction() {
        endTransaction();
    }

    /**
     * Puts back the tables, the field values and the list contents saved by beginTransaction.
     */
    public void cancelTransaction() {
        // Unlike Realm Java, which throws IllegalStateException when no transaction is open,
        // nothing is checked before the saved state is used.
        synchronized (TABLES) {
            TABLES.clear();
            TABLES.putAll(mSavedTables);
            for (Map.Entry<RealmObject, Object[]> saved : mSavedValues.entrySet()) {
                List<Field> fields = fields(saved.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), saved.getKey(), saved.getValue()[i]);
                }
            }
            for (Map.Entry<List<Object>, List<Object>> saved : mSavedLists.entrySet()) {
                saved.getKey().clear();
                saved.getKey().addAll(saved.getValue());
            }
        }
        endTransaction();
    }

    /**
     * Commits when the transaction returns; when it throws, cancels and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable t) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw t;
        }
    }

    private void endTransaction() {
        mSavedTables = null;
        mSavedValues = null;
        mSavedLists = null;
        WRITE_LOCK.unlock();
    }

    /*
        Writes
     */

    /**
     * Adds a new object with its primary key set and its list fields empty.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        // Unlike Realm Java, this works outside a write transaction, where Realm Java throws
        // IllegalStateException.
        synchronized (TABLES) {
            E object = newInstance(clazz);
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    write(field, object, toType(field.getType(), primaryKeyValue));
                } else if (field.getType() == RealmList.class) {
                    write(field, object, new RealmList<>());
                }
            }
            table(clazz).add(object);
            return object;
        }
    }

    public void insertOrUpdate(RealmObject object) {
        insertOrUpdate(Collections.singletonList(object));
    }

    /**
     * Stores copies: an object whose primary key is already stored updates that object, any other
     * is added. Elements of list fields are stored the same way in their own table.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        // Unlike Realm Java, this needs no open write transaction.
        synchronized (TABLES) {
            Map<Class<?>, Map<Object, RealmObject>> indexes = new HashMap<>();
            for (RealmObject object : objects) {
                store(object, indexes);
            }
        }
    }

    /**
     * Removes all objects of the class, also from the list fields of other stored objects.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        // Unlike Realm Java, this needs no open write transaction.
        synchronized (TABLES) {
            table(clazz).clear();
            unlink(element -> element.getClass() == clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (TABLES) {
            // The results are fixed when the query runs and, unlike Realm Java's live results,
            // never follow later writes.
            return new RealmQuery<>(new ArrayList<>((List<E>) (List<?>) table(clazz)));
        }
    }

    /*
        Store
     */

    static void remove(RealmObject object) {
        // Unlike Realm Java's deleteFromRealm, this needs no open write transaction.
        synchronized (TABLES) {
            table(object.getClass()).removeIf(stored -> stored == object);
            unlink(element -> element == object);
        }
    }

    private static RealmObject store(RealmObject source, Map<Class<?>, Map<Object, RealmObject>> indexes) {
        Class<? extends RealmObject> clazz = source.getClass();
        RealmObject copy = newInstance(clazz);
        for (Field field : fields(clazz)) {
            Object value = read(field, source);
            if (field.getType() == RealmList.class) {
                RealmList<RealmObject> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        if (element != null) {
                            list.add(store((RealmObject) element, indexes));
                        }
                    }
                }
                value = list;
            }
            write(field, copy, value);
        }
        Field key = primaryKey(clazz);
        if (key == null) {
            table(clazz).add(copy);
            return copy;
        }
        Map<Object, RealmObject> index = indexes.computeIfAbsent(clazz, c -> {
            Map<Object, RealmObject> byKey = new HashMap<>();
            for (RealmObject stored : table(c)) {
                byKey.put(read(key, stored), stored);
            }
            return byKey;
        });
        RealmObject stored = index.get(read(key, copy));
        if (stored == null) {
            table(clazz).add(copy);
            index.put(read(key, copy), copy);
            return copy;
        }
        for (Field field : fields(clazz)) {
            write(field, stored, read(field, copy));
        }
        return stored;
    }

    /**
     * Takes the matching elements out of every list field of the stored objects.
     */
    private static void unlink(Predicate<Object> test) {
        for (List<RealmObject> table : TABLES.values()) {
            for (RealmObject object : table) {
                for (Field field : fields(object.getClass())) {
                    if (field.getType() == RealmList.class && read(field, object) != null) {
                        ((List<?>) read(field, object)).removeIf(test);
                    }
                }
            }
        }
    }

    private static List<RealmObject> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /*
        Reflection
     */

    /**
     * The stored fields of a model: not static, not synthetic, not @Ignore.
     */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Value of the stored field with that name.
     */
    static Object get(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return read(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }

    /**
     * Numbers compare numerically, other values by compareTo; null comes first.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object toType(Class<?> type, Object value) {
        if (value instanceof Number && (type == int.class || type == Integer.class)) {
            return ((Number) value).intValue();
        }
        if (value instanceof Number && (type == long.class || type == Long.class)) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Field field, Object object) {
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
