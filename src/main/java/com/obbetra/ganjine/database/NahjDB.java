/*
 * Reads and updates three kinds of stored records (Khotbe, Naame and Hekmat) in an embedded db4o
 * file under the app's private data directory, with NahjType choosing the class and field names
 * each query uses. Each query method opens the container, runs one db4o query constrained by class
 * and usually by one field, copies the hits into an ArrayList and closes the container in a
 * finally block. The set* methods cache one category at a time in a field, and getAllFields reads
 * that cache by reflection. The remaining methods query the file directly, and setNote and
 * setBookMark write changes back with store and commit.
 */
package com.obbetra.ganjine.database;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.query.Query;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.objects.NahjMoreInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class NahjDB {

    /**
     * Used both to locate the database directory and to fetch Hekmat titles for logging.
     */
    private Context context;
    /**
     * Non-null only between openDB and closeDB inside a single method, because closeDB sets it
     * back to null; code outside that window must not touch it.
     */
    private ObjectContainer db;
    /**
     * Computed once in the constructor, so every open in this object reuses the same file path.
     */
    private String dbPath = "";
    /**
     * Caches filled by the matching set* method; at most one of the three is non-null after any
     * set* call, because each set* runs cleaner first.
     */
    private List<Khotbe> sermons;
    private List<Naame> letters;
    private List<Hekmat> wisdoms;

    public NahjDB(Context context){
        this.context = context;
        dbPath = db4oDBFullPath();
    }

    private void openDB() {
        db = Db4oEmbedded.openFile(dbPath);
    }

    private void closeDB() {
        db.close();
        db = null;
    }

    /**
     * getDir with mode 0 (MODE_PRIVATE) returns the app-private directory, and the database file
     * sits in a databases subfolder beneath it.
     */
    private String db4oDBFullPath() {
        return context.getDir("data", 0) + "/databases/nahj_b.db";
    }

    /**
     * Returns the cached list object itself, which is null until setSermons succeeds. The next
     * set* call clears that same list in place, so a list a caller still holds becomes empty.
     */
    public List<Khotbe> getAllSermons(){
        return sermons;
    }
    public List<Naame> getAllLetters(){
        return letters;
    }
    public List<Hekmat> getAllWisdoms(){
        return wisdoms;
    }

    /**
     * Calling cleaner first drops any cached letters and wisdoms as well. If the query throws, the
     * stack trace is printed and sermons stays null.
     */
    public void setSermons(){
        cleaner();

        try{
            openDB();
            Query query = db.query();
            query.constrain(Khotbe.class);
            // The results are copied into a plain ArrayList before the finally block closes the
            // container.
            sermons = new ArrayList<Khotbe>(query.<Khotbe>execute());

        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            closeDB();
        }
    }

    /**
     * Same pattern as setSermons, but for Naame records; it discards the other two caches.
     */
    public void setLetters(){
        cleaner();

        try{
            openDB();
            Query query = db.query();
            query.constrain(Naame.class);
            letters = new ArrayList<Naame>(query.<Naame>execute());

        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            closeDB();
        }
    }

    /**
     * Same pattern for Hekmat records; it discards cached sermons and letters.
     */
    public void setWisdoms(){
        cleaner();

        try{
            openDB();
            Query query = db.query();
            query.constrain(Hekmat.class);
            wisdoms = new ArrayList<Hekmat>(query.<Hekmat>execute());

        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            closeDB();
        }
    }

    /**
     * Each list is emptied in place before its field is set to null, which also empties any
     * reference a caller obtained from a getAll* getter.
     */
    private void cleaner(){
        if(wisdoms != null) {
            wisdoms.clear();
            wisdoms = null;
        }
        if(letters != null){
            letters.clear();
            letters = null;
        }
        if(sermons != null) {
            sermons.clear();
            sermons = null;
        }
    }

    /**
     * Reads the field named fieldName from every cached record of the chosen type by reflection
     * and pairs it with the record's number, producing a list of single-entry maps. The matching
     * set* method must have run first, or iterating the null cache throws NullPointerException.
     * getDeclaredField only sees fields declared on the runtime class itself, so an unknown or
     * inherited name throws NoSuchFieldException to the caller.
     */
    public <T> ArrayList<HashMap<Integer, T>> getAllFields(NahjType type, String fieldName) throws  Exception{
        List<HashMap<Integer,T>> result = new ArrayList<HashMap<Integer, T>>();
        HashMap<Integer,T> item;
        Field field;
        T value;
        Field idField;
        int id;

        switch (type) {
            case SERMON:{
                for(Khotbe sermon : sermons){
                    field = sermon.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    // Unchecked cast: if T does not match the field's real type, the
                    // ClassCastException appears only where the caller uses the value.
                    value = (T) field.get(sermon);

                    idField = sermon.getClass().getDeclaredField("khotbe_shomare");
                    idField.setAccessible(true);
                    id = idField.getInt(sermon);
                    // only the first entry of consecutive parts with the same number is kept
                    if(result.size() > 0){
                        // The check compares only with the last map added. Numbers 3,3,4 yield
                        // {3},{4}, but 3,4,3 yield three maps unless the two 3 entries carry equal
                        // values, which the final LinkedHashSet step then merges.
                        if(!result.get(result.size()-1).containsKey(id)){
                            item = new HashMap<Integer, T>();
                            item.put(id , value);

                            result.add(new HashMap<Integer, T>(item));
                        }
                    }else {
                        item = new HashMap<Integer, T>();
                        item.put(id , value);

                        result.add(new HashMap<Integer, T>(item));
                    }

                }
                break;
            }
            case LETTER:{
                for(Naame letter : letters){
                    field = letter.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    value = (T) field.get(letter);

                    idField = letter.getClass().getDeclaredField("name_shomare");
                    idField.setAccessible(true);
                    id = idField.getInt(letter);
                    if(result.size() > 0){
                        if(!result.get(result.size()-1).containsKey(id)){
                            item = new HashMap<Integer, T>();
                            item.put(id , value);

                            result.add(new HashMap<Integer, T>(item));
                        }
                    }else {
                        item = new HashMap<Integer, T>();
                        item.put(id , value);

                        result.add(new HashMap<Integer, T>(item));
                    }
                }
                break;
            }
            case WISDOM:{
                // Unlike the other two cases, there is no check against the previous number here,
                // so every wisdom adds a map.
                for(Hekmat wisdom : wisdoms){
                    field = wisdom.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    value = (T) field.get(wisdom);

                    idField = wisdom.getClass().getDeclaredField("hekmat_shomare");
                    idField.setAccessible(true);
                    id = idField.getInt(wisdom);

                    item = new HashMap<Integer, T>();
                    item.put(id , value);

                    result.add(new HashMap<Integer, T>(item));
                }
                break;
            }
        }

        // The LinkedHashSet drops any map equal to an earlier one (same number and equal value)
        // and keeps first-seen order. For example, [{5:"a"},{5:"a"},{6:"b"}] becomes
        // [{5:"a"},{6:"b"}].
        return new ArrayList<HashMap<Integer, T>>(new LinkedHashSet<HashMap<Integer, T>>(result));

    }

    /**
     * Returns every record whose number field equals id, which can be several records for one
     * number. Exceptions reach the caller here rather than being printed, while the finally block
     * still closes the container.
     */
    public <T> ArrayList<T> getContents(NahjType type, int id) throws Exception{
        openDB();
        try {
        Query query = db.query();
        List<T> result = new ArrayList<T>();

        switch (type) {
            case SERMON:{
                query.constrain(Khotbe.class);
                query.descend("khotbe_shomare").constrain(id);
                result = query.execute();
                break;
            }
            case LETTER:{
                query.constrain(Naame.class);
                query.descend("name_shomare").constrain(id);
                result = query.execute();
                break;
            }
            case WISDOM:{
                query.constrain(Hekmat.class);
                query.descend("hekmat_shomare").constrain(id);
                result = query.execute();
                break;
            }
        }
        // The copy is made inside the try block, so the caller gets a detached list before closeDB
        // runs.
        return new ArrayList<T>(result);
        } finally {
            closeDB();
        }
    }

    /**
     * For all three types the match is on the "id" field, not on the numbered field. If no record
     * has that id, get(0) throws; the exception is printed and nothing is stored.
     */
    public void setNote(int khotbeNumber, String noteStr, NahjType type){
        try{
            openDB();
            Query query = db.query();
            switch (type) {
                case SERMON: {
                    query.constrain(Khotbe.class);
                    query.descend("id").constrain(khotbeNumber);
                    Khotbe target = (Khotbe) query.execute().get(0);
                    target.setNote(noteStr);
                    // store marks the changed object for saving, and commit writes it to the file
                    // before the container is closed.
                    db.store(target);
                    db.commit();
                    Log.e("khotbe note" , target.getNote());

                    break;
                }
                case LETTER: {
                    query.constrain(Naame.class);
                    query.descend("id").constrain(khotbeNumber);
                    Naame target = (Naame) query.execute().get(0);
                    target.setNote(noteStr);
                    db.store(target);
                    db.commit();
                    Log.e("naame note" , target.getNote());

                    break;
                }
                case WISDOM: {
                    query.constrain(Hekmat.class);
                    query.descend("id").constrain(khotbeNumber);
                    Hekmat target = (Hekmat) query.execute().get(0);
                    target.setNote(noteStr);
                    db.store(target);
                    db.commit();
                    Log.e("hekmat note" , target.getNote());

                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());
        }

        finally {
            closeDB();
        }
    }

    public void deleteNote(NahjMoreInfo info){
    }

    /**
     * Flips the bookmark flag of the record whose id equals info.getId(), so two calls in a row
     * restore the original state. A missing id makes get(0) throw, and the exception is printed.
     */
    public void setBookMark(NahjMoreInfo nahjMoreInfos, NahjType type){
        try{
            openDB();
            Query query = db.query();
            switch (type) {
                case SERMON:{
                    query.constrain(Khotbe.class);
                    query.descend("id").constrain(nahjMoreInfos.getId());
                    Khotbe target = query.<Khotbe>execute().get(0);
                    target.setBookMark(target.isBookMark() ? false : true);
                    db.store(target);
                    db.commit();

                    Log.e("nahj numbers" , target.getKhotbe_shomare() + "   " + target.getKhotbe_faraz() + " " + target.isBookMark());
                    break;
                }
                case LETTER:{
                    query.constrain(Naame.class);
                    query.descend("id").constrain(nahjMoreInfos.getId());
                    Naame target = query.<Naame>execute().get(0);
                    target.setBookMark(target.isBookMark() ? false : true);
                    db.store(target);
                    db.commit();
                    break;
                }
                case WISDOM:{
                    query.constrain(Hekmat.class);
                    query.descend("id").constrain(nahjMoreInfos.getId());
                    Hekmat target =  query.<Hekmat>execute().get(0);
                    target.setBookMark(target.isBookMark() ? false : true);
                    db.store(target);
                    db.commit();

                    // The context is passed in because this class's title getter requires it.
                    Log.e("nahj numbers" , target.getHekmat_shomare() + "   " + target.getHekmat_title(context) + " " + target.isBookMark());
                    break;

                }

            }

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());
        }

        finally {
            closeDB();
        }
    }

    /**
     * Like-matches the string against the simplified Arabic text field of the chosen type. It
     * returns an empty list when nothing matches, and null if the query throws; the container is
     * closed in either case.
     */
    public <T> ArrayList<T> searchInAllArabicFaraz(NahjType type, String string){
        List<T> result = new ArrayList<T>();
        try{
            openDB();
            Query query = db.query();
            switch (type) {
                case SERMON:{
                    query.constrain(Khotbe.class);
                    query.descend("khotbe_arabic_simple").constrain(string).like();
                    result = query.execute();
                    break;
                }
                case LETTER:{
                    query.constrain(Naame.class);
                    query.descend("name_arabic_simple").constrain(string).like();
                    result = query.execute();
                    break;
                }
                case WISDOM:{
                    query.constrain(Hekmat.class);
                    query.descend("hekmat_arabic_simple").constrain(string).like();
                    result = query.execute();
                    break;
                }

            }
            result = new ArrayList<T>(result);

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        }

        finally {
            closeDB();
        }

        return new ArrayList<T>(result);
    }

    /**
     * Same as searchInAllArabicFaraz, but matches against the simplified Persian text fields;
     * finalResult stays null only on the exception path, which returns early.
     */
    public <T> ArrayList<T> searchInAllTranslation(NahjType type, String string) {
        ArrayList<T> finalResult = null;
        List<T> result = new ArrayList<T>();
        try{
            openDB();
            Query query = db.query();
            switch (type) {
                case SERMON:{
                    query.constrain(Khotbe.class);
                    query.descend("khotbe_persian_simple").constrain(string).like();
                    result = query.execute();
                    break;
                }
                case LETTER:{
                    query.constrain(Naame.class);
                    query.descend("name_persian_simple").constrain(string).like();
                    result = query.execute();
                    break;
                }
                case WISDOM:{
                    query.constrain(Hekmat.class);
                    query.descend("hekmat_persian_simple").constrain(string).like();
                    result = query.execute();
                    break;
                }

            }
            finalResult = new ArrayList<T>(result);

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        }

        finally {
            closeDB();
        }

        return finalResult;
    }
    /**
     * Returns every record whose bookMark flag is true, which is the flag setBookMark toggles.
     */
    public <T> ArrayList<T> getAllBookMark(NahjType type){
        ArrayList<T> finalResult = null;
        List<T> result = new ArrayList<T>();
        try{
            openDB();
            Query query = db.query();
            switch (type) {
                case SERMON:{
                    query.constrain(Khotbe.class);
                    query.descend("bookMark").constrain(true);
                    result = query.execute();
                    break;
                }
                case LETTER:{
                    query.constrain(Naame.class);
                    query.descend("bookMark").constrain(true);
                    result = query.execute();
                    break;
                }
                case WISDOM:{
                    query.constrain(Hekmat.class);
                    query.descend("bookMark").constrain(true);
                    result = query.execute();
                    break;
                }

            }
            finalResult = new ArrayList<T>(result);

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        }

        finally {
            closeDB();
        }

        return finalResult;
    }

    /**
     * Constraints added to one db4o query are combined, so a non-empty string narrows the records
     * with a non-null note to those whose note like-matches it, and an empty string returns every
     * record that has a note. A null string throws at length(); the exception is caught and the
     * method returns null.
     */
    public <T> ArrayList<T> getAllNote(NahjType type, String string){
        ArrayList<T> finalResult = null;
        List<T> result = new ArrayList<T>();
        try{
            openDB();
            Query query = db.query();

            switch (type) {
                case SERMON:{
                    query.constrain(Khotbe.class);

                    query.descend("note").constrain(null).not();
                    if(string.length()>0){
                        query.descend("note").constrain(string).like();
                    }
                    result = query.execute();
                    break;
                }
                case LETTER:{
                    query.constrain(Naame.class);
                    query.descend("note").constrain(null).not();
                    if(string.length()>0){
                        query.descend("note").constrain(string).like();
                    }

                    result = query.execute();
                    break;
                }
                case WISDOM:{
                    query.constrain(Hekmat.class);

                    query.descend("note").constrain(null).not();
                    if(string.length()>0){
                        query.descend("note").constrain(string).like();
                    }
                    result = query.execute();
                    break;
                }

            }
            finalResult = new ArrayList<T>(result);

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        }

        finally {
            closeDB();
        }

        return finalResult;
    }

}
