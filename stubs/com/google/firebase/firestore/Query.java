package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Stand-in for Firestore's Query: filters, orders and limits the documents of one collection.
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> wheres = new ArrayList<>();
    private String order;
    private Direction direction;
    private long limit = -1;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.wheres.addAll(wheres);
        q.order = order;
        q.direction = direction;
        q.limit = limit;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.wheres.add(new Object[]{field, FirebaseFirestore.norm(value)});
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.order = field;
        q.direction = direction;
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> out = new ArrayList<>();
        String prefix = path + "/";
        synchronized (db) {
            for (Map.Entry<String, Map<String, Object>> e : db.docs.entrySet()) {
                String key = e.getKey();
                if (!key.startsWith(prefix) || key.indexOf('/', prefix.length()) >= 0) continue;
                boolean match = true;
                for (Object[] w : wheres) match &= Objects.equals(e.getValue().get((String) w[0]), w[1]);
                if (match) out.add(new DocumentSnapshot(key.substring(prefix.length()), e.getValue()));
            }
        }
        // Documents missing the ordered field stay here, sorted last; Firestore leaves them out of
        // an ordered query.
        if (order != null) out.sort((x, y) -> compare(x.get(order), y.get(order)));
        // Firestore rejects a limit that is not positive; here 0 gives an empty result and a
        // negative one no limit.
        if (limit >= 0 && out.size() > limit) out = out.subList(0, (int) limit);
        return new Task<>(new QuerySnapshot(out), null);
    }

    @SuppressWarnings("unchecked")
    private int compare(Object x, Object y) {
        if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
        int r = x instanceof Number && y instanceof Number
                ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                : ((Comparable<Object>) x).compareTo(y);
        return direction == Direction.DESCENDING ? -r : r;
    }
}
