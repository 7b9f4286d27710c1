/*
 * Part of the db4o stand-in written for this project (see com.db4o.Db4oEmbedded): the object
 * container behind Db4oEmbedded.openFile.
 */
package com.db4o.internal;

import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every stored object as a record: an id, the class name and the object's fields (as Gson
 * writes them, private fields included, transient and static ones left out). The whole set is
 * written to the file as one JSON document on commit() and on close().
 *
 * Identity: an object returned by a query or passed to store() is remembered for the life of
 * this container, so storing it again updates its record instead of adding a copy. A query
 * compares the stored state of each record and returns the remembered object when there is one.
 */
public final class FileObjectContainer implements ObjectContainer {

    private static final Set<String> OPEN_FILES = new HashSet<String>();

    private final File file;
    private final String lockKey;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final LinkedHashMap<Long, Record> records = new LinkedHashMap<Long, Record>();
    private final IdentityHashMap<Object, Long> idsOfObjects = new IdentityHashMap<Object, Long>();
    private final Map<Long, Object> objectsOfIds = new HashMap<Long, Object>();
    private final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();
    private long nextId = 1;
    private boolean closed;

    private static final class Record {
        final String className;
        final JsonElement fields;

        Record(String className, JsonElement fields) {
            this.className = className;
            this.fields = fields;
        }
    }

    public static FileObjectContainer open(String path) {
        File file = new File(path);
        String key = file.getAbsoluteFile().toPath().normalize().toString();
        synchronized (OPEN_FILES) {
            if (OPEN_FILES.contains(key)) {
                throw new DatabaseFileLockedException(path);
            }
            FileObjectContainer container = new FileObjectContainer(file, key);
            OPEN_FILES.add(key);
            return container;
        }
    }

    private FileObjectContainer(File file, String lockKey) {
        this.file = file;
        this.lockKey = lockKey;
        try {
            if (file.exists() && file.length() > 0) {
                read();
            } else {
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot make " + parent);
                }
                write();
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot open " + file, e);
        }
    }

    @Override
    public synchronized Query query() {
        checkOpen();
        return new SodaQuery(this);
    }

    @Override
    public synchronized void store(Object obj) {
        checkOpen();
        if (obj == null) {
            return;
        }
        Long id = idsOfObjects.get(obj);
        if (id == null) {
            id = nextId++;
            remember(id, obj);
        }
        records.put(id, new Record(obj.getClass().getName(), gson.toJsonTree(obj)));
    }

    @Override
    public synchronized void delete(Object obj) {
        checkOpen();
        Long id = obj == null ? null : idsOfObjects.remove(obj);
        if (id != null) {
            objectsOfIds.remove(id);
            records.remove(id);
        }
    }

    @Override
    public synchronized void commit() {
        checkOpen();
        try {
            write();
        } catch (IOException e) {
            throw new RuntimeException("cannot write " + file, e);
        }
    }

    @Override
    public synchronized boolean close() {
        if (closed) {
            return false;
        }
        try {
            commit();
        } finally {
            closed = true;
            synchronized (OPEN_FILES) {
                OPEN_FILES.remove(lockKey);
            }
        }
        return true;
    }

    /**
     * Runs a query: the records in storage order whose class passes the class filter and whose
     * stored fields satisfy every constraint.
     */
    synchronized <T> List<T> run(Class<?> classFilter, List<SodaConstraint> constraints) {
        checkOpen();
        List<T> result = new ArrayList<T>();
        for (Map.Entry<Long, Record> entry : records.entrySet()) {
            Record record = entry.getValue();
            Class<?> type = classFor(record.className);
            if (type == null || (classFilter != null && !classFilter.isAssignableFrom(type))) {
                continue;
            }
            Object stored = gson.fromJson(record.fields, type);
            boolean matches = true;
            for (SodaConstraint constraint : constraints) {
                if (!constraint.matches(stored)) {
                    matches = false;
                    break;
                }
            }
            if (!matches) {
                continue;
            }
            Object live = objectsOfIds.get(entry.getKey());
            if (live == null) {
                live = stored;
                remember(entry.getKey(), live);
            }
            @SuppressWarnings("unchecked")
            T item = (T) live;
            result.add(item);
        }
        return result;
    }

    private void remember(Long id, Object obj) {
        idsOfObjects.put(obj, id);
        objectsOfIds.put(id, obj);
    }

    private Class<?> classFor(String name) {
        if (!classes.containsKey(name)) {
            Class<?> type = null;
            try {
                type = Class.forName(name, false, FileObjectContainer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                try {
                    type = Class.forName(name, false, Thread.currentThread().getContextClassLoader());
                } catch (ClassNotFoundException ignored) {
                    // records of a class this program lacks are kept in the file but never returned
                }
            }
            classes.put(name, type);
        }
        return classes.get(name);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("database closed: " + file);
        }
    }

    private void read() throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        nextId = root.get("nextId").getAsLong();
        for (JsonElement element : root.getAsJsonArray("objects")) {
            JsonObject object = element.getAsJsonObject();
            records.put(object.get("id").getAsLong(),
                    new Record(object.get("class").getAsString(), object.get("fields")));
        }
    }

    /**
     * The whole record set is rewritten as one JSON document, through a .tmp file moved over the
     * database, on every commit and close; db4o itself keeps its own binary file format.
     */
    private void write() throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("nextId", nextId);
        JsonArray objects = new JsonArray();
        for (Map.Entry<Long, Record> entry : records.entrySet()) {
            JsonObject object = new JsonObject();
            object.addProperty("id", entry.getKey());
            object.addProperty("class", entry.getValue().className);
            object.add("fields", entry.getValue().fields);
            objects.add(object);
        }
        root.add("objects", objects);
        File temp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
        try (Writer writer = Files.newBufferedWriter(temp.toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(root, writer);
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
