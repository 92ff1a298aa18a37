// Stand-in for Realm Java (io.realm.RealmQuery): filters a copy of a table or of a RealmList.
package io.realm;

import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Each condition filters the items at once; a dotted name such as "parent.id" matches when any
 * element of the list field matches.
 */
public class RealmQuery<E> {

    private final List<E> mItems;

    RealmQuery(List<E> items) {
        mItems = items;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return filter(field, v -> Realm.compare(v, value) == 0);
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return filter(field, v -> Realm.compare(v, value) != 0);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return filter(field, v -> v instanceof String && (casing == Case.SENSITIVE
                ? ((String) v).contains(value)
                : ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))));
    }

    /**
     * True for a non-empty string or list field.
     */
    public RealmQuery<E> isNotEmpty(String field) {
        return filter(field, v -> (v instanceof String && !((String) v).isEmpty())
                || (v instanceof List && !((List<?>) v).isEmpty()));
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /**
     * Stable sort; null values come first in ascending order.
     */
    public RealmQuery<E> sort(String field, Sort order) {
        int sign = order == Sort.DESCENDING ? -1 : 1;
        mItems.sort((a, b) -> sign * Realm.compare(Realm.get(a, field), Realm.get(b, field)));
        return this;
    }

    /**
     * Largest value of a number field, or null when no item has one.
     */
    public Number max(String field) {
        Number max = null;
        for (E item : mItems) {
            Object v = Realm.get(item, field);
            if (v instanceof Number && (max == null || Realm.compare(v, max) > 0)) {
                max = (Number) v;
            }
        }
        return max;
    }

    public E findFirst() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mItems);
    }

    private RealmQuery<E> filter(String path, Predicate<Object> test) {
        mItems.removeIf(item -> !matches(item, path, test));
        return this;
    }

    private static boolean matches(Object item, String path, Predicate<Object> test) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return test.test(Realm.get(item, path));
        }
        Object link = Realm.get(item, path.substring(0, dot));
        String rest = path.substring(dot + 1);
        if (link instanceof List) {
            for (Object element : (List<?>) link) {
                if (element != null && matches(element, rest, test)) {
                    return true;
                }
            }
            return false;
        }
        return link != null && matches(link, rest, test);
    }
}
